/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.http.jdk.pojo;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 响应数据：响应体文本，以及保存为文件时的文件
 */
public class ResData {
    private final String body;
    private final File file;
    private final Map<String, List<String>> headers;

    public ResData(String body, File file, Map<String, List<String>> headers) {
        this.body = body;
        this.file = file;
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public File getFile() {
        return file;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return file == null ? body : body + " (file " + file + ")";
    }
}
