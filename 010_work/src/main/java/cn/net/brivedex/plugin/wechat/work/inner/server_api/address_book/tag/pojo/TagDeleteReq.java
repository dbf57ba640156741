/*
 * Request for deleting a tag: build wraps a tag id in a new request, and toBody renders the JSON
 * body.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;

public class TagDeleteReq extends BaseReq {

    /**
     * 标签ID。
     */
    private Integer tagId;

    /**
     * A null id is accepted and stored as is.
     */
    public static TagDeleteReq build(Integer tagId) {
        TagDeleteReq req = new TagDeleteReq();
        req.setTagId(tagId);

        return req;
    }


    @Override
    public String toBody() {
        // Nothing is put into params, so the body is always the empty object {} whatever tagId
        // holds.
        JSONObject params = new JSONObject();

        return params.toJSONString(new JSONWriter.Feature[0]);
    }


    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }
}
