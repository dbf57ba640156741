/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.http.jdk.pojo;

import java.io.File;

/**
 * 响应数据：响应体文本，以及保存为文件时的文件
 */
public class ResData {
    private final String body;
    private final File file;

    public ResData(String body, File file) {
        this.body = body;
        this.file = file;
    }

    public String getBody() {
        return body;
    }

    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return file == null ? body : body + " (file " + file + ")";
    }
}
