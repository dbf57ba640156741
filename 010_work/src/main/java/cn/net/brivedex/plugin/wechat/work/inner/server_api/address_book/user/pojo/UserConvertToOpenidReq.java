/*
 * Request that carries a member userid and serializes it as the only field of a JSON body.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;

public class UserConvertToOpenidReq extends BaseReq {

    /**
     * 成员的userid。
     */
    private String userid;

    /**
     * toBody reads the field at call time, so a later setUserid changes what is sent.
     */
    public static UserConvertToOpenidReq build(String userid) {
        UserConvertToOpenidReq req = new UserConvertToOpenidReq();
        req.setUserid(userid);

        return req;
    }


    @Override
    public String toBody() {
        JSONObject params = new JSONObject();
        params.put("userid", userid);

        return params.toJSONString(new JSONWriter.Feature[0]);
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
