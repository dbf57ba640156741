package cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.storage;

import cn.net.brivedex.common.util.Threads;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.Agent;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.log.TokenLog;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.AccessToken;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.TicketToken;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.AccessTokenUtil;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo.AccessTokenData;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo.AccessTokenReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo.AccessTokenRes;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <h1>企业微信 获取 应用 AccessToken</h1>
 * 
 */
public class AccessTokenForAgent {

    private static Logger logger = LoggerFactory.getLogger(AccessTokenForAgent.class);

    /**
     * This map is shared by every refresh thread started below. It is keyed by getMapKey, so it
     * holds one Agent per corp and agent pair.
     */
    private static Map<String, Agent> agentMap = Collections.synchronizedMap(new HashMap<>());


    private static String getMapKey(String corpId, String agentId) {
        // For example, corpId "c1" and agentId "1000" give the key "c1:1000".
        return corpId + ":" + agentId;
    }

    /**
     * <h1>存储 Agent</h1>
     * 
     * @param corpId  企业微信ID
     * @param agentId 企业应用ID（AgentId）
     * @param agent   Agent
     */
    public static <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken> void putAgent(
            String corpId, String agentId, Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent) {
        // The Agent must already hold its token, because storeToken runs on it before the entry is
        // written. An existing entry for the same key is overwritten.
        agent.getAgentToken().storeToken();
        agent.setCorpId(corpId);
        agent.setAgentId(agentId);
        agentMap.put(getMapKey(corpId, agentId), agent);
    }

    /**
     * <h1>根据corpId 获取 Agent</h1>
     * 
     * @param corpId  企业微信ID
     * @param agentId 企业应用ID（AgentId）
     * @return Agent
     */
    public static <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken> Agent<AgentToken, JsApiTicket, JsApiConfigTicket> getAgent(
            String corpId, String agentId) {
        // When nothing is stored, a new empty Agent is returned but not put into the map. It is
        // kept only once putAgent is called.
        return agentMap.getOrDefault(getMapKey(corpId, agentId), new Agent<>());
    }


    /**
     * <h1>初始化 Agent AccessToken</h1>
     * 
     * 如果获取成功，把获得的AccessToken存储到正确的Token配置对象中，否则也会把封装的错误信息存储起来
     * 
     * 使用默认存储方式，存到内置的 AccessTokenForAgent.agentMap 的 Map<字符串,对象集合> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * @param agent 用来获取ID和Secret
     * @return AccessTokenRes 错误信息
     */
    public static AccessTokenRes initTokenForAgent(Agent agent) {
        // Passing null selects the default storage in agentMap.
        return initTokenForAgent(agent, null);
    }

    /**
     * <h1>初始化 Agent AccessToken</h1>
     * 
     * 如果获取成功，把获得的AccessToken存储到正确的Token配置对象中，否则也会把封装的错误信息存储起来
     * 
     * 使用自定义存储方式，存储到自定义的 Token 中。
     * 
     * @param agent      用来获取ID和Secret，不使用这个对象去接收初始化的返回数据
     * @param agentToken 使用自定义存储，如果为null，将使用插件内的map存储
     * @return AccessTokenRes 返回获取结果
     */
    public static <AgentToken extends AccessToken> AccessTokenRes initTokenForAgent(Agent agent,
            AgentToken agentToken) {
        String corpId = agent.getCorpId();// 获取企业微信ID
        String agentId = agent.getAgentId();// 获取应用ID
        String agentSecret = agent.getSecret(); // 获取Agent密钥
        return initTokenForAgent(corpId, agentId, agentSecret, agentToken);
    }


    /**
     * <h1>初始化 Agent AccessToken</h1>
     * 
     * 如果获取成功，把获得的AccessToken存储到正确的Token配置对象中，否则也会把封装的错误信息存储起来
     * 
     * 使用默认存储方式，存到内置的 AccessTokenForAgent.agentMap 的 Map<字符串,对象集合> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * @param corpId      企业ID
     * @param agentId     企业应用ID
     * @param agentSecret 企业应用密钥
     * @return AccessTokenRes 错误信息
     */
    public static AccessTokenRes initTokenForAgent(String corpId, String agentId, String agentSecret) {
        return initTokenForAgent(corpId, agentId, agentSecret, null);
    }

