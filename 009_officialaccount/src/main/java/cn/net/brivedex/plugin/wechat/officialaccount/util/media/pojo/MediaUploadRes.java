/*
 * Reads an upload reply's type, media_id and created_at into the MediaUploadData that initData
 * creates, then runs the inherited parsing.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.media.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.media.enums.MediaType;

import com.alibaba.fastjson2.JSONObject;

public class MediaUploadRes extends WechatBaseRes<MediaUploadData> {


    @Override
    protected void initData() {
        this.data = new MediaUploadData();
    }

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        // The type string is mapped through MediaType.convertOf, and created_at comes from
        // getLong, which gives null when the key is missing.
        this.data.setType(MediaType.convertOf(object.getString("type")));
        this.data.setMediaId(object.getString("media_id"));
        this.data.setCreatedAt(object.getLong("created_at"));
        return super.parseObj(resBody);
    }
}
