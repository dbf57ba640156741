/*
 * Exercises the token stores end to end against ApiServer, which is started once before all tests.
 * It covers the address-book token per corp, the agent token per corp and agent, and the two jsapi
 * tickets that are fetched with the agent's token. Each case checks the stored token, its TokenLog
 * entry, a refused fetch that overwrites it, and a threaded variant. MyToken's latch shows when
 * storeToken has run, and the threaded fetches are awaited through it.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.storage.TicketTokenForAgent;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.storage.TicketTokenForAgentConfig;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.Agent;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.log.TokenLog;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.AccessToken;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.TicketToken;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.storage.AccessTokenForAgent;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.storage.AccessTokenForCorp;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo.AccessTokenRes;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stub.api.ApiServer;

/** Against the stand-in's corp. */
class TokenStorageTest {
    /**
     * Credentials the tests expect ApiServer to accept; the secret "wrong" and the corp id
     * "wwunknown" are what the tests use for refusals.
     */
    static final String CORP = "wwstandincorp00000001";
    static final String ADDRESS_BOOK_SECRET = "addressBookStandinSecret00000001";
    static final String AGENT = "1000002";
    static final String AGENT_SECRET = "agentStandinSecret00000000000001";

    @BeforeAll
    static void startStandIn() throws Exception {
        // Runs once for the whole class, so every test shares the same server and the same static
        // stores.
        ApiServer.start();
    }

    /** A caller's own token object: its storeToken counts down. */
    static class MyToken extends TicketToken {
        /**
         * Starts at 1, so a single storeToken call brings it to 0 and releases await.
         */
        final CountDownLatch stored = new CountDownLatch(1);

        @Override
        public void storeToken() {
            stored.countDown();
        }
    }

    /**
     * The key matches TokenLog's "corp:agent" format, so a null agent id looks up the "corp:null"
     * group where address-book tokens go. The last element is the newest because put appends, and
     * the group must already exist or the list is null.
     */
    private static AccessToken lastLogged(Map<String, List<AccessToken>> log, String agentId) {
        List<AccessToken> list = log.get(CORP + ":" + agentId);
        return list.get(list.size() - 1);
    }

    /**
     * The marks of a successful fetch: code "0", message "ok", a value, a lifetime of 7200, a
     * response time, the corp id and the expected kind.
     */
    private static void assertGood(AccessToken token, AccessToken.TokenType type) {
        assertEquals("0", token.getCode());
        assertEquals("ok", token.getMsg());
        assertNotNull(token.getValue());
        assertEquals(7200, token.getExpiresIn().intValue());
        assertNotNull(token.getResTime());
        assertEquals(CORP, token.getCorpId());
        assertSame(type, token.getTokenType());
    }

    @Test
    void addressBookToken() throws InterruptedException {
        AccessTokenRes result = AccessTokenForCorp.initTokenForAddressBook(CORP, ADDRESS_BOOK_SECRET);
        assertTrue(result.isSuccess());
        AccessToken stored = AccessTokenForCorp.getCorp(CORP).getAddressBookToken();
        assertGood(stored, AccessToken.TokenType.access_address_book);
        // The stored token is the very object that was logged last.
        assertSame(stored, lastLogged(TokenLog.addressBookTokenMap, null));

        MyToken mine = new MyToken();
        // Given a caller's token, the store fills it, calls storeToken before returning (the count
        // is already 0 on the next line) and keeps that same object.
        AccessTokenForCorp.initTokenForAddressBook(CORP, ADDRESS_BOOK_SECRET, mine);
        assertEquals(0, mine.stored.getCount());
        assertGood(mine, AccessToken.TokenType.access_address_book);
        assertSame(mine, AccessTokenForCorp.getCorp(CORP).getAddressBookToken());

        // A refused fetch still replaces the stored token, which then has code 40001, its message
        // and a null value.
        AccessTokenForCorp.initTokenForAddressBook(CORP, "wrong");
        AccessToken refused = AccessTokenForCorp.getCorp(CORP).getAddressBookToken();
        assertEquals("40001", refused.getCode());
        assertEquals("invalid secret", refused.getMsg());
        assertNull(refused.getValue());
        // An unknown corp id is refused, with errcode 40013 on the returned result.
        assertEquals(40013, AccessTokenForCorp.initTokenForAddressBook("wwunknown", ADDRESS_BOOK_SECRET).getErrCode().intValue());

        MyToken threaded = new MyToken();
        // The threaded variant returns at once; the fetch is known to be done only when the latch
        // is released, within 10 seconds.
        AccessTokenForCorp.runThreadInitTokenForAddressBook(CORP, ADDRESS_BOOK_SECRET, threaded);
        assertTrue(threaded.stored.await(10, TimeUnit.SECONDS));
        assertNotNull(threaded.getValue());
    }

