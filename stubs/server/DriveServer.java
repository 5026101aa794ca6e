/*
 * Unlike Google Drive, any bearer token is accepted and only selects a separate in-memory file
 * list, stored files are lost when the process stops, and requests outside the three served calls
 * get 404.
 */
package server;

import com.google.api.client.util.DateTime;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for Google Drive (files API v3) on this machine; the app's Drive client reaches it through
 * the root-URL setting google.drive.url. Files are kept in memory per account (the bearer token) and
 * three calls are served: list (q "name = '...'", orderBy "createdTime desc"), create with content
 * (multipart upload) and download (alt=media).
 * Run: java server.DriveServer [port].
 */
public final class DriveServer {

    private static final class StoredFile {
        final String id, name;
        final long created;
        final byte[] content;

        StoredFile(String id, String name, long created, byte[] content) {
            this.id = id;
            this.name = name;
            this.created = created;
            this.content = content;
        }
    }

    private final HttpServer server;
    private final Map<String, List<StoredFile>> files = new HashMap<>();
    private long counter;

    private DriveServer(HttpServer server) {
        this.server = server;
    }

    public static DriveServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        DriveServer drive = new DriveServer(http);
        http.createContext("/", drive::handle);
        http.start();
        return drive;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                send(ex, 401, "{\"error\":{\"code\":401,\"message\":\"Login Required\"}}");
                return;
            }
            List<StoredFile> own = files.computeIfAbsent(auth.substring(7), k -> new ArrayList<>());
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/upload/drive/v3/files")) {
                create(ex, own);
            } else if ("GET".equals(ex.getRequestMethod()) && path.equals("/drive/v3/files")) {
                list(ex, own, query);
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/drive/v3/files/") && "media".equals(query.get("alt"))) {
                String id = path.substring("/drive/v3/files/".length());
                StoredFile file = own.stream().filter(f -> f.id.equals(id)).findFirst().orElse(null);
                if (file == null) {
                    send(ex, 404, "{\"error\":{\"code\":404,\"message\":\"File not found: " + id + "\"}}");
                } else {
                    ex.sendResponseHeaders(200, file.content.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(file.content);
                    }
                }
            } else {
                send(ex, 404, "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}");
            }
        } finally {
            ex.close();
        }
    }

    private void list(HttpExchange ex, List<StoredFile> own, Map<String, String> query) throws IOException {
        // Only the first name = '...' term of q is used and any other terms are ignored, whereas
        // Drive applies the whole query.
        Matcher name = Pattern.compile("name\\s*=\\s*'([^']*)'").matcher(query.getOrDefault("q", ""));
        String wanted = name.find() ? name.group(1) : null;
        List<StoredFile> found = new ArrayList<>();
        for (StoredFile f : own) {
            if (wanted == null || wanted.equals(f.name)) found.add(f);
        }
        // Any other orderBy value leaves files in upload order, while Drive sorts by any supported
        // key.
        if ("createdTime desc".equals(query.get("orderBy"))) {
            found.sort(Comparator.comparingLong((StoredFile f) -> f.created).reversed());
        }
        JsonArray array = new JsonArray();
        // Each file always carries id, name and createdTime, ignoring the fields parameter that
        // Drive honours.
        for (StoredFile f : found) array.add(json(f));
        JsonObject result = new JsonObject();
        result.add("files", array);
        send(ex, 200, result.toString());
    }

    // A multipart/related body: the JSON metadata part, then the content part.
    private void create(HttpExchange ex, List<StoredFile> own) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        String body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        List<String> parts = new ArrayList<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start >= 0 && part.endsWith("\r\n")) parts.add(part.substring(start + 4, part.length() - 2));
        }
        if (parts.size() != 2) {
            send(ex, 400, "{\"error\":{\"code\":400,\"message\":\"Bad multipart body\"}}");
            return;
        }
        String name = JsonParser.parseString(parts.get(0)).getAsJsonObject().get("name").getAsString();
        // The counter doubles as createdTime in milliseconds, so the first file reads one
        // millisecond after the epoch rather than its real upload time.
        StoredFile file = new StoredFile("file" + (++counter), name, counter, parts.get(1).getBytes(StandardCharsets.ISO_8859_1));
        own.add(file);
        send(ex, 200, json(file).toString());
    }

    private static JsonObject json(StoredFile f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("createdTime", new DateTime(f.created).toStringRfc3339());
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        DriveServer drive = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("Drive stand-in at " + drive.getUrl());
    }
}
