/*
 * Exchanges a mini-program login code for the user's session data with one GET, passing appid,
 * secret and code as query parameters. The reply body is parsed into a Jackson tree, and each
 * known key that is present is copied into a ResponseObj. Success and error replies come back as
 * the same type, so callers tell them apart by errcode and openid.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.jscode2session;

import cn.net.brivedex.common.http.jdk.HttpJdkUtil;
import cn.net.brivedex.common.http.jdk.pojo.ResData;
import cn.net.brivedex.common.result.HttpResult;
import cn.net.brivedex.common.util.JacksonMapper;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 小程序登录：用登录时获取的 code 换取 openid、session_key 和 unionid。
 */
public class Jscode2sessionUtil {

    private static Logger logger = LoggerFactory.getLogger(Jscode2sessionUtil.class);

    /**
     * 登录凭证校验
     * @param appid 小程序 appId
     * @param appSecret 小程序 appSecret
     * @param code 登录时获取的 code
     * @return ResponseObj 对象
     * @throws IOException IO 异常
     */
    public static ResponseObj getCode2Session(String appid, String appSecret, String code) throws IOException {
        ResponseObj pojo = new ResponseObj();

        String url = "https://api.weixin.qq.com/sns/jscode2session?appid=" + appid + "&secret=" + appSecret
                + "&js_code=" + code + "&grant_type=authorization_code";
        // 不记录 query 部分，密钥不进日志
        logger.debug("url = {}", url.substring(0, url.indexOf('?')));

        // 发送请求
        HttpResult<ResData> result = HttpJdkUtil.get(url).send();
        String bodyRes = result.getData().getBody();

        // has() then tests each expected key, so unknown keys are ignored and no single key is
        // required.
        JsonNode jsonNode = JacksonMapper.toNode(bodyRes);

        // 只复制响应中出现的字段
        if (jsonNode.has("openid")) {
            pojo.setOpenid(jsonNode.get("openid").asText());
        }

        if (jsonNode.has("session_key")) {
            pojo.setSession_key(jsonNode.get("session_key").asText());
        }

        if (jsonNode.has("unionid")) {
            pojo.setUnionid(jsonNode.get("unionid").asText());
        }

        // errcode is set only when the key is present. A success reply without it leaves the
        // Integer null rather than 0, and the login test relies on that.
        if (jsonNode.has("errcode")) {
            pojo.setErrcode(jsonNode.get("errcode").asInt());
        }

        if (jsonNode.has("errmsg")) {
            pojo.setErrmsg(jsonNode.get("errmsg").asText());
        }

        // Only openid and the error pair are logged; session_key and unionid stay out of the log.
        logger.debug("openid = {}, errcode = {}, errmsg = {}", pojo.getOpenid(), pojo.getErrcode(), pojo.getErrmsg());

        return pojo;
    }

    /**
     * 内部类，定义返回数据
     */
    public static class ResponseObj {

        /**
         * 用户唯一标识
         */
        private String openid;

        /**
         * 会话密钥
         */
        private String session_key;

        /**
         * 用户在开放平台的唯一标识符
         */
        private String unionid;

        /**
         * 错误码，响应成功时，该参数不出现或出现且值为 0
         */
        private Integer errcode;

        /**
         * 错误信息
         */
        private String errmsg;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getSession_key() {
            return session_key;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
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
