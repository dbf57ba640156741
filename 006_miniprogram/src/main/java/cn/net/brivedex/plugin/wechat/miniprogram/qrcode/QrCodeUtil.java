package cn.net.brivedex.plugin.wechat.miniprogram.qrcode;

import cn.net.brivedex.common.http.jdk.HttpJdkUtil;
import cn.net.brivedex.common.http.jdk.pojo.ResData;
import cn.net.brivedex.common.image.ImageUtil;
import cn.net.brivedex.common.result.HttpResult;
import cn.net.brivedex.common.util.JacksonMapper;
import cn.net.brivedex.common.util.ObjectUtil;
import cn.net.brivedex.common.util.StringUtil;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信小程序二维码工具类。
 */
public class QrCodeUtil {

    /**
     * One shared logger. Each public call logs only the URL without its query string, the request
     * map and the result.
     */
    private static Logger logger = LoggerFactory.getLogger(QrCodeUtil.class);

    //===========================获取小程序码============================

    /**
     * 获取小程序码，适用于需要的码数量较少的业务场景。通过该接口生成的小程序码，永久有效，请谨慎使用。
     * <br>用户扫描该码进入小程序后，将直接进入 path 对应的页面。
     * @param accessToken 接口调用凭证
     * @param path 不能为空，最大长度 128 字节，不能携带参数（query 部分）。
     *             示例： "pages/index/index"
     * @return ResponseObj 对象
     * @throws IOException IO异常
     */
    public static ResponseObj createQRCode(String accessToken, String path) throws IOException {
        // A null width leaves "width" out of the body, so the service uses its own default.
        return createQRCode(accessToken, path, null);
    }

    /**
     * 获取小程序码，适用于需要的码数量较少的业务场景。通过该接口生成的小程序码，永久有效，请谨慎使用。
     * <br>用户扫描该码进入小程序后，将直接进入 path 对应的页面。
     * @param accessToken 接口调用凭证
     * @param path 不能为空，最大长度 128 字节，不能携带参数（query 部分）。
     *             示例： "pages/index/index"
     * @param width 二维码的宽度，为 null 时不传
     * @return ResponseObj 对象
     * @throws IOException IO异常
     */
    public static ResponseObj createQRCode(String accessToken, String path, Integer width) throws IOException {
        String url = "https://api.weixin.qq.com/cgi-bin/wxaapp/createwxaqrcode?access_token=" + accessToken;
        // The access token sits in the query string. Only the part before '?' is logged, so the
        // token stays out of the debug log. The literal always holds '?', so indexOf never returns
        // -1 here.
        logger.debug("url = {}", url.substring(0, url.indexOf('?')));

        // Only "path" is always sent. Each optional field is added only when set, so an unset
        // argument takes the service default rather than an explicit null.
        Map<String, Object> params = new HashMap<>();
        params.put("path", path);

        if (width != null) {
            params.put("width", width);
        }

        logger.debug("params = {}", params);

        // 数据处理
        ResponseObj pojo = processResponse(url, JacksonMapper.toJson(params));
        logger.debug("pojo = {}", JacksonMapper.toJson(pojo));

        return pojo;
    }

    /**
     * 获取小程序二维码，适用于需要的码数量较少的业务场景。通过该接口生成的小程序二维码，永久有效，有数量限制。
     * 用户扫描该码进入小程序后，将直接进入 path 对应的页面。
     * @param accessToken 接口调用凭证
     * @param path 扫码进入的小程序页面路径，最大长度 128 字节，不能为空；对于小游戏，可以只传入 query 部分，
     *             来实现传参效果，如：传入 "?foo=bar"，即可在 wx.getLaunchOptionsSync 接口中的 query 参数获取到 
     *             {foo:"bar"}。
     * @return ResponseObj 对象
     * @throws IOException IO异常
     */
    public static ResponseObj getWxacode(String accessToken, String path) throws IOException {
        // All optional arguments are null, so the body carries only "path".
        return getWxacode(accessToken, path, null, null, null, null, null);
    }

