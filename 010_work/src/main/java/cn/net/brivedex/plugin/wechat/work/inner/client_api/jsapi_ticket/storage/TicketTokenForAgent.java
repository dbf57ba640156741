/*
 * Fetches the jsapi ticket for one corp's agent using an agent access token, and keeps the newest
 * ticket per corp and agent in a process-wide synchronized map. Every initToken overload ends in
 * the four-argument string form. That form calls JsapiTicketUtil, copies the response code,
 * message and time (plus the ticket and expiry on success) into a TicketToken, stores it through
 * putTicket and records it in TokenLog. Callers may pass their own TicketToken subtype, which is
 * filled and stored instead of a fresh one. Every runThreadInitToken overload reaches one method
 * that starts an endless background thread repeating initToken and sleeping according to the
 * outcome.
 */
package cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.storage;

import cn.net.brivedex.common.util.Threads;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.JsapiTicketUtil;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo.JsapiTicketForAgentData;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo.JsapiTicketForAgentReq;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo.JsapiTicketForAgentRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.Agent;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.log.TokenLog;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.AccessToken;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.TicketToken;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.storage.AccessTokenForAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 存储应用 jsApi 生成签名时使用的票据
 **/

public class TicketTokenForAgent {

    private static Logger logger = LoggerFactory.getLogger(TicketTokenForAgent.class);

    // 存储应用 jsApi 票据令牌
    private static Map<String, TicketToken> ticketMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * @Description 获取key
     **/
    private static String getMapKey(String corpId, String agentId) {
        // Joins the two ids with a colon, e.g. corp "ww1" and agent "1000002" give "ww1:1000002";
        // a null id is written as "null", so a key is still produced.
        return corpId + ":" + agentId;
    }

    /**
     * @Description 设置指定值
     **/
    public static <TicketTokenAgent extends TicketToken> void putTicket(
            String corpId, String agentId, TicketTokenAgent ticketTokenAgent
    ) {
        // 本地存储类的属性设置
        ticketTokenAgent.storeToken();

        // storeToken is called before the put, so whatever it sets is already on the object when
        // other threads read it from the map; a later put for the same corp and agent replaces the
        // earlier ticket.
        ticketMap.put(getMapKey(corpId, agentId), ticketTokenAgent);
    }

    /**
     * @Description 获取值
     **/
    public static TicketToken getTicket(String corpId, String agentId) {
        // On a missing key, a new TicketToken from the no-argument constructor is returned and not
        // added to the map, so the result is non-null but repeated misses give distinct objects.
        return ticketMap.getOrDefault(getMapKey(corpId, agentId), new TicketToken());
    }

