/*
 * Request for the OAuth2 access-token call, whose toBody yields null rather than JSON text.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.oauth2.pojo;

import cn.net.brivedex.common.send.BaseReq;

/**
 * Oauth2AccessTokenReq
 */
public class Oauth2AccessTokenReq extends BaseReq {

    public String toBody() {
        return null;
    }

}
