/*
 * Stand-in for Tencent Cloud's sms.tencentcloudapi.com (API 3.0, SendSms 2019-07-11): checks
 * the TC3-HMAC-SHA256 signature with the SecretKey that accounts.properties holds for the
 * SecretId, and answers one status per phone number.
 */
package stub.api;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class TencentCloud {
    /**
     * Only the exact list content-type;host is accepted as SignedHeaders. The real service also
     * accepts lists that sign more headers, as long as these two are included.
     */
    private static final Pattern AUTHORIZATION = Pattern.compile(
            "TC3-HMAC-SHA256 Credential=([^/]+)/([^/]+)/([^/]+)/tc3_request, SignedHeaders=content-type;host, Signature=([0-9a-f]+)");

    static void handle(ApiServer.Call call) throws Exception {
        String requestId = UUID.randomUUID().toString();
        JSONObject response = new JSONObject();
        response.put("RequestId", requestId);
        JSONObject answer = new JSONObject();
        answer.put("Response", response);

        String error = check(call);
        JSONObject body = call.json();
        if (error == null) {
            for (String name : new String[]{"SmsSdkAppid", "TemplateID", "Sign", "PhoneNumberSet"}) {
                if (!body.containsKey(name)) {
                    error = "MissingParameter:The request is missing a required parameter `" + name + "`.";
                    break;
                }
            }
        }
        if (error != null) {
            int colon = error.indexOf(':');
            JSONObject e = new JSONObject();
            e.put("Code", error.substring(0, colon));
            e.put("Message", error.substring(colon + 1));
            response.put("Error", e);
            call.reply(answer);
            return;
        }
        JSONArray statuses = new JSONArray();
        for (Object number : body.getJSONArray("PhoneNumberSet")) {
            // Each status here lacks the Fee, SessionContext and IsoCode fields that the real
            // SendStatus entries carry.
            JSONObject status = new JSONObject();
            status.put("PhoneNumber", number);
            if (String.valueOf(number).matches("\\+?\\d{11,15}")) {
                status.put("SerialNo", UUID.randomUUID().toString());
                status.put("Code", "Ok");
                status.put("Message", "send success");
            } else {
                status.put("SerialNo", "");
                status.put("Code", "InvalidParameterValue.IncorrectPhoneNumber");
                status.put("Message", "invalid mobile number");
            }
            statuses.add(status);
        }
        response.put("SendStatusSet", statuses);
        call.reply(answer);
    }

    /** The error as "Code:Message", or null when the request is signed and addressed right. */
    private static String check(ApiServer.Call call) throws Exception {
        Matcher m = AUTHORIZATION.matcher(call.header("Authorization"));
        if (!m.matches()) {
            return "AuthFailure.InvalidAuthorization:Authorization is malformed.";
        }
        String secretKey = ApiServer.accounts.getProperty("tencent." + m.group(1));
        if (secretKey == null) {
            return "AuthFailure.SecretIdNotFound:The SecretId is not found.";
        }
        String date = m.group(2);
        String service = m.group(3);
        String canonicalRequest = call.method + "\n" + call.path + "\n\n" + "content-type:" + call.header("Content-Type")
                + "\nhost:" + call.header("Host") + "\n\ncontent-type;host\n" + sha256Hex(call.body);
        // X-TC-Timestamp is only hashed into the string to sign and never compared with the clock.
        // Old requests therefore pass here, while the real service refuses them with
        // AuthFailure.SignatureExpire.
        String stringToSign = "TC3-HMAC-SHA256\n" + call.header("X-TC-Timestamp") + "\n" + date + "/" + service
                + "/tc3_request\n" + sha256Hex(canonicalRequest);
        byte[] key = hmac(("TC3" + secretKey).getBytes(StandardCharsets.UTF_8), date);
        key = hmac(hmac(key, service), "tc3_request");
        if (!hex(hmac(key, stringToSign)).equals(m.group(4))) {
            return "AuthFailure.SignatureFailure:The provided credentials could not be validated. Please check your signature is correct.";
        }
        if (!"SendSms".equals(call.header("X-TC-Action"))) {
            return "InvalidAction:The action `" + call.header("X-TC-Action") + "` is not found.";
        }
        if (!"2019-07-11".equals(call.header("X-TC-Version"))) {
            return "NoSuchVersion:The version `" + call.header("X-TC-Version") + "` is not supported.";
        }
        return null;
    }

    private static byte[] hmac(byte[] key, String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256Hex(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
