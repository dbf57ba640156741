/*
 * Keeps the current access token for each app ID in a process-wide synchronized map and keeps it
 * fresh. initToken and initStableAccessToken fetch a token through TokenUtil and store it under
 * the app ID, optionally copying it into a caller-supplied AccessToken subclass, and they record
 * it in AccessTokenLog. A failed fetch returns its result and leaves the map untouched. The
 * runThread methods each start a background thread that loops forever, fetching again shortly
 * before expiry and retrying after a fixed wait on failure. getToken is the read side for other
 * code.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.storage;

import cn.net.brivedex.common.util.BooleanUtil;
import cn.net.brivedex.common.util.Threads;
import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.TokenUtil;
import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.AccessToken;
import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.AccessTokenRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.StableAccessTokenRes;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 初始化 并 存储 微信的 accessToken
 */
public class AccessTokenStorage {
    private static Logger logger = LoggerFactory.getLogger(AccessTokenStorage.class);

    /**
     * Keyed by app ID; a later put for the same ID replaces the earlier token.
     */
    private static Map<String, AccessToken> tokenMap = Collections.synchronizedMap(new HashMap<String, AccessToken>());

    /**
     * 存储 AccessToken
     * @param appId
     * @param accessToken
     * @param <MyAccessToken>
     */
    public static <MyAccessToken extends AccessToken> void putToken(String appId, MyAccessToken accessToken) {
        // storeToken runs on the object before the object is published in the map.
        accessToken.storeToken();
        tokenMap.put(appId, accessToken);
    }


    /**
     * 获取 AccessToken
     * @param appId
     * @return
     */
    public static AccessToken getToken(String appId) {
        // An unknown app ID yields a fresh empty AccessToken rather than null. That placeholder is
        // not stored, so each miss returns a new object.
        return tokenMap.getOrDefault(appId, new AccessToken());
    }


    /**
     * 获取 并 存储 accessToken
     * @param appId
     * @param appSecret
     * @param appAccessToken
     * @param <MyAccessToken>
     * @return
     */
    public static <MyAccessToken extends AccessToken> AccessTokenRes initToken(String appId, String appSecret, MyAccessToken appAccessToken) {
        // 获取 accessToken
        AccessTokenRes result = TokenUtil.getAccessToken(appId, appSecret);

        if (BooleanUtil.isFalse(result.isSuccess())) return result;

        AccessToken accessToken = result.getData();
        // With no caller object, the fetched token is stored as is. Otherwise the token string and
        // lifetime are copied into the caller's object, and that object is stored, so code holding
        // it sees the new token.
        if (Objects.isNull(appAccessToken)) {
            AccessTokenStorage.putToken(appId, accessToken);
        } else {
            appAccessToken.setToken(accessToken.getToken());
            appAccessToken.setExpiresIn(accessToken.getExpiresIn());

            AccessTokenStorage.putToken(appId, appAccessToken);
        }

        // The log receives the freshly fetched object even when the caller's object was the one
        // stored.
        AccessTokenLog.put(appId, accessToken);

        return result;
    }


