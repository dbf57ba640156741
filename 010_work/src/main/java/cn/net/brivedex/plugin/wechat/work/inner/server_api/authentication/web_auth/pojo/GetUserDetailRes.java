/*
 * Reads a user-detail JSON response into the GetUserDetailData that initData creates. parseObj
 * copies each profile field from the body onto that object, then passes the same body to the
 * inherited parseObj and returns its result.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.authentication.web_auth.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class GetUserDetailRes extends WechatBaseRes<GetUserDetailData> {

    @Override
    protected void initData() {
        this.data = new GetUserDetailData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);

        this.data.setUserId(object.getString("userid"));
        // Gender arrives as a string and goes through the data object's convertOf before it is
        // stored; a key the body lacks gives null from getString.
        this.data.setGender(this.data.convertOf(object.getString("gender")));
        this.data.setAvatar(object.getString("avatar"));

        this.data.setQrCode(object.getString("qr_code"));
        this.data.setMobile(object.getString("mobile"));
        this.data.setEmail(object.getString("email"));
        this.data.setBizMail(object.getString("biz_mail"));
        this.data.setAddress(object.getString("address"));

        return super.parseObj(resBody);
    }
}
