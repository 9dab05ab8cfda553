/* Replacement server (stand-in): request and response helpers shared by its handlers. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Http {

    private Http() {
    }

    /** Folder of the server's data files, relative to the project's root. */
    public static final String DATA = "stubs/data/";

    /** Query parameters, then form parameters of a urlencoded POST body. Keys as sent. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), map);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body(exchange), StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parse(String raw, Map<String, String> map) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(k, v);
        }
    }

    /**
     * The request body (read once; kept per exchange: an exchange's attributes are shared by every
     * exchange of its context, so they can't hold it).
     */
    private static final Map<HttpExchange, byte[]> BODIES = Collections.synchronizedMap(new WeakHashMap<HttpExchange, byte[]>());

    public static byte[] body(HttpExchange exchange) throws IOException {
        byte[] cached = BODIES.get(exchange);
        if (cached != null) return cached;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        BODIES.put(exchange, out.toByteArray());
        return out.toByteArray();
    }

    /** Text of a data file under stubs/data/. */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DATA + name)), StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static void xml(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "text/xml", body);
    }

    /** Escapes text for an XML element or attribute. */
    public static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
