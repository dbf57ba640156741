/*
 * Content of an image reply: only the media id to send back.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.image;

/**
 * 回复图片消息内容
 */
public class PlainResImage {
    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
