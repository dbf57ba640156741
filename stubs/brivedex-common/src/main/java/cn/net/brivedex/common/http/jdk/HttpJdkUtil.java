/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.http.jdk;

import cn.net.brivedex.common.http.jdk.pojo.ResData;
import cn.net.brivedex.common.http.jdk.util.ResUtil;
import cn.net.brivedex.common.result.HttpResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基于 JDK HttpURLConnection 的请求：HttpJdkUtil.post(url).header(map).body(json).send()
 */
public class HttpJdkUtil {
    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String body;

    private HttpJdkUtil(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static HttpJdkUtil get(String url) {
        return new HttpJdkUtil("GET", url);
    }

    public static HttpJdkUtil post(String url) {
        return new HttpJdkUtil("POST", url);
    }

    public HttpJdkUtil header(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public HttpJdkUtil body(String body) {
        this.body = body;
        return this;
    }

    public HttpResult<ResData> send() {
        return send(false);
    }

    /**
     * 发送请求；toFile 为 true 时响应另存为临时文件，响应体仍按文本保存
     */
    public HttpResult<ResData> send(boolean toFile) {
        long start = System.currentTimeMillis();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            headers.forEach(conn::setRequestProperty);
            if (body != null) {
                conn.setDoOutput(true);
                if (!headers.containsKey("Content-Type")) {
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            byte[] bytes = ResUtil.getResAsBytes(code < 400 ? conn.getInputStream() : conn.getErrorStream());
            File file = null;
            if (toFile) {
                file = File.createTempFile("http-", ".tmp");
                Files.write(file.toPath(), bytes);
            }
            ResData data = new ResData(new String(bytes, StandardCharsets.UTF_8), file, conn.getHeaderFields());
            return new HttpResult<>(code, conn.getResponseMessage(), data, System.currentTimeMillis() - start);
        } catch (IOException e) {
            return new HttpResult<>(-1, e.toString(), null, System.currentTimeMillis() - start);
        }
    }
}
