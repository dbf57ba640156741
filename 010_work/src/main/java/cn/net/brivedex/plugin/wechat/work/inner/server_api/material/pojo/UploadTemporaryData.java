/*
 * Holds an uploaded temporary file's type, media id and creation time. The type is an enum, and
 * changeOf maps the reply's type text onto it.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.material.pojo;

import java.io.Serializable;

/**
 * 上传临时素材 返回数据
 */
public class UploadTemporaryData implements Serializable {
    private MediaType mediaType;
    private String mediaId;
    /**
     * Kept as the reply's text rather than parsed into a number.
     */
    private String createdAt;

    /**
     * 媒体文件类型
     */
    public enum MediaType {
        image,
        voice,
        video,
        file,
        ;

        /** 接口返回的类型转为 MediaType，没有匹配时为 null */
        public static MediaType changeOf(String type) {
            // Case-sensitive match on the constant name: "file" gives file, but "FILE", "gif" or
            // null give null, so callers must handle a null type.
            for (MediaType mediaType : values()) {
                if (mediaType.name().equals(type)) {
                    return mediaType;
                }
            }
            return null;
        }
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
