// Stand-in for the collage, frame and sticker servers (puzzle.php, frame_info/frame_top, bubble_info/
// bubble_top, bubble_cate, frame_cate, setrate): lists the templates and packs of
// stubs/server-data/collage/catalog.json, serves their zips and thumbnails from the same folder, and
// counts the setrate posts.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollageEndpoints implements Endpoints {

    static final String[] TEMPLATE_HOSTS = {"en.photoapi.example", "zh.photoapi.example"};
    static final String[] FRAME_HOSTS = {"api.photoapp.example", "cn.photoapp.example"};
    static final String[] RES_HOSTS = {"en.gallery.photo-service.example", "zh.res.photo-service.example"};

    /** "type:id" of each setrate post, and how often it came. */
    static final Map<String, Integer> RATES = new ConcurrentHashMap<>();

    private File dir;

    @Override
    public void register(StubServer server) {
        dir = new File(server.dataDir(), "collage");
        for (String host : TEMPLATE_HOSTS) {
            server.handle(host, "/api/puzzle.php", this::templates);
            server.handle(host, "/api/setrate.php", this::rate);
            server.handle(host, "/collage/", this::file);
        }
        for (String host : FRAME_HOSTS) {
            server.handle(host, "/api/frame_info.php", ex -> items(ex, "frame_packs", "frame"));
            server.handle(host, "/api/frame_top.php", ex -> items(ex, "frame_packs", "frame"));
            server.handle(host, "/api/setrate.php", this::rate);
            server.handle(host, "/collage/", this::file);
        }
        for (String host : RES_HOSTS) {
            server.handle(host, "/api/bubble_info.php", ex -> items(ex, "sticker_packs", "sticker"));
            server.handle(host, "/api/bubble_top.php", ex -> items(ex, "sticker_packs", "sticker"));
            server.handle(host, "/api/bubble.php", ex -> items(ex, "sticker_packs", "sticker"));
            server.handle(host, "/api/bubble_cate.php", ex -> packs(ex, "sticker_packs", "sticker_pack"));
            server.handle(host, "/api/frame_cate.php", ex -> packs(ex, "frame_packs", "frame_pack"));
            server.handle(host, "/collage/", this::file);
        }
    }

    /** Templates of the posted category (cid); grid templates only with the posted grid count (type). */
    void templates(HttpExchange ex) throws IOException {
        Map<String, String> params = params(ex);
        String base = base(ex);
        List<String> data = new ArrayList<>();
        for (String t : objects(section("templates"))) {
            String cid = field(t, "cid");
            if (!cid.equals(params.get("cid"))) continue;
            if (!"3".equals(cid) && !field(t, "grids").equals(params.get("type"))) continue;
            String aid = field(t, "aid");
            data.add("{\"aid\":" + aid + ",\"img\":\"" + base + "template" + aid + ".png\",\"url\":\"" + base
                    + "template" + aid + ".zip\",\"c\":" + cid + "}");
        }
        json(ex, "{\"data\":[" + String.join(",", data) + "],\"check\":\"" + data.size() + "\"}");
    }

    /** The packs of one kind. */
    void packs(HttpExchange ex, String section, String cover) throws IOException {
        params(ex);
        String base = base(ex);
        List<String> data = new ArrayList<>();
        for (String p : objects(section(section))) {
            String sid = field(p, "sid");
            data.add("{\"sid\":" + sid + ",\"name\":\"" + field(p, "name") + "\",\"fid\":1,\"txt\":\"" + field(p, "txt")
                    + "\",\"img\":\"" + base + cover + sid + ".png\",\"url\":\"\",\"flag\":" + field(p, "flag") + "}");
        }
        json(ex, "{\"data\":[" + String.join(",", data) + "],\"banner\":[],\"check\":\"" + data.size() + "\"}");
    }

    /** The items of the posted pack (sid). */
    void items(HttpExchange ex, String section, String prefix) throws IOException {
        String sid = params(ex).get("sid");
        String base = base(ex);
        List<String> data = new ArrayList<>();
        for (String p : objects(section(section))) {
            if (!field(p, "sid").equals(sid)) continue;
            Matcher m = Pattern.compile("\\d+").matcher(p.substring(p.indexOf("\"items\"")));
            while (m.find()) {
                String aid = m.group();
                data.add("{\"aid\":" + aid + ",\"img\":\"" + base + prefix + aid + ".png\",\"url\":\"" + base + prefix
                        + aid + ".zip\"}");
            }
        }
        json(ex, "{\"data\":[" + String.join(",", data) + "],\"check\":\"" + data.size() + "\"}");
    }

    /** A post counts one use of a template, frame or sticker; a GET lists the counts ("type:id": n). */
    void rate(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            List<String> counts = new ArrayList<>();
            RATES.forEach((k, v) -> counts.add("\"" + k + "\":" + v));
            json(ex, "{" + String.join(",", counts) + "}");
            return;
        }
        Map<String, String> params = params(ex);
        String key = params.get("type") + ":" + params.get("id");
        int count = RATES.merge(key, 1, Integer::sum);
        json(ex, "{\"id\":\"" + params.get("id") + "\",\"count\":" + count + "}");
    }

    void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/collage/".length());
        File f = new File(dir, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            StubServer.reply(ex, 404, null, null);
            return;
        }
        String type = name.endsWith(".zip") ? "application/zip" : "image/png";
        StubServer.reply(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = ex.getRequestURI().getHost();
        return "http://" + host + "/collage/";
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        StubServer.reply(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The posted JSON object's values (the app posts every value as a string). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(out);
        }
        Map<String, String> params = new ConcurrentHashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"?([^\",}]*)").matcher(out.toString(StandardCharsets.UTF_8));
        while (m.find()) {
            params.put(m.group(1), m.group(2));
        }
        return params;
    }

    private String section(String name) throws IOException {
        String catalog = new String(Files.readAllBytes(new File(dir, "catalog.json").toPath()), StandardCharsets.UTF_8);
        int start = catalog.indexOf('[', catalog.indexOf("\"" + name + "\""));
        int depth = 0;
        for (int i = start; i < catalog.length(); i++) {
            char c = catalog.charAt(i);
            if (c == '[') depth++;
            if (c == ']' && --depth == 0) return catalog.substring(start + 1, i);
        }
        return "";
    }

    /** The top-level {...} objects of a JSON array's content. */
    private static List<String> objects(String array) {
        List<String> list = new ArrayList<>();
        int depth = 0, start = 0;
        for (int i = 0; i < array.length(); i++) {
            char c = array.charAt(i);
            if (c == '{' && depth++ == 0) start = i;
            if (c == '}' && --depth == 0) list.add(array.substring(start, i + 1));
        }
        return list;
    }

    private static String field(String object, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(object);
        return m.find() ? m.group(1).trim() : "";
    }
}
