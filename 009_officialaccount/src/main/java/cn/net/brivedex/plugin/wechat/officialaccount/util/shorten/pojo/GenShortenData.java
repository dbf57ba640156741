/*
 * Holds the short key returned by the shorten call; it is null until set.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.shorten.pojo;

/**
 * 短key托管 返回数据
 */
public class GenShortenData {
    private String shortKey;

    public String getShortKey() {
        return shortKey;
    }

    public void setShortKey(String shortKey) {
        this.shortKey = shortKey;
    }
}
