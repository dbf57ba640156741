/*
 * Result of refreshing a web authorization token. It has the same first five fields as the access
 * token data but no isSnapshotUser or unionId.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.oauth2.pojo;

/**
 * 刷新网页授权 access_token 返回数据
 */
public class Oauth2RefreshTokenData {
    private String accessToken;
    /**
     * A boxed Integer: null means the value was not set, not an expiry of 0.
     */
    private Integer expiresIn;
    private String refreshToken;
    private String openId;
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
