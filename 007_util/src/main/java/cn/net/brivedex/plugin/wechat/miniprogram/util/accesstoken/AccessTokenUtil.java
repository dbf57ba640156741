/*
 * Fetches mini program access tokens over HTTP and caches them in two places. The static
 * accessToken field holds the last result for any appid, and accessTokenMap holds the last result
 * for each appid. getAccessToken fills both. get reads the shared field, and getAccessTokenByAppId
 * reads the map, building an error token with errcode -2 when the appid has no entry.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.util.accesstoken;

import cn.net.brivedex.common.http.HttpURLConnectionUtil;
import cn.net.brivedex.common.util.DateUtil;
import cn.net.brivedex.common.util.StringUtil;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取access_token的池对象类
 */
public class AccessTokenUtil
{
    private static Logger logger = LoggerFactory.getLogger(AccessTokenUtil.class);

    /**
     * Shared by all appids, so get() reflects whichever fetch finished last, successful or not.
     */
    public static AccessToken accessToken = new AccessToken();

    /**
     * Wrapped as a synchronized map because refresh threads put and remove entries while other
     * threads read them.
     */
    public static Map<String, AccessToken> accessTokenMap = Collections.synchronizedMap(new HashMap<>());
    
    /**
     * 获取全局 access_token 的接口地址，APPID 与 APPSECRET 为待替换的占位符
     */
    private static final String access_token_url = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=APPID&secret=APPSECRET";


    /**
     * 带参数获取access_token，结果同时按 appid 存入 accessTokenMap
     */
    public synchronized static AccessToken getAccessToken(String appid, String appsecret)
    {
        // The method is synchronized on the class, so fetches run one at a time and the shared
        // field and the map entry are updated together.
        try
        {
            logger.debug("生成微信小程序访问令牌的 appid ({})", appid);
            String requestUrl = access_token_url.replace("APPID", appid).replace("APPSECRET", appsecret);

            String resultAccessToken = HttpURLConnectionUtil.sendGet(requestUrl);
            logger.debug("获取访问令牌的结果： {}", resultAccessToken);

            accessToken = JSON.parseObject(resultAccessToken, AccessToken.class);

            System.out.println("微信小程序访问令牌 accessToken 对象: " + JSON.toJSONString(accessToken));

            // A reply without access_token, such as an error reply carrying errcode and errmsg,
            // leaves ok false and expires_time unset, so callers must check isOk. expires_time is
            // an absolute millisecond deadline: now = 1,000,000 and expires_in = 7200 give
            // 8,200,000.
            if (StringUtil.isNotBlank(accessToken.getAccess_token())) {
                accessToken.setOk(true);
                accessToken.setExpires_time(DateUtil.nowLong() + accessToken.getExpires_in() * 1000);
            }
        }
        catch (Exception e)
        {
            // On any exception a fresh error token with errcode -1 replaces the shared field, so
            // get() no longer returns the previous token.
            accessToken = new AccessToken();
            accessToken.setErrcode(-1);
            accessToken.setErrmsg("获取微信小程序访问令牌异常：" + e.getMessage());
            logger.error("获取微信小程序访问令牌异常", e);
        }
        // The result is stored even on failure, so the map entry shows the latest attempt rather
        // than the last good token.
        accessTokenMap.put(appid, accessToken);

        return accessToken;
    }

    public static String get() {
        return accessToken == null ? "" : accessToken.getAccess_token();
    }

    /**
     * Returns a new error object rather than null for an unknown appid, so callers can always read
     * errcode and errmsg.
     */
    public static AccessToken getAccessTokenByAppId(String appId) {
        AccessToken token = accessTokenMap.get(appId);
        if(token == null) {
            token = new AccessToken();
            token.setErrcode(-2);
            token.setErrmsg("访问令牌不存在");
        }

        return token;
    }
}
