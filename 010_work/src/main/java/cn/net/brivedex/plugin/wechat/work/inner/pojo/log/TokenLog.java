/*
 * Keeps a short history of fetched tokens in four static maps, one per token kind, grouped under a
 * "corpId:agentId" key. The caller picks the map and passes it to put, which appends the token,
 * drops the oldest entries beyond the cap and writes a debug line.
 */
package cn.net.brivedex.plugin.wechat.work.inner.pojo.log;

import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.AccessToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 最近获取的令牌记录，按 企业ID:应用ID 分组，按获取顺序
 */
public class TokenLog {
    private static Logger logger = LoggerFactory.getLogger(TokenLog.class);

    public static Map<String, List<AccessToken>> agentTokenMap = new HashMap<>();
    public static Map<String, List<AccessToken>> addressBookTokenMap = new HashMap<>();
    public static Map<String, List<AccessToken>> ticketTokenMap = new HashMap<>();
    public static Map<String, List<AccessToken>> ticketConfigTokenMap = new HashMap<>();

    /**
     * 每组保留的令牌记录数量上限
     */
    private static int maxSize = 6;

    public synchronized static void put(String corpId, String agentId, String label, AccessToken token, Map<String, List<AccessToken>> map) {
        // Plain concatenation, so a null agent id yields a "corpId:null" group, which is where
        // corp-level address-book tokens are looked up in the storage tests.
        List<AccessToken> list = map.computeIfAbsent(corpId + ":" + agentId, k -> new ArrayList<>());
        list.add(token);
        // Trims from the front so the newest stay: with 6 kept, adding a 7th removes index 0 and
        // leaves the last six.
        while (list.size() > maxSize) {
            list.remove(0);
        }
        // token must be non-null, since its code is read here after it has been stored.
        logger.debug("企业微信ID: {}, 应用ID: {}, 记录{}，错误码：{}", corpId, agentId, label, token.getCode());
    }
}
