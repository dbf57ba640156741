/*
 * Logs the code and state received at page login at info level and returns a fixed placeholder
 * string without otherwise using either value.
 */
package cn.net.brivedex.plugin.wechat.work.third.web;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThirdPageLoginController {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    public String login(String code, String state) {
        logger.info("进入 PageLoginController login ...");
        logger.info("code = {}, state = {}", code, state);
        return "login...";
    }
}
