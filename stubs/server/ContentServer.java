/*
 * Serves the app's HTTP calls from one HttpServer bound to the loopback address, whose single
 * context sends every request through handle. POSTs are parsed as URL-encoded forms and, by path,
 * appended to reports or analytics, add an email to members, or, for /login, check whether members
 * holds one. Other requests under /servant/ take the rest of the path as a table name, parse the
 * query, and answer from the data file through filter; summary builds its rows from filter,
 * maxVersions and summaryRow. Any other request gets a 404 body, and a RuntimeException while
 * handling gets a 500 whose message is the exception text. Every reply goes through reply, which
 * labels bodies starting with { or [ as JSON. quizlist is the one table sent as a bare array,
 * without the code, message and result envelope.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's servers (content, report, login/join and analytics) on this machine; the
 * app reaches it through the base-URL setting zenvono.server.url. The content tables come from a JSON
 * data file (re-read on each request), one array of rows per table, and each request gets the rows
 * of its scheme newer than its item_ver, for its category or subject when it names one. The summary
 * is worked out from the same rows. Reports, joins and analytics posts are kept in memory.
 * Run: java server.ContentServer [port] [data file].
 */
public final class ContentServer {

    private static final String[] TABLES = {"subjects", "categories", "bigunits", "bigyear", "smallunits",
            "smallyears", "unlockments", "sitemodels", "goalreminders"};

    private final HttpServer http;
    private final Path dataFile;
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> analytics = Collections.synchronizedList(new ArrayList<>());
    public final Set<String> members = Collections.synchronizedSet(new HashSet<>());

    private ContentServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ContentServer start(int port, Path dataFile) throws IOException {
        return new ContentServer(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/sample-content.json");
        System.out.println("content server on " + start(port, file).getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                switch (path) {
                    case "/report":
                        reports.add(form);
                        reply(exchange, 200, result("true"));
                        return;
                    case "/join":
                        members.add(form.get("email"));
                        reply(exchange, 200, result("true"));
                        return;
                    case "/login":
                        reply(exchange, 200, result(String.valueOf(members.contains(form.get("email")))));
                        return;
                    case "/aget/tmtm.php":
                        analytics.add(form);
                        reply(exchange, 200, "true");
                        return;
                }
            } else if (path.startsWith("/servant/")) {
                String table = path.substring("/servant/".length());
                Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
                JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
                if (table.equals("summary")) {
                    reply(exchange, 200, envelope(summary(data, query.get("scheme"))));
                    return;
                }
                if (table.equals("quizlist")) {
                    reply(exchange, 200, filter(data, "quizzes", query).toString());
                    return;
                }
                if (data.has(table)) {
                    reply(exchange, 200, envelope(filter(data, table, query)));
                    return;
                }
            }
            reply(exchange, 404, "{\"code\":404,\"message\":\"not found\",\"result\":[]}");
        } catch (RuntimeException e) {
            reply(exchange, 500, "{\"code\":500,\"message\":\"" + e + "\",\"result\":[]}");
        }
    }

    private static JsonArray filter(JsonObject data, String table, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            if (query.containsKey("scheme") && !query.get("scheme").equals(row.get("scheme").getAsString())) continue;
            if (query.containsKey("item_ver") && row.get("item_ver").getAsInt() <= Integer.parseInt(query.get("item_ver"))) continue;
            if (!matches(row, query, "category_code") || !matches(row, query, "subject_code")) continue;
            rows.add(row);
        }
        return rows;
    }

    private static boolean matches(JsonObject row, Map<String, String> query, String field) {
        return !query.containsKey(field) || (row.has(field) && row.get(field).getAsString().equals(query.get(field)));
    }

    // One row per table of the scheme with its highest item_ver; items and quizzes per category,
    // categories also for "common", and the relation row with its comma list of common categories.
    private static JsonArray summary(JsonObject data, String scheme) {
        JsonArray result = new JsonArray();
        for (String table : TABLES) {
            for (String s : table.equals("categories") ? new String[]{scheme, "common"} : new String[]{scheme}) {
                Map<String, String> query = Collections.singletonMap("scheme", s);
                int max = maxVersions(filter(data, table, query), null).getOrDefault("", -1);
                if (max >= 0) result.add(summaryRow(s, table, null, null, max));
            }
        }
        for (String table : new String[]{"items", "quizzes"}) {
            Map<String, Integer> perCategory = maxVersions(filter(data, table, Collections.singletonMap("scheme", scheme)), "category_code");
            for (Map.Entry<String, Integer> entry : perCategory.entrySet()) {
                result.add(summaryRow(scheme, table, "category_code", entry.getKey(), entry.getValue()));
            }
        }
        for (JsonElement element : filter(data, "relation", Collections.singletonMap("scheme", scheme))) {
            JsonObject row = element.getAsJsonObject();
            result.add(summaryRow(scheme, "relation", "categories", row.get("categories").getAsString(), row.get("item_ver").getAsInt()));
        }
        return result;
    }

    private static Map<String, Integer> maxVersions(JsonArray rows, String keyField) {
        Map<String, Integer> max = new LinkedHashMap<>();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            max.merge(keyField == null ? "" : row.get(keyField).getAsString(), row.get("item_ver").getAsInt(), Math::max);
        }
        return max;
    }

    private static JsonObject summaryRow(String scheme, String table, String conditionName, String conditionValue, int version) {
        JsonObject row = new JsonObject();
        row.addProperty("scheme", scheme);
        row.addProperty("table_name", table);
        row.addProperty("condition_name", conditionName);
        row.addProperty("condition_value", conditionValue);
        row.addProperty("item_ver", version);
        return row;
    }

    private static String envelope(JsonArray rows) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 200);
        response.addProperty("message", "ok");
        response.add("result", rows);
        return response.toString();
    }

    private static String result(String value) {
        return new Gson().toJson(Collections.singletonMap("result", value));
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") || body.startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
