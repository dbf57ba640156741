/*
 * Holds the id of a message to recall; build sets it and toBody emits it as JSON under the key
 * msgid.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;

import java.io.Serializable;

/**
 * 撤回消息
 **/
public class MessageRecallReq extends BaseReq implements Serializable {

    /**
     * 要撤回的消息id
      */
    private String msgId;


    public static MessageRecallReq build(String msgId) {
        MessageRecallReq req = new MessageRecallReq();
        req.setMsgId(msgId);
        return req;
    }


    @Override
    public String toBody() {
        JSONObject params = new JSONObject();
        // The wire key is msgid with no underscore or capital, unlike the field name.
        params.put("msgid", this.getMsgId());
        return params.toJSONString();
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


}
