/*
 * Content of an incoming image message: a picture URL and a media id, both strings that start
 * null.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.image;

/**
 * 图片消息内容
 */
public class PlainReqImage {
    private String picUrl;
    private String mediaId;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
