/*
 * Maps the ticket and expires_in fields of a JSON reply onto a fresh JsapiTicket, then defers to
 * the inherited parseObj for the remaining fields.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class JsapiTicketRes extends WechatBaseRes<JsapiTicket> {

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        // Each call replaces data, and an absent expires_in is read as 0 by getIntValue.
        this.data = new JsapiTicket();
        this.data.setTicket(object.getString("ticket"));
        this.data.setExpiresIn(object.getIntValue("expires_in"));
        return super.parseObj(resBody);
    }
}
