/*
 * Stand-in for qyapi.weixin.qq.com (WeChat Work): access tokens for a corp's secrets, JS-SDK
 * tickets and group-robot webhooks, answered from the request and accounts.properties.
 */
package stub.api;

import com.alibaba.fastjson2.JSONObject;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class WeixinWork {
    /** token -> expiry, millis */
    private static final Map<String, Long> tokens = new ConcurrentHashMap<>();

    static void handle(ApiServer.Call call) throws Exception {
        switch (call.path) {
            case "/cgi-bin/gettoken":
                call.reply(token(call.query.get("corpid"), call.query.get("corpsecret")));
                return;
            case "/cgi-bin/webhook/send":
                call.reply(webhook(call.query.get("key"), call.json()));
                return;
            case "/cgi-bin/get_jsapi_ticket":
            case "/cgi-bin/ticket/get":
                Long expiry = tokens.get(String.valueOf(call.query.get("access_token")));
                if (expiry == null || expiry < System.currentTimeMillis()) {
                    call.reply(Weixin.error(40014, "invalid access_token"));
                } else if (call.path.equals("/cgi-bin/ticket/get") && !"agent_config".equals(call.query.get("type"))) {
                    call.reply(Weixin.error(40058, "invalid type"));
                } else {
                    call.reply(fresh("ticket"));
                }
                return;
            default:
                call.reply(404, "text/plain", new byte[0]);
        }
    }

    private static JSONObject fresh(String name) {
        String value = UUID.randomUUID().toString().replace("-", "");
        JSONObject answer = Weixin.error(0, "ok");
        answer.put(name, value);
        answer.put("expires_in", 7200);
        return answer;
    }

    private static JSONObject token(String corpId, String secret) {
        String prefix = "work." + corpId + ".secret.";
        if (ApiServer.accounts.stringPropertyNames().stream().noneMatch(name -> name.startsWith(prefix))) {
            return Weixin.error(40013, "invalid corpid");
        }
        if (secret == null || ApiServer.accounts.stringPropertyNames().stream()
                .noneMatch(name -> name.startsWith(prefix) && secret.equals(ApiServer.accounts.getProperty(name)))) {
            return Weixin.error(40001, "invalid secret");
        }
        JSONObject answer = fresh("access_token");
        tokens.put(answer.getString("access_token"), System.currentTimeMillis() + 7200 * 1000L);
        return answer;
    }

    private static JSONObject webhook(String key, JSONObject message) throws Exception {
        if (ApiServer.accounts.getProperty("work.webhook." + key) == null) {
            return Weixin.error(93000, "invalid webhook url");
        }
        String type = message.getString("msgtype");
        JSONObject part = message.getJSONObject(type == null ? "" : type);
        String[] required;
        switch (String.valueOf(type)) {
            case "markdown":
                required = new String[]{"content"};
                break;
            case "image":
                required = new String[]{"base64", "md5"};
                break;
            case "file":
            case "voice":
                required = new String[]{"media_id"};
                break;
            case "template_card":
                required = new String[]{"card_type", "main_title", "card_action"};
                break;
            // Text and news robot messages also end up here, so this stub answers them with error
            // 40008, whereas WeChat Work accepts both of those message types.
            default:
                return Weixin.error(40008, "invalid message type: " + type);
        }
        for (String field : required) {
            if (part == null || part.get(field) == null || "".equals(part.get(field))) {
                return Weixin.error(40058, "missing " + type + "." + field);
            }
        }
        // This stub checks only the md5, whereas WeChat Work also rejects an image larger than 2
        // MB before encoding, or one not in JPG or PNG format.
        if (type.equals("image")) {
            byte[] image = Base64.getDecoder().decode(part.getString("base64"));
            if (!TencentCloud.hex(MessageDigest.getInstance("MD5").digest(image)).equals(part.getString("md5"))) {
                return Weixin.error(40058, "image.md5 does not match image.base64");
            }
        }
        if (type.equals("template_card")) {
            String cardType = part.getString("card_type");
            if (!cardType.equals("text_notice") && !cardType.equals("news_notice")) {
                return Weixin.error(40058, "invalid template_card.card_type: " + cardType);
            }
            if (cardType.equals("news_notice") && part.getJSONObject("card_image") == null) {
                return Weixin.error(40058, "missing template_card.card_image");
            }
        }
        return Weixin.error(0, "ok");
    }
}
