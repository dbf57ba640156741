/*
 * Request object obtained through the static build factory; toBody returns null, so the request
 * carries no body text of its own.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.menu.pojo;

import cn.net.brivedex.common.send.BaseReq;

/**
 * 获取自定义菜单配置接口
 * 请求无请求体
 */
public class GetCurrentSelfmenuInfoReq extends BaseReq {
    /**
     * 获取接口请求对象
     */
    public static GetCurrentSelfmenuInfoReq build() {
        return new GetCurrentSelfmenuInfoReq();
    }
    
    public String toBody() {
        return null;
    }
}
