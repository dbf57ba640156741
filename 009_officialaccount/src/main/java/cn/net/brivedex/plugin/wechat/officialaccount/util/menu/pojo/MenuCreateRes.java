package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.pojo;

import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

/**
 * 菜单创建 返回值 对象
 */
public class MenuCreateRes extends WechatBaseRes<Object> {

}
