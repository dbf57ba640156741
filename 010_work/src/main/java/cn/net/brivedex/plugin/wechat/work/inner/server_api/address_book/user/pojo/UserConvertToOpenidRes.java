/*
 * Reads the openid from a conversion reply into UserConvertToOpenidData, then passes the body on
 * to WechatBaseRes parsing.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class UserConvertToOpenidRes extends WechatBaseRes<UserConvertToOpenidData> {

    protected void initData() {
        data = new UserConvertToOpenidData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        // An absent openid key leaves the stored value null.
        data.setOpenid(object.getString("openid"));

        return super.parseObj(resBody);
    }
}
