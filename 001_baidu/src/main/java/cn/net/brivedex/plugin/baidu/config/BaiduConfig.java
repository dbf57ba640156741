/*
 * Reads the Baidu access key id and secret from an INI section named "baidu". Both public getters
 * go through getSection, so the first call to either one triggers the lookup, and later calls
 * reuse the cached section.
 */
package cn.net.brivedex.plugin.baidu.config;

import cn.net.brivedex.common.util.Ini4jUtil;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class BaiduConfig {

    public static String getAccessKeyId() {

        return getSection().get("accessKeyId");
    }

    public static String getAccessKeySecret() {
        return getSection().get("accessKeySecret");
    }

    /**
     * Shared by both getters. It stays null until a lookup finds the section, so a failed lookup
     * is retried on the next call.
     */
    private static Profile.Section section = null;

    /**
     * Loads the "baidu" section from the default configuration, falling back to
     * brivedex-config-baidu.ini, and caches it.
     */
    private static Profile.Section getSection() {
        if (section == null) {
            final String section_name = "baidu";
            section = Ini4jUtil.getSection(section_name);

            if (section == null) {
                Ini ini = Ini4jUtil.getIni("brivedex-config-baidu.ini");
                section = Ini4jUtil.getSection(ini, section_name);
            }

        }
        return section;
    }
}
