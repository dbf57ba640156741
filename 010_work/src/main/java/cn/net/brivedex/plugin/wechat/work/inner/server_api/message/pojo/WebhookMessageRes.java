/*
 * Webhook send response; initData supplies an empty WebhookMessageData and parsing is fully
 * inherited.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

public class WebhookMessageRes extends WechatBaseRes<WebhookMessageData> {
    @Override
    protected void initData() {
        this.data = new WebhookMessageData();
    }
}
