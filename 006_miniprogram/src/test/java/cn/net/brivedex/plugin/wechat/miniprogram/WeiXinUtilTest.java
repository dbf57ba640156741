/*
 * Drives the mini-program plugin through WeiXinUtil and its helper classes. It covers access-token
 * fetching, caching and logging, background token threads, login-code and phone-number exchange,
 * QR-code images and soter signature checks. ApiServer is started once before the class. SOTER_KEY
 * is read as Base64 PKCS#8 RSA key material for signing soter payloads. QR images are decoded with
 * ZXing to check their text and size, and the tests that need a token call token() first.
 */
package cn.net.brivedex.plugin.wechat.miniprogram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessToken;
import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessTokenLog;
import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessTokenRunnable;
import cn.net.brivedex.plugin.wechat.miniprogram.accesstoken.AccessTokenUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.jscode2session.Jscode2sessionUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.phonenumber.PhoneNumberUtil;
import cn.net.brivedex.plugin.wechat.miniprogram.qrcode.QrCodeUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stub.api.ApiServer;

class WeiXinUtilTest {
    static final String APP = "wxstandinminiapp001";
    static final String SECRET = "miniAppStandinSecret000000000001";
    static final String OPENID = "oStandinOpenid000000000001";
    /** The private half of the soter key that the stand-in's accounts file holds for OPENID. */
    static final String SOTER_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgMBNeEWKGdeB6D9Qc0B/VcDGV4nVJPbqAilJi4rOG01iOxnAedxhnNlIEIgIC6SHic99K+L0v0Qj6Obl6iVjgW8ABhUUH1JK11ucUjNzM7zeGFhiuFy1QYkhsRQPfJ7nF2FSpMAUN04MjNsxeYI1D+MPiGWekBdFh7/avrR0A3UbLCzAIZuPtLISBLAiBODzt2BhGI2cciHf0sGYvrwdBG0u++xlPSNlRGmzPMXj6GgcKGyS2tdQxiVJeB5FcBxIb+MabT4uUqQG8OUKbZ2MZIQJdzUt6LdXlR7HH7Vate+c/ITncVbI4P8UiJEzPOs886GrrKhqFxA+vKxUmF/TS91IZadV8rS+t8i6i57zeSVRRVj17qLZoGVx/llzvJ4O2T83Rhhp4k+Kxd7WJZpH8BD+ZZirlp/EXvX4GUhVOTsbElG771qN+uDTjes/kGMC/dsBfGS0MsUnzeJGr1A4rItJ1zxSn+er+hHwcOgDU29H47FOYghixQuAhn+bfa9NA6M3IuJDVpIPN3g5joUkHvg8bRTWTBTNPAVmn3xwDE8mYJnuNTdwvEFFHORQuBSylRFY48s5BtnBOvKy7CDu41guJGzOB9OMblj/e+MuoeErhUGMm/3iGPXZKTmJItfxFIJySP0ocG1bpO601V6EczkvLnWoIksdqCS6Ps2C3jmHdEI33g41oGjFyXB+cAaRiR5jUwA5YP0kzUZGJDWAH0hWk9fMunNb0g1iVGspAk7JWIzHjcHEG+/i3fM1CM85kk0Ug351DElnS7l2vWq6ZwixGoMk86iTI7E4Dva";

    @BeforeAll
    static void startStandIn() throws Exception {
        ApiServer.start();
    }

    /** A caller's own token object: counts its storeToken calls. */
    static class MyToken extends AccessToken {
        /**
         * A latch of one: storeToken counts it down, so a zero count proves storeToken ran, and
         * await waits for its first call.
         */
        final CountDownLatch stored = new CountDownLatch(1);

        @Override
        public void storeToken() {
            stored.countDown();
        }
    }

    private static String token() {
        AccessToken token = AccessTokenUtil.getAccessToken(APP, SECRET);
        assertTrue(token.isOk(), token.getErrmsg());
        return token.getAccess_token();
    }

    @Test
    void accessTokenIsFetchedAndCached() {
        AccessToken token = AccessTokenUtil.getAccessToken(APP, SECRET);
        assertTrue(token.isOk());
        assertEquals(7200, token.getExpires_in().intValue());
        // expires_time must lie within one minute of now plus expires_in; for example, 7200 s
        // gives now plus 7,200,000 ms.
        assertTrue(Math.abs(token.getExpires_time() - System.currentTimeMillis() - 7200 * 1000L) < 60 * 1000L);
        assertEquals(token.getAccess_token(), WeiXinUtil.getAccessToken(APP));

        // An unknown app id has no cached token, and the one-argument getAccessToken must report
        // errcode -2 for it.
        assertNull(WeiXinUtil.getAccessToken("wxunknown"));
        assertEquals(-2, AccessTokenUtil.getAccessToken("wxunknown").getErrcode());
    }

