/*
 * Basic user profile made of plain string fields set one by one. Every field is a String,
 * including subscribe, subscribeTime, groupId and tagIdList, so nothing here parses or
 * range-checks a value.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.user.pojo;

/**
 * 用户基本信息
 */
public class UserInfo {
    /**
     * A String rather than a boolean or number, so callers compare its text instead of testing a
     * flag.
     */
    private String subscribe;
    private String openId;
    private String language;
    /**
     * Kept as text; converting it to a time is left to the caller.
     */
    private String subscribeTime;
    private String unionId;
    private String remark;
    private String groupId;
    /**
     * A single String despite the list in its name, so any separators inside it stay as received.
     */
    private String tagIdList;
    private String subscribeScene;
    /**
     * qrScene and qrSceneStr are separate strings, and nothing keeps them in sync.
     */
    private String qrScene;
    private String qrSceneStr;

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTagIdList() {
        return tagIdList;
    }

    public void setTagIdList(String tagIdList) {
        this.tagIdList = tagIdList;
    }

    public String getSubscribeScene() {
        return subscribeScene;
    }

    public void setSubscribeScene(String subscribeScene) {
        this.subscribeScene = subscribeScene;
    }

    public String getQrScene() {
        return qrScene;
    }

    public void setQrScene(String qrScene) {
        this.qrScene = qrScene;
    }

    public String getQrSceneStr() {
        return qrSceneStr;
    }

    public void setQrSceneStr(String qrSceneStr) {
        this.qrSceneStr = qrSceneStr;
    }
}
