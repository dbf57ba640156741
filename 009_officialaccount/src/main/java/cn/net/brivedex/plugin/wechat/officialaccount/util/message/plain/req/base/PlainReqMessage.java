/*
 * Holds the common fields of an ordinary incoming message, filled either through setters or in one
 * step from a parsed request map.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.base;

import java.util.Map;

/**
 * 接收的普通消息：公共字段
 */
public class PlainReqMessage {
    private String toUserName;
    private String fromUserName;
    private String createTime;
    private String msgType;
    private String msgId;

    public PlainReqMessage() {
    }

    /**
     * Copies ToUserName, FromUserName, CreateTime, MsgType and MsgId by their exact keys. Absent
     * keys give null fields, and a null map throws NullPointerException.
     */
    public PlainReqMessage(Map<String, String> requestMap) {
        this.toUserName = requestMap.get("ToUserName");
        this.fromUserName = requestMap.get("FromUserName");
        this.createTime = requestMap.get("CreateTime");
        this.msgType = requestMap.get("MsgType");
        // MsgId is kept as text, so a value like 1234567890 is stored as "1234567890" and no
        // numeric range applies.
        this.msgId = requestMap.get("MsgId");
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