    @Test
    void aWrongSecretOrAppIsNoToken() {
        AccessToken wrong = AccessTokenUtil.getAccessToken(APP, "wrong");
        assertFalse(wrong.isOk());
        assertEquals(40125, wrong.getErrcode());
        // After a failed fetch with a wrong secret, which gives errcode 40125, WeiXinUtil must
        // report no token for APP.
        assertNull(WeiXinUtil.getAccessToken(APP));
        assertEquals(40013, AccessTokenUtil.getAccessToken("wxunknown", SECRET).getErrcode());
    }

    @Test
    void aCallersTokenObjectReceivesTheValuesAndStoresThem() {
        MyToken mine = new MyToken();
        // The three-argument overload fills the caller's object. Its values must match the
        // returned token, and storeToken must already have run when the call returns.
        AccessToken token = AccessTokenUtil.getAccessToken(APP, SECRET, mine);
        assertEquals(0, mine.stored.getCount());
        assertEquals(token.getAccess_token(), mine.getAccess_token());
        assertEquals(token.getExpires_time(), mine.getExpires_time());
        assertTrue(mine.isOk());
    }

    @Test
    void theLogKeepsTheLastSixInOrder() throws InterruptedException {
        List<String> fetched = new ArrayList<>();
        // Seven fetches are made with a 2 ms pause between them. The log for APP must keep only
        // the newest six, oldest first, so anything other tests logged earlier is pushed out too.
        for (int i = 0; i < 7; i++) {
            fetched.add(token());
            Thread.sleep(2);
        }
        List<AccessToken> log = AccessTokenLog.get(APP);
        assertEquals(6, log.size());
        // Log entry i pairs with fetch i + 1, because fetch 0 is the one pushed out.
        for (int i = 0; i < 6; i++) {
            assertEquals(fetched.get(i + 1), log.get(i).getAccess_token());
        }
    }

