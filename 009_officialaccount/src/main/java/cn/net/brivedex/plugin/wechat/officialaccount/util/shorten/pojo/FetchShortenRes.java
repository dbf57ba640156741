/*
 * Turns a fetch-short-key JSON reply into a FetchShortenData object.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.shorten.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

import com.alibaba.fastjson2.JSONObject;

/**
 * FetchShortenRes
 */
public class FetchShortenRes extends WechatBaseRes<FetchShortenData> {

    @Override
    public BaseRes parseObj(String resBody) {
        JSONObject object = JSONObject.parseObject(resBody);
        this.data = new FetchShortenData();
        this.data.setLongData(object.getString("long_data"));
        this.data.setExpireSeconds(object.getInteger("expire_seconds"));
        this.data.setCreateTime(object.getLong("create_time"));
        return super.parseObj(resBody);
    }

}
