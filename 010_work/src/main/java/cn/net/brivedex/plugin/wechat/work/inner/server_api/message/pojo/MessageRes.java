/*
 * Parses a message-send response into MessageData: parseObj copies the invalid user, party and tag
 * values, unlicensed users, msgid and response_code as strings, then calls the inherited parseObj.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class MessageRes extends WechatBaseRes<MessageData> {
    @Override
    protected void initData() {
        this.data = new MessageData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject jsonObject = JSONObject.parseObject(resBody);

        // The invalid-recipient values are kept as single strings exactly as the body gives them;
        // nothing here splits them.
        this.data.setInvalidUser(jsonObject.getString("invaliduser"));
        this.data.setInvalidParty(jsonObject.getString("invalidparty"));
        this.data.setInvalidTag(jsonObject.getString("invalidtag"));
        this.data.setUnlicensedUser(jsonObject.getString("unlicenseduser"));
        this.data.setMsgId(jsonObject.getString("msgid"));
        this.data.setResponseCode(jsonObject.getString("response_code"));

        return super.parseObj(resBody);
    }
}
