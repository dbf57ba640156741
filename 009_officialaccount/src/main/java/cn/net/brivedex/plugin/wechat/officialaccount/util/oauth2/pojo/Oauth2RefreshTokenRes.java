/*
 * Turns the OAuth2 refresh-token JSON reply into an Oauth2RefreshTokenData object stored in the
 * inherited data field.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.oauth2.pojo;

import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

/**
 * Oauth2RefreshTokenRes
 */
public class Oauth2RefreshTokenRes extends WechatBaseRes<Oauth2RefreshTokenData> {

    @Override
    public Oauth2RefreshTokenRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        this.data = new Oauth2RefreshTokenData();
        this.data.setAccessToken(object.getString("access_token"));
        this.data.setExpiresIn(object.getInteger("expires_in"));
        this.data.setRefreshToken(object.getString("refresh_token"));
        this.data.setOpenId(object.getString("openid"));
        this.data.setScope(object.getString("scope"));
        return this;
    }

}
