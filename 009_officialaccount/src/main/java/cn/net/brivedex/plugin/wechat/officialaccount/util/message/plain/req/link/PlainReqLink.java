/*
 * Content of an incoming link message, with title, description and url as strings. There is no map
 * constructor, so callers fill it through the setters.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.link;

/**
 * 链接消息内容
 */
public class PlainReqLink {
    private String title;
    private String description;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