    /**
     * <h1>初始化 Agent AccessToken</h1>
     * 
     * 如果获取成功，把获得的AccessToken存储到正确的Token配置对象中，否则也会把封装的错误信息存储起来
     * 
     * 使用自定义存储方式，存储到自定义的 Token 中。
     * 
     * @param corpId      企业ID
     * @param agentId     企业应用ID
     * @param agentSecret 企业应用密钥
     * @param agentToken  使用自定义存储，如果为null，将使用插件内的map存储
     * @return AccessTokenRes 返回此次获取的错误信息
     */
    @SuppressWarnings("unchecked")
    public static <AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken> AccessTokenRes initTokenForAgent(
            String corpId, String agentId, String agentSecret, AgentToken agentToken) {

        // 初始化对象和获取失败容器
        AccessTokenReq req = AccessTokenReq.build(corpId, agentSecret);
        // Only corpId and the secret go into the request; agentId is used only to label and store
        // the result.
        AccessTokenRes result = AccessTokenUtil.getAccessToken(req);

        AccessToken accessToken = new AccessToken();
        accessToken.setCorpId(corpId);
        accessToken.setAgentId(agentId);
        accessToken.setTokenType(AccessToken.TokenType.access_agent);
        // The error code is kept as text, so errcode 0 becomes "0".
        accessToken.setCode(String.valueOf(result.getErrCode()));
        accessToken.setMsg(result.getErrMsg());
        accessToken.setResTime(result.getResTime());
        // Value and expiry are filled only on success. On failure the token still records code,
        // message and response time, and it is stored all the same, replacing any earlier token
        // for this pair.
        if (result.isSuccess()) {
            AccessTokenData data = result.getData();
            accessToken.setValue(data.getToken());
            accessToken.setExpiresIn(data.getExpiresIn());
        }


        // 获取结果赋值
        if (Objects.isNull(agentToken)) {
            Agent agent = getAgent(corpId, agentId);
            agent.setAgentToken(accessToken);
            putAgent(corpId, agentId, agent);
            logger.debug("企业微信ID: {}, 应用ID: {}, 执行默认存储应用令牌完成 ...", corpId, agentId);
        } else {
            agentToken.setCorpId(corpId);
            agentToken.setAgentId(agentId);
            agentToken.setTokenType(accessToken.getTokenType());
            agentToken.setCode(accessToken.getCode());
            agentToken.setMsg(accessToken.getMsg());
            agentToken.setValue(accessToken.getValue());
            agentToken.setExpiresIn(accessToken.getExpiresIn());
            agentToken.setResTime(accessToken.getResTime());
            Agent<AgentToken, JsApiTicket, JsApiConfigTicket> agent = getAgent(corpId, agentId);
            agent.setAgentToken(agentToken);
            putAgent(corpId, agentId, agent);
            logger.debug("企业微信ID: {}, 应用ID: {}, 执行自定义存储应用令牌完成 ...", corpId, agentId);
        }
        // The log always receives the internal copy, never the caller's custom token.
        TokenLog.put(corpId, agentId, accessToken.getTokenType().getLabel(), accessToken, TokenLog.agentTokenMap);
        return result;
    }


    /**
     * <h1>开启线程定时获取 Agent AccessToken</h1>
     * 使用默认存储方式，存到内置的 AccessTokenForAgent.agentMap 的 Map<String, Object> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * @param agent 用来获取ID和Secret
     */
    public static void runThreadInitTokenForAgent(Agent agent) {
        runThreadInitTokenForAgent(agent, null, null, null);
    }

    /**
     * <h1>开启线程定时获取 Agent AccessToken</h1>
     * 使用默认存储方式，存到内置的 AccessTokenForAgent.agentMap 的 Map<String, Object> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * @param agent      用来获取ID和Secret
     * @param agentToken 使用自定义存储，如果为null，将使用插件内的map存储
     */
    public static <AgentToken extends AccessToken> void runThreadInitTokenForAgent(Agent agent, AgentToken agentToken) {
        runThreadInitTokenForAgent(agent, null, null, agentToken);
    }

    /**
     * <h1>开启线程定时获取 Agent AccessToken</h1>
     * 
     * 使用默认存储方式，存到内置的 AccessTokenForAgent.agentMap 的 Map<String, Object> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * @param agent         用来获取ID和Secret
     * @param residueSecond 距离失效为止，提前多久进行重新获取，秒，默认30秒
     * @param waitSecond    获取失败或异常后，等待多久再重新获取，秒，默认60秒
     */
    public static void runThreadInitTokenForAgent(Agent agent, Integer residueSecond, Integer waitSecond) {
        runThreadInitTokenForAgent(agent, residueSecond, waitSecond, null);
    }

    /**
     * <h1>开启线程定时获取 Agent AccessToken</h1>
     * 
     * 使用自定义存储方式，存储到自定义的 AccessToken 中。
     * 
     * @param agent         用来获取ID和Secret
     * @param residueSecond 距离失效为止，提前多久进行重新获取，秒，默认30秒
     * @param waitSecond    获取失败或异常后，等待多久再重新获取，秒，默认60秒
     * @param agentToken    使用自定义存储，如果为null，将使用插件内的map存储
     */
    public static <AgentToken extends AccessToken> void runThreadInitTokenForAgent(Agent agent, Integer residueSecond,
            Integer waitSecond, AgentToken agentToken) {
        String corpId = agent.getCorpId();// 获取企业微信ID
        String agentId = agent.getAgentId();// 获取应用ID
        String agentSecret = agent.getSecret(); // 获取Agent密钥
        runThreadInitTokenForAgent(corpId, agentId, agentSecret, residueSecond, waitSecond, agentToken);
    }


