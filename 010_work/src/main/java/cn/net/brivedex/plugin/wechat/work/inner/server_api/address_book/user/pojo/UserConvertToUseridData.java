/*
 * Holds the userid returned when converting an openid, filled from the reply's userid key; null
 * until set.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo;

import java.io.Serializable;

/**
 * openid 转 userid 返回数据
 */
public class UserConvertToUseridData implements Serializable {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
