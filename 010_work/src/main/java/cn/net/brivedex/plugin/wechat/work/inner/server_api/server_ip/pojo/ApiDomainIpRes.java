/*
 * Parses the API domain IP response: parseObj converts the ip_list array into a list of strings on
 * ApiDomainIpData, then calls the inherited parseObj.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.server_ip.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class ApiDomainIpRes extends WechatBaseRes<ApiDomainIpData> {
    @Override
    protected void initData() {
        this.data = new ApiDomainIpData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        JSONArray array = object.getJSONArray("ip_list");

        // error responses carry no ip_list
        if (array != null) {
            // Without the array, ipList keeps whatever value ApiDomainIpData starts with.
            this.data.setIpList(array.toJavaList(String.class));
        }
        return super.parseObj(resBody);
    }

}
