/*
 * Event request message that adds nothing to EventReqMessage: one constructor builds it empty, and
 * the other forwards a string-to-string request map to the parent.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.event.req.account;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.event.req.base.EventReqMessage;

import java.util.Map;

public class AccountSubscribeMessage extends EventReqMessage {
    public AccountSubscribeMessage() {
        super();
    }
    
    public AccountSubscribeMessage(Map<String, String> requestMap) {
        super(requestMap);
    }
}
