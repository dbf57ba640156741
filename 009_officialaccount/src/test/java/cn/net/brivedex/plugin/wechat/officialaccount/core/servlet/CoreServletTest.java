/*
 * Runs CoreServlet in an embedded Tomcat, with the CoreService implementation named by an init
 * parameter, and sends real HTTP requests to it. One test checks that a GET gets echostr back only
 * with a correct signature. The other posts a text message and a subscribe event and checks the
 * reply XML. Both tests share the static Tomcat and url set up in start and released in stop.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.core.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.common.http.jdk.HttpJdkUtil;
import cn.net.brivedex.plugin.wechat.officialaccount.core.service.CoreService;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.event.req.account.AccountSubscribeMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.ReqMessageUtil;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.text.PlainReqTextMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.article.PlainResArticle;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.article.PlainResArticleMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.image.PlainResImage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.image.PlainResImageMessage;

import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.Context;
import org.apache.catalina.Wrapper;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreServletTest {

    /** The user's application: its token, and a reply for each message it receives. */
    public static class MyCoreService implements CoreService {
        @Override
        public String getToken() {
            // Must match the token used to build the signatures in
            // verificationEchoesOnlyForTheRightSignature, or the right-signature case would get an
            // empty body.
            return "my-sign-token";
        }

        @Override
        public String processRequest(HttpServletRequest request) {
            try {
                // Any exception from parsing or building is caught below and returned as the
                // response body, so a failure shows up in the assertion message.
                Map<String, String> map = ReqMessageUtil.parseXml2Map(request);
                // The constants come first in equals, so a map without MsgType or Event falls
                // through to the text branch.
                if ("event".equals(map.get("MsgType")) && "subscribe".equals(map.get("Event"))) {
                    AccountSubscribeMessage event = new AccountSubscribeMessage(map);
                    // The arguments are (to, from), so the reply goes back to the sender, for
                    // example to o_user from gh_account.
                    PlainResImageMessage reply = new PlainResImageMessage(event.getFromUserName(), event.getToUserName());
                    PlainResImage image = new PlainResImage();
                    image.setMediaId("welcome-media");
                    reply.setImage(image);
                    return reply.toXml();
                }
                PlainReqTextMessage text = new PlainReqTextMessage(map);
                PlainResArticleMessage reply = new PlainResArticleMessage(text.getFromUserName(), text.getToUserName());
                PlainResArticle article = new PlainResArticle();
                article.setTitle("you said " + text.getText().getContent());
                reply.setArticles(Collections.singletonList(article));
                // The count is set separately from the list; the expected XML shows ArticleCount 1
                // for this single article.
                reply.setArticleCount(1);
                return reply.toXml();
            } catch (Exception e) {
                return "error " + e;
            }
        }
    }

    private static Tomcat tomcat;
    private static String url;

    @BeforeAll
    static void start() throws Exception {
        tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
        // Port 0 lets the OS pick a free port, and the real port is read after start.
        tomcat.setPort(0);
        Context context = tomcat.addContext("", null);
        Wrapper servlet = Tomcat.addServlet(context, "core", new CoreServlet());
        // getName() gives the binary name with $, for example ...CoreServletTest$MyCoreService,
        // which is the form used to load a nested class by name.
        servlet.addInitParameter("coreService", MyCoreService.class.getName());
        context.addServletMappingDecoded("/wechat", "core");
        // Called before start because the embedded Tomcat creates its default connector on this
        // first call.
        tomcat.getConnector();
        tomcat.start();
        url = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/wechat";
    }

    @AfterAll
    static void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    @Test
    void verificationEchoesOnlyForTheRightSignature() {
        // sha1 of the sorted "1700000000", "my-sign-token", "nonce1"
        String query = "?timestamp=1700000000&nonce=nonce1&echostr=echo-123&signature=";
        String right = HttpJdkUtil.get(url + query + sha1("1700000000my-sign-tokennonce1")).send().getData().getBody();
        assertEquals("echo-123", right);
        // Signed with a different token, so the servlet answers with an empty body instead of
        // echostr.
        String wrong = HttpJdkUtil.get(url + query + sha1("1700000000other-tokennonce1")).send().getData().getBody();
        assertEquals("", wrong);
        // A request with no signature parameter also gets an empty body.
        assertEquals("", HttpJdkUtil.get(url + "?timestamp=1&nonce=2&echostr=echo-123").send().getData().getBody());
    }

    /**
     * Computes the same digest as SignUtil: SHA-1 over the UTF-8 bytes, written as two lowercase
     * hex digits per byte.
     */
    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void messagesAndEventsGetTheirReply() {
        String text = "<xml><ToUserName><![CDATA[gh_account]]></ToUserName><FromUserName><![CDATA[o_user]]></FromUserName>"
                + "<CreateTime>1700000000</CreateTime><MsgType><![CDATA[text]]></MsgType><Content><![CDATA[你好]]></Content>"
                + "<MsgId>1234567890</MsgId></xml>";
        String reply = HttpJdkUtil.post(url).body(text).send().getData().getBody();
        // CreateTime is copied out of the reply by regex because it comes from the clock when the
        // reply is built. Every other part, including the swapped To and From, must match exactly.
        assertEquals("<xml><ToUserName><![CDATA[o_user]]></ToUserName><FromUserName><![CDATA[gh_account]]></FromUserName>"
                + "<CreateTime>" + reply.replaceAll(".*<CreateTime>(\\d+)</CreateTime>.*", "$1") + "</CreateTime>"
                + "<MsgType><![CDATA[news]]></MsgType><ArticleCount>1</ArticleCount><Articles><item>"
                + "<Title><![CDATA[you said 你好]]></Title><Description><![CDATA[]]></Description><PicUrl><![CDATA[]]></PicUrl>"
                + "<Url><![CDATA[]]></Url></item></Articles></xml>", reply);

        String subscribe = "<xml><ToUserName><![CDATA[gh_account]]></ToUserName><FromUserName><![CDATA[o_user]]></FromUserName>"
                + "<CreateTime>1700000000</CreateTime><MsgType><![CDATA[event]]></MsgType><Event><![CDATA[subscribe]]></Event></xml>";
        String welcome = HttpJdkUtil.post(url).body(subscribe).send().getData().getBody();
        // The reply is passed as the failure message, so a mismatch prints the full XML.
        assertTrue(welcome.contains("<MsgType><![CDATA[image]]></MsgType><Image><MediaId><![CDATA[welcome-media]]></MediaId></Image></xml>"), welcome);
        assertTrue(welcome.startsWith("<xml><ToUserName><![CDATA[o_user]]></ToUserName>"), welcome);
    }
}
