/*
 * Request carrying a user's openid, which toBody writes as the single openid field of the JSON
 * body.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;

public class UserConvertToUseridReq extends BaseReq {

    /**
     * 用户的 openid
     */
    private String openid;

    /**
     * A null openid is accepted and stored as is.
     */
    public static UserConvertToUseridReq build(String openid) {
        UserConvertToUseridReq req = new UserConvertToUseridReq();
        req.setOpenid(openid);

        return req;
    }


    @Override
    public String toBody() {
        JSONObject params = new JSONObject();
        // The field is read here, not in build, so the body reflects the latest setOpenid.
        params.put("openid", openid);

        return params.toJSONString(new JSONWriter.Feature[0]);
    }


    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
