/*
 * Keeps each app id's most recent access tokens in a shared static map. Each put appends the new
 * token and then drops the oldest entries until at most maxSize remain.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.storage;

import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.AccessToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每个公众号最近获取的访问令牌，按获取顺序
 */
public class AccessTokenLog {
    public static Map<String, List<AccessToken>> logMap = new HashMap<>();
    /**
     * 每个公众号保留的访问令牌记录数量上限
     */
    private static int maxSize = 6;

    public synchronized static void put(String appId, AccessToken accessToken) {
        List<AccessToken> list = logMap.computeIfAbsent(appId, k -> new ArrayList<>());
        list.add(accessToken);
        // With maxSize 6, the seventh put for one app removes the first entry, leaving puts 2 to
        // 7.
        while (list.size() > maxSize) {
            list.remove(0);
        }
    }
}
