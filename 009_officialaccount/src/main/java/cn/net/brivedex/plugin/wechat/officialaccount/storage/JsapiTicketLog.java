/*
 * Keeps the same kind of bounded per-app history for JS-SDK tickets: put appends, then trims from
 * the front until at most maxSize entries remain.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.storage;

import cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo.JsapiTicket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每个公众号最近获取的 JS-SDK 票据，按获取顺序
 */
public class JsapiTicketLog {
    public static Map<String, List<JsapiTicket>> logMap = new HashMap<>();
    /**
     * 每个公众号保留的JS-SDK 票据记录数量上限
     */
    private static int maxSize = 6;

    /**
     * Synchronized on the class, so concurrent puts for the same app cannot interleave their add
     * and trim steps.
     */
    public synchronized static void put(String appId, JsapiTicket jsapiTicket) {
        List<JsapiTicket> list = logMap.computeIfAbsent(appId, k -> new ArrayList<>());
        list.add(jsapiTicket);
        while (list.size() > maxSize) {
            list.remove(0);
        }
    }
}
