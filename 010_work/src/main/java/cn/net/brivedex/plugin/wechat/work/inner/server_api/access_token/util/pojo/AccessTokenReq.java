/*
 * Request object for the access-token call: build fills the corp id and secret, which
 * AccessTokenUtil places in the URL.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo;

import cn.net.brivedex.common.send.BaseReq;

/**
 * 获取 access_token 请求：参数在地址中，无请求体
 */
public class AccessTokenReq extends BaseReq {
    private String corpId;
    private String corpSecret;

    /**
     * Factory that only copies the two arguments; it does not check them.
     */
    public static AccessTokenReq build(String corpId, String corpSecret) {
        AccessTokenReq req = new AccessTokenReq();
        req.setCorpId(corpId);
        req.setCorpSecret(corpSecret);
        return req;
    }

    @Override
    public String toBody() {
        // Nothing goes in a body for this GET request.
        return null;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCorpSecret() {
        return corpSecret;
    }

    public void setCorpSecret(String corpSecret) {
        this.corpSecret = corpSecret;
    }
}
