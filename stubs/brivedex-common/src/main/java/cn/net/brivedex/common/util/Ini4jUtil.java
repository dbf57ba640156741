/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.util;

import java.io.IOException;
import java.io.InputStream;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class Ini4jUtil {
    /** 默认配置文件 */
    public static final String DEFAULT_FILE = "brivedex-config.ini";

    /** 默认配置文件中的节，文件或节不存在时为 null */
    public static Profile.Section getSection(String name) {
        return getSection(getIni(DEFAULT_FILE), name);
    }

    public static Profile.Section getSection(Ini ini, String name) {
        return ini == null ? null : ini.get(name);
    }

    /** 从 classpath 读取 ini 文件，不存在时为 null */
    public static Ini getIni(String fileName) {
        InputStream in = Ini4jUtil.class.getClassLoader().getResourceAsStream(fileName);
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            return new Ini(input);
        } catch (IOException e) {
            throw new IllegalStateException("读取配置文件失败：" + fileName, e);
        }
    }
}
