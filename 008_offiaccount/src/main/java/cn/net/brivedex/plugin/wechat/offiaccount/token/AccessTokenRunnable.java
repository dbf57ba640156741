/*
 * Runs an endless loop that fetches an access token with the credentials from Config and publishes
 * it in a static field. Failed fetches are retried after one minute, and successful ones are
 * renewed 200 seconds before they expire.
 */
package cn.net.brivedex.plugin.wechat.offiaccount.token;

import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessToken;
import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessTokenUtil;
import cn.net.brivedex.plugin.wechat.offiaccount.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessTokenRunnable implements Runnable {
    private static Logger logger = LoggerFactory.getLogger(AccessTokenRunnable.class);

    /**
     * Assigned before the result is checked, so it can hold null or a response with a nonzero
     * errcode.
     */
    public static AccessToken accessToken = null;

    @Override
    public void run() {
        while (true){
            // Only InterruptedException is caught, so any other exception ends the loop.
            try{
                accessToken = AccessTokenUtil.getAccessToken(Config.getAppID(), Config.getAppSecret());
                if (accessToken == null || accessToken.getErrcode() != 0){
                    if (accessToken == null) {
                        logger.error("获取token失败");
                    } else {
                        logger.error("获取token失败 errcode:{} errmsg:{}", accessToken.getErrcode(), accessToken.getErrmsg());
                    }
                    Thread.sleep(60 * 1000);
                    continue;
                }
                // Example: expires_in 7200 gives a sleep of (7200 - 200) * 1000 = 7,000,000 ms.
                logger.info("获取access_token成功，有效时长{}秒", accessToken.getExpires_in());
                // 调整睡眠时间，早于token过期时间200秒更新token
                Thread.sleep((accessToken.getExpires_in() - 200) * 1000);
            }catch (InterruptedException e){
                // An interrupt costs another minute's wait, and an interrupt during that wait is
                // only logged.
                try {
                    Thread.sleep(60 * 1000);
                }catch (InterruptedException e1){
                    logger.error("{}", e1);
                }
                logger.error("{}", e);
            }
        }
    }
}
