/*
 * Turns the JSON body of an access-token reply into an AccessToken (token string and lifetime),
 * then passes the same body to the inherited parsing.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class AccessTokenRes extends WechatBaseRes<AccessToken> {

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        // A new AccessToken replaces data on every call, and fastjson2's getIntValue gives 0 when
        // expires_in is absent.
        this.data = new AccessToken();
        this.data.setToken(object.getString("access_token"));
        this.data.setExpiresIn(object.getIntValue("expires_in"));
        return super.parseObj(resBody);
    }
}
