/*
 * Builds the request for the agent jsapi_ticket call. It has no parameters, so toBody always
 * yields an empty JSON object.
 */
package cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;

/**
 * 
 * <h1>创建 获取jsapi_ticket（应用）Req</h1>
 *
 */
public class JsapiTicketForAgentReq extends BaseReq {

    public static JsapiTicketForAgentReq build() {
        JsapiTicketForAgentReq req = new JsapiTicketForAgentReq();
        return req;
    }

    @Override
    public String toBody() {
        // An empty fastjson object serializes to "{}".
        final JSONObject params = new JSONObject();
        return params.toJSONString();
    }


}
