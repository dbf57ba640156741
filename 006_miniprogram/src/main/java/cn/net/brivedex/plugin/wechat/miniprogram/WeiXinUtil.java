package cn.net.brivedex.plugin.wechat.miniprogram;

import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessTokenUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.jscode2session.Jscode2sessionUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.phonenumber.PhoneNumberUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.qrcode.QrCodeUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.soteverifysignature.SoterVerifyUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static facade that forwards each call to a per-feature utility and adds no logic of its own.
 */
public class WeiXinUtil {
    private static Logger logger = LoggerFactory.getLogger(WeiXinUtil.class);

    /**
     * 获取小程序访问令牌
     * @param appId
     * @return
     */
    public static String getAccessToken(String appId){
        // Reads only the cache filled by AccessTokenUtil and makes no request. When nothing was
        // stored for this appId, the value comes from a placeholder token with errcode -2.
        return AccessTokenUtil.get(appId);
    }

    /**
     * 微信小程序 授权登录，返回 session_key 和 openid
     * @param appid 小程序的 appId
     * @param appSecret 小程序的 appSecret
     * @param code 登录时获取的 code
     * @return
     * @throws IOException
     */
    public static Jscode2sessionUtil.ResponseObj getCode2Session(String appid,
                                                                 String appSecret,
                                                                 String code) throws IOException {
        return Jscode2sessionUtil.getCode2Session(appid,
                appSecret,
                code);
    }

    /**
     * 小程序获取用户手机号
     * @param accessToken
     * @param code
     * @return
     * @throws IOException
     */
    public static PhoneNumberUtil.ResponseObj getPhoneNumber(String accessToken, String code) throws IOException {
        // accessToken must be a current token, for example one returned by getAccessToken.
        return PhoneNumberUtil.getPhoneNumber(accessToken,code);
    }

    /**
     * 获取小程序码
     * @param accessToken
     * @param scene
     * @param page
     * @throws IOException
     */
    public static QrCodeUtil.ResponseObj getUnlimited(String accessToken, String scene, String page) throws IOException {
        return QrCodeUtil.getUnlimited(accessToken,scene,page);
    }

    /**
     * Passes the arguments on in the order SoterVerifyUtil takes them: openid first, then the token.
     */
    public static SoterVerifyUtil.ResponseObj getSoterVerifySignature(String accessToken, String openid, String jsonString, String jsonSignature) throws IOException {
        return SoterVerifyUtil.getSoterVerifySignature(openid,accessToken,jsonString,jsonSignature);
    }


}
