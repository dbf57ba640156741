/*
 * Reads access_token and expires_in from a stable-token JSON reply into an AccessToken, then lets
 * the inherited parseObj handle the rest of the body.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class StableAccessTokenRes extends WechatBaseRes<AccessToken> {

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        // data is rebuilt on each parse, so nothing from an earlier reply is kept, and a missing
        // expires_in becomes 0.
        this.data = new AccessToken();
        this.data.setToken(object.getString("access_token"));
        this.data.setExpiresIn(object.getIntValue("expires_in"));
        return super.parseObj(resBody);
    }
}
