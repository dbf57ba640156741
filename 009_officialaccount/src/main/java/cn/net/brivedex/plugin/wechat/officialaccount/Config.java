/*
 * Holds one account's settings in static fields, so the whole process shares a single set of
 * values. The instance setters write those shared fields, which lets a bean-style configurer fill
 * them.
 */
package cn.net.brivedex.plugin.wechat.officialaccount;

/**
 * 微信公众号配置
 */
public class Config {
    /**
     * 标题
     * 注：仅用于区分 多个 公众号
     */
    public static String appTitle="";
    /**
     * 公众号 ID
     */
    public static String appId = "";
    /**
     * 公众号 密钥
     */
    public static String appSecret = "";
    /**
     * 公众号 签名令牌
     * 注：公众号消息校验 Token
     */
    public static String signToken = "";
    /**
     * 公众号 消息加密密钥
     */
    public static String encodingAESKey = "";

    /**
     * Each setter replaces the process-wide value, so a second Config instance overwrites what the
     * first one set.
     */
    public void setAppTitle(String appTitle) {
        Config.appTitle = appTitle;
    }

    public void setAppId(String appId) {
        Config.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        Config.appSecret = appSecret;
    }

    public void setSignToken(String signToken) {
        Config.signToken = signToken;
    }

    public void setEncodingAESKey(String encodingAESKey) {
        Config.encodingAESKey = encodingAESKey;
    }
}
