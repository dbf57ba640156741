/*
 * Checks that WebhookUtil.sendMessage gets a success answer for each group-robot message type, and
 * that the JSON body each request builds has the expected shape. startStandIn runs ApiServer.start
 * once before the tests, so the qyapi.weixin.qq.com host in URL must lead to that local server.
 * The tests rely on the server accepting the key ending in 0001 and refusing the one ending in
 * 9999 with errcode 93000.
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookFileMessageReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookImageMessageReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookMarkdownMessageReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookMessageReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookMessageRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookTemplateCardMessageReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.WebhookVoiceMessageReq;

import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stub.api.ApiServer;

class WebhookUtilTest {
    static final String URL = "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=standin-webhook-key-0001";

    @BeforeAll
    static void startStandIn() throws Exception {
        ApiServer.start();
    }

    private static void assertAccepted(WebhookMessageReq req) {
        WebhookMessageRes res = WebhookUtil.sendMessage(URL, req);
        // The failure message carries errcode, errmsg and the JSON that was sent, so a rejected
        // type shows its own body.
        assertTrue(res.isSuccess(), res.getErrCode() + " " + res.getErrMsg() + " for " + req.getBody());
    }

    @Test
    void eachMessageTypeIsAccepted() {
        WebhookMarkdownMessageReq markdown = new WebhookMarkdownMessageReq();
        markdown.setContent("实时新增用户反馈<font color=\"warning\">132例</font>");
        assertAccepted(markdown);

        WebhookImageMessageReq image = new WebhookImageMessageReq();
        // Any bytes will do here, since the test checks only how they are encoded and never
        // whether they form an image.
        image.setImage("not really a png".getBytes(StandardCharsets.UTF_8));
        assertAccepted(image);
        JSONObject imageJson = JSONObject.parseObject(image.getBody()).getJSONObject("image");
        // The expected strings are the Base64 and the lowercase hex MD5 of the 16 UTF-8 bytes set
        // above, which shows that getBody encodes the raw bytes it was given.
        assertEquals("bm90IHJlYWxseSBhIHBuZw==", imageJson.getString("base64"));
        assertEquals("a4f84feadf4cad85108478e074357b33", imageJson.getString("md5"));

        WebhookFileMessageReq file = new WebhookFileMessageReq();
        // No upload happens first, so the test relies on the server accepting these media ids as
        // they are.
        file.setMediaId("3a8asd892asd8asd");
        assertAccepted(file);
        WebhookVoiceMessageReq voice = new WebhookVoiceMessageReq();
        voice.setMediaId("MEDIA_ID");
        assertAccepted(voice);

        WebhookTemplateCardMessageReq card = new WebhookTemplateCardMessageReq();
        card.setCardType(WebhookTemplateCardMessageReq.CardType.text_notice);
        card.setTitle("欢迎使用企业微信");
        card.setDesc("您的好友正在邀请您加入企业微信");
        card.setUrl("https://work.weixin.qq.com/?from=openApi");
        assertAccepted(card);
        // A text_notice card with no image URL set must leave the card_image key out entirely, not
        // send it empty.
        assertFalse(card.getBody().contains("card_image"));
        // The same card object is reused: changing the type and adding an image URL keeps the
        // title, description and link set before.
        card.setCardType(WebhookTemplateCardMessageReq.CardType.news_notice);
        card.setImageUrl("https://wework.qpic.cn/wwpic/354393_4zpkKXd7SrGMvfg_1629280616/0");
        assertAccepted(card);
        // Both sides are parsed into JSONObjects, so key order and spacing may differ. Title and
        // desc go under main_title, the image under card_image, and the link under card_action
        // with type 1.
        assertEquals(JSONObject.parseObject("{\"msgtype\":\"template_card\",\"template_card\":{\"card_type\":\"news_notice\","
                + "\"main_title\":{\"title\":\"欢迎使用企业微信\",\"desc\":\"您的好友正在邀请您加入企业微信\"},"
                + "\"card_image\":{\"url\":\"https://wework.qpic.cn/wwpic/354393_4zpkKXd7SrGMvfg_1629280616/0\"},"
                + "\"card_action\":{\"type\":1,\"url\":\"https://work.weixin.qq.com/?from=openApi\"}}}"), JSONObject.parseObject(card.getBody()));
    }

    @Test
    void anUnknownKeyIsRefused() {
        WebhookMarkdownMessageReq markdown = new WebhookMarkdownMessageReq();
        markdown.setContent("hello");
        // The text 0001 appears in URL only at the end of the key, so this replace changes nothing
        // but the key.
        WebhookMessageRes res = WebhookUtil.sendMessage(URL.replace("0001", "9999"), markdown);
        assertFalse(res.isSuccess());
        // getErrCode returns an Integer, so intValue would throw if the answer carried no errcode.
        assertEquals(93000, res.getErrCode().intValue());
    }
}
