/*
 * Requests an official account access token in two ways: a GET with app id and secret in the query
 * string, and a POST of a JSON body to the stable_token endpoint. Each call gets a label prefix
 * from CommonUtil and passes a fresh, empty response object to HttpJdkSender, which returns the
 * typed result.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken;

import cn.net.brivedex.common.send.BaseReq;
import cn.net.brivedex.common.send.HttpJdkSender;
import cn.net.brivedex.plugin.wechat.officialaccount.util.CommonUtil;
import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.AccessTokenRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.accesstoken.pojo.StableAccessTokenRes;

import com.alibaba.fastjson2.JSONObject;

/**
 * 获取公众号 访问令牌
 */
public class TokenUtil {

    /**
     * 获取 Access token（GET，参数在地址中，无请求体）
     */
    public static AccessTokenRes getAccessToken(String appId, String appSecret) {
        String msgPre = CommonUtil.getInterfaceTitle("获取 Access token: ");
        // appId and appSecret are concatenated as given, with no URL encoding.
        String url = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=" + appId + "&secret=" + appSecret;
        return HttpJdkSender.get(msgPre, url, null, new AccessTokenRes());
    }

    /**
     * 获取稳定版 Access token
     */
    public static StableAccessTokenRes getStableAccessToken(String appId, String appSecret) {
        String msgPre = CommonUtil.getInterfaceTitle("获取稳定版 Access token: ");
        // An anonymous request whose body is built from the three fields, for example
        // {"grant_type":"client_credential","appid":...,"secret":...}.
        BaseReq req = new BaseReq() {
            @Override
            public String toBody() {
                JSONObject object = new JSONObject();
                object.put("grant_type", "client_credential");
                object.put("appid", appId);
                object.put("secret", appSecret);
                return object.toJSONString();
            }
        };
        // The body is computed once and stored on the request before the request is passed to
        // post.
        req.setBody(req.toBody());
        return HttpJdkSender.post(msgPre, "https://api.weixin.qq.com/cgi-bin/stable_token", req, new StableAccessTokenRes());
    }
}
