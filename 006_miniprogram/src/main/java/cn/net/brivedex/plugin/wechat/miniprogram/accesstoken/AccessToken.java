/*
 * A plain bean for one access-token reply, plus an expiry timestamp and a success flag. Natural
 * ordering compares expires_time alone, so two different tokens with the same expiry compare as
 * equal.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.accesstoken;

/**
 * 微信小程序访问令牌，由 fastjson2 从接口响应解析
 * <br>调用方可继承本类并重写 storeToken()，把令牌保存到自己需要的地方
 */
public class AccessToken implements Comparable<AccessToken> {
    private String access_token;
    /** 有效时长，秒 */
    private Integer expires_in;
    /** 错误码，成功响应没有该字段，为 0 */
    private int errcode;
    private String errmsg;
    /** 过期时间，毫秒时间戳 */
    private long expires_time;
    /**
     * ok defaults to false, so a token whose flag was never set counts as not ok.
     */
    private boolean ok;

    /** 保存令牌，默认不做任何事 */
    public void storeToken() {
    }

    /** 按过期时间排序 */
    @Override
    public int compareTo(AccessToken other) {
        // Long.compare gives the sign directly. Subtracting two millisecond timestamps and
        // narrowing to int could wrap once they are more than about 24.8 days apart, which is 2^31
        // ms.
        return Long.compare(expires_time, other.expires_time);
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Integer getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Integer expires_in) {
        this.expires_in = expires_in;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public long getExpires_time() {
        return expires_time;
    }

    public void setExpires_time(long expires_time) {
        this.expires_time = expires_time;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
