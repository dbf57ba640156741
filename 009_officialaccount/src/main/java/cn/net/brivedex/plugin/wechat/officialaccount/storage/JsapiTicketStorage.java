/*
 * Keeps the current jsapi ticket for each app ID in a process-wide synchronized map, in the same
 * way as the access-token storage. initTicket fetches a ticket with a given access token through
 * TicketUtil and stores it, optionally copied into a caller-supplied JsapiTicket subclass, then
 * logs it in JsapiTicketLog. runThreadInitToken starts a thread that reads the access token from a
 * shared AccessToken object and waits until it is non-blank. It then refreshes the ticket before
 * expiry, forever. The thread therefore depends on something else filling that AccessToken object
 * first.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.storage;

import cn.net.brivedex.common.util.BooleanUtil;
import cn.net.brivedex.common.util.StringUtil;
import cn.net.brivedex.common.util.Threads;
import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.AccessToken;
import cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.TicketUtil;
import cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo.JsapiTicket;
import cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo.JsapiTicketRes;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsapiTicketStorage {
    private static Logger logger = LoggerFactory.getLogger(JsapiTicketStorage.class);

    /**
     * Keyed by app ID; a later put for the same ID replaces the earlier ticket.
     */
    private static Map<String, JsapiTicket> ticketMap = Collections.synchronizedMap(new HashMap<String, JsapiTicket>());

    /**
     * 存储 JsapiTicket
     * @param appId
     * @param jsapiTicket
     * @param <MyJsapiTicket>
     */
    public static <MyJsapiTicket extends JsapiTicket> void putTicket(String appId, MyJsapiTicket jsapiTicket) {
        jsapiTicket.storeTicket();
        ticketMap.put(appId, jsapiTicket);
    }


    /**
     * 获取 JsapiTicket
     * @param appId
     * @return
     */
    public static JsapiTicket getTicket(String appId) {
        // A miss returns a new empty JsapiTicket rather than null, and that object is not stored.
        return ticketMap.getOrDefault(appId, new JsapiTicket());
    }


    /**
     * 获取 并 存储 JsapiTicket
     * @param appId
     * @param accessToken
     * @param appJsapiTicket
     * @param <MyJsapiTicket>
     * @return
     */
    public static <MyJsapiTicket extends JsapiTicket> JsapiTicketRes initTicket(String appId, String accessToken, MyJsapiTicket appJsapiTicket) {
        // 获取 jsapiTicket
        JsapiTicketRes result = TicketUtil.getJsapiTicket(accessToken);

        if (BooleanUtil.isFalse(result.isSuccess())) return result;

        JsapiTicket jsapiTicket = result.getData();
        // Copying into the caller's object keeps existing references to it current, while the
        // fetched object itself goes to the log.
        if (Objects.isNull(appJsapiTicket)) {
            putTicket(appId, jsapiTicket);
        } else {
            appJsapiTicket.setTicket(jsapiTicket.getTicket());
            appJsapiTicket.setExpiresIn(jsapiTicket.getExpiresIn());

            putTicket(appId, appJsapiTicket);
        }

        JsapiTicketLog.put(appId, jsapiTicket);

        return result;
    }


    /**
     * 启动线程 定时 刷新 jsapiTicket
     * @param appId
     * @param accessToken
     * @param second   jsapiTicket 缓存 到 过期时间 -  second 后，开始 刷新ticket
     * @param waitSecond   重试等待时长
     * @param appJsapiTicket
     * @param <MyJsapiTicket>
     */
    public static <MyJsapiTicket extends JsapiTicket> void runThreadInitToken(String appId, AccessToken accessToken, Integer second, Integer waitSecond, MyJsapiTicket appJsapiTicket) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                while(true) {
                    try {
                        // The token is read again each round, so a token refreshed by another
                        // thread, such as an object also passed to an AccessTokenStorage
                        // refresher, is picked up.
                        String token = accessToken.takeToken();
                        // While the token is blank, polls every 3 s; continue skips the fetch and
                        // the longer waits below.
                        if (StringUtil.isBlank(token)) {
                            logger.debug("微信公众号ID: {}, 定时任务获取 jsapiTicket 中...", appId);

                            Threads.sleep(3*1000);

                            continue;
                        }

                        // 获取 jsapiTicket
                        JsapiTicketRes result = JsapiTicketStorage.initTicket(appId, token, appJsapiTicket);

                        if (result.isSuccess()) {
                            JsapiTicket jsapiTicket = result.getData();
                            int expiresIn = jsapiTicket.getExpiresIn();

                            logger.debug("微信公众号ID: {}, 定时任务获取 jsapiTicket 成功，expiresIn = {}", appId, expiresIn);

                            // For example, expiresIn 7200 with second 300 sleeps (7200 - 300) *
                            // 1000 = 6,900,000 ms before the next fetch.
                            Threads.sleep((expiresIn - (second == null ? 30 : second))*1000);
                        } else {
                            logger.error("微信公众号ID: {}, 定时任务获取 jsapiTicket 失败, errCode:{} errMsg:{}", appId, result.getErrCode(), result.getErrMsg());

                            // After an error result, waits waitSecond, 60 s by default, before
                            // trying again.
                            Threads.sleep((waitSecond == null ? 60 : waitSecond)*1000);
                        }
                    } catch (Exception e) {
                        logger.error("微信公众号ID: "+appId+", 定时任务获取 访问令牌 异常", e);

                        // Any exception, including one from a null accessToken, is logged and
                        // retried after waitSecond, so the thread keeps running.
                        Threads.sleep((waitSecond == null ? 60 : waitSecond)*1000);
                    }

                }
            }
        }, "wechat-official_account-jsapi_ticket")
                .start();
    }
}
