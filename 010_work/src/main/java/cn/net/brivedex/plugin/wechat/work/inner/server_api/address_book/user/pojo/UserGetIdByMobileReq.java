/*
 * Request carrying a mobile number that toBody writes as the single mobile field of the JSON body.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;

public class UserGetIdByMobileReq extends BaseReq {

    private String mobile;

    /**
     * A null mobile is accepted and stored as is.
     */
    public static UserGetIdByMobileReq build(String mobile) {
        UserGetIdByMobileReq req = new UserGetIdByMobileReq();
        req.setMobile(mobile);

        return req;
    }

    @Override
    public String toBody() {
        JSONObject params = new JSONObject();
        // The value goes through getMobile, so an override of that getter changes what is sent.
        params.put("mobile", getMobile());

        return params.toJSONString(new JSONWriter.Feature[0]);
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
