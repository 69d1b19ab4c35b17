// Stand-in for the education site's WordPress REST API, which can't be had here. Serves the
// categories and posts of site.json on a free localhost port, filtered and paged from each
// request as WordPress does, the images the data names (one placeholder PNG) and each post's page.
package wordpress;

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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordPressServer implements AutoCloseable {

    private static final String DIR = "stubs/wordpress/";
    private static final String API = "/wp-json/wp/v2/";
    private final JsonObject site;
    private final HttpServer server;

    public WordPressServer() throws IOException {
        site = JsonParser.parseString(Files.readString(Path.of(DIR + "site.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The API root, ending in /wp-json/wp/v2/. */
    public String apiRoot() {
        return url(API);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private String url(String path) {
        return path.isEmpty() ? "" : "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        if (path.equals(API + "categories")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : site.getAsJsonArray("categories")) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                if (query.containsKey("parent") && !category.get("parent").getAsString().equals(query.get("parent")))
                    continue;
                if (category.get("icon").getAsJsonPrimitive().isString())
                    category.addProperty("icon", url(category.get("icon").getAsString()));
                found.add(category);
            }
            page(exchange, found, query);
        } else if (path.equals(API + "posts")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : site.getAsJsonArray("posts")) {
                JsonObject post = e.getAsJsonObject();
                // Only a single id matches here, while WordPress also accepts a comma-separated
                // list of ids for categories.
                if (query.containsKey("categories") && post.getAsJsonArray("categories").asList().stream()
                        .noneMatch(id -> id.getAsString().equals(query.get("categories"))))
                    continue;
                JsonObject out = new JsonObject();
                out.add("id", post.get("id"));
                out.add("date", post.get("date"));
                out.add("title", rendered(post.get("title")));
                out.add("content", rendered(post.get("content")));
                out.addProperty("featured_img", url(post.get("featured_img").getAsString()));
                out.addProperty("link", url(post.get("link").getAsString()));
                found.add(out);
            }
            found.sort(Comparator.comparing((JsonObject p) -> p.get("date").getAsString()).reversed());
            page(exchange, found, query);
        } else if (site.toString().contains("\"" + path + "\"") && path.startsWith("/images/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(Path.of(DIR + "image.png")));
        } else {
            for (JsonElement e : site.getAsJsonArray("posts")) {
                JsonObject post = e.getAsJsonObject();
                if (post.get("link").getAsString().equals(path)) {
                    String html = "<html><body><h1>" + post.get("title").getAsString() + "</h1>"
                            + post.get("content").getAsString() + "</body></html>";
                    send(exchange, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 404, "application/json", "{\"code\":\"rest_no_route\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject rendered(JsonElement html) {
        JsonObject field = new JsonObject();
        field.add("rendered", html);
        return field;
    }

    /** Answers one page of the list; past the last page, 400 as WordPress answers. */
    private static void page(HttpExchange exchange, List<JsonObject> list, Map<String, String> query) throws IOException {
        // per_page has no bounds here, while WordPress answers 400 for values outside 1 to 100.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int from = (page - 1) * perPage;
        if (page > 1 && from >= list.size()) {
            send(exchange, 400, "application/json",
                    "{\"code\":\"rest_post_invalid_page_number\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // No X-WP-Total or X-WP-TotalPages headers are set, though WordPress sends both with every
        // list.
        JsonArray out = new JsonArray();
        list.subList(Math.min(from, list.size()), Math.min(from + perPage, list.size())).forEach(out::add);
        send(exchange, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
