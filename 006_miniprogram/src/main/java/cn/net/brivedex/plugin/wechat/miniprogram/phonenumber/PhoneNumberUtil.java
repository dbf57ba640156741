/*
 * Exchanges a phone-number authorization code for the user's phone number. The access token
 * travels in the URL and the code in a JSON body. errcode and errmsg are copied from the top level
 * of the reply, and the number fields from the nested phone_info object, into a ResponseObj. Keys
 * missing from the reply leave their fields null, so an error reply yields an object with only the
 * error fields set.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.phonenumber;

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
 * 获取用户手机号：用手机号授权得到的 code 换取用户手机号。
 */
public class PhoneNumberUtil {

    private static Logger logger = LoggerFactory.getLogger(PhoneNumberUtil.class);

    /**
     * 获取手机号
     * @param accessToken 接口调用凭证，URL 参数
     * @param code 手机号获取凭证
     * @return ResponseObj 对象
     * @throws IOException IO 异常
     */
    public static ResponseObj getPhoneNumber(String accessToken, String code) throws IOException {
        ResponseObj pojo = new ResponseObj();

        // The token is the only query parameter. The next line logs just the part before ?, which
        // keeps the token out of the log.
        String url = "https://api.weixin.qq.com/wxa/business/getuserphonenumber?access_token=" + accessToken;
        logger.debug("url = {}", url.substring(0, url.indexOf('?')));

        // Serialized by JacksonMapper, this one-entry map becomes a JSON object whose only key is
        // code.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);

        // 发送请求
        HttpResult<ResData> result = HttpJdkUtil.post(url).body(JacksonMapper.toJson(params)).send();
        String bodyRes = result.getData().getBody();

        JsonNode jsonNode = JacksonMapper.toNode(bodyRes);

        // A reply that carries errcode 0 on success keeps it as 0. Only an absent key leaves the
        // field null.
        if (jsonNode.has("errcode")) {
            pojo.setErrcode(jsonNode.get("errcode").asInt());
        }

        if (jsonNode.has("errmsg")) {
            pojo.setErrmsg(jsonNode.get("errmsg").asText());
        }

        // 手机号信息在 phone_info 下
        if (jsonNode.has("phone_info")) {
            JsonNode phoneInfo = jsonNode.get("phone_info");

            if (phoneInfo.has("phoneNumber")) {
                pojo.setPhoneNumber(phoneInfo.get("phoneNumber").asText());
            }

            if (phoneInfo.has("purePhoneNumber")) {
                pojo.setPurePhoneNumber(phoneInfo.get("purePhoneNumber").asText());
            }

            if (phoneInfo.has("countryCode")) {
                pojo.setCountryCode(phoneInfo.get("countryCode").asText());
            }
        }

        // The phone fields stay out of the log; only the error pair is written.
        logger.debug("errcode = {}, errmsg = {}", pojo.getErrcode(), pojo.getErrmsg());

        return pojo;
    }

    /**
     * 内部类，定义返回数据
     */
    public static class ResponseObj {

        /**
         * 错误码
         */
        private Integer errcode;

        /**
         * 错误信息
         */
        private String errmsg;

        /**
         * 用户绑定的手机号（国外手机号会有区号）
         */
        private String phoneNumber;

        /**
         * 没有区号的手机号
         */
        private String purePhoneNumber;

        /**
         * 区号
         */
        private String countryCode;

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

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPurePhoneNumber() {
            return purePhoneNumber;
        }

        public void setPurePhoneNumber(String purePhoneNumber) {
            this.purePhoneNumber = purePhoneNumber;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }
    }
}
