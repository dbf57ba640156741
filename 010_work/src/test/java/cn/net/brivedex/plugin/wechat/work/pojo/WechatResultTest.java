/*
 * Checks how WechatResult decides success and what its default messages are. It also calls two
 * third-party controllers directly, without a web container, and compares their fixed return
 * values.
 */
package cn.net.brivedex.plugin.wechat.work.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.plugin.wechat.work.third.web.ThirdInstallConfigController;
import cn.net.brivedex.plugin.wechat.work.third.web.ThirdPageLoginController;

import org.junit.jupiter.api.Test;

class WechatResultTest {

    @Test
    void successIsCodeZero() {
        WechatResult<String> result = new WechatResult<>();
        result.setCode(result.defaultSuccessCode());
        assertTrue(result.isSuccess());
        result.setCode(result.defaultErrorCode());
        assertFalse(result.isSuccess());
        // 40001 matches neither default code, so this checks that an arbitrary other code also
        // counts as failure.
        result.setCode(40001);
        assertFalse(result.isSuccess());
        assertEquals("操作成功", result.defaultSuccessMsg());
        assertEquals("操作失败", result.defaultErrorMsg());
    }

    @Test
    void thirdPartyControllersAnswer() {
        // The arguments are arbitrary; only the returned strings are compared.
        assertEquals("success", new ThirdInstallConfigController().configPage("auth-code", 1200, "state"));
        assertEquals("login...", new ThirdPageLoginController().login("code", "state"));
    }
}
