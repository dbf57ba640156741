/*
 * Holds the common fields of a pushed event. They are either set one by one through setters or
 * copied in one step from a parsed request map by the map constructor.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.event.req.base;

import java.util.Map;

/**
 * 接收的事件推送：公共字段
 */
public class EventReqMessage {
    private String toUserName;
    private String fromUserName;
    private String createTime;
    private String msgType;
    private String event;

    public EventReqMessage() {
    }

    /**
     * Reads the keys ToUserName, FromUserName, CreateTime, MsgType and Event exactly as spelled. A
     * missing key leaves its field null, and a null map throws NullPointerException.
     */
    public EventReqMessage(Map<String, String> requestMap) {
        this.toUserName = requestMap.get("ToUserName");
        this.fromUserName = requestMap.get("FromUserName");
        // CreateTime stays a string, for example "1700000000", and is never parsed to a number.
        this.createTime = requestMap.get("CreateTime");
        this.msgType = requestMap.get("MsgType");
        this.event = requestMap.get("Event");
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

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
