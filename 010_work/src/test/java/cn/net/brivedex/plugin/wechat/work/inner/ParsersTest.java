/*
 * Checks that each reply type parses a canned JSON answer into the right data fields. A local
 * HttpServer on a free port answers every request with the JSON the test last put in answer. It
 * also records the request body in received, so the tests can check what a request builder sent.
 * post sets answer first, fills the request body, then sends through HttpJdkSender.post, and
 * received is read only after post returns. Because answer and received are shared statics, the
 * tests rely on one request running at a time.
 */
package cn.net.brivedex.plugin.wechat.work.inner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.common.http.jdk.util.ResUtil;
import cn.net.brivedex.common.send.BaseReq;
import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.common.send.HttpJdkSender;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.department.pojo.DeptCreateRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.department.pojo.DeptDeleteRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo.TagCreateRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo.TagGetData;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo.TagGetRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.tag.pojo.TagListReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo.UserConvertToOpenidReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo.UserConvertToOpenidRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo.UserConvertToUseridReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo.UserConvertToUseridRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo.UserGetIdByEmailRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo.UserGetIdByMobileReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.user.pojo.UserGetIdByMobileRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.authentication.web_auth.pojo.GetUserDetailData;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.authentication.web_auth.pojo.GetUserDetailReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.authentication.web_auth.pojo.GetUserDetailRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.authentication.web_auth.pojo.GetUserinfoData;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.authentication.web_auth.pojo.GetUserinfoRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.material.pojo.UploadTemporaryData;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.material.pojo.UploadTemporaryRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.MessageData;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.MessageRecallReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.MessageRecallRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.message.pojo.MessageRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.server_ip.pojo.ApiDomainIpReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.server_ip.pojo.ApiDomainIpRes;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.server_ip.pojo.CallbackIpReq;
import cn.net.brivedex.plugin.wechat.work.inner.server_api.server_ip.pojo.CallbackIpRes;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The response parsers, fed by a local server that answers each request with the JSON the test sets. */
class ParsersTest {
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile; it must
     * be set before each request, because the handler reads it as soon as the request arrives.
     */
    private static volatile String answer;
    /**
     * Overwritten on every request, so an assertion on it always refers to the latest post.
     */
    private static volatile String received;
    private static HttpServer server;
    private static String url;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when url is built; backlog 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The single "/" context matches every path, so the path part of url does not matter.
        server.createContext("/", exchange -> {
            received = ResUtil.getResAsString(exchange.getRequestBody(), "UTF-8");
            // If a request arrived before answer was ever set, this would throw inside the
            // handler.
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            // The declared length is the UTF-8 byte count, not the string length; the two differ
            // for the Chinese text in the tag and web-auth answers.
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the response body completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Built from the bound port, so it matches whatever port the system picked.
        url = "http://localhost:" + server.getAddress().getPort() + "/cgi-bin/api?access_token=T";
    }

    @AfterAll
    static void stop() {
        // Zero means no delay before the server closes.
        server.stop(0);
    }

    /** Posts req (its body as WebhookUtil sets it) and parses the answer into res. */
    private static <Res extends BaseRes> Res post(BaseReq req, String json, Res res) {
        answer = json;
        req.setBody(req.toBody());
        return HttpJdkSender.post("test: ", url, req, res);
    }

    /**
     * For replies whose request body is not under test; TagListReq.build() serves as a generic
     * request, and the tag test shows that its body is "{}".
     */
    private static <Res extends BaseRes> Res post(String json, Res res) {
        return post(TagListReq.build(), json, res);
    }

    @Test
    void department() {
        // The reply's numeric id 2 comes back as the text "2" in deptId.
        assertEquals("2", post("{\"errcode\":0,\"errmsg\":\"created\",\"id\":2}", new DeptCreateRes()).getData().getDeptId());
        // A non-zero errcode makes isSuccess false, while the code and the message stay readable.
        DeptDeleteRes refused = post("{\"errcode\":60003,\"errmsg\":\"department not found\"}", new DeptDeleteRes());
        assertFalse(refused.isSuccess());
        assertEquals(60003, refused.getErrCode().intValue());
        assertEquals("department not found", refused.getErrMsg());
    }

    @Test
    void tag() {
        assertEquals(12, post("{\"errcode\":0,\"errmsg\":\"created\",\"tagid\":12}", new TagCreateRes()).getData().getTagId().intValue());
        // Checks the body sent by the generic request used in the overload.
        assertEquals("{}", received);
        // Each userlist entry's name key fills userName, and list order is kept, so index 0 is the
        // first entry.
        TagGetData tag = post("{\"errcode\":0,\"errmsg\":\"ok\",\"tagname\":\"乒乓球协会\",\"userlist\":[{\"userid\":\"zhangsan\","
                + "\"name\":\"李四\"},{\"userid\":\"wangwu\",\"name\":\"王五\"}],\"partylist\":[2,3]}", new TagGetRes()).getData();
        assertEquals("乒乓球协会", tag.getTagName());
        assertEquals(2, tag.getUserList().size());
        assertEquals("wangwu", tag.getUserList().get(1).getUserId());
        assertEquals("李四", tag.getUserList().get(0).getUserName());
        assertEquals(Arrays.asList(2, 3), tag.getPartyList());
        // A reply without userlist or partylist leaves both lists empty, not null, because of
        // their field initializers.
        TagGetData empty = post("{\"errcode\":0,\"errmsg\":\"ok\",\"tagname\":\"t\"}", new TagGetRes()).getData();
        assertTrue(empty.getUserList().isEmpty() && empty.getPartyList().isEmpty());
    }

    @Test
    void user() {
        // The convert and mobile requests carry their argument as a one-key JSON body, which is
        // checked through received after each call.
        assertEquals("oDjGHs-1yCnGrRovBj2yHij5JAAA", post(UserConvertToOpenidReq.build("zhangsan"),
                "{\"errcode\":0,\"errmsg\":\"ok\",\"openid\":\"oDjGHs-1yCnGrRovBj2yHij5JAAA\"}", new UserConvertToOpenidRes()).getData().getOpenid());
        assertEquals("{\"userid\":\"zhangsan\"}", received);
        assertEquals("zhangsan", post(UserConvertToUseridReq.build("oDjGHs-1yCnGrRovBj2yHij5JAAA"),
                "{\"errcode\":0,\"errmsg\":\"ok\",\"userid\":\"zhangsan\"}", new UserConvertToUseridRes()).getData().getUserid());
        assertEquals("{\"openid\":\"oDjGHs-1yCnGrRovBj2yHij5JAAA\"}", received);
        assertEquals("zhangsan", post(UserGetIdByMobileReq.build("13430388888"), "{\"errcode\":0,\"errmsg\":\"ok\",\"userid\":\"zhangsan\"}", new UserGetIdByMobileRes()).getData().getUserId());
        assertEquals("{\"mobile\":\"13430388888\"}", received);
        // The email lookup goes through the generic request, so only the parse is checked here.
        assertEquals("lisi", post("{\"errcode\":0,\"errmsg\":\"ok\",\"userid\":\"lisi\"}", new UserGetIdByEmailRes()).getData().getUserId());
    }

    @Test
    void webAuth() {
        // The gender code "2" must become Gender.female, and the snake_case keys qr_code and
        // biz_mail must fill qrCode and bizMail.
        GetUserDetailData detail = post(GetUserDetailReq.build("USER_TICKET"), "{\"errcode\":0,\"errmsg\":\"ok\",\"userid\":\"lisi\","
                + "\"gender\":\"2\",\"avatar\":\"http://a\",\"qr_code\":\"http://q\",\"mobile\":\"13800000000\",\"email\":\"l@x.com\","
                + "\"biz_mail\":\"l@biz.com\",\"address\":\"广州市\"}", new GetUserDetailRes()).getData();
        assertEquals("{\"user_ticket\":\"USER_TICKET\"}", received);
        assertEquals("lisi", detail.getUserId());
        assertSame(GetUserDetailData.Gender.female, detail.getGender());
        assertEquals("http://a", detail.getAvatar());
        assertEquals("http://q", detail.getQrCode());
        assertEquals("13800000000", detail.getMobile());
        assertEquals("l@x.com", detail.getEmail());
        assertEquals("l@biz.com", detail.getBizMail());
        assertEquals("广州市", detail.getAddress());
        // A null code falls through every constant to undefined.
        assertSame(GetUserDetailData.Gender.undefined, detail.convertOf(null));

        // Member reply: userId and userTicket are set, and openId is absent, so it stays null.
        GetUserinfoData info = post("{\"errcode\":0,\"errmsg\":\"ok\",\"userid\":\"USERID\",\"user_ticket\":\"TICKET\"}", new GetUserinfoRes()).getData();
        assertEquals("USERID", info.getUserId());
        assertEquals("TICKET", info.getUserTicket());
        assertNull(info.getOpenId());
        // Non-member reply: only openId and externalUserid are given.
        GetUserinfoData outsider = post("{\"errcode\":0,\"errmsg\":\"ok\",\"openid\":\"OPENID\",\"external_userid\":\"EXT\"}", new GetUserinfoRes()).getData();
        assertEquals("OPENID", outsider.getOpenId());
        assertEquals("EXT", outsider.getExternalUserid());
    }

    @Test
    void material() {
        // The type text "file" becomes MediaType.file, and created_at stays a string.
        UploadTemporaryData data = post("{\"errcode\":0,\"errmsg\":\"\",\"type\":\"file\",\"media_id\":\"1G6nrLmr5EC3MMb_-zK1dDdzmd0p7c\","
                + "\"created_at\":\"1380000000\"}", new UploadTemporaryRes()).getData();
        assertSame(UploadTemporaryData.MediaType.file, data.getMediaType());
        assertEquals("1G6nrLmr5EC3MMb_-zK1dDdzmd0p7c", data.getMediaId());
        assertEquals("1380000000", data.getCreatedAt());
        // An unknown type name yields null rather than an exception.
        assertNull(UploadTemporaryData.MediaType.changeOf("gif"));
    }

    @Test
    void message() {
        // Each field is matched to its lowercase or snake_case key, and invaliduser keeps its "|"
        // separator.
        MessageData data = post("{\"errcode\":0,\"errmsg\":\"ok\",\"invaliduser\":\"userid1|userid2\",\"invalidparty\":\"partyid1\","
                + "\"invalidtag\":\"tagid1\",\"unlicenseduser\":\"userid3\",\"msgid\":\"xxxx\",\"response_code\":\"xyzxyz\"}", new MessageRes()).getData();
        assertEquals("userid1|userid2", data.getInvalidUser());
        assertEquals("partyid1", data.getInvalidParty());
        assertEquals("tagid1", data.getInvalidTag());
        assertEquals("userid3", data.getUnlicensedUser());
        assertEquals("xxxx", data.getMsgId());
        assertEquals("xyzxyz", data.getResponseCode());
        // The recall request sends the message id as {"msgid":...} and counts as a success on
        // errcode 0.
        assertTrue(post(MessageRecallReq.build("xxxx"), "{\"errcode\":0,\"errmsg\":\"ok\"}", new MessageRecallRes()).isSuccess());
        assertEquals("{\"msgid\":\"xxxx\"}", received);
    }

    @Test
    void serverIp() {
        // ip_list comes before errcode in this JSON, which shows that key order in the reply does
        // not matter.
        assertEquals(Arrays.asList("182.254.11.176", "182.254.78.66"), post(ApiDomainIpReq.build(),
                "{\"ip_list\":[\"182.254.11.176\",\"182.254.78.66\"],\"errcode\":0,\"errmsg\":\"ok\"}", new ApiDomainIpRes()).getData().getIpList());
        assertEquals(Arrays.asList("101.226.103.0/25"), post(CallbackIpReq.build(),
                "{\"ip_list\":[\"101.226.103.0/25\"],\"errcode\":0,\"errmsg\":\"ok\"}", new CallbackIpRes()).getData().getIpList());
        // An error reply with no ip_list still yields a data object, but its list is null because
        // CallbackIpData gives it no default.
        assertNull(post("{\"errcode\":48002,\"errmsg\":\"api forbidden\"}", new CallbackIpRes()).getData().getIpList());
    }
}
