/*
 * Builds the request for the agent-config jsapi_ticket call. The call takes no parameters, so
 * build only creates the object and toBody sends an empty JSON body.
 */
package cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;

/**
 * 
 * <h1>创建 获取jsapi_ticket（应用）Req</h1>
 *
 */
public class JsapiTicketForAgentConfigReq extends BaseReq {

    public static JsapiTicketForAgentConfigReq build() {
        JsapiTicketForAgentConfigReq req = new JsapiTicketForAgentConfigReq();
        return req;
    }

    @Override
    public String toBody() {
        // An empty fastjson object serializes to "{}".
        final JSONObject params = new JSONObject();
        return params.toJSONString();
    }


}
