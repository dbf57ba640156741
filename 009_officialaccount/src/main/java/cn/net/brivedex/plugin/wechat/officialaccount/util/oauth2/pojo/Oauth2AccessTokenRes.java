/*
 * Turns the OAuth2 access-token JSON reply into an Oauth2AccessTokenData object stored in the
 * inherited data field.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.oauth2.pojo;

import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

/**
 * Oauth2AccessTokenRes
 */
public class Oauth2AccessTokenRes extends WechatBaseRes<Oauth2AccessTokenData> {

    @Override
    public Oauth2AccessTokenRes parseObj(String resBody) {
        // Missing keys leave null fields rather than failing, because fastjson2's getString and
        // getInteger return null for absent entries.
        JSONObject object = JSONObject.parseObject(resBody);
        this.data = new Oauth2AccessTokenData();
        this.data.setAccessToken(object.getString("access_token"));
        this.data.setExpiresIn(object.getInteger("expires_in"));
        this.data.setRefreshToken(object.getString("refresh_token"));
        this.data.setOpenId(object.getString("openid"));
        this.data.setScope(object.getString("scope"));
        this.data.setIsSnapshotUser(object.getInteger("is_snapshotuser"));
        this.data.setUnionId(object.getString("unionid"));
        return this;
    }

}
