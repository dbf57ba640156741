/*
 * Content of an incoming voice message: a media id, a format string and mediaId16K, all strings
 * that start null.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.voice;

/**
 * 语音消息内容
 */
public class PlainReqVoice {
    private String mediaId;
    private String format;
    private String mediaId16K;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getMediaId16K() {
        return mediaId16K;
    }

    public void setMediaId16K(String mediaId16K) {
        this.mediaId16K = mediaId16K;
    }
}
