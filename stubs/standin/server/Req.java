package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the stand-in server: host, path, query, and the body read as a form
 * (urlencoded or multipart, files kept apart) or as JSON; plus the ways to answer it.
 */
final class Req {

    static final class Part {
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    final HttpExchange ex;
    final String method;
    final String host;
    final String path;
    final byte[] body;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    private final String contentType;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String h = ex.getRequestHeaders().getFirst("Host");
        h = h == null ? "" : h.trim().toLowerCase(Locale.ROOT);
        int colon = h.lastIndexOf(':');
        host = colon > 0 && !h.endsWith("]") ? h.substring(0, colon) : h;
        path = ex.getRequestURI().getPath();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct;
        String lower = contentType.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        } else if (lower.startsWith("multipart/")) {
            parseMultipart();
        }
    }

    /** A form field, else a query parameter, else null. */
    String param(String name) {
        String v = fields.get(name);
        return v != null ? v : query.get(name);
    }

    JSONObject json() {
        try {
            JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            return o != null ? o : new JSONObject();
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    /** Scheme and host the client used, e.g. "https://upload.example" or "https://tts-server.example:8443". */
    String origin() {
        String h = ex.getRequestHeaders().getFirst("Host");
        return (ex instanceof HttpsExchange ? "https" : "http") + "://" + (h == null ? host : h.trim());
    }

    void send(int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    void text(int code, String type, String text) throws IOException {
        send(code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void json(Object value) throws IOException {
        text(200, "application/json", JSON.toJSONString(value));
    }

    void json(int code, Object value) throws IOException {
        text(code, "application/json", JSON.toJSONString(value));
    }

    /** Starts a chunked 200 answer; every write should be flushed by the caller. */
    OutputStream stream(String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        return ex.getResponseBody();
    }

    static JSONObject result(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart() {
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int he = indexOf(body, headEnd, start);
            if (he < 0) {
                break;
            }
            int next = indexOf(body, delim, he + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, he - start, StandardCharsets.UTF_8);
            int end = Math.max(he + 4, next - 2);
            byte[] data = new byte[end - (he + 4)];
            System.arraycopy(body, he + 4, data, 0, data.length);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher file = FILENAME.matcher(headers);
                if (file.find()) {
                    String type = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    files.put(name.group(1), new Part(file.group(1), type, data));
                } else {
                    fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
