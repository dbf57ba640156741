/*
 * Reads the userid from a conversion reply into UserConvertToUseridData, then lets WechatBaseRes
 * parse the same body.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class UserConvertToUseridRes extends WechatBaseRes<UserConvertToUseridData> {
    protected void initData() {
        data = new UserConvertToUseridData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        // An absent userid key leaves the stored value null.
        data.setUserid(object.getString("userid"));

        return super.parseObj(resBody);
    }
}
