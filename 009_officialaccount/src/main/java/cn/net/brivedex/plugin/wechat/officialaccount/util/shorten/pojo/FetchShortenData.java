/*
 * Holds what a fetched short key resolves to: the original long data, its creation time and its
 * lifetime in seconds.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.shorten.pojo;

import java.io.Serializable;

/**
 * FetchShortenData
 */
public class FetchShortenData implements Serializable {

    private String longData;
    /**
     * Filled from create_time by FetchShortenRes, and stays null when the reply lacks that key.
     */
    private Long createTime;
    /**
     * Filled from expire_seconds, and stays null when the key is absent.
     */
    private Integer expireSeconds;

    public String getLongData() {
        return longData;
    }

    public void setLongData(String longData) {
        this.longData = longData;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getExpireSeconds() {
        return expireSeconds;
    }

    public void setExpireSeconds(Integer expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

}
