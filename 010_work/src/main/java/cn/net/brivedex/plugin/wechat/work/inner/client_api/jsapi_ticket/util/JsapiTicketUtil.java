/*
 * Fetches WeCom jsapi tickets, either for the whole corp or for one app. Both methods send a GET
 * through HttpJdkSender with the access token in the query string and prefix their messages via
 * CommonUtil.getInterfaceTitle. They differ only in endpoint, the extra type parameter and the
 * response class that parses the reply.
 */
package cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util;

import cn.net.brivedex.common.send.HttpJdkSender;
import cn.net.brivedex.plugin.wechat.work.inner.CommonUtil;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo.JsapiTicketForAgentConfigReq;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo.JsapiTicketForAgentConfigRes;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo.JsapiTicketForAgentReq;
import cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo.JsapiTicketForAgentRes;

/**
 * 获取 jsapi_ticket
 */
public class JsapiTicketUtil {

    /**
     * 获取企业的 jsapi_ticket，用于 wx.config
     */
    public static JsapiTicketForAgentRes getJsapiTicketForAgent(String accessToken, JsapiTicketForAgentReq req) {
        // The prefix is built from the title here, so any configured app title is included.
        String msgPre = CommonUtil.getInterfaceTitle("获取企业的 jsapi_ticket: ");
        String url = "https://qyapi.weixin.qq.com/cgi-bin/get_jsapi_ticket?access_token=" + accessToken;
        return HttpJdkSender.get(msgPre, url, req, new JsapiTicketForAgentRes());
    }

    /**
     * 获取应用的 jsapi_ticket，用于 wx.agentConfig
     */
    public static JsapiTicketForAgentConfigRes getJsapiTicketForAgentConfig(String accessToken, JsapiTicketForAgentConfigReq req) {
        String msgPre = CommonUtil.getInterfaceTitle("获取应用的 jsapi_ticket: ");
        // Only this call adds type=agent_config; otherwise it follows the same flow as the
        // corp-level fetch.
        String url = "https://qyapi.weixin.qq.com/cgi-bin/ticket/get?access_token=" + accessToken + "&type=agent_config";
        return HttpJdkSender.get(msgPre, url, req, new JsapiTicketForAgentConfigRes());
    }
}
