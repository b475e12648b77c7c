// Stand-in for the app's REST gateway, file upload, media hosts and H5 pages (servers not available here):
// a local HTTP server on 127.0.0.1 that answers each request type with the JSON file of that name in a data folder.
// Started with it: the live message server (LiveMessageStub) and a live push endpoint that takes the pushed stream.
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * POST .../&lt;type&gt;/v&lt;N&gt; (JSON or form body): answers &lt;data&gt;/&lt;type&gt;.json, or status "1" (the app shows desc) when there is none.
 * POST with file parts (multipart): stores the files under &lt;data&gt;/files/uploads/ and answers their path, relative to
 * &lt;url&gt;files/ (the media base the app appends upload paths to).
 * POST .../im/interface (the IM server's interface, JSON {"action": name, ...}): answers &lt;data&gt;/&lt;name&gt;.json.
 * .../plugins/fileproxy/fileproxy?type=upload|delete: the IM file proxy (fileProxy).
 * GET &lt;path&gt;: serves &lt;data&gt;/&lt;path&gt; (media under files/, H5 pages under h5/, IM files under fastdfs/); a sized
 * image name (x_300x300.png) without a file of its own is served x.png, as an image host that resizes would.
 * Every request is appended to the log file: time, type (or path) and form fields.
 */
public class GatewayStub {

    /** Folder under the data folder that uploads go to, below the media base {@code files/}. */
    private static final String UPLOADS = "uploads/";
    /** The IM file proxy's base (gateway.fastdfs.url), also the data folder its files go to. */
    private static final String FASTDFS = "fastdfs/";
    /** A FastDFS file id is its group and store path ("group1/M00/") and then the file's path under it. */
    private static final String FASTDFS_GROUP = "group1/M00/";
    /** The IM server's management interface (oncon.im.interface.url). */
    private static final String IM_INTERFACE = "/im/interface";

    private final HttpServer server;
    private final File dataDir;
    private final File logFile;
    private final Gson gson = new Gson();
    private LiveMessageStub live;
    private ServerSocket push;

    private GatewayStub(HttpServer server, File dataDir, File logFile) {
        this.server = server;
        this.dataDir = dataDir;
        this.logFile = logFile;
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static GatewayStub start(int port, File dataDir, File logFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        GatewayStub stub = new GatewayStub(server, dataDir, logFile);
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        stub.live = new LiveMessageStub(stub::log);
        try {
            stub.live.startAndWait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        stub.push = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread pushThread = new Thread(stub::acceptPushes, "gateway-push");
        pushThread.setDaemon(true);
        pushThread.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        live.shutdown();
        try {
            push.close();
        } catch (IOException ignored) {
        }
    }

    /** The live push endpoint: each connection (the streamer) is read to its end and its size logged. */
    private void acceptPushes() {
        while (!push.isClosed()) {
            try {
                Socket socket = push.accept();
                Thread reader = new Thread(() -> {
                    log("PUSH connected");
                    long n = 0;
                    try (InputStream in = socket.getInputStream()) {
                        byte[] buf = new byte[8192];
                        int r;
                        while ((r = in.read(buf)) > 0) {
                            n += r;
                        }
                    } catch (IOException ignored) {
                    }
                    log("PUSH closed after " + n + " bytes");
                }, "gateway-push-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Root URL, e.g. http://127.0.0.1:8080/ */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * The system properties that point the app at this server (read when the classes holding the
     * addresses load, so they are set before the app touches them).
     */
    public Map<String, String> settings() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("gateway.url", getUrl() + "server-gateway/");
        map.put("gateway.media.url", getUrl() + "files/");
        map.put("gateway.h5.url", getUrl() + "h5/");
        map.put("gateway.fastdfs.url", getUrl() + FASTDFS);
        map.put("oncon.im.interface.url", getUrl().substring(0, getUrl().length() - 1) + IM_INTERFACE);
        map.put("gateway.ws.url", live.getUrl());
        map.put("gateway.rtmp.url", "rtmp://127.0.0.1:" + push.getLocalPort() + "/");
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().endsWith("/plugins/fileproxy/fileproxy")) {
                fileProxy(exchange);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                post(exchange);
            } else {
                get(exchange);
            }
        } catch (RuntimeException e) {
            log("ERROR " + exchange.getRequestURI() + " " + e);
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void post(HttpExchange exchange) throws IOException {
        String type = typeOf(exchange.getRequestURI().getPath());
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> fields = new LinkedHashMap<>();
        List<String> paths = new ArrayList<>();
        if (contentType != null && contentType.startsWith("multipart/")) {
            readMultipart(body, contentType, fields, paths);
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } else if (contentType != null && contentType.contains("json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue());
                }
            }
        }
        if (IM_INTERFACE.equals(exchange.getRequestURI().getPath()) && fields.get("action") instanceof String) {
            // One address for every call of the IM interface: the call is named by "action".
            type = (String) fields.get("action");
        }
        log("POST " + type + " " + gson.toJson(fields) + (paths.isEmpty() ? "" : " files=" + paths)
                + (fields.isEmpty() && body.length > 0 ? " body=" + body.length + " bytes of " + contentType : ""));

        byte[] answer;
        if (!paths.isEmpty()) {
            JsonObject data = new JsonObject();
            data.addProperty("path", paths.get(0));
            data.add("paths", gson.toJsonTree(paths));
            data.addProperty("url", getUrl() + "files/" + paths.get(0));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "0");
            reply.addProperty("desc", "success");
            reply.add("data", data);
            answer = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(dataDir, type + ".json");
            if (type.isEmpty() || !file.isFile()) {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "1");
                reply.addProperty("desc", "gateway stand-in: no answer for type " + type + " (no file "
                        + file.getPath() + ")");
                answer = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            } else {
                answer = Files.readAllBytes(file.toPath());
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer);
    }

    /**
     * The IM file proxy: type=upload takes the request body as the file's bytes (the client sends them bare,
     * under a multipart content type) and answers &lt;result&gt;fileId&lt;/result&gt; ("null" for an empty body);
     * the file is then served at &lt;url&gt;fastdfs/ plus the id without its group. type=delete answers 0 or -1.
     */
    private void fileProxy(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String name = new File(query.getOrDefault("fileNameOrId", "")).getName();
        byte[] body = readAll(exchange.getRequestBody());
        String answer;
        if ("upload".equals(query.get("type"))) {
            String fileId = "null";
            if (body.length > 0) {
                String stored = System.currentTimeMillis() + "-" + (name.isEmpty() ? "file" : name);
                File out = new File(new File(dataDir, FASTDFS), stored);
                out.getParentFile().mkdirs();
                Files.write(out.toPath(), body);
                fileId = FASTDFS_GROUP + stored;
            }
            answer = "<result>" + fileId + "</result>";
        } else if ("delete".equals(query.get("type"))) {
            String id = query.getOrDefault("fileNameOrId", "");
            File file = new File(new File(dataDir, FASTDFS), new File(id).getName());
            answer = id.startsWith(FASTDFS_GROUP) && file.isFile() && file.delete() ? "0" : "-1";
        } else {
            answer = "-1";
        }
        log("FILEPROXY " + query + " " + body.length + " bytes: " + answer);
        send(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private void get(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        File file = new File(dataDir, path).getCanonicalFile();
        if (!file.isFile()) {
            // A sized name (x_300x300.png, as ImageLoadUtils.addSizeImageUrl asks) gets the image under the plain name.
            file = new File(dataDir, path.replaceFirst("_\\d+x\\d+(\\.\\w+)$", "$1")).getCanonicalFile();
        }
        boolean found = file.isFile() && file.getPath().startsWith(dataDir.getCanonicalPath() + File.separator);
        log(exchange.getRequestMethod() + " " + path + " " + (found ? 200 : 404));
        if (!found) {
            send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        if (mime == null) {
            // H5 pages have paths without an extension (m/agreement/privacy).
            mime = file.getName().contains(".") ? "application/octet-stream" : "text/html; charset=utf-8";
        }
        send(exchange, 200, mime, Files.readAllBytes(file.toPath()));
    }

    /** The segment before the version: server-gateway/&lt;type&gt;/v1.0 gives &lt;type&gt;. */
    static String typeOf(String path) {
        String[] parts = path.split("/");
        for (int i = parts.length - 1; i > 0; i--) {
            if (!parts[i].matches("v[0-9.]+") && !parts[i].isEmpty()) {
                return parts[i];
            }
        }
        return "";
    }

    private void readMultipart(byte[] body, String contentType, Map<String, Object> fields, List<String> paths)
            throws IOException {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // skip CRLF (or "--" on the last one)
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the delimiter
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                fields.put(name, new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
            } else {
                String stored = UPLOADS + System.currentTimeMillis() + "-" + paths.size() + "-"
                        + new File(fileName).getName();
                File out = new File(new File(dataDir, "files"), stored);
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    os.write(body, contentStart, contentEnd - contentStart);
                }
                fields.put(name, fileName);
                paths.add(stored);
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // No keep-alive: each test class starts its own stand-in on the same port, and a client's
        // pooled connection to the last one (OkHttp trusts one idle under 10 s) would fail a one-shot upload.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private synchronized void log(String line) {
        if (logFile == null) {
            return;
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
            w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + line + "\n");
        } catch (IOException e) {
            System.err.println("gateway stand-in: cannot write log " + logFile + ": " + e);
        }
    }

    /** java ... gateway.GatewayStub PORT DATA_FOLDER LOG_FILE */
    public static void main(String[] args) throws IOException {
        if (args.length < 3) {
            System.err.println("usage: gateway.GatewayStub PORT DATA_FOLDER LOG_FILE");
            System.exit(2);
        }
        GatewayStub stub = start(Integer.parseInt(args[0]), new File(args[1]).getAbsoluteFile(), new File(args[2]));
        StringBuilder props = new StringBuilder();
        for (Map.Entry<String, String> e : stub.settings().entrySet()) {
            props.append(" -D").append(e.getKey()).append('=').append(e.getValue());
        }
        System.out.println("gateway stand-in on " + stub.getUrl() + ", data " + args[1] + ", log " + args[2]);
        System.out.println("settings:" + props);
    }
}
