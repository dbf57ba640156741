/*
 * Verifies a biometric (SOTER) device signature through a WeChat endpoint. openid, json_string and
 * json_signature are posted as a JSON body, and the access token travels in the URL query. The
 * JSON reply's errcode, errmsg and is_ok are copied into a ResponseObj. Any field missing from the
 * reply stays null in the result.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.soteverifysignature;

import cn.net.brivedex.common.http.jdk.HttpJdkUtil;
import cn.net.brivedex.common.http.jdk.pojo.ResData;
import cn.net.brivedex.common.result.HttpResult;
import cn.net.brivedex.common.util.JacksonMapper;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验设备签名：生物认证秘钥签名验证。
 */
public class SoterVerifyUtil {

    private static Logger logger = LoggerFactory.getLogger(SoterVerifyUtil.class);

    /**
     * 校验签名
     * @param openid 待验证用户的openid
     * @param accessToken 接口调用凭证，该参数为 URL 参数，非 Body 参数
     * @param jsonString 由前端生成的 authcode 和 check_face 拼接而得，
     *                   将该json结构字符串直接赋值为 json_string 即可，每次认证唯一
     * @param jsonSignature 生物认证签名
     * @return ResponseObj 对象，{"errcode":0, "errmsg":"ok", "is_ok":true}
     * @throws IOException IO 异常
     */
    public static ResponseObj getSoterVerifySignature(String openid, String accessToken, String jsonString,
                                                           String jsonSignature) throws IOException {
        ResponseObj pojo = new ResponseObj();
        
        String url = "https://api.weixin.qq.com/cgi-bin/soter/verify_signature?access_token=" + accessToken;
        // Only the part before '?' is logged, so the access token is kept out of the debug output.
        logger.debug("url = {}", url.substring(0, url.indexOf('?')));

        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("json_string", jsonString);
        params.put("json_signature", jsonSignature);
        logger.debug("params = {}", params);

        // 发送请求
        HttpResult<ResData> result = HttpJdkUtil.post(url).body(JacksonMapper.toJson(params)).send();
        // The response body is taken as text and parsed as JSON directly; the fields are read from
        // that tree below.
        String bodyRes = result.getData().getBody();

        JsonNode jsonNode = JacksonMapper.toNode(bodyRes);
        logger.debug("jsonNode = {}", jsonNode);

        // Each field is set only when the reply contains it. A reply without errcode therefore
        // leaves getErrcode() null rather than 0; by the field comment, both null and 0 mean
        // success.
        if (jsonNode.has("errcode")) {
            pojo.setErrcode(jsonNode.get("errcode").asInt());
        }

        if (jsonNode.has("errmsg")) {
            pojo.setErrmsg(jsonNode.get("errmsg").asText());
        }

        // If is_ok is absent, isOk stays null, which callers must tell apart from an explicit
        // false.
        if (jsonNode.has("is_ok")) {
            pojo.setOk(jsonNode.get("is_ok").asBoolean());
        }

        logger.debug("pojo = {}", JacksonMapper.toJson(pojo));

        return pojo;
    }

    /**
     * 内部类，定义返回数据
     */
    public static class ResponseObj {

        /**
         * 是否校验成功
         */
        private Boolean isOk;

        /**
         * 错误码，响应成功时，该参数不出现或出现且值为 0，非 0 则说明有错误
         */
        private Integer errcode;

        /**
         * 错误信息
         */
        private String errmsg;

        /**
         * The accessors are named getOk/setOk rather than after the field isOk, so Jackson writes
         * this property as "ok" in the debug JSON.
         */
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
