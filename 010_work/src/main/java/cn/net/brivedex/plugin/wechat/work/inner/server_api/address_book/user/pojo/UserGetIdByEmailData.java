/*
 * Holds the userid found for an email address, filled from the reply's userid key; null until set.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo;

import java.io.Serializable;

/**
 * 邮箱获取 userid 返回数据
 */
public class UserGetIdByEmailData implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
