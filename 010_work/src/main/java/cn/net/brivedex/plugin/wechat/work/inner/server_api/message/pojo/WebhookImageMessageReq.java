/*
 * Builds a webhook image message from raw bytes: toBody puts their Base64 text and their MD5 hex
 * digest in an image object under msgtype image.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo;

import com.alibaba.fastjson2.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class WebhookImageMessageReq extends WebhookMessageReq{
    private byte[] image;

    @Override
    public String toBody() {
        JSONObject imageJson = new JSONObject();
        // 图片内容的 base64 编码，及图片内容（编码前）的 md5 值
        imageJson.put("base64", Base64.getEncoder().encodeToString(image));
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(image)) {
                // Each digest byte becomes two lowercase hex digits; %02x treats the byte as
                // unsigned, so 10 gives 0a and -1 gives ff, for 32 characters in all.
                md5.append(String.format("%02x", b));
            }
            imageJson.put("md5", md5.toString());
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on every Java platform, so this only turns a checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        JSONObject params = new JSONObject();
        params.put("msgtype", "image");
        params.put("image", imageJson);
        return params.toJSONString();
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
