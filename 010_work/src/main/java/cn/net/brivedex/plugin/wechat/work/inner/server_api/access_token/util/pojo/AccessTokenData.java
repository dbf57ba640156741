/*
 * Bean for the token string and its expiresIn value from a gettoken reply; both stay null until
 * set.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo;

import java.io.Serializable;

/**
 * 获取 access_token 返回数据
 */
public class AccessTokenData implements Serializable {
    private String token;
    /**
     * Boxed, so a missing lifetime reads as null rather than 0.
     */
    private Integer expiresIn;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }
}
