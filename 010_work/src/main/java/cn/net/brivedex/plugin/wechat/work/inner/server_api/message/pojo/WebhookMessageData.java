/*
 * Empty payload type for webhook responses; it declares no fields.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import java.io.Serializable;

public class WebhookMessageData implements Serializable {


}
