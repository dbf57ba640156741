/*
 * Mutable bean with the same two fields as JsapiTicketForAgentConfigData, a ticket string and its
 * expiresIn value; it stores only what is set and checks nothing.
 */
package cn.net.brivedex.plugin.wechat.work.inner.client_api.jsapi_ticket.util.pojo;

import java.io.Serializable;

/**
 * 获取企业的 jsapi_ticket 返回数据
 */
public class JsapiTicketForAgentData implements Serializable {
    private String ticket;
    /**
     * Boxed Integer, null until a value is set.
     */
    private Integer expiresIn;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }
}
