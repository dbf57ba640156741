/*
 * Sends an SMS verification code through the Tencent Cloud SendSms action: a JSON body is built,
 * signed headers are derived from that body, and the body is posted with the reply printed.
 */
package cn.net.brivedex.plugin.tencent.sms;

import cn.net.brivedex.common.util.http.HttpURLConnectionUtil;
import cn.net.brivedex.plugin.tencent.util.SignUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class SendSms {

	private static final String action = "SendSms";
	private static final String version = "2019-07-11";
	
	public static void main(String[] args) {
		try {
			sendVerificationCode("8613000000000", "123456");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void sendVerificationCode(String phoneNumber, String code) throws Exception {
		// Wraps the single number in a one-element array so both overloads share one request path.
		sendVerificationCode(new String[] {phoneNumber}, code);
	}
		
	public static void sendVerificationCode(String[] phoneNumbers, String code) throws Exception {
		JSONObject json = new JSONObject();
		json.put("SmsSdkAppid", "YOUR_SMS_SDK_APP_ID");
		json.put("TemplateID", "YOUR_TEMPLATE_ID");
		json.put("Sign", "DemoSign");
		json.put("PhoneNumberSet", phoneNumbers);
		json.put("TemplateParamSet", new String[] { code });

		// The signature is computed over json.toString(), and the same string is posted next, so
		// the JSON must not change between these calls.
		Map<String, String> header = SignUtil.getSign("sms", "sms.tencentcloudapi.com", action, version, json.toString());
		String resultJson = HttpURLConnectionUtil.sendPost("https://sms.tencentcloudapi.com/", json.toString(), header);
		System.out.println(resultJson);
	}

}
