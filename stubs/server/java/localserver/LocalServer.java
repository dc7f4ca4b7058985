/*
 * A local replacement for the app's backend, for tests and for running the app here. It listens on
 * 127.0.0.1 at the port of the app's base_url (src/main/res/values/strings.xml), answers the
 * endpoints of ApiStores from state kept in memory and seeded from stubs/server/data.json, and
 * serves the placeholder pictures, pages and package files its replies point at. Run it as its own
 * process with main, or from tests with ensureStarted().
 */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class LocalServer {

    private static final String STRINGS = "src/main/res/values/strings.xml";
    private static final String DATA = "stubs/server/data.json";
    /** Placeholder colours, picked per picture path. */
    private static final int[] COLOURS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE};
    /** The bytes served for package and video files: an empty zip archive. */
    private static final byte[] PLACEHOLDER_FILE = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /** The user agreement that the register screen links to (base_url + regAgreement/index.html). */
    private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
            + "<body><h3>用户协议</h3><p>注册即表示您同意按本协议使用本应用的任务、资讯和钱币服务。</p></body></html>";

    public static void main(String[] args) throws IOException, InterruptedException {
        create().start();
        log("listening at " + baseUrl());
        Thread.currentThread().join();
    }

    /**
     * Starts the server once per JVM. Does nothing when the port already answers: another
     * sandbox's class loader or a separate process has started it, and its state is the one used.
     */
    public static synchronized void ensureStarted() {
        if (answers()) {
            return;
        }
        final Exception[] failure = new Exception[1];
        // Started from a daemon thread, so that its dispatcher thread is one too and a test JVM can end.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    create().start();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null && !answers()) {
            throw new IllegalStateException("the local server did not start", failure[0]);
        }
    }

    /**
     * The last code sent to the phone, read over HTTP from the running server (GET /dev/code), so
     * that it is the same for every class loader; null when none was sent.
     */
    public static String lastCode(String phone) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + "dev/code?phone="
                + URLEncoder.encode(phone, "UTF-8")).openConnection();
        try {
            return connection.getResponseCode() == 200
                    ? new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8) : null;
        } finally {
            connection.disconnect();
        }
    }

    static void log(String line) {
        System.out.println("[local server] " + line);
    }

    private static String baseUrl() throws IOException {
        String strings = new String(Files.readAllBytes(Paths.get(STRINGS)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"base_url\">\\s*([^<\\s]+)\\s*</string>").matcher(strings);
        if (!m.find()) {
            throw new IOException("no base_url in " + STRINGS);
        }
        return m.group(1).endsWith("/") ? m.group(1) : m.group(1) + "/";
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", URI.create(baseUrl()).getPort()), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static HttpServer create() throws IOException {
        String base = baseUrl();
        final Backend backend = new Backend(base, new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"),
                URI.create(base).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(backend, exchange);
            }
        });
        return server;
    }

    private static void serve(Backend backend, HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject json = null;
        int code = 200;
        String type = "text/plain; charset=utf-8";
        byte[] out = new byte[0];
        String note = "";
        try {
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(form(body));
            } else if (!body.trim().isEmpty()) {
                json = new JsonParser().parse(body).getAsJsonObject();
            }
            if (path.startsWith("api/")) {
                JsonObject reply = backend.handle(method, path, params, json,
                        exchange.getRequestHeaders().getFirst("Authorization"));
                if (reply == null) {
                    code = 404;
                } else {
                    type = "application/json; charset=utf-8";
                    out = reply.toString().getBytes(StandardCharsets.UTF_8);
                    note = " status " + reply.get("status") + " " + reply.get("message").getAsString();
                }
            } else if (path.startsWith("img/")) {
                type = "image/png";
                out = png(path);
            } else if (path.startsWith("files/") || path.startsWith("media/")) {
                type = path.startsWith("files/") ? "application/vnd.android.package-archive" : "video/mp4";
                out = PLACEHOLDER_FILE;
            } else if (path.equals("regAgreement/index.html")) {
                type = "text/html; charset=utf-8";
                out = AGREEMENT.getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("page/") && backend.page(path, params) != null) {
                type = "text/html; charset=utf-8";
                out = backend.page(path, params).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("dev/code") && backend.lastCode(params.get("phone")) != null) {
                // The replacement's own log view for tests and a human, not part of the app's API:
                // the last code sent to ?phone=.
                out = backend.lastCode(params.get("phone")).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("dev/analy")) {
                // For tests, not part of the app's API: the last resolve report the app posted.
                out = backend.lastAnalysis().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("dev/update") && method.equals("POST")) {
                // For tests, not part of the app's API: publishes a newer update (versionCode,
                // mustFlag) that api/app/version then offers.
                backend.publishUpdate(Integer.parseInt(params.get("versionCode")),
                        params.containsKey("mustFlag") ? Integer.parseInt(params.get("mustFlag")) : 0);
            } else {
                code = 404;
            }
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            code = 400;
            out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            e.printStackTrace();
        }
        log(method + " " + exchange.getRequestURI() + " -> " + code + note);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A 96x64 PNG of one colour, chosen by the path. */
    private static byte[] png(String path) throws IOException {
        int width = 96;
        int height = 64;
        int rgb = COLOURS[(path.hashCode() & 0x7fffffff) % COLOURS.length];
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                deflater.write(0);
                for (int x = 0; x < width; x++) {
                    deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String name, byte[] content) throws IOException {
        byte[] header = name.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(header);
        crc.update(content);
        png.write(new byte[]{(byte) (content.length >> 24), (byte) (content.length >> 16), (byte) (content.length >> 8),
                (byte) content.length});
        png.write(header);
        png.write(content);
        long c = crc.getValue();
        png.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
