/*
 * Fetches the agent's jsapi config ticket with an agent access token and keeps the newest one per
 * corp and agent in its own synchronized map, separate from TicketTokenForAgent's, so the same
 * corp:agent key does not collide between the two ticket kinds. All initToken overloads reach the
 * four-argument string form. That form calls JsapiTicketUtil.getJsapiTicketForAgentConfig, builds
 * a TicketToken of type jsapi_ticket_config from the response, stores it (or a caller-supplied
 * subtype filled from it) through putTicket, and records it in TokenLog's config map. The
 * runThreadInitToken overloads all reach one method that starts an endless thread repeating that
 * fetch on an expiry-based schedule.
 */
package cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.storage;

import cn.net.brivedex.common.util.Threads;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.JsapiTicketUtil;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo.JsapiTicketForAgentConfigData;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo.JsapiTicketForAgentConfigReq;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo.JsapiTicketForAgentConfigRes;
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
 * @Description 全局存储 jsApi 生成签名时使用的票据 配置
 **/

public class TicketTokenForAgentConfig {

    private static Logger logger = LoggerFactory.getLogger(TicketTokenForAgentConfig.class);

    // 存储应用 jsApiConfig 票据令牌
    private static Map<String, TicketToken> ticketMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * @Description 获取key
     **/
    private static String getMapKey(String corpId, String agentId) {
        // The key is the corp id, a colon, then the agent id, e.g. "ww1" and "1000002" give
        // "ww1:1000002"; null ids appear as "null" in the key.
        return corpId + ":" + agentId;
    }

    /**
     * @Description 设置指定值
     **/
    public static <TicketTokenAgentConfig extends TicketToken> void putTicket(
            String corpId, String agentId,
            TicketTokenAgentConfig ticketTokenAgentConfig
    ) {
        // 本地存储类的属性设置
        ticketTokenAgentConfig.storeToken();

        // storeToken runs before the object becomes visible in the map; a later put for the same
        // pair overwrites the earlier config ticket.
        ticketMap.put(getMapKey(corpId, agentId), ticketTokenAgentConfig);
    }

    /**
     * @Description 获取值
     **/
    public static TicketToken getTicket(String corpId, String agentId) {
        // A missing pair yields a new TicketToken that is not stored, so every miss returns a
        // separate non-null object.
        return ticketMap.getOrDefault(getMapKey(corpId, agentId), new TicketToken());
    }