    @Test
    void runThreadStoresATokenFromItsThread() throws InterruptedException {
        MyToken mine = new MyToken();
        // A second app id keeps this thread's cache entry apart from APP's. The latch waits up to
        // 10 s for the first storeToken.
        AccessTokenUtil.runThread("wxstandinofficial01", "officialStandinSecret00000000001", null, null, mine);
        assertTrue(mine.stored.await(10, TimeUnit.SECONDS));
        // the thread caches the token just after storeToken
        for (int i = 0; i < 100 && WeiXinUtil.getAccessToken("wxstandinofficial01") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(mine.getAccess_token(), WeiXinUtil.getAccessToken("wxstandinofficial01"));
    }

    @Test
    void aRunnableStoresTheConfiguredAppsTokenUntilInterrupted() throws InterruptedException {
        CountDownLatch success = new CountDownLatch(1);
        // The runnable stops when its thread is interrupted and releases the latch on its first
        // success. No app id is passed here, yet APP's token must be cached after that success.
        Thread thread = new Thread(new AccessTokenRunnable() {
            @Override
            public boolean isInterrupted() {
                return Thread.currentThread().isInterrupted();
            }

            @Override
            public void processSuccess() {
                success.countDown();
            }
        });
        thread.start();
        assertTrue(success.await(10, TimeUnit.SECONDS));
        assertNotNull(WeiXinUtil.getAccessToken(APP));
        // After the interrupt, the thread must end within 10 s, and APP's cached token must be
        // gone once it has.
        thread.interrupt();
        thread.join(10000);
        assertFalse(thread.isAlive());
        assertNull(WeiXinUtil.getAccessToken(APP));
    }

    @Test
    void loginCodesAreGoodOnce() throws Exception {
        Jscode2sessionUtil.ResponseObj login = WeiXinUtil.getCode2Session(APP, SECRET, "login-code-0001");
        assertEquals(OPENID, login.getOpenid());
        assertEquals("uStandinUnionid00000000001", login.getUnionid());
        assertNotNull(login.getSession_key());
        assertNull(login.getErrcode());
        // Reusing a login code must give 40163, and an unknown code 40029. errcode is absent on
        // success, which is why it was asserted null above.
        assertEquals(40163, WeiXinUtil.getCode2Session(APP, SECRET, "login-code-0001").getErrcode().intValue());
        assertEquals(40029, WeiXinUtil.getCode2Session(APP, SECRET, "no-such-code").getErrcode().intValue());
    }

    @Test
    void phoneNumberOfACode() throws Exception {
        PhoneNumberUtil.ResponseObj phone = WeiXinUtil.getPhoneNumber(token(), "phone-code-0001");
        // Unlike the login reply, errcode comes back as 0 on success here. For an unknown code,
        // the phone fields stay null.
        assertEquals(0, phone.getErrcode().intValue());
        assertEquals("13800000000", phone.getPurePhoneNumber());
        assertEquals("13800000000", phone.getPhoneNumber());
        assertEquals("86", phone.getCountryCode());
        PhoneNumberUtil.ResponseObj unknown = WeiXinUtil.getPhoneNumber(token(), "no-such-code");
        assertEquals(40029, unknown.getErrcode().intValue());
        assertNull(unknown.getPurePhoneNumber());
    }

    /**
     * HybridBinarizer turns the image's luminance into a bitmap that MultiFormatReader can decode.
     * decode throws when no code is found, which fails the test.
     */
    private static void assertQrCode(QrCodeUtil.ResponseObj qr, String content, int width) throws Exception {
        assertNull(qr.getErrcode(), qr.getErrmsg());
        assertTrue(qr.getImgFile().getName().endsWith(".png"));
        BufferedImage image = ImageIO.read(qr.getImgFile());
        assertEquals(width, image.getWidth());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
        assertEquals(content, new MultiFormatReader().decode(bitmap).getText());
    }

    @Test
    void qrCodesAreImagesOfTheirPath() throws Exception {
        String token = token();
        // When no width is passed, getWxacode and getUnlimited must give 430-pixel images. The
        // unlimited code's text is the page plus ?scene= and the scene value.
        assertQrCode(QrCodeUtil.createQRCode(token, "pages/index/index", 280), "pages/index/index", 280);
        assertQrCode(QrCodeUtil.getWxacode(token, "pages/user/user?id=1"), "pages/user/user?id=1", 430);
        assertQrCode(WeiXinUtil.getUnlimited(token, "a=1", "pages/anything"), "pages/anything?scene=a=1", 430);

        // This nine-argument call for an unknown page must return 41030 and no file, and a bad
        // token on createQRCode must give 40001.
        QrCodeUtil.ResponseObj invalid = QrCodeUtil.getUnlimited(token, "a=1", "pages/none", true, null, null, null, null, null);
        assertEquals(41030, invalid.getErrcode().intValue());
        assertEquals("invalid page", invalid.getErrmsg());
        assertNull(invalid.getImgFile());
        QrCodeUtil.ResponseObj badToken = QrCodeUtil.createQRCode("bad-token", "pages/index/index");
        assertEquals(40001, badToken.getErrcode().intValue());
        assertNull(badToken.getImgFile());

        // a line colour is sent as an object and the code is drawn in it
        QrCodeUtil.LineColor red = new QrCodeUtil.LineColor();
        red.setR(255);
        red.setG(0);
        red.setB(0);
        for (QrCodeUtil.ResponseObj coloured : Arrays.asList(
                QrCodeUtil.getWxacode(token, "pages/index/index", null, 280, false, red, null),
                QrCodeUtil.getUnlimited(token, "a=1", "pages/index/index", true, null, 280, false, red, null))) {
            assertNull(coloured.getErrcode(), coloured.getErrmsg());
            BufferedImage image = ImageIO.read(coloured.getImgFile());
            // Every pixel of the 280 by 280 image is scanned, with x = i % 280 and y = i / 280,
            // looking for opaque pure red 0xFFFF0000. For example, i = 561 is x 1, y 2.
            assertTrue(IntStream.range(0, 280 * 280).anyMatch(i -> image.getRGB(i % 280, i / 280) == 0xFFFF0000));
        }
    }

    @Test
    void soterVerdictFollowsTheSignature() throws Exception {
        // The payload is signed with SHA256withRSA over its UTF-8 bytes, and the signature is
        // passed to the verify call as Base64 text.
        String json = "{\"raw\":\"challenge-1\",\"fid\":\"1\",\"counter\":1}";
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SOTER_KEY))));
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        assertTrue(WeiXinUtil.getSoterVerifySignature(token(), OPENID, json, signature).getOk());
        // Changing the counter from 1 to 2 alters the signed bytes, so the same signature must now
        // be rejected.
        assertFalse(WeiXinUtil.getSoterVerifySignature(token(), OPENID, json.replace("1}", "2}"), signature).getOk());
    }
}
