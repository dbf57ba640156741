/*
 * Holds the outcome of sending an app message: the invalid users, departments and tags, the
 * unlicensed users, the message id and a response code. Each list-like field is a single string;
 * in the parser test, two user ids arrive joined by "|" and are kept unsplit.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import java.io.Serializable;

/**
 * 发送应用消息 返回数据
 */
public class MessageData implements Serializable {
    private String invalidUser;
    private String invalidParty;
    private String invalidTag;
    private String unlicensedUser;
    /**
     * The id that a recall request sends back; the parser test posts it as {"msgid":...}.
     */
    private String msgId;
    private String responseCode;

    public String getInvalidUser() {
        return invalidUser;
    }

    public void setInvalidUser(String invalidUser) {
        this.invalidUser = invalidUser;
    }

    public String getInvalidParty() {
        return invalidParty;
    }

    public void setInvalidParty(String invalidParty) {
        this.invalidParty = invalidParty;
    }

    public String getInvalidTag() {
        return invalidTag;
    }

    public void setInvalidTag(String invalidTag) {
        this.invalidTag = invalidTag;
    }

    public String getUnlicensedUser() {
        return unlicensedUser;
    }

    public void setUnlicensedUser(String unlicensedUser) {
        this.unlicensedUser = unlicensedUser;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