    /**
     * <h1>开启线程定时获取 Agent AccessToken</h1>
     * 
     * 使用默认存储方式，存到内置的 AccessTokenForAgent.agentMap 的 Map<String, Object> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * 定时器名称为 wechat-work-agent-access_token-corpId-agentId
     * 
     * @param corpId      企业微信ID
     * @param agentId     应用ID（AgentId）
     * @param agentSecret 应用密钥（Secret）
     */
    public static void runThreadInitTokenForAgent(String corpId, String agentId, String agentSecret) {
        runThreadInitTokenForAgent(corpId, agentId, agentSecret, null, null, null);
    }

    /**
     * <h1>开启线程定时获取 Agent AccessToken</h1>
     * 
     * 使用自定义存储方式，存储到自定义的 AccessToken 中。
     * 
     * 定时器名称为 wechat-work-agent-access_token-corpId-agentId
     * 
     * @param corpId      企业微信ID
     * @param agentId     应用ID（AgentId）
     * @param agentSecret 应用密钥（Secret）
     * @param agentToken  使用自定义存储，如果为null，将使用插件内的map存储
     */
    public static <AgentToken extends AccessToken> void runThreadInitTokenForAgent(String corpId, String agentId,
            String agentSecret, AgentToken agentToken) {
        runThreadInitTokenForAgent(corpId, agentId, agentSecret, null, null, agentToken);
    }

    /**
     * <h1>开启线程定时获取 Agent AccessToken</h1>
     * 
     * 使用默认存储方式，存到内置的 AccessTokenForAgent.agentMap 的 Map<String, Object> 中。 如果需要自定义存储方式，请使用自定义存储存储方式的方法
     * 
     * 定时器名称为 wechat-work-agent-access_token-corpId-agentId
     * 
     * @param corpId        企业微信ID
     * @param agentId       应用ID（AgentId）
     * @param agentSecret   应用密钥（Secret）
     * @param residueSecond 距离失效为止，提前多久进行重新获取，秒，默认30秒
     * @param waitSecond    获取失败或异常后，等待多久再重新获取，秒，默认60秒
     */
    public static void runThreadInitTokenForAgent(String corpId, String agentId, String agentSecret,
            Integer residueSecond, Integer waitSecond) {
        runThreadInitTokenForAgent(corpId, agentId, agentSecret, residueSecond, waitSecond, null);
    }

    /**
     * <h1>开启线程定时获取 Agent AccessToken</h1>
     * 
     * 使用自定义存储方式，存储到自定义的 AccessToken 中。
     * 
     * 定时器名称为 wechat-work-agent-access_token-corpId-agentId
     * 
     * @param corpId        企业微信ID
     * @param agentId       应用ID（AgentId）
     * @param agentSecret   应用密钥（Secret）
     * @param residueSecond 距离失效为止，提前多久进行重新获取，秒，默认30秒
     * @param waitSecond    获取失败或异常后，等待多久再重新获取，秒，默认60秒
     * @param agentToken    使用自定义存储，如果为null，将使用插件内的map存储
     */
    public static <AgentToken extends AccessToken> void runThreadInitTokenForAgent(String corpId, String agentId,
            String agentSecret, Integer residueSecond, Integer waitSecond, AgentToken agentToken) {
        // 开启新的线程
        new Thread(new Runnable() {
            // The thread is named after the pair, for example
            // "wechat-work-agent-access_token-c1-1000".
            @Override
            public void run() {
                // The loop has no exit, and each call starts a new thread, so two calls for the
                // same pair run two refresh loops.
                while (true) {
                    try {
                        AccessTokenRes result = initTokenForAgent(corpId, agentId, agentSecret, agentToken);
                        if (result.isSuccess()) {
                            // 如果成功，就计算下次执行的时间(减去提前获取的秒数)，休眠距离下次执行的毫秒数
                            Integer expiresIn = result.getData().getExpiresIn();
                            logger.debug("企业微信ID: {}, 应用ID: {}, 定时任务获取 应用令牌 成功，expiresIn = {}", corpId, agentId,
                                    expiresIn);
                            // For example, expiresIn 7200 with the default 30 seconds of lead time
                            // sleeps (7200 - 30) * 1000 = 7,170,000 ms before the next fetch.
                            Threads.sleep((expiresIn - (residueSecond == null ? 30 : residueSecond)) * 1000);
                        } else {
                            // 如果失败，就等待一段时间后重试
                            logger.error("企业微信ID: {}, 应用ID: {}, 定时任务获取 应用令牌 失败, errCode:{} errMsg:{}", corpId, agentId,
                                    result.getErrCode(), result.getErrMsg());
                            // On failure it waits 60 seconds by default, which is 60,000 ms, then
                            // retries.
                            Threads.sleep((waitSecond == null ? 60 : waitSecond) * 1000);
                        }
                    } catch (Exception e) {
                        // Any exception is caught and waited out the same way, so one failed fetch
                        // never ends the thread.
                        logger.error("企业微信ID: " + corpId + ", 应用ID: " + agentId + ", 定时任务获取 应用令牌 异常", e);
                        Threads.sleep((waitSecond == null ? 60 : waitSecond) * 1000);
                    }
                }
            }
        }, "wechat-work-agent-access_token-" + corpId + "-" + agentId).start();
    }


}
