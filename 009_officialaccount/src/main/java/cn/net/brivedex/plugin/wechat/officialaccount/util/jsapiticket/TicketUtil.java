/*
 * Fetches a JS-SDK ticket with a GET whose query string carries the given access token and
 * type=jsapi. It passes a JsapiTicketReq from its build factory and an empty JsapiTicketRes to
 * HttpJdkSender.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket;

import cn.net.brivedex.common.send.HttpJdkSender;
import cn.net.brivedex.plugin.wechat.officialaccount.util.CommonUtil;
import cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo.JsapiTicketReq;
import cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo.JsapiTicketRes;

/**
 * 获取 JS-SDK 票据 jsapi_ticket
 */
public class TicketUtil {

    public static JsapiTicketRes getJsapiTicket(String accessToken) {
        String msgPre = CommonUtil.getInterfaceTitle("获取 jsapi_ticket: ");
        String url = "https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token=" + accessToken + "&type=jsapi";
        return HttpJdkSender.get(msgPre, url, JsapiTicketReq.build(), new JsapiTicketRes());
    }
}
