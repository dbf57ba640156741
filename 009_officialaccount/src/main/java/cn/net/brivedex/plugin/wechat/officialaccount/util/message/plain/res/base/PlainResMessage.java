/*
 * Base for passive replies. It holds the addressing fields, a creation time in whole seconds taken
 * when the object is built, and the reply type. It also builds the outer XML, which each subclass
 * completes by passing its own elements to toXml(String).
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.base;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.ResMessageType;

/**
 * 被动回复用户消息：公共字段
 */
public abstract class PlainResMessage {
    /** 接收方帐号（OpenID） */
    protected String toUserName;
    /** 开发者微信号 */
    protected String fromUserName;
    /** 消息创建时间，秒 */
    protected long createTime = System.currentTimeMillis() / 1000;
    /**
     * Subclasses set this. If it is left null, String.valueOf writes the text null inside MsgType.
     */
    protected ResMessageType msgType;

    public PlainResMessage() {
    }

    public PlainResMessage(String toUserName, String fromUserName) {
        this.toUserName = toUserName;
        this.fromUserName = fromUserName;
    }

    /** 回复给微信服务器的 xml */
    public abstract String toXml();

    /** 公共字段加上 content，组成完整的回复 xml */
    protected String toXml(String content) {
        // The element order is fixed: ToUserName, FromUserName, CreateTime as a bare number,
        // MsgType, then content. For example, createTime 1700000000 gives
        // <CreateTime>1700000000</CreateTime>.
        return "<xml>" + cdata("ToUserName", toUserName) + cdata("FromUserName", fromUserName)
                + "<CreateTime>" + createTime + "</CreateTime>" + cdata("MsgType", String.valueOf(msgType))
                + content + "</xml>";
    }

    /** 文本值放在 CDATA 中，如 &lt;Title&gt;&lt;![CDATA[标题]]&gt;&lt;/Title&gt; */
    protected static String cdata(String name, String value) {
        // Null becomes an empty CDATA section, so an unset field still emits its element.
        return "<" + name + "><![CDATA[" + (value == null ? "" : value) + "]]></" + name + ">";
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ResMessageType getMsgType() {
        return msgType;
    }
}
