/*
 * Tag-delete reply that holds no data and adds nothing to WechatBaseRes parsing.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo;

import cn.net.brivedex.plugin.wechat.work.inner.pojo.WechatBaseRes;

public class TagDeleteRes extends WechatBaseRes<Object> {

    protected void initData() {

    }
}
