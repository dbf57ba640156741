package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.pojo;

import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

/**
 * 删除自定义菜单 返回值对象
 */
public class MenuDeleteRes extends WechatBaseRes<Object> {

}
