/*
 * Content of a video reply: the media id plus a title and description, all strings. Nothing here
 * checks that the media id is set.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.video;

/**
 * 回复视频消息内容
 */
public class PlainResVideo {
    private String mediaId;
    private String title;
    private String description;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