    /**
     * 获取小程序二维码，适用于需要的码数量较少的业务场景。通过该接口生成的小程序二维码，永久有效，有数量限制。
     * 用户扫描该码进入小程序后，将直接进入 path 对应的页面。
     * @param accessToken 接口调用凭证
     * @param path 扫码进入的小程序页面路径，最大长度 128 字节，不能为空；对于小游戏，可以只传入 query 部分，
     *             来实现传参效果，如：传入 "?foo=bar"，即可在 wx.getLaunchOptionsSync 接口中的 query 参数获取到 
     *             {foo:"bar"}。
     * @param env_version 默认是正式版本，要打开的小程序版本。正式版为 "release"，体验版为 "trial"，开发版为 "develop"。
     *                    仅在微信外打开时生效。
     * @return ResponseObj 对象
     * @throws IOException IO异常
     */
    public static ResponseObj getWxacode(String accessToken, String path, String env_version) throws IOException {
        return getWxacode(accessToken, path, env_version, null, null, null, null);
    }

    /**
     * 获取小程序二维码，适用于需要的码数量较少的业务场景。通过该接口生成的小程序二维码，永久有效，有数量限制。
     * 用户扫描该码进入小程序后，将直接进入 path 对应的页面。
     * @param accessToken 接口调用凭证
     * @param path 扫码进入的小程序页面路径，最大长度 128 字节，不能为空；对于小游戏，可以只传入 query 部分，
     *             来实现传参效果，如：传入 "?foo=bar"，即可在 wx.getLaunchOptionsSync 接口中的 query 参数获取到 
     *             {foo:"bar"}。
     * @param env_version 默认是正式版本，要打开的小程序版本。正式版为 "release"，体验版为 "trial"，开发版为 "develop"。
     *                    仅在微信外打开时生效。
     * @param width 默认是430，二维码的宽度，单位 px，最小 280px，最大 1280px。
     * @param auto_color 默认是false，自动配置线条颜色，如果颜色依然是黑色，则说明不建议配置主色调。
     * @param line_color auto_color 为 false 时生效，使用 rgb 设置颜色，例如 {"r":"xxx","g":"xxx","b":"xxx"} 十进制表示。
     * @param is_hyaline 默认是false，是否需要透明底色，为 true 时，生成透明底色的小程序。
     * @return ResponseObj 对象
     * @throws IOException IO异常
     */
    public static ResponseObj getWxacode(String accessToken, String path,
                                            String env_version, Integer width, Boolean auto_color,
                                            LineColor line_color, Boolean is_hyaline)
            throws IOException {
        String url = "https://api.weixin.qq.com/wxa/getwxacode?access_token=" + accessToken;
        logger.debug("url = {}", url.substring(0, url.indexOf('?')));

        Map<String, Object> params = new HashMap<>();
        params.put("path", path);

        // A null or blank env_version is left out, which keeps the service default, the release
        // version.
        if (StringUtil.isNotBlank(env_version)) {
            params.put("env_version", env_version);
        }

        if (width != null) {
            params.put("width", width);
        }

        if (auto_color != null) {
            params.put("auto_color", auto_color);
        }

        if (line_color != null) {
            params.put("line_color", line_color);
        }

        if (is_hyaline != null) {
            params.put("is_hyaline", is_hyaline);
        }

        logger.debug("params = {}", params);

        // 数据处理
        ResponseObj pojo = processResponse(url, JacksonMapper.toJson(params));
        logger.debug("pojo = {}", JacksonMapper.toJson(pojo));

        return pojo;
    }

    //======================获取不限制的小程序码===========================

    /**
     * 获取小程序码，适用于需要的码数量极多的业务场景。通过该接口生成的小程序码，永久有效，数量暂无限制。
     * 用户扫描该码进入小程序后，开发者需在对应页面获取的码中 scene 字段的值，再做处理逻辑。
     * @param accessToken 接口调用凭证
     * @param scene 最大32个可见字符，只支持数字，大小写英文以及部分特殊字符；示例 "a=1"
     * @param page 必须是已经发布的小程序存在的页面，根路径前不要加 /，
     *             不能携带参数（参数请放在scene字段里），如果不填写这个字段，默认跳主页面。
     *             scancode_time 为系统保留参数，不允许配置；示例 "pages/index/index"
     * @return 返回ResponseObj对象，content-type 为json，错误信息示例： {"errcode":41030, "errmsg":"page invalid"}
     * @throws IOException IO异常
     */
    public static ResponseObj getUnlimited(String accessToken, String scene, String page) throws IOException {
        // These short overloads pass check_path as false, not null. So "check_path": false is
        // always sent and page need not exist yet.
        return getUnlimited(accessToken, scene, page, false, null, null, null, null, null);
    }

