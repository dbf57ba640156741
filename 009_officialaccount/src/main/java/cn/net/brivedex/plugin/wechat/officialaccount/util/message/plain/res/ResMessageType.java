/*
 * Reply message types. The constant name is what toXml writes into MsgType, for example news.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res;

/**
 * 回复消息类型
 */
public enum ResMessageType {
    news,
    image,
    music,
    video,
    voice
}
