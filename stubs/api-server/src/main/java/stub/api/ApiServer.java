/*
 * Stand-in for the remote HTTPS APIs that the plugins call: sms.tencentcloudapi.com,
 * api.weixin.qq.com and qyapi.weixin.qq.com. It listens on 127.0.0.1:443 with a self-signed
 * certificate (api-server.p12) and answers from the request and the accounts in
 * accounts.properties. The JVM under test reaches it through settings alone:
 * -Djdk.net.hosts.file=stubs/api-server/hosts and the trust store api-server.p12.
 */
package stub.api;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    static final Properties accounts = new Properties();
    private static HttpsServer server;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("API stand-in listening on https://127.0.0.1:443");
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("/accounts.properties")) {
            accounts.load(in);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-server.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ApiServer::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        server = https;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        try {
            String host = call.header("Host").replaceFirst(":\\d+$", "");
            switch (host) {
                case "sms.tencentcloudapi.com":
                    TencentCloud.handle(call);
                    break;
                case "api.weixin.qq.com":
                    Weixin.handle(call);
                    break;
                case "qyapi.weixin.qq.com":
                    WeixinWork.handle(call);
                    break;
                default:
                    call.reply(404, "text/plain", ("unknown host " + host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            call.reply(500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request and its answer. */
    static class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final String body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            this.body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        private static String decode(String s) throws UnsupportedEncodingException {
            return URLDecoder.decode(s, "UTF-8");
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** The body as a JSON object; an empty object when it is none. */
        JSONObject json() {
            try {
                // A body that is not JSON becomes an empty object. Requests with malformed JSON
                // then get the answers for missing fields instead of the 47001 data format error
                // that api.weixin.qq.com returns.
                JSONObject object = JSON.parseObject(body);
                return object == null ? new JSONObject() : object;
            } catch (RuntimeException e) {
                return new JSONObject();
            }
        }

        void reply(Object json) throws IOException {
            reply(200, "application/json; charset=utf-8", JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
        }

        void reply(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
