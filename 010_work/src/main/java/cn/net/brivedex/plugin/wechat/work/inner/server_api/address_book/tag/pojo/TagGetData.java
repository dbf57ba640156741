/*
 * Holds a tag's name, its member users and its department ids from the get-tag-members reply. Both
 * lists start as empty ArrayLists, so a reply that omits them leaves empty lists rather than null,
 * as the parser test checks.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取标签成员 返回数据
 */
public class TagGetData implements Serializable {
    private String tagName;
    private List<TagUser> userList = new ArrayList<>();
    private List<Integer> partyList = new ArrayList<>();

    /**
     * TagUser is a non-static inner class, so each new one needs an enclosing TagGetData; this
     * factory supplies it.
     */
    public TagUser newTagUser() {
        return new TagUser();
    }

    /**
     * 标签中的成员
     */
    public class TagUser implements Serializable {
        private String userId;
        /**
         * Filled from each user entry's name key.
         */
        private String userName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<TagUser> getUserList() {
        return userList;
    }

    public void setUserList(List<TagUser> userList) {
        this.userList = userList;
    }

    public List<Integer> getPartyList() {
        return partyList;
    }

    public void setPartyList(List<Integer> partyList) {
        this.partyList = partyList;
    }
}
