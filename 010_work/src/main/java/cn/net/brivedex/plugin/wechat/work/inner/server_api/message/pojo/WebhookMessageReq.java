package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import cn.net.brivedex.common.send.BaseReq;

/**
 * 群机器人消息请求：toBody() 生成各消息类型的 JSON，由 WebhookUtil.sendMessage 发送
 */
public abstract class WebhookMessageReq extends BaseReq {
}
