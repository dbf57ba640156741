/*
 * Parses the agent-config jsapi_ticket response into JsapiTicketForAgentConfigData. initData
 * supplies the data object, and parseObj fills it before deferring to the inherited parsing.
 */
package cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

/**
 *  
 * <h1>创建 获取jsapi_ticket（应用）Res</h1>
 * 
 */
public class JsapiTicketForAgentConfigRes extends WechatBaseRes<JsapiTicketForAgentConfigData> {

    /**
     * parseObj writes through data, so data must already hold an object when parseObj runs.
     */
    protected void initData() {
        super.data = new JsapiTicketForAgentConfigData();
    }

    /**
     * <h1>字符串转正确的处理对象</h1>
     * 
     * @param resBody 返回字符串
     * @return BaseRes 返回自身
     */
    @Override
    public BaseRes parseObj(String resBody) {
        // Reads ticket and expires_in from the top level. A missing key leaves that field null.
        // The same string then goes to the inherited parseObj, whose result is returned.
        JSONObject object = JSONObject.parseObject(resBody);
        data.setTicket(object.getString("ticket"));
        data.setExpiresIn(object.getInteger("expires_in"));
        return super.parseObj(resBody);
    }


}
