/*
 * Requests mini program QR codes and mini program codes from the WeChat API and turns each reply
 * into a ResponseObj. Every public method builds a JSON body that holds only the options supplied
 * and appends the token from AccessTokenUtil.get() to its endpoint. It then hands both to
 * processResponse, which saves the HTTP reply to a temporary file. An image reply is returned as
 * that file; any other reply is read as JSON for errcode and errmsg and then deleted. Callers tell
 * success from failure by checking getImgFile against null, and this class never deletes a
 * returned image.
 */
package cn.net.brivedex.plugin.wechat.miniprogram.util.qrcode;

import cn.net.brivedex.common.http.HttpURLConnectionUtil;
import cn.net.brivedex.common.util.DateUtil;
import cn.net.brivedex.common.util.FileUtil;
import cn.net.brivedex.common.util.ImageUtil;
import cn.net.brivedex.common.util.StringUtil;
import cn.net.brivedex.common.util.json.JacksonUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.util.accesstoken.AccessTokenUtil;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 生成小程序码和小程序二维码相关工具类
 * 以下接口使用 AccessTokenUtil 中缓存的小程序 access_token
 */
public class QrCodeUtil
{
    private static Logger logger = LoggerFactory.getLogger(QrCodeUtil.class);


    /**
     * 获取小程序二维码
     * @param path      扫码进入的小程序页面路径
     */
    public static ResponseObj createQRCode(String path) throws IOException
    {
        // A null width keeps the width key out of the body entirely rather than sending null.
        return createQRCode(path, null);
    }


    /**
     * 获取小程序二维码
     * @param path      扫码进入的小程序页面路径
     * @param width     二维码的宽度，单位 px
     */
    public static ResponseObj createQRCode(String path, Integer width) throws IOException
    {
        // The token is read once per call from the shared field, so AccessTokenUtil.getAccessToken
        // must have succeeded beforehand for the request to carry a valid token.
        String url = "https://api.weixin.qq.com/cgi-bin/wxaapp/createwxaqrcode?access_token=" + AccessTokenUtil.get();
        logger.debug("url = {}", url);

        Map<String, Object> params = new HashMap<>();
        params.put("path", path);
        if(width != null) {
            params.put("width", width);
        }
        logger.debug("params = {}", params);

        ResponseObj pojo = processResponse(url, JacksonUtil.toJsonString(params));

        logger.debug("pojo = {}", JacksonUtil.toJsonString(pojo));

        return pojo;
    }


    /**
     * 获取小程序码
     * @param path       扫码进入的小程序页面路径
     */
    public static ResponseObj getWxacode(String path) throws IOException
    {
        // With every option null the body contains only the path key.
        return getWxacode(path, null, null, null, null, null);
    }


    /**
     * 获取小程序码
     * @param path        扫码进入的小程序页面路径
     * @param env_version 要打开的小程序版本
     * @throws IOException
     */
    public static ResponseObj getWxacode(String path, String env_version) throws IOException
    {
        // Only path and env_version can reach the body here, and env_version is dropped if it is
        // blank.
        return getWxacode(path, env_version, null, null, null, null);
    }

    /**
     * 获取小程序码
     * @param path        扫码进入的小程序页面路径
     * @param env_version 要打开的小程序版本。正式版为 "release"，体验版为 "trial"，开发版为 "develop"。
     * @param width       二维码的宽度，单位 px
     * @param auto_color  自动配置线条颜色
     * @param line_color  auto_color 为 false 时生效，使用 rgb 设置颜色
     * @param is_hyaline  是否需要透明底色
     */
    public static ResponseObj getWxacode(String path, String env_version,
                                                       Integer width, Boolean auto_color,
                                                       LineColor line_color, Boolean is_hyaline) throws IOException
    {
        String url = "https://api.weixin.qq.com/wxa/getwxacode?access_token=" + AccessTokenUtil.get();
        logger.debug("url = {}", url);

        Map<String, Object> params = new HashMap<>();

        // path is always put into the map; each other key is added only when its argument is
        // non-null, and env_version only when it is also not blank.
        params.put("path", path);
        if(StringUtil.isNotBlank(env_version)) {
            params.put("env_version", env_version);
        }
        if(width != null) {
            params.put("width", width);
        }
        if(auto_color != null) {
            params.put("auto_color", auto_color);
        }
        if(line_color != null) {
            params.put("line_color", line_color);
        }
        if(is_hyaline != null) {
            params.put("is_hyaline", is_hyaline);
        }

        logger.debug("params = {}", params);

        ResponseObj pojo = processResponse(url, JacksonUtil.toJsonString(params));

        logger.debug("pojo = {}", JacksonUtil.toJsonString(pojo));

        return pojo;
    }


    /**
     * 获取不限制的小程序码，check_path 固定为 false
     * @param scene  场景参数
     * @param page   小程序页面路径，为空时不传
     */
    public static ResponseObj getUnlimited(String scene, String page) throws IOException
    {
        // check_path is passed as false, so the request asks the API not to check that page
        // exists.
        return getUnlimited(scene, page, false, null, null, null, null, null);
    }

