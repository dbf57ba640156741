/*
 * Builds a webhook file message: toBody nests media_id inside a file object and tags the body with
 * msgtype file.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import com.alibaba.fastjson2.JSONObject;

public class WebhookFileMessageReq extends WebhookMessageReq{
    /**
     * Read only when toBody runs, so it can be set at any point before sending.
     */
    private String mediaId;

    @Override
    public String toBody() {
        JSONObject file = new JSONObject();
        file.put("media_id", mediaId);
        JSONObject params = new JSONObject();
        params.put("msgtype", "file");
        params.put("file", file);
        return params.toJSONString();
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