    /**
     * 获取小程序码，适用于需要的码数量极多的业务场景。通过该接口生成的小程序码，永久有效，数量暂无限制。
     * 用户扫描该码进入小程序后，开发者需在对应页面获取的码中 scene 字段的值，再做处理逻辑。
     * @param accessToken 接口调用凭证
     * @param scene 最大32个可见字符，只支持数字，大小写英文以及部分特殊字符；示例 "a=1"
     * @param page 必须是已经发布的小程序存在的页面，根路径前不要加 /，
     *             不能携带参数（参数请放在scene字段里），如果不填写这个字段，默认跳主页面。
     *             scancode_time 为系统保留参数，不允许配置；示例 "pages/index/index"
     * @param env_version 默认是正式版本，要打开的小程序版本。正式版为 "release"，体验版为 "trial"，开发版为 "develop"。
     *                    仅在微信外打开时生效。
     * @return 返回ResponseObj对象，content-type 为json，错误信息示例： {"errcode":41030, "errmsg":"page invalid"}
     * @throws IOException IO异常
     */
    public static ResponseObj getUnlimited(String accessToken, String scene, String page, 
            String env_version) throws IOException {
        // Same as above, with check_path false, plus env_version when it is not blank.
        return getUnlimited(accessToken, scene, page, false, env_version, null, null, null, null);
    }

    /**
     * 获取小程序码，适用于需要的码数量极多的业务场景。通过该接口生成的小程序码，永久有效，数量暂无限制。
     * 用户扫描该码进入小程序后，开发者需在对应页面获取的码中 scene 字段的值，再做处理逻辑。
     * @param accessToken 接口调用凭证
     * @param scene 最大32个可见字符，只支持数字，大小写英文以及部分特殊字符；示例 "a=1"
     * @param page 必须是已经发布的小程序存在的页面，根路径前不要加 /，
     *             不能携带参数（参数请放在scene字段里），如果不填写这个字段，默认跳主页面。
     *             scancode_time 为系统保留参数，不允许配置；示例 "pages/index/index"
     * @param check_path 默认是true，检查page 是否存在，为 true 时 page 必须是已经发布的小程序存在的页面（否则报错）；
     *                   为 false 时允许小程序未发布或者 page 不存在， 但 page 有数量上限（60000个）请勿滥用
     * @param env_version 默认是正式版本，要打开的小程序版本。正式版为 "release"，体验版为 "trial"，开发版为 "develop"。
     *                    仅在微信外打开时生效。
     * @param width 默认是430，二维码的宽度，单位 px，最小 280px，最大 1280px。
     * @param auto_color 默认是false，自动配置线条颜色，如果颜色依然是黑色，则说明不建议配置主色调。
     * @param line_color auto_color 为 false 时生效，使用 rgb 设置颜色，例如 {"r":"xxx","g":"xxx","b":"xxx"} 十进制表示。
     * @param is_hyaline 默认是false，是否需要透明底色，为 true 时，生成透明底色的小程序。
     * @return 返回ResponseObj对象，content-type 为json，错误信息示例： {"errcode":41030, "errmsg":"page invalid"}
     * @throws IOException IO异常
     */
    public static ResponseObj getUnlimited(String accessToken, String scene, String page, Boolean check_path,
                                                        String env_version, Integer width, Boolean auto_color,
                                                        LineColor line_color, Boolean is_hyaline)
            throws IOException {
        String url = "https://api.weixin.qq.com/wxa/getwxacodeunlimit?access_token=" + accessToken;
        logger.debug("url = {}", url.substring(0, url.indexOf('?')));

        Map<String, Object> params = new HashMap<>();
        // scene is put without a null or blank check, unlike every optional field below.
        params.put("scene", scene);

        // A null or blank page is omitted, and the service then opens the home page.
        if (StringUtil.isNotBlank(page)) {
            params.put("page", page);
        }

        if (check_path != null) {
            params.put("check_path", check_path);
        }

        if (StringUtil.isNotBlank(env_version)) {
            params.put("env_version", env_version);
        }

        if (width != null) {
            params.put("width", width);
        }

        if (auto_color != null) {
            params.put("auto_color", auto_color);
        }

        if (line_color != null) {
            params.put("line_color", line_color);
        }

        if (is_hyaline != null) {
            params.put("is_hyaline", is_hyaline);
        }

        logger.debug("params = {}", params);

        // 数据处理
        ResponseObj pojo = processResponse(url, JacksonMapper.toJson(params));
        logger.debug("pojo = {}", JacksonMapper.toJson(pojo));

        return pojo;
    }

