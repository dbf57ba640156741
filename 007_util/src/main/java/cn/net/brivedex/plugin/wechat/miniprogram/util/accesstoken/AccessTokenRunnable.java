/*
 * Keeps a mini program access token fresh with an endless loop. Each pass calls
 * AccessTokenUtil.getAccessToken, which stores the result in the shared field and in the per-appid
 * map. The thread then sleeps until shortly before the token expires, or for one minute after a
 * failure. Subclasses hook in by overriding the three process methods, called after each outcome,
 * and isInterrupted, which is checked at the start of every pass to end the thread.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.util.accesstoken;

import cn.net.brivedex.common.util.Threads;
import cn.net.brivedex.plugin.wechat.miniprogram.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取access_token的线程类
 */
public class AccessTokenRunnable implements Runnable
{
    private static Logger logger = LoggerFactory.getLogger(AccessTokenRunnable.class);

    protected String appId;
    protected String appSecret;

    /**
     * Credentials come from Config here; the two-argument constructor lets one runnable per app
     * keep its own appid's token.
     */
    public AccessTokenRunnable() {
        this.appId = Config.getAppID();
        this.appSecret = Config.getAppSecret();
    }

    public AccessTokenRunnable(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }
    public boolean isInterrupted() {
        return false;
    }

    public void processSuccess() {
        // 默认不做任何处理
    }

    public void processFail() {
        // 默认不做任何处理
    }

    public void processError() {
        // 默认不做任何处理
    }

    @Override
    public void run()
    {
        while (true)
        {
            if (isInterrupted()) {
                // isInterrupted()默认返回false，子类可重写它来中断这个线程
                AccessTokenUtil.accessTokenMap.remove(this.appId);
                logger.debug("获取微信小程序 线程名称：{}，已中断该线程！", Thread.currentThread().getName());
                return;
            }
            try
            {
                AccessToken accessToken = AccessTokenUtil.getAccessToken(appId, appSecret);
                if (accessToken.isOk()) {
                    logger.info("获取微信小程序 访问令牌成功，有效时长{}秒", 
                                accessToken.getExpires_in());
                    // 获取access_token 获取成功后执行的处理逻辑
                    processSuccess();

                    // 休眠 (微信返回的有效时长-200秒)来重试
                    Threads.sleep((accessToken.getExpires_in() - 200) * 1000);
                }
                else
                {
                    logger.error("获取微信小程序 访问令牌失败，一分钟以后重试， ErrCode:【{}】 ErrMsg:【{}】", accessToken.getErrcode(), accessToken.getErrmsg());
                    // 获取access_token 获取失败后执行的处理逻辑
                    processFail();
                    // 一分钟以后重试
                    Threads.sleep(60000);
                }

            } catch (Exception e) {
                // Any exception in the pass, including one thrown by an overridden callback, is
                // caught here, so the thread retries instead of dying.
                logger.error("获取微信小程序 访问令牌异常，一分钟以后重试：", e);
                // 获取access_token 异常 执行的处理逻辑
                processError();
                // 一分钟以后重试
                Threads.sleep(60000);
            }
        }
    }
}
