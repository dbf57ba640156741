/*
 * Result of uploading temporary media: the MediaType, the returned media id and a creation time.
 * All three start null.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.media.pojo;

import cn.net.brivedex.plugin.wechat.officialaccount.util.media.enums.MediaType;

/**
 * 新增临时素材 返回数据
 */
public class MediaUploadData {
    private MediaType type;
    private String mediaId;
    /**
     * A boxed Long, so a missing value stays null rather than reading as 0.
     */
    private Long createdAt;

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType type) {
        this.type = type;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }
}
