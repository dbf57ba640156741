/*
 * Holds one agent's corp id, agent id, secret and current token, with generic token types so a
 * caller's own token subclasses can be stored. takeToken is the null-tolerant way to read the
 * token string, while getAgentToken returns the token object itself.
 */
package cn.net.brivedex.plugin.wechat.work.inner.pojo;

import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.AccessToken;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.token.TicketToken;

/**
 * 企业微信 应用：ID、密钥及应用令牌
 *
 * @param <AgentToken> 应用令牌类型
 * @param <JsApiTicket> 企业 jsapi_ticket 类型
 * @param <JsApiConfigTicket> 应用 jsapi_ticket 类型
 */
public class Agent<AgentToken extends AccessToken, JsApiTicket extends TicketToken, JsApiConfigTicket extends TicketToken> {
    private String corpId;
    private String agentId;
    private String secret;
    /**
     * Replaced whole on each set and null until a token is assigned.
     */
    private AgentToken agentToken;

    /** 应用令牌的值，没有令牌时为 null */
    public String takeToken() {
        // Two cases both give null here: no token object at all, or a token whose value is null,
        // as a refused fetch leaves it.
        return agentToken == null ? null : agentToken.getValue();
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public AgentToken getAgentToken() {
        return agentToken;
    }

    public void setAgentToken(AgentToken agentToken) {
        this.agentToken = agentToken;
    }
}
