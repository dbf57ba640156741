/*
 * Holds a ticket string and its expiresIn value, which is 0 until set. storeTicket is an empty
 * hook that subclasses override to keep the ticket somewhere.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.jsapiticket.pojo;

/**
 * 公众号 JS-SDK 票据
 * <br>调用方可继承本类并重写 storeTicket()，把票据保存到自己需要的地方
 */
public class JsapiTicket {
    private String ticket;
    private int expiresIn;

    /** 保存票据，默认不做任何事 */
    public void storeTicket() {
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
