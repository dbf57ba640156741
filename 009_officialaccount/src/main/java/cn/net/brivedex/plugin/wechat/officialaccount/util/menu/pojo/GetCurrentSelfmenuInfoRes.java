/*
 * Response type whose parseObj override returns the same instance without reading resBody, leaving
 * its fields as they were.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.pojo;

import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

/**
 * 获取自定义菜单配置 返回值对象
 */
public class GetCurrentSelfmenuInfoRes extends WechatBaseRes<Object> {
    @Override
    public GetCurrentSelfmenuInfoRes parseObj(String resBody) {
        return this;
    }
}
