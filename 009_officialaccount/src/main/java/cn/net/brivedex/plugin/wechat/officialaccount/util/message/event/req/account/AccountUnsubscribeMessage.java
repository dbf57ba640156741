/*
 * Thin EventReqMessage subclass with no fields of its own; its two constructors forward either
 * nothing or a string-to-string request map to the parent.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.event.req.account;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.event.req.base.EventReqMessage;

import java.util.Map;

/**
 * 取消关注
 */
public class AccountUnsubscribeMessage extends EventReqMessage {
    
    public AccountUnsubscribeMessage() {
        super();
    }
    
    public AccountUnsubscribeMessage(Map<String, String> requestMap) {
        super(requestMap);
    }
}
