/*
 * Static facade for the mini program server calls. Each method passes its arguments unchanged to
 * one helper class and returns that helper's result, letting any IOException propagate.
 * getAccessToken makes no request of its own: it only returns a token that
 * AccessTokenUtil.getAccessToken fetched earlier, for example from an AccessTokenRunnable thread.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.util;

import cn.net.brivedex.plugin.wechat.miniprogram.util.accesstoken.AccessTokenUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.util.jscode2session.Jscode2sessionUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.util.phonenumber.PhoneNumberUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.util.qrcode.QrCodeUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.util.soteverifysignature.SoterVerifyUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信小程序相关使用的工具类
 */
public class WeiXinUtil
{
    private static Logger logger = LoggerFactory.getLogger(WeiXinUtil.class);


    /**
     * 获取小程序全局唯一后台接口调用凭据
     */
    public static String getAccessToken() {
        // Reads AccessTokenUtil's single shared field, so when several apps are refreshed it
        // returns whichever appid's token was fetched most recently.
        return AccessTokenUtil.get();
    }

    /**
     * 小程序登录：用临时登录凭证 code 换取会话信息
     */
    public static Jscode2sessionUtil.ResponseObj getCode2Session(String code) throws IOException {
        return Jscode2sessionUtil.getCode2Session(code);
    }


    /**
     * 用 getPhoneNumber 返回的 code 换取手机号
     * @param code    是接口getPhoneNumber返回的code
     */
    public static PhoneNumberUtil.ResponseObj getPhoneNumber(String code) throws IOException {
        return PhoneNumberUtil.getPhoneNumber(code);
    }


    /**
     * 获取不限制的小程序码
     * @param scene  场景参数
     * @param page   小程序页面路径
     * @return 接口结果对象，成功时包含图片文件
     * @throws IOException
     */
    public static QrCodeUtil.ResponseObj getUnlimited(String scene, String page) throws IOException {
        // Goes through the two-argument overload, so check_path is sent as false and width, colour
        // and transparency are left out of the request.
        return QrCodeUtil.getUnlimited(scene, page);
    }


    /**
     * SOTER 生物认证签名校验
     * @throws IOException
     */
    public static SoterVerifyUtil.ResponseObj getSoterVerifySignature(String openid, String jsonString, String jsonSignature) throws IOException {
        return SoterVerifyUtil.getSoterVerifySignature(openid, jsonString, jsonSignature);
    }
}
