/*
 * Lists the channels through which a user can follow the account, each pairing its wire value with
 * a Chinese label.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.user.enums;

/**
 * SubscribeScene
 */
public enum SubscribeScene {

    /**
     * The labels name the follow source, such as account search, migration, card share, QR scan,
     * article links, payment, ads, reprints, live streams, channels and mini programs.
     */
    ADD_SCENE_SEARCH("ADD_SCENE_SEARCH", "公众号搜索"),
    ADD_SCENE_ACCOUNT_MIGRATION("ADD_SCENE_ACCOUNT_MIGRATION", "公众号迁移"),
    ADD_SCENE_PROFILE_CARD("ADD_SCENE_PROFILE_CARD", "名片分享"),
    ADD_SCENE_QR_CODE("ADD_SCENE_QR_CODE", "扫描二维码"),
    ADD_SCENE_PROFILE_LINK("ADD_SCENE_PROFILE_LINK", "图文页内名称点击"),
    ADD_SCENE_PROFILE_ITEM("ADD_SCENE_PROFILE_ITEM", "图文页右上角菜单"),
    ADD_SCENE_PAID("ADD_SCENE_PAID", "支付后关注"),
    ADD_SCENE_WECHAT_ADVERTISEMENT("ADD_SCENE_WECHAT_ADVERTISEMENT", "微信广告"),
    ADD_SCENE_REPRINT("ADD_SCENE_REPRINT", "他人转载"),
    ADD_SCENE_LIVESTREAM("ADD_SCENE_LIVESTREAM", "视频号直播"),
    ADD_SCENE_CHANNELS("ADD_SCENE_CHANNELS", "视频号"),
    ADD_SCENE_WXA("ADD_SCENE_WXA", "小程序关注"),
    /**
     * A catch-all for any source not listed above.
     */
    ADD_SCENE_OTHERS("ADD_SCENE_OTHERS", "其他"),
    ;

    /**
     * Always equal to the constant's own name, so the two can be matched as strings.
     */
    private final String value;
    private final String label;

    private SubscribeScene(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

}
