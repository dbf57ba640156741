/*
 * Reads the ticket and expires_in keys of a jsapi_ticket reply into the JsapiTicket it holds,
 * which getJsapiTicket then exposes.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket;

import cn.net.brivedex.common.restful.body.Res;
import cn.net.brivedex.common.util.BooleanUtil;
import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatRes;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取 jsapi_ticket 接口的响应，解析出 jsapi_ticket 及其有效期。
 */
public class JsapiTicketRes extends WechatRes {

    /**
     * When isOk() is false, nothing is parsed and this object comes back unchanged. Otherwise both
     * values are stored before delegating to the parent parse.
     */
    @Override
    public Res parse(JSONObject object) {
        // 响应失败则直接返回，不再解析
        if (BooleanUtil.isFalse(isOk())) return this;

        //设置 ticket ，获取到的凭证
        jsapiTicket.setTicket(object.getString("ticket"));
        //设置 expires_in 凭证有效时间
        jsapiTicket.setExpiresIn(object.getIntValue("expires_in"));

        return super.parse(object);
    }

    /**
     * Allocated eagerly so parse can fill it straight away.
     */
    private JsapiTicket jsapiTicket = new JsapiTicket();

    public void setJsapiTicket(JsapiTicket jsapiTicket) {
        this.jsapiTicket = jsapiTicket;
    }

    public JsapiTicket getJsapiTicket() {
        return jsapiTicket;
    }

}
