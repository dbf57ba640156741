/*
 * Built through the static build factory with no state of its own; toBody returns null, so this
 * request supplies no body text.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.pojo;

import cn.net.brivedex.common.send.BaseReq;

/**
 * 删除自定义菜单
 * 请求无请求体
 */
public class MenuDeleteReq extends BaseReq {
    /**
     * 获取接口请求对象
     */
    public static MenuDeleteReq build() {
        return new MenuDeleteReq();
    }
    
    public String toBody() {
        return null;
    }
}
