/*
 * Reads the tagid of a tag-create reply into TagCreateData before the shared WechatBaseRes parsing
 * runs on the same body.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

public class TagCreateRes extends WechatBaseRes<TagCreateData> {
    protected void initData() {
        data = new TagCreateData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        // A reply without tagid leaves the tag id null.
        data.setTagId(object.getInteger("tagid"));
        return super.parseObj(resBody);
    }
}
