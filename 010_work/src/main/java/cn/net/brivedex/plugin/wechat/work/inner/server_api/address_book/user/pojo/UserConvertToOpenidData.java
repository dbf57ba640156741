/*
 * Holds the openid returned when converting a userid, filled from the reply's openid key; null
 * until set.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo;

import java.io.Serializable;

/**
 * userid 转 openid 返回数据
 */
public class UserConvertToOpenidData implements Serializable {
    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
