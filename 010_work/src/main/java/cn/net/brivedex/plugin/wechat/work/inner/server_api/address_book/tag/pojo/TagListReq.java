/*
 * Request for listing tags; it takes no arguments and its body is always the empty JSON object {}.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;

public class TagListReq extends BaseReq {

    public static TagListReq build() {
        TagListReq req = new TagListReq();

        return req;
    }


    @Override
    public String toBody() {
        JSONObject params = new JSONObject();

        // An empty feature array keeps fastjson2's default output.
        return params.toJSONString(new JSONWriter.Feature[0]);
    }
}
