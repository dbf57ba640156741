/*
 * Request for the show-QR-code call, whose toBody yields null.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.qrcode.pojo;

import cn.net.brivedex.common.send.BaseReq;

/**
 * ShowQrcodeReq
 */
public class ShowQrcodeReq extends BaseReq {

    public String toBody() {
        return null;
    }

}
