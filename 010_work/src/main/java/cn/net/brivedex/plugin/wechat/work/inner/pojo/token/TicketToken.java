package cn.net.brivedex.plugin.wechat.work.inner.pojo.token;

/**
 * 企业微信 jsapi_ticket 票据令牌，字段与 AccessToken 相同，类型为 jsapi_ticket 或 jsapi_ticket_config
 * <br>调用方可继承本类并重写 storeToken()，把票据保存到自己需要的地方
 */
public class TicketToken extends AccessToken {
}