    /**
     * 获取不限制的小程序码，check_path 固定为 false
     * @param scene  场景参数
     * @param page   小程序页面路径，为空时不传
     * @param env_version  要打开的小程序版本：release、trial 或 develop
     */
    public static ResponseObj getUnlimited(String scene, String page, String env_version) throws IOException
    {
        // Same as the two-argument form except env_version, which is sent only when not blank.
        return getUnlimited(scene, page, false, env_version, null, null, null, null);
    }



    /**
     * 获取不限制的小程序码。除 scene 外，为 null 或空的参数不会传给接口。
     *
     * @param scene       场景参数
     * @param page        小程序页面路径
     * @param check_path  是否检查 page 是否存在
     * @param env_version 要打开的小程序版本：release、trial 或 develop
     * @param width       二维码的宽度，单位 px
     * @param auto_color  自动配置线条颜色
     * @param line_color  auto_color 为 false 时生效，使用 rgb 设置颜色
     * @param is_hyaline  是否需要透明底色
     */
    public static ResponseObj getUnlimited(String scene, String page, Boolean check_path,
                                                           String env_version, Integer width, Boolean auto_color,
                                                           LineColor line_color, Boolean is_hyaline) throws IOException
    {
        String url = "https://api.weixin.qq.com/wxa/getwxacodeunlimit?access_token=" + AccessTokenUtil.get();
        logger.debug("url = {}", url);

        Map<String, Object> params = new HashMap<>();
        // scene is always sent, even when null or blank, while page is dropped when blank; for
        // example getUnlimited("id=5", "") sends only scene and check_path.
        params.put("scene", scene);
        if(StringUtil.isNotBlank(page)) {
            params.put("page", page);
        }
        if(check_path != null) {
            params.put("check_path", check_path);
        }
        if(StringUtil.isNotBlank(env_version)) {
            params.put("env_version", env_version);
        }
        if(width != null) {
            params.put("width", width);
        }
        if(auto_color != null) {
            params.put("auto_color", auto_color);
        }
        if(line_color != null) {
            params.put("line_color", line_color);
        }
        if(is_hyaline != null) {
            params.put("is_hyaline", is_hyaline);
        }

        logger.debug("params = {}", params);

        ResponseObj pojo = processResponse(url, JacksonUtil.toJsonString(params));

        logger.debug("pojo = {}", JacksonUtil.toJsonString(pojo));

        return pojo;
    }


    private static ResponseObj processResponse(String url, String params) throws IOException
    {
        ResponseObj pojo = new ResponseObj();

        // The prefix is the current time and the suffix is always .JPEG, whatever the reply holds.
        // createTempFile adds a unique part to the name, so calls made in the same millisecond
        // still get separate files.
        File tempFile = File.createTempFile(String.valueOf(DateUtil.nowLong()), ".JPEG");
        // Image and error replies alike arrive as a file, so the branch below tells them apart by
        // checking the file's content.
        File responseFile = HttpURLConnectionUtil.sendPostAsFileForJson(url, params, tempFile);

        if(ImageUtil.isImage(responseFile)) {
            // 往下执行的条件是 返回的是图片文件
            pojo.setImgFile(responseFile);
            logger.debug("响应的是图片文件，图片后缀是 {}", ImageUtil.getImageFileType(responseFile));
        }
        else {
            // 处理返回的不是图片文件
            String fileContent = FileUtil.readFileToString(responseFile);
            // errcode and errmsg are copied only when present, so a reply that lacks them returns
            // a ResponseObj whose fields are all null.
            JsonNode jsonNode = JacksonUtil.readTree(fileContent);
            if(jsonNode.has("errcode")) {
                pojo.setErrcode(jsonNode.get("errcode").asInt());
            }
            if(jsonNode.has("errmsg")) {
                pojo.setErrmsg(jsonNode.get("errmsg").asText());
            }
            logger.debug("响应的不是图片文件，文件内容是：{}", fileContent);
            // The error file is removed once parsed; only the errcode and errmsg values copied
            // into pojo are kept.
            responseFile.delete();
        }

        return pojo;
    }

    /**
     * 接口结果对象
     */
    public static class ResponseObj {
        // 返回的图片文件
        private File imgFile;
        // 接口调用 错误码
        private Integer errcode;
        // 接口调用 错误信息
        private String errmsg;

        /**
         * Non-null only for an image reply; the file stays on disk until the caller removes it.
         */
        public File getImgFile() {
            return imgFile;
        }

        public void setImgFile(File imgFile) {
            this.imgFile = imgFile;
        }

        /**
         * Set only from a non-image reply, so it stays null whenever an image is returned.
         */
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


    /**
     * auto_color 为 false 时生效，使用 rgb 设置颜色
     */
    public static class LineColor
    {
        /**
         * The components are boxed, so a channel that is never set stays null rather than 0.
         */
        private Integer r;
        private Integer g;
        private Integer b;


        public Integer getR()
        {
            return r;
        }

        public void setR(Integer r)
        {
            this.r = r;
        }

        public Integer getG()
        {
            return g;
        }

        public void setG(Integer g)
        {
            this.g = g;
        }

        public Integer getB()
        {
            return b;
        }

        public void setB(Integer b)
        {
            this.b = b;
        }
    }
}
