/*
 * Response type with untyped Object data, adding nothing beyond the base class.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.template.pojo;

import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

public class GetIndustryRes extends WechatBaseRes<Object> {

}
