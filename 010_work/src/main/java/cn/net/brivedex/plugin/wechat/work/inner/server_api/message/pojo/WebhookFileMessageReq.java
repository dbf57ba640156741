package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

/**
 * Webhook request for file messages, sent through WebhookUtil.sendMessage.
 */
public class WebhookFileMessageReq extends WebhookMessageReq{

    @Override
    public String toBody() {
        return null;
    }
}
