/*
 * Maps media type strings to constants whose value equals the constant name, each with a Chinese
 * description. convertOf scans the constants in declaration order and falls back to unknown when
 * nothing matches.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.media.enums;

import cn.net.brivedex.common.util.StringUtil;

/**
 * 媒体文件类型
 */
public enum MediaType {
    unknown("unknown", "未知类型"),
    image("image", "图片"),
    voice("voice", "语音"),
    video("video", "视频"),
    thumb("thumb", "缩略图"),
    ;

    private final String value;
    private final String desc;

    MediaType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 没有匹配的类型时返回 unknown，不返回 null
     */
    public static MediaType convertOf(String value) {
        // Starting from unknown means an unmatched string such as "audio" returns unknown, while
        // "voice" returns voice.
        MediaType r = unknown;
        for (MediaType type : values()) {
            if (StringUtil.equals(value, type.getValue())) {
                r = type;
                break;
            }
        }
        return r;
    }
}
