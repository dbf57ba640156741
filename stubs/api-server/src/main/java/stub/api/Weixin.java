/*
 * Stand-in for api.weixin.qq.com (mini programs and official accounts): access tokens, login,
 * phone numbers, QR codes (ZXing), soter verification and JS-SDK tickets, answered from the
 * request and accounts.properties.
 */
package stub.api;

import com.alibaba.fastjson2.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageConfig;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Weixin {
    /** token -> appid and expiry */
    private static final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** appid -> its latest token, for stable_token */
    private static final Map<String, Token> latest = new ConcurrentHashMap<>();
    private static final Set<String> usedCodes = ConcurrentHashMap.newKeySet();

    static class Token {
        final String value = UUID.randomUUID().toString().replace("-", "");
        final String appid;
        final long expiresAt = System.currentTimeMillis() + 7200 * 1000L;

        Token(String appid) {
            this.appid = appid;
        }
    }

    static void handle(ApiServer.Call call) throws Exception {
        JSONObject body = call.json();
        switch (call.path) {
            case "/cgi-bin/token":
                call.reply(token(call.query.get("appid"), call.query.get("secret"), true));
                return;
            case "/cgi-bin/stable_token":
                call.reply(token(body.getString("appid"), body.getString("secret"), body.getBooleanValue("force_refresh")));
                return;
            case "/sns/jscode2session":
                call.reply(jscode2session(call.query.get("appid"), call.query.get("secret"), call.query.get("js_code")));
                return;
            default:
        }
        Token token = tokens.get(String.valueOf(call.query.get("access_token")));
        if (token == null || token.expiresAt < System.currentTimeMillis()) {
            call.reply(error(40001, "invalid credential, access_token is invalid or not latest"));
            return;
        }
        switch (call.path) {
            case "/wxa/business/getuserphonenumber":
                call.reply(phoneNumber(token.appid, body.getString("code")));
                return;
            case "/cgi-bin/wxaapp/createwxaqrcode":
            case "/wxa/getwxacode":
                qrCode(call, body.getString("path"), body);
                return;
            case "/wxa/getwxacodeunlimit":
                String page = body.getString("page");
                String pages = ApiServer.accounts.getProperty("wechat." + token.appid + ".pages", "");
                if (page != null && !Boolean.FALSE.equals(body.getBoolean("check_path"))
                        && !Arrays.asList(pages.split(",")).contains(page)) {
                    call.reply(error(41030, "invalid page"));
                    return;
                }
                // Every code endpoint here draws a plain square QR code, including getwxacode and
                // getwxacodeunlimit. For those two, the real API returns a round mini program code
                // instead.
                qrCode(call, (page == null ? "" : page) + "?scene=" + body.getString("scene"), body);
                return;
            case "/cgi-bin/soter/verify_signature":
                call.reply(soter(body.getString("openid"), body.getString("json_string"), body.getString("json_signature")));
                return;
            case "/cgi-bin/ticket/getticket":
                // Only the jsapi type is served; the real endpoint also issues wx_card tickets.
                if (!"jsapi".equals(call.query.get("type"))) {
                    call.reply(error(40097, "invalid args"));
                    return;
                }
                JSONObject ticket = error(0, "ok");
                ticket.put("ticket", UUID.randomUUID().toString().replace("-", ""));
                ticket.put("expires_in", 7200);
                call.reply(ticket);
                return;
            default:
                call.reply(404, "text/plain", new byte[0]);
        }
    }

    static JSONObject error(int errcode, String errmsg) {
        JSONObject answer = new JSONObject();
        answer.put("errcode", errcode);
        answer.put("errmsg", errmsg);
        return answer;
    }

    /** The error for an unknown appid or a wrong secret, else null. */
    private static JSONObject checkApp(String appid, String secret) {
        String known = ApiServer.accounts.getProperty("wechat." + appid + ".secret");
        if (known == null) {
            return error(40013, "invalid appid");
        }
        return known.equals(secret) ? null : error(40125, "invalid appsecret");
    }

    private static JSONObject token(String appid, String secret, boolean forceRefresh) {
        JSONObject error = checkApp(appid, secret);
        if (error != null) {
            return error;
        }
        Token token = latest.get(appid);
        boolean fresh = token == null || forceRefresh || token.expiresAt < System.currentTimeMillis();
        if (fresh) {
            token = new Token(appid);
            // A replaced token stays in tokens and is accepted until its own two-hour expiry. On
            // the real /cgi-bin/token, a newly issued token ends the previous one after a short
            // overlap.
            tokens.put(token.value, token);
            latest.put(appid, token);
        }
        JSONObject answer = new JSONObject();
        answer.put("access_token", token.value);
        answer.put("expires_in", fresh ? 7200 : (token.expiresAt - System.currentTimeMillis()) / 1000);
        return answer;
    }

    private static JSONObject jscode2session(String appid, String secret, String code) {
        JSONObject error = checkApp(appid, secret);
        if (error != null) {
            return error;
        }
        String user = ApiServer.accounts.getProperty("wechat." + appid + ".code." + code);
        if (user == null) {
            return error(40029, "invalid code");
        }
        if (!usedCodes.add(appid + "/" + code)) {
            return error(40163, "code been used");
        }
        JSONObject answer = new JSONObject();
        answer.put("openid", user.split(",")[0]);
        answer.put("session_key", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes()));
        answer.put("unionid", user.split(",")[1]);
        return answer;
    }

    private static JSONObject phoneNumber(String appid, String code) {
        String phone = ApiServer.accounts.getProperty("wechat." + appid + ".phone." + code);
        if (phone == null) {
            return error(40029, "invalid code");
        }
        String countryCode = phone.split(",")[0];
        String pure = phone.split(",")[1];
        JSONObject info = new JSONObject();
        info.put("phoneNumber", "86".equals(countryCode) ? pure : "+" + countryCode + " " + pure);
        info.put("purePhoneNumber", pure);
        info.put("countryCode", countryCode);
        JSONObject answer = error(0, "ok");
        // The real phone_info also carries a watermark object with a timestamp and the appid,
        // which this answer leaves out.
        answer.put("phone_info", info);
        return answer;
    }

    /** line_color, an object of r, g and b, draws the code unless auto_color is true. */
    private static void qrCode(ApiServer.Call call, String content, JSONObject body) throws Exception {
        Integer width = body.getInteger("width");
        int size = width == null ? 430 : width;
        Object lineColor = body.get("line_color");
        if (lineColor != null && !(lineColor instanceof JSONObject)) {
            call.reply(error(47001, "data format error"));
            return;
        }
        MatrixToImageConfig colours = new MatrixToImageConfig();
        if (lineColor != null && !body.getBooleanValue("auto_color")) {
            JSONObject rgb = (JSONObject) lineColor;
            colours = new MatrixToImageConfig(0xFF000000 | rgb.getIntValue("r") << 16 | rgb.getIntValue("g") << 8 | rgb.getIntValue("b"), 0xFFFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size), "png", png, colours);
        call.reply(200, "image/png", png.toByteArray());
    }

    private static JSONObject soter(String openid, String jsonString, String jsonSignature) throws Exception {
        String key = ApiServer.accounts.getProperty("wechat.soter." + openid);
        if (key == null) {
            return error(40003, "invalid openid");
        }
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
        verifier.update(String.valueOf(jsonString).getBytes("UTF-8"));
        boolean ok;
        try {
            ok = verifier.verify(Base64.getDecoder().decode(String.valueOf(jsonSignature)));
        } catch (Exception e) {
            ok = false;
        }
        JSONObject answer = error(0, "ok");
        answer.put("is_ok", ok);
        return answer;
    }
}
