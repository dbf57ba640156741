/*
 * Holds the text of an incoming text message as a single string that starts null.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.text;

/**
 * 文本消息内容
 */
public class PlainReqText {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
