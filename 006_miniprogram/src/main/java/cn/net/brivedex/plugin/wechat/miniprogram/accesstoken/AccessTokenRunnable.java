/*
 * Refreshes one app's access token in an endless loop. After a good token it sleeps until shortly
 * before expiry; after a failure or exception it sleeps one minute. Subclasses can override
 * isInterrupted to end the loop, and the three process hooks to react to each outcome.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.accesstoken;

import cn.net.brivedex.common.util.Threads;
import cn.net.brivedex.plugin.wechat.miniprogram.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessTokenRunnable implements Runnable {
    private static Logger logger = LoggerFactory.getLogger(AccessTokenRunnable.class);

    protected String appId;
    protected String appSecret;
    /**
     * The no-argument form takes appId and appSecret from Config when the object is constructed.
     */
    public AccessTokenRunnable(){
        this.appId = Config.getAppID();
        this.appSecret = Config.getAppSecret();
    }

    public AccessTokenRunnable(String appId,String appSecret){
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public boolean isInterrupted(){
        return false;
    }

    public void processSuccess(){}

    public void processFail(){}

    public void processError(){}

    @Override
    public void run() {
        while(true){
            // This is checked only at the top of each turn, which means only after a sleep has
            // ended. When it returns true, the cached token for appId is removed, so later reads
            // get the errcode -2 placeholder.
            if(isInterrupted()){
                AccessTokenUtil.accessTokenMap.remove(appId);
                logger.debug("获取微信小程序 线程名称：{}，已中断该线程！", Thread.currentThread().getName());
                return;
            }
            try {
                AccessToken accessToken = AccessTokenUtil.getAccessToken(appId, appSecret);
                if(accessToken.isOk()){
                    logger.info("获取微信小程序 访问令牌成功，有效时长{}秒",accessToken.getExpires_in());
                    processSuccess();
                    // Wakes 200 seconds before expiry. For example, expires_in 7200 gives (7200 -
                    // 200) * 1000 = 7,000,000.
                    Threads.sleep((accessToken.getExpires_in() - 200) * 1000);
                } else {
                    logger.error("获取微信小程序 访问令牌失败，一分钟以后重试， ErrCode:【{}】 ErrMsg:【{}】",accessToken.getErrcode(),accessToken.getErrmsg());
                    processFail();
                    Threads.sleep(1 * 60 * 1000);
                }
            } catch (Exception e) {
                logger.error("获取微信小程序 访问令牌异常，一分钟以后重试：" + this.appId,e);
                processError();
                Threads.sleep(1 * 60 * 1000);
            }
        }
    }
}
