/*
 * Holds a token string and its expiresIn value, which is 0 until set. storeToken is an empty hook
 * for subclasses, and takeToken returns the same field as getToken unless it is overridden.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo;

/**
 * 公众号 访问令牌
 * <br>调用方可继承本类并重写 storeToken()，把令牌保存到自己需要的地方
 */
public class AccessToken {
    private String token;
    private int expiresIn;

    /** 保存令牌，默认不做任何事 */
    public void storeToken() {
    }

    /** 取当前令牌 */
    public String takeToken() {
        return token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
