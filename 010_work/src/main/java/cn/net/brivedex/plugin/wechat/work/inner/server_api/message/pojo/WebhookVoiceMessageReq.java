/*
 * Builds a webhook voice message: toBody nests media_id in a voice object and tags the body with
 * msgtype voice.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import com.alibaba.fastjson2.JSONObject;

public class WebhookVoiceMessageReq extends WebhookMessageReq{
    private String mediaId;

    @Override
    public String toBody() {
        JSONObject voice = new JSONObject();
        // Same shape as the file message, differing only in the msgtype value and the wrapper key.
        voice.put("media_id", mediaId);
        JSONObject params = new JSONObject();
        params.put("msgtype", "voice");
        params.put("voice", voice);
        return params.toJSONString();
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
