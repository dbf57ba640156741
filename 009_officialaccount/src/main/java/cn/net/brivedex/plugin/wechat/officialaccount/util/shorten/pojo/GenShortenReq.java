/*
 * Builds the JSON body for creating a short key from long data, with an optional lifetime.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.shorten.pojo;

import cn.net.brivedex.common.send.BaseReq;

import com.alibaba.fastjson2.JSONObject;

/**
 * GenShortenReq
 */
public class GenShortenReq extends BaseReq {

    private String longData;
    private Integer expireSeconds;

    /**
     * With longData "abc" and expireSeconds 3600, the body is
     * {"long_data":"abc","expire_seconds":3600}. Null fields are left out.
     */
    public String toBody() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("long_data", this.longData);
        jsonObject.put("expire_seconds", this.expireSeconds);
        return jsonObject.toJSONString();
    }

    public String getLongData() {
        return longData;
    }

    /**
     * Returns this, so the setters can be chained.
     */
    public GenShortenReq setLongData(String longData) {
        this.longData = longData;
        return this;
    }

    public Integer getExpireSeconds() {
        return expireSeconds;
    }

    public GenShortenReq setExpireSeconds(Integer expireSeconds) {
        this.expireSeconds = expireSeconds;
        return this;
    }

}
