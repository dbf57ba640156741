/*
 * Turns a show-QR-code reply, received as a plain string, into a ShowQrcodeData file path.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.qrcode.pojo;

import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.common.send.BodyType;
import cn.net.brivedex.plugin.wechat.officialaccount.pojo.WechatBaseRes;

/**
 * ShowQrcodeRes
 */
public class ShowQrcodeRes extends WechatBaseRes<ShowQrcodeData> {

    public ShowQrcodeRes() {
        // Marks the reply as a string body, which parseStr below then handles.
        this.bodyType = BodyType.str;
    }

    @Override
    public BaseRes parseCodeMsg(String resBody) {
        // Reads no code from the body and always reports the success code.
        this.errCode = this.successDataCode();
        return this;
    }

    @Override
    public BaseRes parseStr(String resBody) {
        // Stores the whole body as the file path before the base string handling runs.
        this.data = new ShowQrcodeData();
        this.data.setFilePath(resBody);
        return super.parseStr(resBody);
    }

}
