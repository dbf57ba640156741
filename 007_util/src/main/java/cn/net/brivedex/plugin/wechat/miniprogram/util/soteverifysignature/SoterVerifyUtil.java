/*
 * Asks the WeChat Soter verify_signature endpoint whether a user's biometric signature is valid,
 * and maps the JSON reply into a small result object. Each call gets an access token from
 * AccessTokenUtil, posts openid, json_string and json_signature as one JSON body, then copies
 * errcode, errmsg and is_ok from the reply.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.util.soteverifysignature;

import cn.net.brivedex.common.http.HttpURLConnectionUtil;
import cn.net.brivedex.common.util.json.JacksonUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.util.accesstoken.AccessTokenUtil;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoterVerifyUtil {
    private static Logger logger = LoggerFactory.getLogger(SoterVerifyUtil.class);

    /**
     * Any IOException from the HTTP post or from parsing the reply goes straight to the caller,
     * and no partial result is returned.
     */
    public static ResponseObj getSoterVerifySignature(String openid, String jsonString, String jsonSignature) throws IOException {// soter生物认证秘钥签名验证
        ResponseObj pojo = new ResponseObj();

        String url = "https://api.weixin.qq.com/cgi-bin/soter/verify_signature?access_token=" + AccessTokenUtil.get();
        // the access token is masked before logging
        logger.debug("url = {}", url.replaceAll("access_token=[^&]*", "access_token=***"));

        Map<String, String> params = new HashMap<String, String>();
        params.put("openid", openid);
        params.put("json_string", jsonString);
        params.put("json_signature", jsonSignature);
        logger.debug("params = {}", params);

        String result = HttpURLConnectionUtil.sendPostForJson(url, JacksonUtil.toJsonString(params));
        JsonNode jsonNode = JacksonUtil.readTree(result);
        logger.debug("jsonNode = {}", jsonNode);

        // Each key is copied only when present, so a reply without is_ok leaves getOk() null
        // rather than false.
        if (jsonNode.has("errcode")) {
            pojo.setErrcode(jsonNode.get("errcode").asInt());
        }
        if (jsonNode.has("errmsg")) {
            pojo.setErrmsg(jsonNode.get("errmsg").asText());
        }
        if (jsonNode.has("is_ok")) {
            pojo.setOk(jsonNode.get("is_ok").asBoolean());
        }
        logger.debug("pojo = {}", JacksonUtil.toJsonString(pojo));

        return pojo;
    }

    /**
     * Boxed fields let null mean the key was absent from the reply, which differs from a false or
     * zero value.
     */
    public static class ResponseObj {

        private Boolean isOk;
        private Integer errcode;
        private String errmsg;

        public Boolean getOk() {
            return isOk;
        }

        public void setOk(Boolean ok) {
            isOk = ok;
        }

        public Integer getErrcode() {
            return errcode;
        }

        public void setErrcode(Integer errcode) {
            this.errcode = errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }
    }

}
