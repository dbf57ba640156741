/*
 * Content of a voice reply, holding only the media id.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.voice;

/**
 * 回复语音消息内容
 */
public class PlainResVoice {
    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
