package cn.net.brivedex.plugin.wechat.officialaccount.util.message.template.pojo;

import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

/**
 * 描述：删除模板
 */
public class DelPrivateTemplateRes extends WechatBaseRes<Object> {

}
