/*
 * Feeds response classes replies from a local JDK HttpServer and checks how HttpJdkSender and each
 * Res class turn JSON, binary and error replies into isSuccess, error fields and typed data.
 * Before sending, a test puts a content type and body under the request path in answers. The
 * handler then serves that entry and records the incoming request body in bodies, so request
 * serialisation can be checked as well. The helpers all use the one path /api, so each call
 * overwrites the previous entry. The enum converters and the CommonUtil title prefix are covered
 * too.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.common.http.jdk.util.ResUtil;
import cn.net.brivedex.common.send.BaseReq;
import cn.net.brivedex.common.send.BaseRes;
import cn.net.brivedex.common.send.HttpJdkSender;
import cn.net.brivedex.plugin.wechat.officialaccount.Config;
import cn.net.brivedex.plugin.wechat.officialaccount.util.media.enums.MediaType;
import cn.net.brivedex.plugin.wechat.officialaccount.util.media.pojo.MediaGetReq;
import cn.net.brivedex.plugin.wechat.officialaccount.util.media.pojo.MediaGetRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.media.pojo.MediaUploadRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuButtonType;
import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.MenuEventType;
import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.dto.button.ViewButton;
import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.pojo.GetCurrentSelfmenuInfoRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.menu.pojo.MenuCreateRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.template.pojo.ApiAddPrivateTemplateRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.template.pojo.DelPrivateTemplateReq;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.template.pojo.DelPrivateTemplateRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.oauth2.pojo.Oauth2AccessTokenRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.oauth2.pojo.Oauth2RefreshTokenRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.qrcode.pojo.ShowQrcodeRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.shorten.pojo.FetchShortenReq;
import cn.net.brivedex.plugin.wechat.officialaccount.util.shorten.pojo.FetchShortenRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.shorten.pojo.GenShortenReq;
import cn.net.brivedex.plugin.wechat.officialaccount.util.shorten.pojo.GenShortenRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.user.pojo.GetUserInfoByOpenidRes;
import cn.net.brivedex.plugin.wechat.officialaccount.util.user.pojo.UserInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The response parsers, fed by a local server whose answer for each path the test sets. */
class ParsersTest {
    /**
     * Maps a path to {content type, body}. The body text "IMAGE" is served as the IMAGE bytes
     * instead, and every requested path needs an entry here.
     */
    private static final Map<String, String[]> answers = new ConcurrentHashMap<>();
    /**
     * Holds the last request body received per path; each new request to the same path overwrites
     * it.
     */
    private static final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Fixed bytes served for binary replies. Tests compare them byte for byte with the files the
     * parsers write.
     */
    private static final byte[] IMAGE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4};
    private static HttpServer server;
    private static String base;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The request body is recorded before replying, so a test can inspect it once the call
            // returns.
            bodies.put(path, ResUtil.getResAsString(exchange.getRequestBody(), "UTF-8"));
            String[] answer = answers.get(path);
            byte[] bytes = answer[1].equals("IMAGE") ? IMAGE : answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer[0]);
            // The declared length equals the bytes written, so the reply is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Built from the port actually bound, since it is only known after create.
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stop() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Sets the JSON reply and puts req.toBody() into the request before posting. The test can then
     * compare what arrived in bodies with the expected JSON.
     */
    private static <Res extends BaseRes> Res post(String json, BaseReq req, Res res) {
        answers.put("/api", new String[]{"application/json; charset=utf-8", json});
        req.setBody(req.toBody());
        return HttpJdkSender.post("test: ", base + "/api", req, res);
    }

    /**
     * Always sends an empty MediaGetReq, whatever the response type, because only the reply
     * matters to the parser under test.
     */
    private static <Res extends BaseRes> Res get(String contentType, String body, Res res) {
        answers.put("/api", new String[]{contentType, body});
        return HttpJdkSender.get("test: ", base + "/api", new MediaGetReq(), res);
    }

    /**
     * Shortcut for a reply served as plain application/json.
     */
    private static <Res extends BaseRes> Res get(String json, Res res) {
        return get("application/json", json, res);
    }

    @Test
    void template() {
        DelPrivateTemplateReq del = DelPrivateTemplateReq.build("T-1");
        // The template id is serialised as a single template_id field, and the response keeps the
        // content type exactly as served.
        DelPrivateTemplateRes deleted = post("{\"errcode\":0,\"errmsg\":\"ok\"}", del, new DelPrivateTemplateRes());
        assertEquals("{\"template_id\":\"T-1\"}", bodies.get("/api"));
        assertTrue(deleted.isSuccess());
        assertEquals("application/json; charset=utf-8", deleted.getContentType());
        // A non-zero errcode makes isSuccess false, and the code and message are copied from the
        // reply.
        DelPrivateTemplateRes refused = post("{\"errcode\":40037,\"errmsg\":\"invalid template_id\"}", del, new DelPrivateTemplateRes());
        assertFalse(refused.isSuccess());
        assertEquals(40037, refused.getErrCode().intValue());
        assertEquals("invalid template_id", refused.getErrMsg());

        // On success, template_id is read into the data object.
        ApiAddPrivateTemplateRes added = get("{\"errcode\":0,\"errmsg\":\"ok\",\"template_id\":\"Doclyl5uP7Aciu\"}", new ApiAddPrivateTemplateRes());
        assertEquals("Doclyl5uP7Aciu", added.getData().getTemplateId());
    }

    @Test
    void media() throws Exception {
        // An image content type makes the parser save the body to a file, whose bytes must equal
        // IMAGE.
        MediaGetRes image = get("image/jpeg", "IMAGE", new MediaGetRes());
        assertTrue(image.isSuccess());
        assertArrayEquals(IMAGE, Files.readAllBytes(image.getData().getFile().toPath()));

        // The JSON reply carries a video_url pointing back at this server. The file holding IMAGE
        // shows that the parser downloaded from that URL.
        answers.put("/video.mp4", new String[]{"video/mp4", "IMAGE"});
        MediaGetRes video = get("{\"video_url\":\"" + base + "/video.mp4\"}", new MediaGetRes());
        assertArrayEquals(IMAGE, Files.readAllBytes(video.getData().getFile().toPath()));

        // The type string is converted to the MediaType enum, and created_at to a Long.
        MediaUploadRes upload = get("{\"type\":\"thumb\",\"media_id\":\"MEDIA\",\"created_at\":1700000000}", new MediaUploadRes());
        assertSame(MediaType.thumb, upload.getData().getType());
        assertEquals("MEDIA", upload.getData().getMediaId());
        assertEquals(1700000000L, upload.getData().getCreatedAt().longValue());
        // A name that matches no constant gives MediaType.unknown.
        assertSame(MediaType.unknown, MediaType.convertOf("gif"));
    }

    @Test
    void oauth2() {
        // Each snake_case key maps to its getter, and is_snapshotuser is read as a number.
        Oauth2AccessTokenRes token = get("{\"access_token\":\"AT\",\"expires_in\":7200,\"refresh_token\":\"RT\",\"openid\":\"O\","
                + "\"scope\":\"snsapi_userinfo\",\"is_snapshotuser\":1,\"unionid\":\"U\"}", new Oauth2AccessTokenRes());
        assertTrue(token.isSuccess());
        assertEquals("AT", token.getData().getAccessToken());
        assertEquals(7200, token.getData().getExpiresIn().intValue());
        assertEquals("RT", token.getData().getRefreshToken());
        assertEquals("O", token.getData().getOpenId());
        assertEquals("snsapi_userinfo", token.getData().getScope());
        assertEquals(1, token.getData().getIsSnapshotUser().intValue());
        assertEquals("U", token.getData().getUnionId());

        // On an error reply the data object still exists, but its fields stay null.
        Oauth2RefreshTokenRes refreshed = get("{\"errcode\":40030,\"errmsg\":\"invalid refresh_token\"}", new Oauth2RefreshTokenRes());
        assertFalse(refreshed.isSuccess());
        assertNull(refreshed.getData().getAccessToken());
        assertNull(refreshed.getData().getExpiresIn());
    }

    @Test
    void qrcode() throws Exception {
        // The QR code image is saved to a file, and data exposes its path as a string.
        ShowQrcodeRes qrcode = get("image/jpeg", "IMAGE", new ShowQrcodeRes());
        assertTrue(qrcode.isSuccess());
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(qrcode.getData().getFilePath()).toPath()));
    }

    @Test
    void shorten() {
        GenShortenReq gen = new GenShortenReq().setLongData("loooong").setExpireSeconds(86400);
        GenShortenRes shortened = post("{\"errcode\":0,\"errmsg\":\"ok\",\"short_key\":\"iTVvHDJ4\"}", gen, new GenShortenRes());
        // Only the fields that were set appear, as snake_case keys.
        assertEquals("{\"long_data\":\"loooong\",\"expire_seconds\":86400}", bodies.get("/api"));
        assertEquals("iTVvHDJ4", shortened.getData().getShortKey());

        FetchShortenReq fetch = new FetchShortenReq();
        fetch.setShortKey("iTVvHDJ4");
        // The reply's create_time is read as a Long and expire_seconds as an Integer.
        FetchShortenRes fetched = post("{\"errcode\":0,\"errmsg\":\"ok\",\"long_data\":\"loooong\",\"create_time\":1611047541,"
                + "\"expire_seconds\":86300}", fetch, new FetchShortenRes());
        assertEquals("{\"short_key\":\"iTVvHDJ4\"}", bodies.get("/api"));
        assertEquals("loooong", fetched.getData().getLongData());
        assertEquals(1611047541L, fetched.getData().getCreateTime().longValue());
        assertEquals(86300, fetched.getData().getExpireSeconds().intValue());
    }

    @Test
    void userInfo() {
        // Every field is read as a string. Numbers become their decimal text, the tag list becomes
        // the JSON text [128,2], and empty strings stay empty.
        UserInfo user = get("{\"subscribe\":1,\"openid\":\"o6_bm\",\"language\":\"zh_CN\",\"subscribe_time\":1382694957,"
                + "\"unionid\":\"o6_un\",\"remark\":\"\",\"groupid\":0,\"tagid_list\":[128,2],\"subscribe_scene\":\"ADD_SCENE_QR_CODE\","
                + "\"qr_scene\":98765,\"qr_scene_str\":\"\"}", new GetUserInfoByOpenidRes()).getData();
        assertEquals("1", user.getSubscribe());
        assertEquals("o6_bm", user.getOpenId());
        assertEquals("zh_CN", user.getLanguage());
        assertEquals("1382694957", user.getSubscribeTime());
        assertEquals("o6_un", user.getUnionId());
        assertEquals("", user.getRemark());
        assertEquals("0", user.getGroupId());
        assertEquals("[128,2]", user.getTagIdList());
        assertEquals("ADD_SCENE_QR_CODE", user.getSubscribeScene());
        assertEquals("98765", user.getQrScene());
        assertEquals("", user.getQrSceneStr());
    }

    @Test
    void menu() {
        // Success here depends only on errcode being 0.
        assertTrue(get("{\"errcode\":0,\"errmsg\":\"ok\"}", new MenuCreateRes()).isSuccess());
        assertFalse(get("{\"errcode\":40018,\"errmsg\":\"invalid button name size\"}", new MenuCreateRes()).isSuccess());
        // For this reply isSuccess is true while getData returns null.
        GetCurrentSelfmenuInfoRes info = get("{\"is_menu_open\":1,\"selfmenu_info\":{\"button\":[]}}", new GetCurrentSelfmenuInfoRes());
        assertTrue(info.isSuccess());
        assertNull(info.getData());

        // MenuButtonType matches its lowercase names exactly, so "CLICK" and null both give
        // unknown.
        assertSame(MenuButtonType.scancode_waitmsg, MenuButtonType.convertOf("scancode_waitmsg"));
        assertSame(MenuButtonType.unknown, MenuButtonType.convertOf("CLICK"));
        assertSame(MenuButtonType.unknown, MenuButtonType.convertOf(null));
        // MenuEventType matching is case-sensitive, so lowercase "click" gives unknown.
        assertSame(MenuEventType.CLICK, MenuEventType.convertOf("CLICK"));
        assertSame(MenuEventType.unknown, MenuEventType.convertOf("click"));
        // ViewButton sets its own type, so callers never set it.
        assertSame(MenuButtonType.view, new ViewButton().getType());
    }

    @Test
    void interfaceTitleStartsWithTheAppTitle() {
        // With no app title set, the interface title comes back unchanged.
        assertEquals("获取用户信息", CommonUtil.getInterfaceTitle("获取用户信息"));
        // Setting the title on any Config instance changes what CommonUtil prepends, so the state
        // is shared.
        new Config().setAppTitle("【服务号】");
        try {
            assertEquals("【服务号】获取用户信息", CommonUtil.getInterfaceTitle("获取用户信息"));
        } finally {
            // Runs even if the assertion fails, so the prefix cannot leak into later tests.
            new Config().setAppTitle("");
        }
    }
}
