/*
 * Builds a cache key for an app's access token by putting a fixed namespace in front of its appid.
 */
package cn.net.brivedex.plugin.wechat.miniprogram;

public class RedisUtil {
    private static final String ACCESS_TOKEN_PREFIX = "wechat:miniprogram:access_token:";

    public static String getKey(String appid){
        return ACCESS_TOKEN_PREFIX + appid;
    }
}