    //======================私有方法===========================

    /**
     * 处理响应。
     * @param url 请求地址
     * @param params 请求参数
     * @return ResponseObj对象
     * @throws IOException IO异常
     */
    private static ResponseObj processResponse(String url, String params) throws IOException {
        // Exactly one outcome is filled in. Either imgFile is set, or errcode and errmsg are set.
        // The fields of the other outcome stay null.
        ResponseObj obj = new ResponseObj();

        // 发送请求
        HttpResult<ResData> result = HttpJdkUtil.post(url).body(params).send(true);

        // On a failed request, the code and message from HttpResult are copied as they are and
        // imgFile stays null.
        if (!result.isSuccess()) {
            obj.setErrcode(result.getCode());
            obj.setErrmsg(result.getMsg());
            return obj;
        }

        ResData data = result.getData();
        String body = data.getBody();
        logger.debug("响应体 body: {}", body);

        File responseFile = data.getFile();
        logger.debug("响应文件 file: {}", responseFile);

        // The file is treated as the QR code only when it exists and its content reads as an
        // image. Anything else goes to the JSON branch, including a missing file.
        if (ObjectUtil.isNotNull(responseFile) && ImageUtil.isImage(responseFile)) {
            // 纠正图片格式
            String formatName = ImageUtil.getFormatName(responseFile);
            logger.debug("图片格式 formatName: {}", formatName);
            responseFile = ImageUtil.renameSuffix(responseFile, "." + formatName);
            obj.setImgFile(responseFile);
            logger.debug("响应的是图片文件，图片后缀是 {}", ImageUtil.getSuffix(responseFile));
        } else {
            // 若不是图片，表示为string类型
            // 解析返回的 json，key=value
            JsonNode jsonNode = JacksonMapper.toNode(body);

            if (jsonNode.has("errcode")) {
                obj.setErrcode(jsonNode.get("errcode").asInt());
            }

            if (jsonNode.has("errmsg")) {
                obj.setErrmsg(jsonNode.get("errmsg").asText());
            }

            logger.debug("响应的不是图片文件，内容是：{}", body);
            if (ObjectUtil.isNotNull(responseFile)) {
                responseFile.delete();
            }
        }

        return obj;
    }

    /**
     * 内部类，定义返回数据
     */
    public static class ResponseObj {

        /**
         * 生成的二维码图片文件
         */
        private File imgFile;

        /**
         * 错误码，响应成功时，该参数不出现或出现且值为 0，非 0 则说明有错误
         */
        private Integer errcode;

        /**
         * 错误信息
         */
        private String errmsg;

        public File getImgFile() {
            return imgFile;
        }

        public void setImgFile(File imgFile) {
            this.imgFile = imgFile;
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
    
    /**
     * 内部类，auto_color 为 false 时生效，使用 rgb 设置颜色，例如 {"r":"xxx","g":"xxx","b":"xxx"} 十进制表示
     */
    public static class LineColor {
        private Integer r;
        private Integer g;
        private Integer b;

        public Integer getR() {
            return r;
        }

        public void setR(Integer r) {
            this.r = r;
        }

        public Integer getG() {
            return g;
        }

        public void setG(Integer g) {
            this.g = g;
        }

        public Integer getB() {
            return b;
        }

        public void setB(Integer b) {
            this.b = b;
        }
    }
    
}
