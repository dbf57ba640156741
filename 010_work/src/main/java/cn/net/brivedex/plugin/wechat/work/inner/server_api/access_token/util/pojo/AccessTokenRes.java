/*
 * Copies the access_token string and expires_in number of a reply into an AccessTokenData, then
 * hands the same body to the shared WechatBaseRes parsing.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class AccessTokenRes extends WechatBaseRes<AccessTokenData> {

    protected void initData() {
        data = new AccessTokenData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        data.setToken(object.getString("access_token"));
        // getInteger yields null when expires_in is absent, so the stored expiry can be null.
        data.setExpiresIn(object.getInteger("expires_in"));

        return super.parseObj(resBody);
    }
}
