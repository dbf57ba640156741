/*
 * Request holding the userid of a member to delete: build fills it, and toBody renders the JSON
 * body.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;

public class UserDeleteReq extends BaseReq {

    private String userid;

    /**
     * A null userid is accepted and stored as is.
     */
    public static UserDeleteReq build(String userid) {
        UserDeleteReq req = new UserDeleteReq();

        req.setUserid(userid);

        return req;
    }

    @Override
    public String toBody() {
        // Nothing is put into params, so the body is always {} whatever userid holds.
        JSONObject params = new JSONObject();

        return params.toJSONString(new JSONWriter.Feature[0]);
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
