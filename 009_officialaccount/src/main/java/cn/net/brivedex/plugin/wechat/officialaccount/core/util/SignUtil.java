/*
 * Verifies a request signature. It sorts token, timestamp and nonce as strings, joins them, hashes
 * the result with SHA-1, and compares the lowercase hex digest with the signature; any null
 * argument yields false.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 请求校验工具类
 */
public class SignUtil {

    /**
     * 验证签名：token、timestamp、nonce 按字典序排序后拼接，SHA-1 加密，与 signature 比较
     */
    public static boolean checkSignature(String signature, String token, String timestamp, String nonce) {
        if (signature == null || token == null || timestamp == null || nonce == null) {
            return false;
        }
        String[] arr = new String[]{token, timestamp, nonce};
        // String order puts digits first, so 1700000000, my-sign-token and nonce1 are joined in
        // that order.
        Arrays.sort(arr);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.join("", arr).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            // The comparison is case-sensitive, so an uppercase hex signature never matches.
            return sb.toString().equals(signature);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
