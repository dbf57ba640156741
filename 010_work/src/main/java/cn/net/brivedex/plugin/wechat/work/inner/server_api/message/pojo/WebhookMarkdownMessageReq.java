package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

/**
 * Webhook request for markdown messages, sent through WebhookUtil.sendMessage.
 */
public class WebhookMarkdownMessageReq extends WebhookMessageReq{

    @Override
    public String toBody() {
        return null;
    }
}
