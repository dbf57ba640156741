/*
 * Builds the body for a user-detail request: build wraps a user ticket in a new request, and
 * toBody renders it as a JSON object with the single key user_ticket.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.authentication.web_auth.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;

public class GetUserDetailReq extends BaseReq {

    private String userTicket;

    public static GetUserDetailReq build(String userTicket) {
        GetUserDetailReq req = new GetUserDetailReq();
        req.setUserTicket(userTicket);
        return req;
    }

    @Override
    public String toBody() {
        // The body is rebuilt on every call, so a later setUserTicket shows up in the next toBody
        // result.
        JSONObject params = new JSONObject();
        params.put("user_ticket", this.getUserTicket());
        return params.toJSONString();
    }

    public String getUserTicket() {
        return userTicket;
    }

    public void setUserTicket(String userTicket) {
        this.userTicket = userTicket;
    }
}
