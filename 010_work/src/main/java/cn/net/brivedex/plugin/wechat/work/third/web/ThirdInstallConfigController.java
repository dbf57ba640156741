/*
 * Handles the post-install callback by logging the code, expiry and state at debug level, then
 * always replies with the literal "success"; nothing is stored or exchanged.
 */
package cn.net.brivedex.plugin.wechat.work.third.web;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThirdInstallConfigController {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 企业微信服务端将企业微信服务端生成的临时授权码传给第三方服务端
     *
     * @param authCode  临时授权码
     * @param expiresIn 临时授权码的过期时间
     * @param state     安装自定义状态值
     */
    public String configPage(
            String authCode,
            Integer expiresIn,
            String state
    ) {
        logger.debug("授权成功后回调：临时授权码 {} 过期时间 {} state {}", authCode, expiresIn, state);

        return "success";
    }
}
