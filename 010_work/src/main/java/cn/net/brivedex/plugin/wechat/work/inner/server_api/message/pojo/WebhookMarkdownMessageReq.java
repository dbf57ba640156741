/*
 * Builds a webhook markdown message: toBody wraps content in a markdown object and tags it with
 * msgtype markdown.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import com.alibaba.fastjson2.JSONObject;

public class WebhookMarkdownMessageReq extends WebhookMessageReq{
    private String content;

    @Override
    public String toBody() {
        JSONObject markdown = new JSONObject();
        // content is sent exactly as set; no escaping or length check happens here.
        markdown.put("content", content);
        JSONObject params = new JSONObject();
        params.put("msgtype", "markdown");
        params.put("markdown", markdown);
        return params.toJSONString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
