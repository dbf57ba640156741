/*
 * Checks how AccessTokenStorage and JsapiTicketStorage fetch credentials for one app, keep the
 * newest successful one per app, and append it to the per-app lists in AccessTokenLog and
 * JsapiTicketLog. The tests share that process-wide storage, so they compare against the last log
 * entry rather than a fixed index. MyToken and MyTicket override the store hooks with a latch.
 * This lets a test confirm that storage called the hook, including from the background threads
 * that the runThread methods start.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.AccessToken;
import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.AccessTokenRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.StableAccessTokenRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo.JsapiTicket;
import cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo.JsapiTicketRes;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stub.api.ApiServer;

/** Against the stand-in's official account. */
class StorageTest {
    static final String APP = "wxstandinofficial01";
    static final String SECRET = "officialStandinSecret00000000001";

    /**
     * Runs once, before any test makes a storage call, so the ApiServer is up for every test in
     * the class.
     */
    @BeforeAll
    static void startStandIn() throws Exception {
        ApiServer.start();
    }

    /** A caller's own token object: its storeToken counts down. */
    static class MyToken extends AccessToken {
        /**
         * Starts at one, so a count of zero proves storeToken ran at least once; further calls
         * leave it at zero.
         */
        final CountDownLatch stored = new CountDownLatch(1);

        @Override
        public void storeToken() {
            stored.countDown();
        }
    }

    static class MyTicket extends JsapiTicket {
        final CountDownLatch stored = new CountDownLatch(1);

        @Override
        public void storeTicket() {
            stored.countDown();
        }
    }

    /**
     * Returns the newest token logged for APP. It assumes one has been logged already, since an
     * empty list would make the index -1.
     */
    private static AccessToken lastLogged() {
        List<AccessToken> log = AccessTokenLog.logMap.get(APP);
        return log.get(log.size() - 1);
    }

    @Test
    void initTokenStoresTheTokenAndAFailureKeepsIt() {
        // A null third argument lets storage create its own token object instead of filling one
        // the caller supplies.
        AccessTokenRes result = AccessTokenStorage.initToken(APP, SECRET, null);
        assertTrue(result.isSuccess());
        AccessToken stored = AccessTokenStorage.getToken(APP);
        // The stored object is the very instance returned in the result, not a copy.
        assertSame(result.getData(), stored);
        assertNotNull(stored.getToken());
        assertEquals(7200, stored.getExpiresIn());
        assertSame(stored, lastLogged());

        // A wrong secret yields errcode 40125. Both the store and the log still hold the earlier
        // token, so a failed refresh leaves the working token in place.
        AccessTokenRes failed = AccessTokenStorage.initToken(APP, "wrong", null);
        assertFalse(failed.isSuccess());
        assertEquals(40125, failed.getErrCode().intValue());
        assertEquals("invalid appsecret", failed.getErrMsg());
        assertSame(stored, AccessTokenStorage.getToken(APP));
        assertSame(stored, lastLogged());

        // An app never initialised still yields a token object, whose token string is null. The
        // stable-token call for it reports 40013.
        assertNull(AccessTokenStorage.getToken("wxunknown").getToken());
        assertEquals(40013, AccessTokenStorage.initStableAccessToken("wxunknown", SECRET, null).getErrCode().intValue());
    }

    @Test
    void aCallersTokenIsUpdatedInPlace() {
        MyToken mine = new MyToken();
        // When the caller passes its own object, storage fills it in place, calls its storeToken,
        // and keeps that same object as the app's token.
        AccessTokenRes result = AccessTokenStorage.initToken(APP, SECRET, mine);
        assertEquals(0, mine.stored.getCount());
        assertSame(mine, AccessTokenStorage.getToken(APP));
        assertEquals(result.getData().getToken(), mine.getToken());
        // The log's newest entry is the result's data object.
        assertSame(result.getData(), lastLogged());

        MyToken stable = new MyToken();
        // The stable variant also fills and stores the caller's object in place. It then replaces
        // the plain token that was stored above.
        StableAccessTokenRes stableResult = AccessTokenStorage.initStableAccessToken(APP, SECRET, stable);
        assertTrue(stableResult.isSuccess());
        assertEquals(0, stable.stored.getCount());
        assertSame(stable, AccessTokenStorage.getToken(APP));
        // the stable token is the app's current token
        assertEquals(mine.getToken(), stable.getToken());
        assertTrue(stable.getExpiresIn() > 7000);
    }

    @Test
    void runThreadInitTokenStoresATokenFromItsThread() throws InterruptedException {
        MyToken mine = new MyToken();
        // The call returns before the token exists, so waiting up to 10 seconds on the latch is
        // what makes reading getToken afterwards meaningful.
        AccessTokenStorage.runThreadInitToken(APP, SECRET, null, null, mine);
        assertTrue(mine.stored.await(10, TimeUnit.SECONDS));
        assertNotNull(mine.getToken());
    }

    @Test
    void initTicketNeedsAValidToken() {
        // A ticket can only be fetched with a live access token, so one is obtained first.
        String token = AccessTokenStorage.initToken(APP, SECRET, null).getData().getToken();
        JsapiTicketRes result = JsapiTicketStorage.initTicket(APP, token, null);
        assertTrue(result.isSuccess());
        JsapiTicket ticket = JsapiTicketStorage.getTicket(APP);
        assertSame(result.getData(), ticket);
        assertNotNull(ticket.getTicket());
        assertEquals(7200, ticket.getExpiresIn());
        List<JsapiTicket> log = JsapiTicketLog.logMap.get(APP);
        assertSame(ticket, log.get(log.size() - 1));

        // An invalid token yields errcode 40001, and the previously stored ticket stays current.
        JsapiTicketRes bad = JsapiTicketStorage.initTicket(APP, "bad-token", null);
        assertFalse(bad.isSuccess());
        assertEquals(40001, bad.getErrCode().intValue());
        assertSame(ticket, JsapiTicketStorage.getTicket(APP));
    }

    @Test
    void theTicketThreadWaitsForTheAccessToken() throws InterruptedException {
        // The token string starts empty, and the ticket thread has to wait until it is set on this
        // shared object.
        AccessToken accessToken = new AccessToken();
        MyTicket mine = new MyTicket();
        JsapiTicketStorage.runThreadInitToken("wxticketapp", accessToken, null, null, mine);
        // One second with no store shows the thread is still waiting rather than fetching with no
        // token.
        assertFalse(mine.stored.await(1, TimeUnit.SECONDS));
        // Setting the token on the same object the thread holds is what releases it.
        accessToken.setToken(AccessTokenStorage.initToken(APP, SECRET, null).getData().getToken());
        assertTrue(mine.stored.await(10, TimeUnit.SECONDS));
        // storeTicket runs just before the ticket is put into the map
        for (int i = 0; i < 100 && JsapiTicketStorage.getTicket("wxticketapp") != mine; i++) {
            Thread.sleep(50);
        }
        assertSame(mine, JsapiTicketStorage.getTicket("wxticketapp"));
        assertNotNull(mine.getTicket());
    }
}