    /**
     * @Description 应用token方式，存储日志，默认
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken>
    JsapiTicketForAgentRes initToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent
    ) {
        // A null ticket makes the full initToken store a freshly built TicketToken in the map.
        return initToken(agent, null);
    }

    /**
     * @Description 应用token方式，自定义存储日志，默认存储
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken, Ticket extends TicketToken>
    JsapiTicketForAgentRes initToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent, Ticket ticket
    ) {
        // 应用基本信息
        String corpId = agent.getCorpId();
        String agentId = agent.getAgentId();

        // 获取 应用token
        String agentToken = agent.takeToken();

        // The agent token is read once here, at call time, and that exact string is sent with the
        // request.
        return initToken(corpId, agentId, agentToken, ticket);
    }

    /**
     * @Description 应用token方式，存储日志，默认
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken>
    JsapiTicketForAgentRes initToken(
            String corpId, String agentId, String agentToken
    ) {
        // Null selects default storage, as in the agent-based overload.
        return initToken(corpId, agentId, agentToken, null);
    }

    /**
     * @Description 应用token方式，自定义存储日志，默认存储
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, Ticket extends TicketToken>
    JsapiTicketForAgentRes initToken(
            String corpId, String agentId, String agentToken, Ticket ticket
    ) {
        JsapiTicketForAgentReq req = JsapiTicketForAgentReq.build();

        // 获取并存储 jsapi_ticket
        JsapiTicketForAgentRes result = JsapiTicketUtil.getJsapiTicketForAgent(agentToken, req);
        // A fresh TicketToken is filled on every call, failed or not, so the stored entry tracks
        // the latest response; on failure only code, message and response time come from it, while
        // value and expiresIn are left as the constructor set them.
        TicketToken ticketToken = new TicketToken();
        ticketToken.setCorpId(corpId);
        ticketToken.setAgentId(agentId);
        ticketToken.setTokenType(TicketToken.TokenType.jsapi_ticket);
        // The error code is kept as its String.valueOf text.
        ticketToken.setCode(String.valueOf(result.getErrCode()));
        ticketToken.setMsg(result.getErrMsg());
        ticketToken.setResTime(result.getResTime());
        // Data is read only on success, so a failed response is never asked for its ticket or
        // expiry.
        if (result.isSuccess()) {
            JsapiTicketForAgentData data = result.getData();
            ticketToken.setValue(data.getTicket());
            ticketToken.setExpiresIn(data.getExpiresIn());
        }
        // With no caller object, the fresh TicketToken itself is stored; otherwise its eight
        // fields are copied onto the caller's object and that object is stored, so any extra state
        // of the caller's subtype stays with it in the map.
        if (Objects.isNull(ticket)) {
            putTicket(corpId, agentId, ticketToken);
            logger.debug("企业应用ID: {}, 执行默认存储应用 jsApi 票据令牌 ...", agentId);
        } else {
            ticket.setCorpId(ticketToken.getCorpId());
            ticket.setAgentId(ticketToken.getAgentId());
            ticket.setTokenType(ticketToken.getTokenType());
            ticket.setCode(ticketToken.getCode());
            ticket.setMsg(ticketToken.getMsg());
            ticket.setValue(ticketToken.getValue());
            ticket.setExpiresIn(ticketToken.getExpiresIn());
            ticket.setResTime(ticketToken.getResTime());
            // From here on, getTicket returns the caller's object, not ticketToken.
            putTicket(corpId, agentId, ticket);
            logger.debug("企业应用ID: {}, 执行自定义存储应用 jsApi 票据令牌 ...", agentId);
        }
        // TokenLog receives the fresh ticketToken in both branches, labelled with the jsapi_ticket
        // type and placed in TokenLog.ticketTokenMap.
        TokenLog.put(corpId, agentId, ticketToken.getTokenType().getLabel(), ticketToken, TokenLog.ticketTokenMap);

        // A failed response is stored and returned, not thrown, so callers must check isSuccess
        // themselves.
        return result;
    }

    // ********** runThreadInitToken 执行默认存储应用 jsApi 令牌对应方法 **********

    /**
     * @Description 应用token方式并执行默认存储应用 jsApi 令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken>
    void runThreadInitToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent
    ) {
        // Null residue and wait seconds fall back to 30 and 60 inside the loop, and a null storage
        // object selects a fresh TicketToken each round.
        runThreadInitToken(agent, null, null, null);
    }

    /**
     * @Description 应用token方式并执行默认存储应用 jsApi 令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken>
    void runThreadInitToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent,
            Integer residueSecond, Integer waitSecond
    ) {
        // Only the storage object defaults to null here; the timing values are passed through
        // unchanged.
        runThreadInitToken(agent, residueSecond, waitSecond, null);
    }

    /**
     * @Description 应用token方式并执行自定义存储应用 jsApi 令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken, TicketTokenAgent extends TicketToken>
    void runThreadInitToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent, TicketTokenAgent ticketTokenAgent
    ) {
        runThreadInitToken(agent, null, null, ticketTokenAgent);
    }

    /**
     * @Description 应用token方式并执行自定义存储应用 jsApi 令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken, TicketTokenAgent extends TicketToken>
    void runThreadInitToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent,
            Integer residueSecond, Integer waitSecond,
            TicketTokenAgent ticketTokenAgent
    ) {
        // 应用基本信息
        String corpId = agent.getCorpId();
        String agentId = agent.getAgentId();

        // 获取 应用token
        String agentToken = agent.takeToken();

        // agentToken is taken once, before the thread starts. Each refresh in the loop takes the
        // agent's current token from AccessTokenForAgent instead, once it holds one.
        runThreadInitToken(corpId, agentId, agentToken, residueSecond, waitSecond, ticketTokenAgent);
    }

    /**
     * @Description 应用token方式并执行默认存储应用 jsApi 令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken>
    void runThreadInitToken(
            String corpId, String agentId, String agentToken
    ) {
        // Same defaults as the agent-based overload: 30 seconds residue, 60 seconds wait, default
        // storage.
        runThreadInitToken(corpId, agentId, agentToken, null, null, null);
    }

    /**
     * @Description 应用token方式并执行默认存储应用 jsApi 令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken>
    void runThreadInitToken(
            String corpId, String agentId, String agentToken,
            Integer residueSecond, Integer waitSecond
    ) {
        runThreadInitToken(corpId, agentId, agentToken, residueSecond, waitSecond, null);
    }

    /**
     * @Description 应用token方式并执行自定义存储应用 jsApi 令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, TicketTokenAgent extends TicketToken>
    void runThreadInitToken(
            String corpId, String agentId, String agentToken,
            TicketTokenAgent ticketTokenAgent
    ) {
        runThreadInitToken(corpId, agentId, agentToken, null, null, ticketTokenAgent);
    }

    /**
     * @Description 应用token方式并执行自定义存储应用 jsApi 令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, TicketTokenAgent extends TicketToken>
    void runThreadInitToken(
            String corpId, String agentId, String agentToken,
            Integer residueSecond, Integer waitSecond,
            TicketTokenAgent ticketTokenAgent
    ) {
        // Each call starts one more thread whose loop has no exit, so two calls for the same corp
        // and agent run two refresh loops writing the same map key.
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        // The agent's current token, refreshed by AccessTokenForAgent; the given one
                        // only while none is stored there.
                        String currentToken = AccessTokenForAgent.getAgent(corpId, agentId).takeToken();
                        // 执行 应用jsapi 令牌，返回 应用jsapi 令牌对象
                        JsapiTicketForAgentRes result = initToken(corpId, agentId, currentToken == null ? agentToken : currentToken, ticketTokenAgent);
                        // Success leads to a long sleep tied to the ticket's expiry; failure leads
                        // to the shorter retry wait.
                        if (result.isSuccess()) {
                            // 可调用 jsapi_ticket 令牌操作的数据（从返回结果获取）
                            Integer expiresIn = result.getData().getExpiresIn();
                            logger.debug(
                                    "企业应用ID: {}, 定时任务获取 应用 jsApi 令牌 成功，expiresIn = {}",
                                    agentId, expiresIn
                            );
                            // Sleeps (expiresIn - residueSecond) * 1000, with residueSecond
                            // defaulting to 30; e.g. expiresIn 7200 gives (7200 - 30) * 1000 =
                            // 7170000, so the next fetch comes 30 seconds before the ticket's
                            // stated lifetime ends.
                            Threads.sleep((expiresIn - (residueSecond == null ? 30 : residueSecond)) * 1000);
                        } else {
                            logger.error(
                                    "企业应用ID: {}, 定时任务获取 应用 jsApi 令牌 失败, errCode:{} errMsg:{}",
                                    agentId, result.getErrCode(), result.getErrMsg()
                            );
                            // After a failed response, the wait is waitSecond * 1000, defaulting
                            // to 60 * 1000 = 60000, before the next fetch.
                            Threads.sleep((waitSecond == null ? 60 : waitSecond) * 1000);
                            continue;
                        }
                    } catch (Exception e) {
                        // Any exception from fetching, storing or logging lands here; the loop
                        // logs it with the stack trace, waits the same retry interval and carries
                        // on, so one bad round does not end the refresh.
                        logger.error("企业应用ID: " + agentId + ", 定时任务获取 应用jsapi令牌 异常", e);
                        Threads.sleep((waitSecond == null ? 60 : waitSecond) * 1000);
                    }
                }
            }
        }).start();
    }

}