    /**
     * 启动线程 定时 刷新 accessToken
     * @param appId
     * @param appSecret
     * @param second   accessToken 缓存 到 过期时间 -  second 后，开始 刷新token
     * @param waitSecond   重试等待时长
     * @param appAccessToken
     * @param <MyAccessToken>
     */
    public static <MyAccessToken extends AccessToken> void runThreadInitToken(String appId, String appSecret, Integer second, Integer waitSecond, MyAccessToken appAccessToken) {

        // The loop has no exit, and each call starts another thread, so two calls for one app ID
        // run two refreshers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(true) {
                    try {
                        // 获取 accessToken
                        AccessTokenRes result = AccessTokenStorage.initToken(appId, appSecret, appAccessToken);

                        if (result.isSuccess()) {
                            AccessToken accessToken = result.getData();
                            int expiresIn = accessToken.getExpiresIn();

                            logger.debug("微信公众号ID: {}, 定时任务获取 访问令牌 成功，expiresIn = {}", appId, expiresIn);

                            // Sleeps for the token lifetime minus the margin, converted from
                            // seconds to milliseconds. For example, expiresIn 7200 with second
                            // null gives (7200 - 30) * 1000 = 7,170,000 ms, so the next fetch
                            // comes 30 s before expiry.
                            Threads.sleep((expiresIn - (second == null ? 30 : second))*1000);
                        } else {
                            logger.error("微信公众号ID: {}, 定时任务获取 访问令牌 失败, errCode:{} errMsg:{}", appId, result.getErrCode(), result.getErrMsg());

                            // After an error result, waits waitSecond, 60 s by default, before
                            // trying again.
                            Threads.sleep((waitSecond == null ? 60 : waitSecond)*1000);
                        }
                    } catch (Exception e) {
                        // Any exception is logged and retried after the same wait, so one failed
                        // round does not end the thread.
                        logger.error("微信公众号ID: "+appId+", 定时任务获取 访问令牌 异常", e);

                        Threads.sleep((waitSecond == null ? 60 : waitSecond)*1000);
                    }

                }
            }
        }, "wechat-official_account-access_token")
            .start();
    }


    /**
     * 启动获取稳定 accessToken
     * @param appId
     * @param appSecret
     * @param appAccessToken
     * @param <MyAccessToken>
     * @return
     */
    public static <MyAccessToken extends AccessToken> StableAccessTokenRes initStableAccessToken(String appId, String appSecret, MyAccessToken appAccessToken) {
        // 获取 accessToken
        StableAccessTokenRes result = TokenUtil.getStableAccessToken(appId, appSecret);

        // Works like initToken but fetches through getStableAccessToken. Both methods write the
        // same map, so for a given app ID the most recent fetch of either kind wins.
        if (BooleanUtil.isFalse(result.isSuccess())) return result;

        AccessToken accessToken = result.getData();
        if (Objects.isNull(appAccessToken)) {
            putToken(appId, accessToken);
        } else {
            appAccessToken.setToken(accessToken.getToken());
            appAccessToken.setExpiresIn(accessToken.getExpiresIn());

            putToken(appId, appAccessToken);
        }

        AccessTokenLog.put(appId, accessToken);

        return result;
    }

    /**
     * 启动线程 定时 刷新 稳定accessToken
     * @param appId
     * @param appSecret
     * @param second   accessToken 缓存 到 过期时间 -  second 后，开始 刷新token
     * @param waitSecond   重试等待时长
     * @param appAccessToken
     * @param <MyAccessToken>
     */
    public static <MyAccessToken extends AccessToken> void runThreadInitStableAccessToken(String appId, String appSecret, Integer second, Integer waitSecond, MyAccessToken appAccessToken) {
        // Uses the same loop, margin and retry timing as runThreadInitToken; only the fetch call
        // and the thread name differ.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(true) {
                    try {
                        // 获取 accessToken
                        StableAccessTokenRes result = AccessTokenStorage.initStableAccessToken(appId, appSecret, appAccessToken);

                        if (result.isSuccess()) {
                            AccessToken accessToken = result.getData();
                            int expiresIn = accessToken.getExpiresIn();

                            logger.debug("微信公众号ID: {}, 定时任务获取 访问令牌 成功，expiresIn = {}", appId, expiresIn);

                            Threads.sleep((expiresIn - (second == null ? 30 : second))*1000);
                        } else {
                            logger.error("微信公众号ID: {}, 定时任务获取 访问令牌 失败, errCode:{} errMsg:{}", appId, result.getErrCode(), result.getErrMsg());

                            Threads.sleep((waitSecond == null ? 60 : waitSecond)*1000);
                        }
                    } catch (Exception e) {
                        logger.error("微信公众号ID: "+appId+", 定时任务获取 访问令牌 异常", e);

                        Threads.sleep((waitSecond == null ? 60 : waitSecond)*1000);
                    }

                }
            }
        }, "wechat-official_account-stable_access_token")
                .start();
    }
}
