/*
 * Parses the web-login user-info response: parseObj fills the GetUserinfoData from initData with
 * userid, user_ticket, openid and external_userid, then defers to the inherited parseObj.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.authentication.web_auth.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class GetUserinfoRes extends WechatBaseRes<GetUserinfoData> {
    @Override
    protected void initData() {
        this.data = new GetUserinfoData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        this.data.setUserId(object.getString("userid"));
        // Each field is copied as a raw string, and a key the body lacks leaves that field null.
        this.data.setUserTicket(object.getString("user_ticket"));
        this.data.setOpenId(object.getString("openid"));
        this.data.setExternalUserid(object.getString("external_userid"));
        return super.parseObj(resBody);
    }
}
