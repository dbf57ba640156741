/*
 * Tests SendSms.sendVerificationCode by capturing what it prints. It also checks that a body
 * altered after signing is refused, and that TencentConfig reads the plugin's own ini file.
 * ApiServer is started once, before any test in the class.
 */
package cn.net.brivedex.plugin.tencent.sms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.common.http.jdk.HttpJdkUtil;
import cn.net.brivedex.plugin.tencent.config.TencentConfig;
import cn.net.brivedex.plugin.tencent.util.Constant;
import cn.net.brivedex.plugin.tencent.util.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stub.api.ApiServer;

class SendSmsTest {

    @BeforeAll
    static void startStandIn() throws Exception {
        ApiServer.start();
    }

    /** What sendVerificationCode prints. */
    private static String send(String... numbers) throws Exception {
        // System.out is swapped for a UTF-8 capture stream and restored in finally, so a failing
        // send does not leave standard output redirected for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            SendSms.sendVerificationCode(numbers, "123456");
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    @Test
    void sendsToOneNumberAndToSeveral() throws Exception {
        String one = send("8613800000000");
        assertTrue(one.contains("\"SendStatusSet\":[{\"PhoneNumber\":\"8613800000000\""), one);
        assertTrue(one.contains("\"Code\":\"Ok\""), one);

        // One call sends to three numbers. The malformed middle number must report
        // IncorrectPhoneNumber, while the regex requires Ok both before and after it; (?s) lets
        // the dot match across line breaks.
        String several = send("+8613800000001", "12345", "8613800000002");
        assertTrue(several.matches("(?s).*\"Code\":\"Ok\".*IncorrectPhoneNumber.*\"Code\":\"Ok\".*"), several);
    }

    @Test
    void aBodyChangedAfterSigningIsRefused() throws Exception {
        String body = "{\"SmsSdkAppid\":\"1400000000\",\"TemplateID\":\"1\",\"Sign\":\"S\",\"PhoneNumberSet\":[\"8613800000000\"]}";
        // The headers are signed over the original body, but the body actually sent carries a
        // different phone number. The payload hash no longer matches, so the answer must be a
        // signature failure.
        String answer = HttpJdkUtil.post("https://sms.tencentcloudapi.com/")
                .header(SignUtil.getSign(Constant.service_sms, Constant.host_sms, "SendSms", "2019-07-11", body))
                .body(body.replace("8613800000000", "8613900000000"))
                .send().getData().getBody();
        assertTrue(answer.contains("\"Code\":\"AuthFailure.SignatureFailure\""), answer);
    }

    @Test
    void configFallsBackToThePluginsOwnFile() {
        // the test class path holds no brivedex-config.ini, only brivedex-config-tencent.ini
        assertEquals("AKIDstandin0000000000000000000000001", TencentConfig.getSecretId());
        assertEquals("standinSecretKey00000000000000001", TencentConfig.getSecretKey());
    }
}
