/*
 * Parses a stable access_token reply into the AccessToken it holds, exposed through getAccessToken
 * for callers after parse.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken;

import cn.net.brivedex.common.restful.body.Res;
import cn.net.brivedex.common.util.BooleanUtil;
import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatRes;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取稳定版 access_token 接口的响应，解析出 access_token 及其有效期。
 */
public class StableAccessTokenRes extends WechatRes {

    /**
     * A reply where isOk() is false returns immediately, with no token fields set. Otherwise
     * access_token and expires_in are stored first, then the parent parse runs.
     */
    @Override
    public Res parse(JSONObject object) {
        // 响应失败则直接返回，不再解析
        if (BooleanUtil.isFalse(isOk())) return this;

        //设置 access_token ，获取到的凭证
        accessToken.setToken(object.getString("access_token"));
        //设置 expires_in 凭证有效时间
        accessToken.setExpiresIn(object.getIntValue("expires_in"));

        return super.parse(object);
    }

    /**
     * Exists from construction so parse never writes into null; setAccessToken may swap it out.
     */
    private AccessToken accessToken = new AccessToken();

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

}
