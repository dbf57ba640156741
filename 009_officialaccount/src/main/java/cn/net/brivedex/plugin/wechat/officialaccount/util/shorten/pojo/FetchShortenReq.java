/*
 * Builds the JSON body that asks for the long data behind a short key.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.shorten.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;

/**
 * FetchShortenReq
 */
public class FetchShortenReq extends BaseReq {

    private String shortKey;

    /**
     * Writes shortKey under short_key; a null key is dropped, because fastjson2 omits null values
     * by default.
     */
    public String toBody() {
        JSONObject object = new JSONObject();
        object.put("short_key", this.shortKey);
        return object.toJSONString();
    }

    public String getShortKey() {
        return shortKey;
    }

    public void setShortKey(String shortKey) {
        this.shortKey = shortKey;
    }

}