    @Test
    void agentToken() throws InterruptedException {
        AccessTokenRes result = AccessTokenForAgent.initTokenForAgent(CORP, AGENT, AGENT_SECRET);
        assertTrue(result.isSuccess());
        AccessToken stored = AccessTokenForAgent.getAgent(CORP, AGENT).getAgentToken();
        assertGood(stored, AccessToken.TokenType.access_agent);
        assertEquals(AGENT, stored.getAgentId());
        assertSame(stored, lastLogged(TokenLog.agentTokenMap, AGENT));
        // An agent id that was never fetched still gives back an Agent, just with a null token.
        assertNull(AccessTokenForAgent.getAgent(CORP, "1000009").getAgentToken());

        MyToken mine = new MyToken();
        AccessTokenForAgent.initTokenForAgent(CORP, AGENT, AGENT_SECRET, mine);
        assertEquals(0, mine.stored.getCount());
        assertGood(mine, AccessToken.TokenType.access_agent);
        assertSame(mine, AccessTokenForAgent.getAgent(CORP, AGENT).getAgentToken());

        AccessTokenForAgent.initTokenForAgent(CORP, AGENT, "wrong");
        // A wrong agent secret likewise overwrites the stored agent token with the refusal.
        assertEquals("40001", AccessTokenForAgent.getAgent(CORP, AGENT).getAgentToken().getCode());

        // Built by hand with MyToken as its token type, so the threaded fetch is driven from an
        // Agent object rather than from ids.
        Agent<MyToken, TicketToken, TicketToken> agent = new Agent<>();
        agent.setCorpId(CORP);
        agent.setAgentId(AGENT);
        agent.setSecret(AGENT_SECRET);
        MyToken threaded = new MyToken();
        AccessTokenForAgent.runThreadInitTokenForAgent(agent, threaded);
        assertTrue(threaded.stored.await(10, TimeUnit.SECONDS));
        assertNotNull(threaded.getValue());
    }

    @Test
    void ticketsNeedTheAgentsToken() {
        // The tickets are fetched with the agent's token, so that token is obtained first.
        AccessTokenForAgent.initTokenForAgent(CORP, AGENT, AGENT_SECRET);
        // the stored Agent carries its corp and agent ids
        assertTrue(TicketTokenForAgent.initToken(AccessTokenForAgent.getAgent(CORP, AGENT)).isSuccess());
        TicketToken ticket = TicketTokenForAgent.getTicket(CORP, AGENT);
        assertGood(ticket, TicketToken.TokenType.jsapi_ticket);
        assertSame(ticket, lastLogged(TokenLog.ticketTokenMap, AGENT));

        assertTrue(TicketTokenForAgentConfig.initToken(AccessTokenForAgent.getAgent(CORP, AGENT)).isSuccess());
        TicketToken configTicket = TicketTokenForAgentConfig.getTicket(CORP, AGENT);
        assertGood(configTicket, TicketToken.TokenType.jsapi_ticket_config);
        assertSame(configTicket, lastLogged(TokenLog.ticketConfigTokenMap, AGENT));

        // A bad agent token is refused with 40014, and the failed result replaces the stored
        // ticket, leaving it with no value.
        assertFalse(TicketTokenForAgent.initToken(CORP, AGENT, "bad-token").isSuccess());
        assertEquals("40014", TicketTokenForAgent.getTicket(CORP, AGENT).getCode());
        assertNull(TicketTokenForAgent.getTicket(CORP, AGENT).getValue());
        // The config ticket is refused and overwritten in the same way.
        assertFalse(TicketTokenForAgentConfig.initToken(CORP, AGENT, "bad-token").isSuccess());
        assertEquals("40014", TicketTokenForAgentConfig.getTicket(CORP, AGENT).getCode());
    }

    @Test
    void ticketThreadsTakeTheAgentsCurrentToken() throws InterruptedException {
        // started with the agent before its token has arrived, then the token comes
        String agentId = "1000003";
        // Uses its own agent id, so its tickets land in groups that no other test writes.
        Agent<AccessToken, TicketToken, TicketToken> agent = new Agent<>();
        agent.setCorpId(CORP);
        agent.setAgentId(agentId);
        agent.setSecret(AGENT_SECRET);
        TicketTokenForAgent.runThreadInitToken(agent, null, 1);
        TicketTokenForAgentConfig.runThreadInitToken(agent, null, 1);
        // The token is set on the same Agent object the threads were given, and they have to pick
        // it up from there.
        assertTrue(AccessTokenForAgent.initTokenForAgent(agent).isSuccess());
        // Polls up to 100 times, 50 ms apart (about 5 seconds), until both tickets have a value.
        for (int i = 0; i < 100 && (TicketTokenForAgent.getTicket(CORP, agentId).getValue() == null
                || TicketTokenForAgentConfig.getTicket(CORP, agentId).getValue() == null); i++) {
            Thread.sleep(50);
        }
        // Once the loop ends, both tickets must carry the success marks.
        assertGood(TicketTokenForAgent.getTicket(CORP, agentId), TicketToken.TokenType.jsapi_ticket);
        assertGood(TicketTokenForAgentConfig.getTicket(CORP, agentId), TicketToken.TokenType.jsapi_ticket_config);
    }
}
