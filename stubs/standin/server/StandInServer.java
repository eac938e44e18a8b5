// Stand-in server for every outside service the app calls (none of them can be reached here): the
// host list, the app config, register/login, the chat host probe and chat streams, image/video
// upload, translate (aiFlow and Baidu, with Baidu's token), TTS, OCR, file-to-text, web-to-text,
// AI PPT, the prompt list, the word list, DynamicHostConfig, ads, and the pictures/pages the screens
// load. It does the work plainly from each request (see the route table in route()).
//
// How it is reached without editing any URL: the JVM runs with
//   -Djdk.net.hosts.file=stubs/standin/hosts            (every host name used -> 127.0.0.1)
//   -Djavax.net.ssl.trustStore=target/standin/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
// and the server listens on 127.0.0.1 ports 80 (http), 443 and 8443 (https, certificate made by
// stubs/standin/make-certs.sh for the names of the hosts file). Data files: stubs/standin/data/.
// Start with StandInServer.start() (idempotent, also across Robolectric class loaders), stop with
// StandInServer.stop().
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandInServer {

    /** Name of the thread that keeps the servers; found by name from any class loader. */
    private static final String CONTROL = "standin-server";
    /** An interned literal: the same lock object for every class loader of this class. */
    private static final String LOCK = "standin.server.lock";
    private static final String PASSWORD = "changeit";

    private static final List<String> CHAT_HOSTS = Arrays.asList(
            "primehost.example", "gpt-wechat.primehost.example", "ai-api.primehost.example",
            "mirror-one.example", "gpt-wechat.mirror-one.example", "mirror-two.example",
            "gpt-wechat.mirror-two.example", "mirror-three.example", "gpt-wechat.mirror-three.example");
    private static final List<String> ASSET_HOSTS = Arrays.asList(
            "assets.example", "uploads.example", "media.app-host.example", "cdn.example", "files.example",
            "file.files.example", "file.mirror-one.example", "file.app-host.example");

    private static Path store;
    private static final Map<String, String[]> users = new ConcurrentHashMap<>();
    private static final Map<String, String[]> previews = new ConcurrentHashMap<>();
    private static final Map<String, PptTask> tasks = new ConcurrentHashMap<>();

    private static final class PptTask {
        volatile String status = "creating";
        volatile String error;
        volatile byte[] pptx;
    }

    private StandInServer() {
    }

    // ================================================================ life cycle

    /**
     * Starts the servers on 127.0.0.1:80, :443 and :8443 unless they already run in this JVM.
     * Returns false when the ports are held by another process (then that one is assumed to be
     * a stand-in server too).
     */
    public static boolean start() {
        synchronized (LOCK) {
            if (control() != null) {
                return true;
            }
            List<HttpServer> servers = new ArrayList<>();
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-worker");
                t.setDaemon(true);
                return t;
            });
            try {
                if (System.getProperty("java.awt.headless") == null) {
                    System.setProperty("java.awt.headless", "true");
                }
                store = Files.createTempDirectory("standin-store");
                InetAddress loopback = InetAddress.getByAddress("localhost", new byte[]{127, 0, 0, 1});
                servers.add(HttpServer.create(new InetSocketAddress(loopback, 80), 64));
                SSLContext ssl = serverSsl();
                for (int port : new int[]{443, 8443}) {
                    HttpsServer s = HttpsServer.create(new InetSocketAddress(loopback, port), 64);
                    s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    servers.add(s);
                }
                for (HttpServer s : servers) {
                    s.createContext("/", StandInServer::handle);
                    s.setExecutor(pool);
                    s.start();
                }
            } catch (BindException e) {
                close(servers, pool);
                System.err.println("standin: ports 80/443/8443 are taken, assuming another stand-in server: " + e);
                return false;
            } catch (Exception e) {
                close(servers, pool);
                throw new IllegalStateException("stand-in server did not start", e);
            }
            Path files = store;
            Runtime.getRuntime().addShutdownHook(new Thread(() -> deleteTree(files.toFile())));
            CountDownLatch forever = new CountDownLatch(1);
            Thread control = new Thread(() -> {
                try {
                    forever.await();
                } catch (InterruptedException ignored) {
                    // stop() asks for it
                } finally {
                    close(servers, pool);
                    deleteTree(files.toFile());
                }
            }, CONTROL);
            control.setDaemon(true);
            control.start();
            return true;
        }
    }

    /** Stops the servers of this JVM, whichever class loader started them. */
    public static void stop() {
        synchronized (LOCK) {
            Thread control = control();
            if (control != null) {
                control.interrupt();
                try {
                    control.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** Runs the server until the process is ended (java -cp ... standin.server.StandInServer). */
    public static void main(String[] args) throws InterruptedException {
        if (!start()) {
            System.exit(1);
        }
        System.out.println("stand-in server on 127.0.0.1:80, :443, :8443; data " + new File(home(), "data").getAbsolutePath());
        Thread control = control();
        if (control != null) {
            control.join();
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    private static Thread control() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (CONTROL.equals(t.getName()) && t.isAlive()) {
                return t;
            }
        }
        return null;
    }

    private static void close(List<HttpServer> servers, ExecutorService pool) {
        for (HttpServer s : servers) {
            try {
                s.stop(0);
            } catch (RuntimeException ignored) {
                // not started
            }
        }
        pool.shutdownNow();
    }

    /** stubs/standin: property standin.dir, else the folder of the hosts file, else ./stubs/standin. */
    static File home() {
        String dir = System.getProperty("standin.dir");
        if (dir != null) {
            return new File(dir);
        }
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            return new File(hosts).getAbsoluteFile().getParentFile();
        }
        return new File("stubs/standin");
    }

    /** Folder of the key and trust stores: standin.certs, else beside javax.net.ssl.trustStore, else target/standin. */
    private static File certDir() {
        String dir = System.getProperty("standin.certs");
        if (dir != null) {
            return new File(dir);
        }
        String trust = System.getProperty("javax.net.ssl.trustStore");
        return trust != null ? new File(trust).getAbsoluteFile().getParentFile() : new File("target/standin");
    }

    private static KeyStore load(File file) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        return ks;
    }

    /**
     * The server's TLS context from the first provider offering TLS: SunJSSE on a plain JVM,
     * Conscrypt under Robolectric (which puts Conscrypt first; SunJSSE classes then fail to
     * initialise, as Conscrypt's EC parameters reject some of the curves JSSE lists).
     */
    private static SSLContext serverSsl() throws Exception {
        File keystore = new File(certDir(), "standin-keystore.p12");
        if (!keystore.isFile()) {
            Process p = new ProcessBuilder("bash", new File(home(), "make-certs.sh").getPath(), certDir().getPath())
                    .inheritIO().start();
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0 || !keystore.isFile()) {
                throw new IOException("make-certs.sh did not make " + keystore);
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(load(keystore), PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // set the engine's classes up now, under today's providers, not later in a worker thread
        ctx.createSSLEngine().getSupportedCipherSuites();
        return ctx;
    }

    /** A client TLS context trusting the stand-in certificate, for the server's own fetches. */
    private static SSLContext clientSsl() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(load(new File(certDir(), "truststore.p12")));
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }

    // ================================================================ routing

    private static void handle(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            if (Boolean.getBoolean("standin.log")) {
                System.out.println("standin: " + r.method + " " + r.host + r.path);
            }
            route(r);
        } catch (Throwable t) {
            try {
                byte[] msg = JSON.toJSONString(Req.result(500, "stand-in server error: " + t, null)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(500, msg.length);
                ex.getResponseBody().write(msg);
            } catch (IOException ignored) {
                // answer already started
            }
        } finally {
            ex.close();
        }
    }

    private static void route(Req r) throws Exception {
        String h = r.host;
        String p = r.path;
        if (CHAT_HOSTS.contains(h)) {
            if (p.equals("/") || p.isEmpty()) {
                // ChatHostHelper.isLinkable counts a host as reachable only when it answers 500
                r.text(500, "text/plain", "stand-in chat host " + h);
            } else if (p.equals("/api/chat/completions")) {
                Chat.completions(r);
            } else if (p.startsWith("/api/ppt/")) {
                ppt(r, p.substring("/api/ppt/".length()));
            } else {
                notFound(r);
            }
            return;
        }
        if (ASSET_HOSTS.contains(h)) {
            asset(r);
            return;
        }
        switch (h + p) {
            case "hosts.example/hosts.txt":            // com.one.yfoo.host.HostHelper stand-in
                r.text(200, "text/plain", data("hosts.txt"));
                break;
            case "ai-master.app-host.example/config.php": // config.Config.init (body decrypted by Security: plain here)
                r.text(200, "application/json", data("config.json"));
                break;
            case "ai-master.app-host.example/user/register": // user.HttpClient.api.register
                register(r);
                break;
            case "ai-master.app-host.example/user/login":    // user.HttpClient.api.login
                login(r);
                break;
            case "gpt.app-host.example/prompt.php":      // helper.PromptHelper.init
                r.text(200, "application/json", data("prompts.json"));
                break;
            case "chat-api.example/api/aiFlow/aiChat":   // helper.ChatHelper.withChat
            case "chat.example/api/aiFlow/chat":         // func module helper.ChatHelper.withChat
                Chat.aiFlow(r);
                break;
            case "upload.example/index.php":             // ChatHelper.uploadImageTemp, AiVideoUploadHelper
                upload(r);
                break;
            case "translate-api.example/api/aiFlow/translate":     // func module TranslateHelper
            case "translate-service.example/api/aiFlow/translate": // BaiduOcr.translate
                translateTexts(r);
                break;
            case "tts-server.example/run/predict":       // func module TTS.create
                tts(r);
                break;
            case "aip.baidubce.com/oauth/2.0/token":     // baidu Auth.getAuth (both modules)
                baiduToken(r);
                break;
            case "aip.baidubce.com/rpc/2.0/mt/texttrans/v1": // helper.BaiduTranslateHelper
                baiduTranslate(r);
                break;
            case "open.api.example/api/v1/image/ocr":    // ui.view.OcrUploadTask
                ocr(r);
                break;
            case "open.service.example/api/v1/media/yfoo.html": // ui.view.parseWebUpload
                webToText(r);
                break;
            case "api.service.example/api/v1/file/yfoo.file2text": // ui.view.ParseFileV2UploadJob
                fileToText(r, "file", true);
                break;
            case "config.example/api/getconfig":         // helper.DynamicHostConfig.init
                r.text(200, "application/json", data("hostconfig.json"));
                break;
            case "config.example/asr/yufang_asr_file":   // ChatAudioV2FragmentKt.uploadAudio (NetApi.ASR_FILE)
                Asr.file(r);
                break;
            case "config.example/file2text/file2text":   // ui.view.parseFileUpload (DynamicHostConfig.file2textUrl)
                fileToText(r, "doc", false);
                break;
            case "api.wordlist.example/lexicon/":        // helper.IllegalHelper.init
                r.text(200, "application/json", data("lexicon.json"));
                break;
            default:
                if (h.equals("upload.example") && p.startsWith("/files/")) {
                    serveStored(r, "upload", p.substring("/files/".length()));
                } else if (h.equals("tts-server.example") && p.startsWith("/file=")) {
                    serveStored(r, "tts", p.substring("/file=".length()));
                } else if (h.equals("adverts.example")) {
                    // Pusher (ads) stand-in: no ads to hand out
                    r.json(Req.result(200, "ok", new JSONArray()));
                } else {
                    notFound(r);
                }
        }
    }

    private static void notFound(Req r) throws IOException {
        r.json(404, Req.result(404, "stand-in server has no " + r.method + " " + r.host + r.path, null));
    }

    private static String data(String name) throws IOException {
        return new String(Files.readAllBytes(new File(new File(home(), "data"), name).toPath()), StandardCharsets.UTF_8);
    }

    // ================================================================ sign-in

    /** POST form username, password: {code:200, msg, data: user}; 400 when empty or taken. */
    private static void register(Req r) throws IOException {
        String name = r.param("username");
        String pass = r.param("password");
        if (name == null || name.isEmpty() || pass == null || pass.isEmpty()) {
            r.json(Req.result(400, "用户名或密码为空", null));
        } else if (users.putIfAbsent(name, new String[]{pass}) != null) {
            r.json(Req.result(400, "用户名已存在", null));
        } else {
            r.json(Req.result(200, "注册成功", user(name)));
        }
    }

    /** POST form username, password: {code:200, msg, data: user with a fresh token}; 401 otherwise. */
    private static void login(Req r) throws IOException {
        String name = r.param("username");
        String[] known = name == null ? null : users.get(name);
        if (known == null || !known[0].equals(r.param("password"))) {
            r.json(Req.result(401, "用户名或密码错误", null));
        } else {
            r.json(Req.result(200, "登录成功", user(name)));
        }
    }

    /** A user as user.UserInfo reads it; no membership (vipType 0). */
    private static JSONObject user(String name) {
        JSONObject u = new JSONObject(true);
        u.put("uid", "u" + hex(name).substring(0, 12));
        u.put("username", name);
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        u.put("vipType", 0);
        u.put("vipExpireTime", 0L);
        return u;
    }

    private static String hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ================================================================ files

    private static String newName(String fileName, String fallbackExt) {
        String ext = Media.ext(fileName);
        return UUID.randomUUID().toString().replace("-", "") + "." + (ext.isEmpty() ? fallbackExt : ext);
    }

    private static void save(String kind, String name, byte[] data) throws IOException {
        Path dir = Files.createDirectories(store.resolve(kind));
        Files.write(dir.resolve(name), data);
    }

    /** POST multipart "file" to ?r=aiImageTemp/uploadFile or ?r=aiVideoTemp/uploadFile: {code:200, data: url}. */
    private static void upload(Req r) throws IOException {
        String action = r.query.getOrDefault("r", "");
        Req.Part file = r.files.get("file");
        if (!action.endsWith("/uploadFile")) {
            notFound(r);
        } else if (file == null || file.data.length == 0) {
            r.json(Req.result(400, "没有收到文件", null));
        } else {
            String name = newName(file.filename, action.startsWith("aiVideo") ? "mp4" : "jpeg");
            save("upload", name, file.data);
            r.json(Req.result(200, "上传成功", r.origin() + "/files/" + name));
        }
    }

    private static void serveStored(Req r, String kind, String name) throws IOException {
        File f = store.resolve(kind).resolve(new File(name).getName()).toFile();
        if (!f.isFile()) {
            notFound(r);
            return;
        }
        r.send(200, contentType(Media.ext(name)), Files.readAllBytes(f.toPath()));
    }

    private static String contentType(String ext) {
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "wav": return "audio/wav";
            case "mp3": return "audio/mpeg";
            case "html": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            default: return "application/octet-stream";
        }
    }

    /** Pictures and pages of the image hosts: a PNG coloured after its path, or a small page. */
    private static void asset(Req r) throws IOException {
        String ext = Media.ext(r.path);
        if (Arrays.asList("png", "jpg", "jpeg", "webp", "gif").contains(ext)) {
            r.send(200, "image/png", Media.png(256, 256, Media.colorOf(r.path)));
        } else if (ext.equals("html")) {
            String name = new File(r.path).getName();
            r.text(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h1>" + name + "</h1><p>本地替身服务提供的页面：" + r.host + r.path
                    + "</p></body></html>");
        } else {
            notFound(r);
        }
    }

    // ================================================================ translate, TTS

    /** The stand-in "translation": each line tagged with the target language. */
    static String translate(String text, String to) {
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n", -1)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line.trim().isEmpty() ? line : "[" + to + "] " + line);
        }
        return sb.toString();
    }

    /** JSON {texts:[...], from, to}: {code:200, data: the translated texts joined by "\n"}. */
    private static void translateTexts(Req r) throws IOException {
        JSONObject body = r.json();
        JSONArray texts = body.getJSONArray("texts");
        if (texts == null || texts.isEmpty()) {
            JSONObject err = Req.result(400, "texts 为空", null);
            err.put("message", "texts 为空");
            r.json(err);
            return;
        }
        String to = body.getString("to") == null ? "zh" : body.getString("to");
        List<String> out = new ArrayList<>();
        for (Object t : texts) {
            out.add(translate(String.valueOf(t).replace("\n", " "), to));
        }
        r.json(Req.result(200, "ok", String.join("\n", out)));
    }

    /** GET ?grant_type=client_credentials&client_id&client_secret: {access_token, expires_in}. */
    private static void baiduToken(Req r) throws IOException {
        String id = r.param("client_id");
        JSONObject o = new JSONObject(true);
        if (!"client_credentials".equals(r.param("grant_type")) || id == null || id.isEmpty()) {
            o.put("error", "invalid_client");
            o.put("error_description", "unknown client id");
            r.json(401, o);
            return;
        }
        o.put("access_token", "24." + hex(id + ":" + r.param("client_secret")).substring(0, 32));
        o.put("expires_in", 2592000);
        r.json(o);
    }

    /** JSON {from, to, q}: {result:{from, to, trans_result:[{src, dst}] one per line}} or {error_code, error_msg}. */
    private static void baiduTranslate(Req r) throws IOException {
        JSONObject body = r.json();
        String q = body.getString("q");
        JSONObject o = new JSONObject(true);
        if (q == null || q.trim().isEmpty()) {
            o.put("error_code", 31005);
            o.put("error_msg", "q is empty");
            r.json(o);
            return;
        }
        String to = body.getString("to") == null ? "zh" : body.getString("to");
        JSONArray trans = new JSONArray();
        for (String line : q.split("\n")) {
            JSONObject t = new JSONObject(true);
            t.put("src", line);
            t.put("dst", translate(line, to));
            trans.add(t);
        }
        JSONObject result = new JSONObject(true);
        result.put("from", body.getString("from"));
        result.put("to", to);
        result.put("trans_result", trans);
        o.put("result", result);
        o.put("log_id", Math.abs((long) q.hashCode()));
        r.json(o);
    }

    /**
     * JSON {data:[text, toneCode, pitch, 0.9, speed, voice], fn_index, session_hash}: makes a WAV
     * of the text and answers {data:["Success", {name}]}; the file is then served at /file=name.
     */
    private static void tts(Req r) throws IOException {
        JSONArray data = r.json().getJSONArray("data");
        String text = data == null || data.isEmpty() ? null : data.getString(0);
        JSONObject o = new JSONObject(true);
        if (text == null || text.trim().isEmpty()) {
            o.put("data", new JSONArray().fluentAdd("Error"));
            o.put("msg", "合成文本为空");
            r.json(o);
            return;
        }
        double pitch = data.size() > 2 ? data.getDoubleValue(2) : 0.6;
        double speed = data.size() > 4 ? data.getDoubleValue(4) : 1.0;
        String name = newName(null, "wav");
        byte[] wav = Media.wav(text, pitch, speed);
        save("tts", name, wav);
        JSONObject file = new JSONObject(true);
        file.put("name", name);
        file.put("is_file", true);
        o.put("data", new JSONArray().fluentAdd("Success").fluentAdd(file));
        o.put("duration", (wav.length - 44) / 32000.0);
        r.json(o);
    }

    // ================================================================ OCR, file and web to text

    /** POST multipart "file" (a picture): {code:200, data: what is read from it}; 500 when it is no picture. */
    private static void ocr(Req r) throws IOException {
        Req.Part file = r.files.get("file");
        BufferedImage img = file == null ? null : Media.readImage(file.data);
        if (img == null) {
            r.json(Req.result(500, file == null ? "没有收到图片" : "无法识别的图片格式", null));
            return;
        }
        r.json(Req.result(200, "ok", "识别结果：一张 " + img.getWidth() + "×" + img.getHeight()
                + " 像素的图片，平均颜色 #" + String.format("%06X", Media.averageColor(img)) + "，文件 "
                + file.data.length + " 字节。"));
    }

    /**
     * POST multipart file (part "file" + "file_type", or part "doc"): the text of the file.
     * v2 answers {code:200, data} / {code:500, msg}; v1 answers {code:0, content} / {code:500, msg}.
     */
    private static void fileToText(Req r, String part, boolean v2) throws IOException {
        Req.Part file = r.files.get(part);
        String text = file == null ? null : Media.extractText(file.filename, r.param("file_type"), file.data);
        if (text == null) {
            r.json(Req.result(500, file == null ? "没有收到文件" : "未提取到文字", null));
        } else if (v2) {
            r.json(Req.result(200, "ok", text));
        } else {
            JSONObject o = new JSONObject(true);
            o.put("code", 0);
            o.put("msg", "ok");
            o.put("content", text);
            r.json(o);
        }
    }

    /**
     * Form/multipart "url": fetches the page (only hosts of the hosts file resolve here) and answers
     * {code:200, data:"Title: ..\nURL Source: ..\n\nMarkdown Content:\n.."}; {code:400, msg} when it
     * cannot be read.
     */
    private static void webToText(Req r) throws IOException {
        String url = r.param("url");
        if (url == null || !url.matches("(?i)https?://.+")) {
            r.json(Req.result(400, "网址无效", null));
            return;
        }
        String html;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c instanceof HttpsURLConnection) {
                ((HttpsURLConnection) c).setSSLSocketFactory(clientSsl().getSocketFactory());
            }
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            if (c.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            try (InputStream in = c.getInputStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            r.json(Req.result(400, "网页无法访问：" + e.getMessage(), null));
            return;
        }
        String[] tt = Media.htmlTitleAndText(html);
        if (tt[1].isEmpty()) {
            r.json(Req.result(400, "网页中没有文字", null));
            return;
        }
        String title = tt[0] == null || tt[0].isEmpty() ? url : tt[0];
        r.json(Req.result(200, "ok", "Title: " + title + "\n\nURL Source: " + url + "\n\nMarkdown Content:\n" + tt[1]));
    }

    // ================================================================ AI PPT

    private static JSONObject template(String id) throws IOException {
        for (Object o : JSON.parseArray(data("ppt-templates.json"))) {
            if (o instanceof JSONObject && ((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** [http]://gpt-wechat.[host]/api/ppt/... (helper.PPTHttpHelper, PPTTempleteAdapter). */
    private static void ppt(Req r, String action) throws Exception {
        String id = r.param("templateId");
        String content = r.param("content");
        switch (action) {
            case "getTemplete": {  // ?style&color ("all"/"全部" = any): {code:200, data:[{id, style, color}]}
                JSONArray out = new JSONArray();
                for (Object o : JSON.parseArray(data("ppt-templates.json"))) {
                    JSONObject t = (JSONObject) o;
                    if (matches(r.param("style"), t.getString("style")) && matches(r.param("color"), t.getString("color"))) {
                        out.add(t);
                    }
                }
                r.json(Req.result(200, "ok", out));
                return;
            }
            case "getBanner": {    // ?id: the template's cover picture
                JSONObject t = template(r.param("id"));
                if (t == null) {
                    notFound(r);
                } else {
                    r.send(200, "image/png", Media.png(320, 180, Media.colorByName(t.getString("color"), t.getString("id"))));
                }
                return;
            }
            case "createTaskData": // form templateId, content, isTry: {code:200, data:{url}} of a preview page
            case "createTask": {   // form templateId, content: {code:200, data:{taskId}}; the deck is built in the background
                JSONObject t = id == null ? null : template(id);
                if (t == null || content == null || content.trim().isEmpty()) {
                    r.json(Req.result(400, t == null ? "模板不存在" : "PPT内容为空", null));
                    return;
                }
                String key = UUID.randomUUID().toString().replace("-", "");
                JSONObject data = new JSONObject();
                if (action.equals("createTaskData")) {
                    previews.put(key, new String[]{id, content});
                    data.put("url", r.origin() + "/api/ppt/preview?id=" + key);
                } else {
                    PptTask task = new PptTask();
                    tasks.put(key, task);
                    int rgb = Media.colorByName(t.getString("color"), id);
                    new Thread(() -> {
                        try {
                            task.pptx = Media.pptx(content, rgb);
                            task.status = "success";
                        } catch (Exception e) {
                            task.error = e.toString();
                            task.status = "error";
                        }
                    }, "standin-ppt").start();
                    data.put("taskId", key);
                }
                r.json(Req.result(200, "ok", data));
                return;
            }
            case "preview": {      // ?id: the slides as one HTML page
                String[] pv = previews.get(String.valueOf(r.param("id")));
                if (pv == null) {
                    notFound(r);
                    return;
                }
                JSONObject t = template(pv[0]);
                String color = String.format("%06X", Media.colorByName(t == null ? null : t.getString("color"), pv[0]));
                StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>PPT</title></head><body>");
                for (String[] slide : Media.slides(pv[1])) {
                    html.append("<section style=\"background:#").append(color).append(";color:#fff;padding:24px;margin:12px\"><h2>")
                            .append(Media.escapeXml(slide[0])).append("</h2><ul>");
                    for (int i = 1; i < slide.length; i++) {
                        html.append("<li>").append(Media.escapeXml(slide[i])).append("</li>");
                    }
                    html.append("</ul></section>");
                }
                r.text(200, "text/html", html.append("</body></html>").toString());
                return;
            }
            case "queryTask": {    // ?taskId: {code:200, data:{status: creating|success|error, error}}
                PptTask task = tasks.get(String.valueOf(r.param("taskId")));
                if (task == null) {
                    r.json(Req.result(404, "任务不存在", null));
                    return;
                }
                JSONObject data = new JSONObject(true);
                data.put("status", task.status);
                data.put("error", task.error);
                r.json(Req.result(200, "ok", data));
                return;
            }
            case "download": {     // ?taskId: the .pptx, once the deck is built (waits up to 10 s)
                PptTask task = tasks.get(String.valueOf(r.param("taskId")));
                for (int i = 0; task != null && "creating".equals(task.status) && i < 100; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                if (task == null || task.pptx == null) {
                    notFound(r);
                } else {
                    r.send(200, contentType("pptx"), task.pptx);
                }
                return;
            }
            default:
                notFound(r);
        }
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals("all") || wanted.equals("全部") || wanted.equals(value);
    }
}
