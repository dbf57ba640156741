/*
 * Content of an incoming video message: a media id and a thumbnail media id as strings, the same
 * fields as the short video content.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.video;

/**
 * 视频消息内容
 */
public class PlainReqVideo {
    private String mediaId;
    private String thumbMediaId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getThumbMediaId() {
        return thumbMediaId;
    }

    public void setThumbMediaId(String thumbMediaId) {
        this.thumbMediaId = thumbMediaId;
    }
}
