/*
 * Carries one token or ticket as fetched: the corp, agent and TokenType it belongs to, the reply's
 * code and message as text, the value, its lifetime and a response time. storeToken is an empty
 * hook that subclasses override to persist the token, and the storage tests see it run once the
 * fields are filled. TokenType gives each of the four kinds a readable label.
 */
package cn.net.brivedex.plugin.wechat.work.inner.pojo.token;

/**
 * 企业微信 令牌：应用令牌、通讯录令牌，及 jsapi_ticket 票据令牌
 * <br>调用方可继承本类并重写 storeToken()，把令牌保存到自己需要的地方
 */
public class AccessToken {
    private String corpId;
    private String agentId;
    private TokenType tokenType;
    /**
     * Error code kept as text; the tests read "0" on success and the refusing code, such as
     * "40001", otherwise.
     */
    private String code;
    private String msg;
    /**
     * Null when the fetch was refused, so check the code before relying on it.
     */
    private String value;
    private Integer expiresIn;
    private Long resTime;

    /** 保存令牌，默认不做任何事 */
    public void storeToken() {
    }

    /**
     * 令牌类型
     */
    public enum TokenType {
        access_agent("应用令牌"),
        access_address_book("通讯录令牌"),
        jsapi_ticket("企业 jsapi_ticket"),
        jsapi_ticket_config("应用 jsapi_ticket"),
        ;

        /**
         * Display text only; lookups by kind use the constant itself.
         */
        private final String label;

        TokenType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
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

    public TokenType getTokenType() {
        return tokenType;
    }

    public void setTokenType(TokenType tokenType) {
        this.tokenType = tokenType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public Long getResTime() {
        return resTime;
    }

    public void setResTime(Long resTime) {
        this.resTime = resTime;
    }
}
