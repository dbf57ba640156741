/*
 * Turns a generate-short-key JSON reply into a GenShortenData object.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.shorten.pojo;

import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

/**
 * GenShortenRes
 */
public class GenShortenRes extends WechatBaseRes<GenShortenData> {

    @Override
    public GenShortenRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        this.data = new GenShortenData();
        this.data.setShortKey(object.getString("short_key"));
        return this;
    }

}
