package cn.net.brivedex.plugin.tencent.config;

import cn.net.brivedex.common.util.Ini4jUtil;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class TencentConfig {
    public static String getSecretId() {
        String uploadDir = (String) getSection().get("SecretId");
        return uploadDir;
    }

    public static String getSecretKey() {
        String uploadDir = (String) getSection().get("SecretKey");
        return uploadDir;
    }

    private static Profile.Section section = null;
    private static Profile.Section getSection() {
        // Loaded once and cached; a null result is not cached, so the lookup repeats on the next
        // call.
        if (section == null) {
            String section_name = "tencent";
            section = Ini4jUtil.getSection(section_name);
            // Falls back to brivedex-config-tencent.ini only when the shared configuration has no
            // "tencent" section.
            if (section == null) {
                Ini iniAliyun = Ini4jUtil.getIni("brivedex-config-tencent.ini");
                section = Ini4jUtil.getSection(iniAliyun, section_name);
            }
        }
        return section;
    }
}
