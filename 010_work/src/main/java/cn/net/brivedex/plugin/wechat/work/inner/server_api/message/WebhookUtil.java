/*
 * Sends a group-robot webhook message: sendMessage serializes the request, then posts it to the
 * given url through HttpJdkSender and returns the parsed WebhookMessageRes.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message;

import cn.net.brivedex.common.send.HttpJdkSender;
import cn.net.brivedex.plugin.wechat.work.inner.CommonUtil;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookMessageReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookMessageRes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebhookUtil {

    private static Logger logger = LoggerFactory.getLogger(WebhookUtil.class);

    public static WebhookMessageRes sendMessage(String url, WebhookMessageReq req) {
        String msgPre = CommonUtil.getInterfaceTitle("群机器人 发送应消息: ");

        // toBody is dispatched on the runtime subclass, so this one method sends file, image,
        // markdown, template card or voice payloads; the body is stored on req before post
        // receives it.
        req.setBody(req.toBody());
        WebhookMessageRes res = new WebhookMessageRes();
        return HttpJdkSender.post(msgPre, url, req, res);
    }
}
