/*
 * Reads the Tencent SecretId and SecretKey from an INI section named "tencent" and caches that
 * section after the first lookup that finds it.
 */
package cn.net.brivedex.plugin.tencent.config;

import cn.net.brivedex.common.util.Ini4jUtil;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class TencentConfig {
    public static String getSecretId() {
        return getSection().get("SecretId");
    }

    public static String getSecretKey() {
        return getSection().get("SecretKey");
    }

    private static Profile.Section section = null;
    /**
     * If neither lookup finds the section, null is not cached, so each later call tries both
     * sources again.
     */
    private static Profile.Section getSection() {
        if (section == null) {
            String section_name = "tencent";
            section = Ini4jUtil.getSection(section_name);
            // Falls back to brivedex-config-tencent.ini only when the shared configuration has no
            // "tencent" section.
            if (section == null) {
                Ini ini = Ini4jUtil.getIni("brivedex-config-tencent.ini");
                section = Ini4jUtil.getSection(ini, section_name);
            }
        }
        return section;
    }
}
