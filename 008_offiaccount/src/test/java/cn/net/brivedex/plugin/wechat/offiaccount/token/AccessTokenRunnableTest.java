package cn.net.brivedex.plugin.wechat.offiaccount.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessToken;
import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessTokenUtil;
import cn.net.brivedex.plugin.wechat.offiaccount.Config;

import org.junit.jupiter.api.Test;

import stub.api.ApiServer;

class AccessTokenRunnableTest {

    @Test
    void storesTheConfiguredOfficialAccountsToken() throws Exception {
        ApiServer.start();
        assertEquals("wxstandinofficial01", Config.getAppID());

        Thread thread = new Thread(new AccessTokenRunnable());
        thread.setDaemon(true);
        thread.start();
        for (int i = 0; i < 200 && AccessTokenRunnable.accessToken == null; i++) {
            Thread.sleep(50);
        }
        AccessToken token = AccessTokenRunnable.accessToken;
        assertNotNull(token.getAccess_token());
        assertEquals(0, token.getErrcode());
        assertEquals(token.getAccess_token(), AccessTokenUtil.get(Config.getAppID()));
    }
}
