/*
 * Checks where BaiduConfig takes its access key pair from. While brivedex-config.ini has no
 * [baidu] section, the values come from brivedex-config-baidu.ini. Once that section exists, it
 * wins. Each read goes through a new class loader, so anything the class caches starts over.
 */
package cn.net.brivedex.plugin.baidu.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BaiduConfigTest {
    @TempDir
    Path dir;

    /** Loads BaiduConfig afresh, with dir ahead of the class path, and reads one value. */
    private String read(String method) throws Exception {
        List<URL> urls = new ArrayList<>();
        urls.add(dir.toUri().toURL());
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        // The parent is the system loader's parent, so the application class path is left out of
        // delegation and BaiduConfig is defined anew from these URLs. Because dir is listed first,
        // it wins any resource lookup made through this loader.
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent())) {
            return (String) loader.loadClass(BaiduConfig.class.getName()).getMethod(method).invoke(null);
        }
    }

    @Test
    void readsDefaultConfigurationThenFallbackFile() throws Exception {
        Files.write(dir.resolve("brivedex-config-baidu.ini"), "[baidu]\naccessKeyId = fallback-id\naccessKeySecret = fallback-secret\n".getBytes());
        Files.write(dir.resolve("brivedex-config.ini"), "[tencent]\nSecretId = other\n".getBytes());
        assertEquals("fallback-id", read("getAccessKeyId"));
        assertEquals("fallback-secret", read("getAccessKeySecret"));

        // Files.write truncates by default, so the default file now holds a [baidu] section and
        // must take precedence over the fallback file written above.
        Files.write(dir.resolve("brivedex-config.ini"), "[baidu]\naccessKeyId = default-id\naccessKeySecret = default-secret\n".getBytes());
        assertEquals("default-id", read("getAccessKeyId"));
        assertEquals("default-secret", read("getAccessKeySecret"));
    }
}
