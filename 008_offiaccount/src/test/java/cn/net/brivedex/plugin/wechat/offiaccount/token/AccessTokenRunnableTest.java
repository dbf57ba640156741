/*
 * Checks that AccessTokenRunnable, started on its own thread after ApiServer.start(), fetches a
 * token for the configured app id, writes a success line to System.err without the token text, and
 * leaves the same token in AccessTokenRunnable.accessToken and in AccessTokenUtil. While the
 * thread runs, standard error goes to an in-memory UTF-8 buffer, and the test polls that buffer
 * rather than joining the thread.
 */
package cn.net.brivedex.plugin.wechat.offiaccount.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessToken;
import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessTokenUtil;
import cn.net.brivedex.plugin.wechat.offiaccount.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import stub.api.ApiServer;

class AccessTokenRunnableTest {

    @Test
    void storesTheConfiguredOfficialAccountsToken() throws Exception {
        ApiServer.start();
        assertEquals("wxstandinofficial01", Config.getAppID());

        Thread thread = new Thread(new AccessTokenRunnable());
        // Daemon, so the JVM can still exit if the runnable is running when the test ends.
        thread.setDaemon(true);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, "UTF-8"));
        try {
            thread.start();
            // Polls at most 200 times with 50 ms sleeps, about 10 s in all, and stops as soon as
            // the success line shows up. If it never does, the assertTrue below fails.
            for (int i = 0; i < 200 && !log.toString("UTF-8").contains("获取access_token成功"); i++) {
                Thread.sleep(50);
            }
        } finally {
            // Restored in finally, so a failure or interrupt during polling does not leave later
            // output going into the buffer.
            System.setErr(err);
        }
        AccessToken token = AccessTokenRunnable.accessToken;
        // the success line is logged without the token itself
        assertTrue(log.toString("UTF-8").contains("获取access_token成功"));
        // Checked against everything captured during polling, so the token string must not appear
        // in any of that output.
        assertFalse(log.toString("UTF-8").contains(token.getAccess_token()));
        assertNotNull(token.getAccess_token());
        assertEquals(0, token.getErrcode());
        assertEquals(token.getAccess_token(), AccessTokenUtil.get(Config.getAppID()));
    }
}
