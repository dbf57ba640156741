/*
 * Sends a verification code by SMS through the Tencent Cloud SMS API. It builds a JSON request
 * with the app id, template, sign, phone numbers and the code as the only template parameter.
 * SignUtil turns that request into signed headers for the sms service, and the request is then
 * posted and its result printed.
 */
package cn.net.brivedex.plugin.tencent.sms;

import cn.net.brivedex.common.http.jdk.HttpJdkUtil;
import cn.net.brivedex.common.http.jdk.pojo.ResData;
import cn.net.brivedex.common.result.HttpResult;
import cn.net.brivedex.plugin.tencent.util.Constant;
import cn.net.brivedex.plugin.tencent.util.SignUtil;

import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

public class SendSms {
    private static final String action = "SendSms";
    private static final String version = "2019-07-11";

    public static void main(String[] args) {
        try {
            sendVerificationCode("8613800000000", "123456");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendVerificationCode(String phoneNumber, String code) throws Exception {
        sendVerificationCode(new String[]{phoneNumber}, code);
    }

    /**
     * Every number in phoneNumbers receives the same code, and the template must have exactly one
     * variable to match the one-element TemplateParamSet.
     */
    public static void sendVerificationCode(String[] phoneNumbers, String code) throws Exception {
        JSONObject json = new JSONObject();
        json.put("SmsSdkAppid", "YOUR_SMS_SDK_APP_ID"); // SDK App Id是腾讯云短信控制台添加应用后生成的实际SDK AppID，例如1400006666
        json.put("TemplateID", "582689"); // 模板 ID: 必须填写已审核通过的模板 ID
        json.put("Sign", "DemoSign"); // 签名
        json.put("PhoneNumberSet", phoneNumbers);
        json.put("TemplateParamSet", new String[]{code}); // 模板参数: 模板参数的个数需要与 TemplateID 对应模板的变量个数保持一致，若无模板参数，则设置为空
        // The headers are signed over the serialized JSON, so the body posted below must serialize
        // to the same text; changing json after this line breaks the signature.
        Map<String, String> header = SignUtil.getSign(Constant.service_sms, Constant.host_sms, action, version, json.toString());
        // Errors show up only as exceptions from signing or sending; the response is printed and
        // never checked.
        HttpResult<ResData> result = HttpJdkUtil.post("https://sms.tencentcloudapi.com/")
                .header(header)
                .body(json.toJSONString())
                .send();
        System.out.println(result);
    }
}
