package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

/**
 * Webhook request for image messages, sent through WebhookUtil.sendMessage.
 */
public class WebhookImageMessageReq extends WebhookMessageReq{

    @Override
    public String toBody() {
        return null;
    }
}
