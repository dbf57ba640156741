/*
 * Recall response with no payload type; initData creates nothing, and parseObj is not overridden,
 * so only inherited parsing applies.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

public class MessageRecallRes extends WechatBaseRes<Object> {

    @Override
    protected void initData() {
    }

}
