/*
 * Fetches an access token with a single GET: the corp id and secret go into the query string, and
 * HttpJdkSender.get parses the reply into the fresh AccessTokenRes it is handed, which is
 * returned.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util;

import cn.net.brivedex.common.send.HttpJdkSender;
import cn.net.brivedex.plugin.wechat.work.inner.CommonUtil;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo.AccessTokenReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.access_token.util.pojo.AccessTokenRes;

/**
 * 获取 access_token
 */
public class AccessTokenUtil {

    public static AccessTokenRes getAccessToken(AccessTokenReq req) {
        // Label handed to the sender to tag this call.
        String msgPre = CommonUtil.getInterfaceTitle("获取 access_token: ");
        // The values are concatenated as given, so they must already be query-safe, and a null
        // field becomes the text "null".
        String url = "https://qyapi.weixin.qq.com/cgi-bin/gettoken?corpid=" + req.getCorpId() + "&corpsecret=" + req.getCorpSecret();
        return HttpJdkSender.get(msgPre, url, req, new AccessTokenRes());
    }
}
