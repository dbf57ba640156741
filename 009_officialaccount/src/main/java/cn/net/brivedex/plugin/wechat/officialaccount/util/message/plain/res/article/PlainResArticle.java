/*
 * One article in a news reply: title, description, picture URL and link, all strings. Fields left
 * null come out as empty CDATA in the reply XML, as the test's expected Description, PicUrl and
 * Url show.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.article;

/**
 * 回复图文消息中的一篇图文
 */
public class PlainResArticle {
    private String title;
    private String description;
    private String picUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
