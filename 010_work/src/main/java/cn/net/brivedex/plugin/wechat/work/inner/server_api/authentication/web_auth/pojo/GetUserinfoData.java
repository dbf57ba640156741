/*
 * Holds who a visitor is. A member's reply fills userId and userTicket, while a non-member's fills
 * openId and externalUserid. Whatever the reply leaves out stays null, as the parser test checks
 * both ways.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.authentication.web_auth.pojo;

import java.io.Serializable;

/**
 * 获取访问用户身份 返回数据
 */
public class GetUserinfoData implements Serializable {
    private String userId;
    private String userTicket;
    private String openId;
    private String externalUserid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserTicket() {
        return userTicket;
    }

    public void setUserTicket(String userTicket) {
        this.userTicket = userTicket;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getExternalUserid() {
        return externalUserid;
    }

    public void setExternalUserid(String externalUserid) {
        this.externalUserid = externalUserid;
    }
}
