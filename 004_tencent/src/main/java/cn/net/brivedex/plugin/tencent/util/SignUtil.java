/*
 * Produces the signed request headers for one Tencent Cloud API 3.0 POST, using TC3-HMAC-SHA256
 * and the credentials from TencentConfig. getSign hashes a canonical request built from the
 * method, the path, the content-type and host headers, and the payload's SHA-256. It wraps that
 * hash with the timestamp and credential scope, then signs the result with a key derived by
 * chained HMACs. Because the payload hash sits inside the signature, a request sent with any other
 * body no longer matches these headers.
 */
package cn.net.brivedex.plugin.tencent.util;

import cn.net.brivedex.plugin.tencent.config.TencentConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 腾讯云 API 3.0 签名方法 v3 (TC3-HMAC-SHA256)，返回签好名的请求头
 */
public class SignUtil {
    private static final String algorithm = "TC3-HMAC-SHA256";
    private static final String contentType = "application/json; charset=utf-8";

    public static Map<String, String> getSign(String service, String host, String action, String version, String payload) throws Exception {
        String secretId = TencentConfig.getSecretId();
        String secretKey = TencentConfig.getSecretKey();
        // This value is in seconds since the epoch. It feeds X-TC-Timestamp, the string to sign
        // and, through the date below, the credential scope.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The date is derived from that same timestamp and formatted in UTC, so the scope date and
        // the timestamp always agree. For example, at 00:30 in UTC+8 the local date would be one
        // day ahead of the UTC date used here.
        String date = sdf.format(new Date(Long.parseLong(timestamp) * 1000));

        // 步骤 1：拼接规范请求串
        String canonicalRequest = "POST\n/\n\n" + "content-type:" + contentType + "\nhost:" + host + "\n\n"
                + "content-type;host\n" + sha256Hex(payload);
        // 步骤 2：拼接待签名字符串
        String credentialScope = date + "/" + service + "/tc3_request";
        String stringToSign = algorithm + "\n" + timestamp + "\n" + credentialScope + "\n" + sha256Hex(canonicalRequest);
        // 步骤 3：计算签名
        byte[] secretDate = hmac256(("TC3" + secretKey).getBytes(StandardCharsets.UTF_8), date);
        byte[] secretService = hmac256(secretDate, service);
        byte[] secretSigning = hmac256(secretService, "tc3_request");
        String signature = hex(hmac256(secretSigning, stringToSign));
        // 步骤 4：拼接 Authorization
        String authorization = algorithm + " Credential=" + secretId + "/" + credentialScope
                + ", SignedHeaders=content-type;host, Signature=" + signature;

        // LinkedHashMap keeps the headers in the order they are put.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Authorization", authorization);
        headers.put("Content-Type", contentType);
        headers.put("Host", host);
        headers.put("X-TC-Action", action);
        headers.put("X-TC-Timestamp", timestamp);
        headers.put("X-TC-Version", version);
        return headers;
    }

    private static byte[] hmac256(byte[] key, String msg) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256Hex(String s) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads each byte to two lowercase hex digits. A negative byte such as -1 formats
            // as ff, because Formatter treats a Byte as unsigned for hex.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
