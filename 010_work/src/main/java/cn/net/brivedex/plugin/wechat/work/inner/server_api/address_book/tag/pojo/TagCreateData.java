/*
 * Holds the numeric id of a created tag, filled from the reply's tagid field, for example 12.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo;

import java.io.Serializable;

/**
 * 创建标签 返回数据
 */
public class TagCreateData implements Serializable {
    private Integer tagId;

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }
}
