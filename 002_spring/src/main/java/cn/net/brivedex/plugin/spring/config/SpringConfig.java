/*
 * Lazily finds the "spring" INI section and caches it in a static field, trying Ini4jUtil's
 * default lookup first and then a dedicated spring INI file.
 */
package cn.net.brivedex.plugin.spring.config;

import cn.net.brivedex.common.util.Ini4jUtil;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class SpringConfig {
    private static Profile.Section section = null;

    private static Profile.Section getSection() {
        if(section == null){
            String section_name = "spring";
            section = Ini4jUtil.getSection(section_name);
            if(section == null){
                Ini ini = Ini4jUtil.getIni("brivedex-config-spring.ini");
                section = Ini4jUtil.getSection(ini, section_name);
            }
        }
        return section;
    }
}
