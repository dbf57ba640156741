/*
 * Request for the API domain IP list; it takes no parameters, so toBody always returns an empty
 * JSON object.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.server_ip.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;

public class ApiDomainIpReq extends BaseReq {

    public static ApiDomainIpReq build() {
        return new ApiDomainIpReq();
    }

    @Override
    public String toBody() {
        JSONObject params = new JSONObject();

        return params.toJSONString();
    }
}
