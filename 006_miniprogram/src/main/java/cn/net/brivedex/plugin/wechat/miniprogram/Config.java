/*
 * Reads the mini-program app ID and secret from the wechat-miniprogram ini section, found by name
 * through Ini4jUtil or else in its own ini file, and caches that section once found.
 */
package cn.net.brivedex.plugin.wechat.miniprogram;

import cn.net.brivedex.common.util.Ini4jUtil;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class Config {
    public static String getAppID() {
        return getSection().get("app_id");
    }

    public static String getAppSecret() {
        return getSection().get("app_secret");
    }
    private static Profile.Section section = null;
    private static Profile.Section getSection(){
        if (section == null){
            String section_name = "wechat-miniprogram";
            section = Ini4jUtil.getSection(section_name);
            // If neither lookup finds the section, it stays null, so each later call looks again.
            if (section == null){
                Ini ini = Ini4jUtil.getIni("brivedex-config-wechat-miniprogram.ini");
                section = Ini4jUtil.getSection(ini, section_name);
            }
        }
        return section;
    }
}