    /**
     * @Description 应用token方式，存储日志，默认
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken>
    JsapiTicketForAgentConfigRes initToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent
    ) {
        // Passing null means the full initToken stores the freshly built TicketToken itself.
        return initToken(agent, null);
    }

    /**
     * @Description 应用token方式，自定义存储日志，默认存储
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken, TicketTokenAgentConfig extends TicketToken>
    JsapiTicketForAgentConfigRes initToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent, TicketTokenAgentConfig ticketTokenAgentConfig
    ) {
        // 应用基本信息
        String corpId = agent.getCorpId();
        String agentId = agent.getAgentId();

        // 获取 应用token
        String agentToken = agent.takeToken();

        // The agent's token is read once per call, so a token refreshed later is only picked up by
        // the next call.
        return initToken(corpId, agentId, agentToken, ticketTokenAgentConfig);
    }

    /**
     * @Description 应用token方式，存储日志，默认
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken>
    JsapiTicketForAgentConfigRes initToken(
            String corpId, String agentId, String agentToken
    ) {
        // Null storage object selects default storage of the fresh TicketToken.
        return initToken(corpId, agentId, agentToken, null);
    }

    /**
     * @Description 应用token方式，自定义存储日志，默认存储
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, TicketTokenAgentConfig extends TicketToken>
    JsapiTicketForAgentConfigRes initToken(
            String corpId, String agentId, String agentToken, TicketTokenAgentConfig ticketTokenAgentConfig
    ) {
        JsapiTicketForAgentConfigReq req = JsapiTicketForAgentConfigReq.build();

        // 获取并存储 应用jsApiConfig票据令牌
        JsapiTicketForAgentConfigRes result = JsapiTicketUtil.getJsapiTicketForAgentConfig(agentToken, req);
        // The TicketToken is built even when the response failed, so a failure overwrites the
        // stored entry with its code, message and time, while value and expiresIn stay as the
        // constructor left them.
        TicketToken ticketToken = new TicketToken();
        ticketToken.setCorpId(corpId);
        ticketToken.setAgentId(agentId);
        ticketToken.setTokenType(TicketToken.TokenType.jsapi_ticket_config);
        // The response code is stored as text through String.valueOf.
        ticketToken.setCode(String.valueOf(result.getErrCode()));
        ticketToken.setMsg(result.getErrMsg());
        ticketToken.setResTime(result.getResTime());
        // Ticket and expiry are read from the data only when isSuccess is true.
        if (result.isSuccess()) {
            JsapiTicketForAgentConfigData data = result.getData();
            ticketToken.setValue(data.getTicket());
            ticketToken.setExpiresIn(data.getExpiresIn());
        }
        // Without a caller object, the fresh TicketToken goes into the map. With one, the same
        // eight fields are copied onto it and it is stored instead, keeping the caller's subtype
        // and its own fields.
        if (Objects.isNull(ticketTokenAgentConfig)) {
            putTicket(corpId, agentId, ticketToken);
            logger.debug("企业应用ID: {}, 执行默认存储应用 jsApiConfig 票据令牌完成 ...", agentId);
        } else {
            ticketTokenAgentConfig.setCorpId(ticketToken.getCorpId());
            ticketTokenAgentConfig.setAgentId(ticketToken.getAgentId());
            ticketTokenAgentConfig.setTokenType(ticketToken.getTokenType());
            ticketTokenAgentConfig.setCode(ticketToken.getCode());
            ticketTokenAgentConfig.setMsg(ticketToken.getMsg());
            ticketTokenAgentConfig.setValue(ticketToken.getValue());
            ticketTokenAgentConfig.setExpiresIn(ticketToken.getExpiresIn());
            ticketTokenAgentConfig.setResTime(ticketToken.getResTime());
            // After this put, getTicket for the pair returns the caller's object.
            putTicket(corpId, agentId, ticketTokenAgentConfig);
            logger.debug("企业应用ID: {}, 执行自定义存储应用 jsApiConfig 票据令牌完成 ...", agentId);
        }
        // The fresh ticketToken is logged in both branches, under the jsapi_ticket_config type
        // label, into TokenLog.ticketConfigTokenMap rather than the plain ticket map.
        TokenLog.put(corpId, agentId, ticketToken.getTokenType().getLabel(), ticketToken, TokenLog.ticketConfigTokenMap);

        // The response is returned unchanged so callers can inspect success, error details and
        // data; a failed response is not turned into an exception.
        return result;
    }

    // ********** runThreadInitToken 执行默认存储应用 jsApiConfig 票据令牌对应方法 **********

    /**
     * @Description 应用token方式并执行默认存储应用 jsApiConfig 票据令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken>
    void runThreadInitToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent
    ) {
        // All three extra arguments are null, so the loop uses its 30-second residue, 60-second
        // wait and default storage.
        runThreadInitToken(agent, null, null, null);
    }

    /**
     * @Description 应用token方式并执行默认存储应用 jsApiConfig 票据令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken>
    void runThreadInitToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent,
            Integer residueSecond, Integer waitSecond
    ) {
        // Only the storage object defaults to null; the given residue and wait values pass
        // through.
        runThreadInitToken(agent, residueSecond, waitSecond, null);
    }

    /**
     * @Description 应用token方式并执行自定义存储应用 jsApiConfig 票据令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken, TicketTokenAgentConfig extends TicketToken>
    void runThreadInitToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent, TicketTokenAgentConfig ticketTokenAgentConfig
    ) {
        // Timing falls back to the loop defaults while the caller's object receives each refreshed
        // ticket.
        runThreadInitToken(agent, null, null, ticketTokenAgentConfig);
    }

    /**
     * @Description 应用token方式并执行自定义存储应用 jsApiConfig 票据令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken, TicketTokenAgentConfig extends TicketToken>
    void runThreadInitToken(
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent,
            Integer residueSecond, Integer waitSecond,
            TicketTokenAgentConfig ticketTokenAgentConfig
    ) {
        // 应用基本信息
        String corpId = agent.getCorpId();
        String agentId = agent.getAgentId();

        // 获取 应用token
        String agentToken = agent.takeToken();

        // agentToken is fetched once, before the thread starts. Each refresh takes the agent's
        // current token from AccessTokenForAgent instead, once it holds one.
        runThreadInitToken(corpId, agentId, agentToken, residueSecond, waitSecond, ticketTokenAgentConfig);
    }

    /**
     * @Description 应用token方式并执行默认存储应用 jsApiConfig 票据令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken>
    void runThreadInitToken(
            String corpId, String agentId, String agentToken
    ) {
        // Same defaults as the agent-based form: residue 30 seconds, wait 60 seconds, default
        // storage.
        runThreadInitToken(corpId, agentId, agentToken, null, null, null);
    }

    /**
     * @Description 应用token方式并执行默认存储应用 jsApiConfig 票据令牌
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
     * @Description 应用token方式并执行自定义存储应用 jsApiConfig 票据令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, TicketTokenAgentConfig extends TicketToken>
    void runThreadInitToken(
            String corpId, String agentId, String agentToken, TicketTokenAgentConfig ticketTokenAgentConfig
    ) {
        runThreadInitToken(corpId, agentId, agentToken, null, null, ticketTokenAgentConfig);
    }

    /**
     * @Description 应用token方式并执行自定义存储应用 jsApiConfig 票据令牌
     **/
    @SuppressWarnings("rawtypes")
    public static
    <AgentToken extends AccessToken, TicketTokenAgentConfig extends TicketToken>
    void runThreadInitToken(
            String corpId, String agentId, String agentToken,
            Integer residueSecond, Integer waitSecond,
            TicketTokenAgentConfig ticketTokenAgentConfig
    ) {
        // Every call starts another thread that loops forever with no stop condition, so calling
        // twice for one pair gives two loops writing the same map key.
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        // The agent's current token, refreshed by AccessTokenForAgent; the given one
                        // only while none is stored there.
                        String currentToken = AccessTokenForAgent.getAgent(corpId, agentId).takeToken();
                        // 执行 应用jsapi_config 令牌，返回 应用jsapi_config 令牌对象
                        JsapiTicketForAgentConfigRes result = initToken(
                                corpId, agentId, currentToken == null ? agentToken : currentToken, ticketTokenAgentConfig
                        );
                        // The outcome chooses the sleep: expiry-based on success, the retry wait
                        // on failure.
                        if (result.isSuccess()) {
                            // 可调用 应用jsapi_config 令牌操作的数据（从返回结果获取）
                            Integer expiresIn = result.getData().getExpiresIn();
                            logger.debug(
                                    "企业应用ID: {}, 定时任务获取 应用配置 jsApiConfig 令牌 成功，expiresIn = {}",
                                    agentId, expiresIn
                            );
                            // Sleeps (expiresIn - residueSecond) * 1000 with residueSecond
                            // defaulting to 30; e.g. expiresIn 7200 gives 7170000, so the refetch
                            // comes 30 seconds before the stated lifetime ends.
                            Threads.sleep((expiresIn - (residueSecond == null ? 30 : residueSecond)) * 1000);
                        } else {
                            logger.error(
                                    "企业应用ID: {}, 定时任务获取 应用配置 jsApiConfig 令牌 失败, errCode:{} errMsg:{}",
                                    agentId, result.getErrCode(), result.getErrMsg()
                            );
                            // A failed response waits waitSecond * 1000 before retrying, 60000
                            // with the default of 60.
                            Threads.sleep((waitSecond == null ? 60 : waitSecond) * 1000);
                            continue;
                        }
                    } catch (Exception e) {
                        // Exceptions from any step of the round are logged with their stack trace,
                        // then the thread waits the retry interval and keeps looping instead of
                        // dying.
                        logger.error("企业应用ID: " + agentId + ", 定时任务获取 应用配置jsapi令牌 异常", e);
                        Threads.sleep((waitSecond == null ? 60 : waitSecond) * 1000);
                    }
                }
            }
        }).start();
    }

}
