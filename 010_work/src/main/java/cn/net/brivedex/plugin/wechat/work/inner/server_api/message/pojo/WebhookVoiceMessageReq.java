package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

public class WebhookVoiceMessageReq extends WebhookMessageReq{

    @Override
    public String toBody() {
        return null;
    }
}
