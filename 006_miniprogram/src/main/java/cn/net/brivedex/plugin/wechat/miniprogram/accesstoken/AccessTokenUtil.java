/*
 * Fetches an access token over HTTPS with the app's id and secret and parses the JSON reply. Every
 * outcome, good or bad, is recorded in a shared map and in AccessTokenLog. Readers use
 * getAccessToken(appId) or get, which read only that map. runThread starts a named background
 * thread that refetches before expiry. An optional AccessToken subclass gets a copy of each good
 * token and is asked to store it.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.accesstoken;

import cn.net.brivedex.common.http.jdk.HttpJdkUtil;
import cn.net.brivedex.common.http.jdk.pojo.ResData;
import cn.net.brivedex.common.result.HttpResult;
import cn.net.brivedex.common.util.DateUtil;
import cn.net.brivedex.common.util.StringUtil;
import cn.net.brivedex.common.util.Threads;

import com.alibaba.fastjson2.JSON;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessTokenUtil {

    private static Logger logger = LoggerFactory.getLogger(AccessTokenUtil.class);

    /**
     * Keyed by appid. The synchronized wrapper makes each single get, put or remove atomic across
     * refresh threads and readers.
     */
    public static Map<String,AccessToken> accessTokenMap = Collections.synchronizedMap(new HashMap<>());

    private final static String access_token_url = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=APPID&secret=APPSECRET";

    public static AccessToken getAccessToken(String appid, String appsecret){
        return getAccessToken(appid,appsecret,null);
    }


    /**
     * 获取小程序 访问令牌，保存，并返回
     * @param appid
     * @param appsecret
     * @return
     */
    public static <MyAccessToken extends AccessToken> AccessToken getAccessToken(String appid, String appsecret,MyAccessToken myAccessToken){
        AccessToken accessToken = new AccessToken();
        try{
            logger.debug("生成微信小程序访问令牌的 appid ({})",appid);
            // APPID and APPSECRET are literal markers, replaced as plain text without URL
            // encoding.
            String requestUrl = access_token_url.replace("APPID", appid).replace("APPSECRET", appsecret);
            HttpResult<ResData> result = HttpJdkUtil.get(requestUrl).send();
            if(result.isSuccess()){
                ResData resData = result.getData();
                String body = resData.getBody();
                logger.debug("微信小程序访问令牌接口响应: " + body);
                accessToken = JSON.parseObject(body, AccessToken.class);
                logger.debug("微信小程序访问令牌 accessToken 对象: " + JSON.toJSONString(accessToken));
                // Success depends only on a non-blank access_token in the body, not on HTTP status
                // or errcode. setOk(true) is called only here.
                if (StringUtil.isNotBlank(accessToken.getAccess_token())) {
                    accessToken.setOk(true);
                    // Adds expires_in times 1000 to nowLong. For example, an expires_in of 7200
                    // adds 7,200,000.
                    accessToken.setExpires_time(DateUtil.nowLong() + accessToken.getExpires_in() * 1000);
                    // Every field is copied into the caller's instance before storeToken, and only
                    // on success.
                    if (Objects.nonNull(myAccessToken)) {
                        myAccessToken.setAccess_token(accessToken.getAccess_token());
                        myAccessToken.setExpires_in(accessToken.getExpires_in());
                        myAccessToken.setErrcode(accessToken.getErrcode());
                        myAccessToken.setErrmsg(accessToken.getErrmsg());
                        myAccessToken.setExpires_time(accessToken.getExpires_time());
                        myAccessToken.setOk(accessToken.isOk());
                        myAccessToken.storeToken();
                    }
                    logger.info("腾讯响应 微信小程序 {} 获取令牌成功, 耗时：{}, 有效时长：{}", appid, result.innerConsumeTime(), accessToken.getExpires_in());
                } else {
                    logger.error("腾讯响应 微信小程序 {} 获取令牌失败, 耗时：{}, 错误码：{}, 错误描述： {}", appid, result.innerConsumeTime(), accessToken.getErrcode(), accessToken.getErrmsg());
                }
            } else {
                // On a network-level failure the body is not parsed, and errcode takes the
                // HttpResult code.
                accessToken.setErrcode(result.getCode());
                accessToken.setErrmsg("网络请求微信小程序访问令牌失败："+result.getMsg());
                logger.error("网络请求 微信小程序 {} 获取令牌失败, 耗时：{}, 错误码：{}, 错误描述： {}", appid, result.innerConsumeTime(), result.getCode(), result.getMsg());
            }
        } catch(Exception e){
            // A new object replaces any partly filled one, so the result holds only errcode 500
            // and the message.
            accessToken = new AccessToken();
            accessToken.setErrcode(500);
            accessToken.setErrmsg("获取微信小程序访问令牌异常：" + e.getMessage());
            logger.error("获取微信小程序访问令牌异常: " + appid,e);
        }
        // Reached on every path. A failed attempt therefore replaces any earlier good token for
        // this appid and is added to the history.
        accessTokenMap.put(appid,accessToken);
        AccessTokenLog.put(appid,accessToken);
        return accessToken;
    }


    public static <MyAccessToken extends AccessToken> void runThread(String appId, String appSecret, Integer residueSecond, Integer waitSecond){
        runThread(appId,appSecret,residueSecond,waitSecond,null);
    };

    /**
     * 构建线程并运行，执行初始化 access_token 任务
     * @param appId 小程序 ID
     * @param appSecret 小程序密钥
     * @param residueSecond 访问令牌有效期剩余多少秒时重新获取，默认 30 秒
     * @param waitSecond 获取失败或异常后等待多少秒重试，默认 60 秒
     * @param <MyAccessToken>
     */
    public static <MyAccessToken extends AccessToken> void runThread(String appId, String appSecret,Integer residueSecond, Integer waitSecond, MyAccessToken myAccessToken){
        // 设置小程序访问令牌多线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each runThread call starts another endless loop. Nothing stops it or prevents
                // two threads for the same appid.
                while(true){
                    try{
                        AccessToken accessToken = getAccessToken(appId, appSecret, myAccessToken);
                        if(accessToken.isOk()){
                            Integer expiresIn = accessToken.getExpires_in();
                            // Refetches residueSecond before expiry, using 30 when it is null. For
                            // example, expires_in 7200 sleeps (7200 - 30) * 1000 = 7,170,000.
                            Threads.sleep((expiresIn - (residueSecond==null?30:residueSecond))*1000);
                        } else {
                            // Retry wait is waitSecond, or 60 when it is null.
                            Threads.sleep((waitSecond==null?60:waitSecond)*1000);
                        }
                    } catch(Exception e){
                        logger.error("微信小程序ID: "+appId+", 定时任务获取 访问令牌 异常",e);
                        Threads.sleep((waitSecond==null?60:waitSecond)*1000);
                    }
                }
            }
        }, "wechat-miniprogram-token-"+appId).start();
    };


    public static AccessToken getAccessToken(String appId){
        AccessToken token = accessTokenMap.get(appId);
        // A missing entry gives an errcode -2 placeholder instead of null, so the result can be
        // used directly.
        if(token == null){
            token = new AccessToken();
            token.setErrcode(-2);
            token.setErrmsg("访问令牌不存在");
        }
        return token;
    }

    /**
     * Before the first fetch for appId, the placeholder's token field is what gets returned.
     */
    public static String get(String appId){
        return getAccessToken(appId).getAccess_token();
    }
}
