// Part of the stand-in for the app's servers (see StubServer): the wallpaper server. It serves the
// categories, theme albums and images of one folder, stubs/server-data/wallpaper/, laid out as
// <category id>_<name>/<album id>_<name>/<image id>.<ext>; the full images are plain files that
// StubServer serves itself, thumbnails are scaled here. Browse and download rates are counted.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers the wallpaper API on two hosts from a folder tree of category, album and image entries,
 * each ordered by the number before its first underscore or dot, and builds the JSON by hand.
 * Image lists come in pages of 4 and album lists in pages of 10. change_wallpaper.php returns the
 * chosen albums' images whose id is above max, or all of them when none is. thumb.php scales a
 * file under the data folder to fit w by h and returns it as PNG. setcaterate.php only adds one to
 * the count for id:type in the static RATES map, which every instance shares.
 */
public class WallpaperEndpoints implements Endpoints {
    private static final String HOST = "http://en.gallery.example/";
    private static final int IMAGES_PER_PAGE = 4;
    private static final int ALBUMS_PER_PAGE = 10;
    /** Browse (type 1) and download (type 2) counts per id, as setcaterate.php records them. */
    public static final Map<String, Integer> RATES = new ConcurrentHashMap<>();

    private File root;

    @Override
    public void register(StubServer server) {
        root = new File(server.dataDir(), "wallpaper");
        for (String host : new String[]{"en.gallery.example", "zh.res.example"}) {
            server.handle(host, "/shiguang/api/", this::api);
            server.handle(host, "/app/api/wallpaper_img.php", this::api);
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = params(exchange);
        String json;
        switch (name) {
            case "wallpaper_cate.php": {
                List<String> items = new ArrayList<>();
                for (File c : dirs(root)) {
                    List<File> images = images(c);
                    items.add(obj("id", id(c), "name", title(c), "img", images.isEmpty() ? "" : HOST + rel(images.get(0))));
                }
                json = "{\"data\":" + arr(items) + "}";
                break;
            }
            case "wallpaper_img.php":
                json = imagePage(images(find(root, p.get("fid"))), page(p));
                break;
            case "album_img.php":
                json = imagePage(images(findAlbum(p.get("cid"))), page(p));
                break;
            case "wallpaper_album.php": {
                File c = find(root, p.get("fid"));
                List<File> albums = c == null ? new ArrayList<>() : dirs(c);
                int page = page(p);
                List<String> items = new ArrayList<>();
                for (int i = (page - 1) * ALBUMS_PER_PAGE; i < Math.min(albums.size(), page * ALBUMS_PER_PAGE); i++) {
                    File a = albums.get(i);
                    List<File> images = images(a);
                    items.add(obj("cid", id(a), "name", title(a), "fid", id(c), "thumb", images.isEmpty() ? "" : rel(images.get(0)),
                            "intro", title(c) + " / " + title(a)) .replace("}", ",\"num\":" + images.size() + "}"));
                }
                json = "{\"data\":" + arr(items) + ",\"page\":" + page + ",\"pages\":" + pages(albums.size(), ALBUMS_PER_PAGE) + "}";
                break;
            }
            case "wallpaper_cate_albums.php": {
                List<String> groups = new ArrayList<>();
                for (File c : dirs(root)) {
                    List<String> labels = new ArrayList<>();
                    for (File a : dirs(c)) {
                        labels.add("{\"id\":" + id(a) + ",\"name\":" + str(title(a)) + "}");
                    }
                    groups.add(obj("id", id(c), "name", title(c)).replace("}", ",\"cateList\":" + arr(labels) + "}"));
                }
                json = "{\"data\":" + arr(groups) + "}";
                break;
            }
            case "change_wallpaper.php":
                json = change(p);
                break;
            case "setcaterate.php":
                RATES.merge(p.get("id") + ":" + p.get("type"), 1, Integer::sum);
                json = "{\"code\":0}";
                break;
            case "thumb.php":
                thumb(exchange);
                return;
            default:
                StubServer.reply(exchange, 404, "text/plain", ("no wallpaper api " + name).getBytes(StandardCharsets.UTF_8));
                return;
        }
        StubServer.reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The images of the chosen labels (albums; all when none is chosen) newer than max, or all of them again once none is newer. */
    private String change(Map<String, String> p) {
        List<String> ids = p.get("ids") == null ? null : Arrays.asList(p.get("ids").split(","));
        long max = p.get("max") == null ? 0 : Long.parseLong(p.get("max"));
        List<File> chosen = new ArrayList<>();
        for (File c : dirs(root)) {
            for (File a : dirs(c)) {
                if (ids == null || ids.contains(id(a))) {
                    chosen.addAll(images(a));
                }
            }
        }
        List<File> newer = new ArrayList<>();
        for (File f : chosen) {
            if (Long.parseLong(id(f)) > max) {
                newer.add(f);
            }
        }
        List<String> items = new ArrayList<>();
        for (File f : newer.isEmpty() ? chosen : newer) {
            items.add(obj("id", id(f), "img", HOST + rel(f)));
        }
        return "{\"data\":" + arr(items) + "}";
    }

    private String imagePage(List<File> images, int page) {
        List<String> items = new ArrayList<>();
        for (int i = (page - 1) * IMAGES_PER_PAGE; i < Math.min(images.size(), page * IMAGES_PER_PAGE); i++) {
            File f = images.get(i);
            File album = f.getParentFile();
            items.add(obj("id", id(f), "name", title(album) + " " + id(f), "cid", id(album), "fid", id(album.getParentFile()),
                    "thumb", rel(f), "img", HOST + rel(f), "intro", title(album), "clink", ""));
        }
        return "{\"data\":" + arr(items) + ",\"page\":" + page + ",\"pages\":" + pages(images.size(), IMAGES_PER_PAGE) + "}";
    }

    /** thumb.php?src=<path under the data folder>&w=&h=: the image scaled to fit w x h, as PNG. */
    private void thumb(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        File file = new File(root.getParentFile(), q.getOrDefault("src", ""));
        BufferedImage src = file.getCanonicalPath().startsWith(root.getCanonicalPath()) && file.isFile() ? ImageIO.read(file) : null;
        if (src == null) {
            StubServer.reply(exchange, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int w = Math.max(1, Integer.parseInt(q.getOrDefault("w", "" + src.getWidth())));
        int h = Math.max(1, Integer.parseInt(q.getOrDefault("h", "" + src.getHeight())));
        double scale = Math.min((double) w / src.getWidth(), (double) h / src.getHeight());
        BufferedImage out = new BufferedImage(Math.max(1, (int) (src.getWidth() * scale)), Math.max(1, (int) (src.getHeight() * scale)),
                BufferedImage.TYPE_INT_RGB);
        out.createGraphics().drawImage(src, 0, 0, out.getWidth(), out.getHeight(), null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        StubServer.reply(exchange, 200, "image/png", bytes.toByteArray());
    }

    private static int page(Map<String, String> p) {
        return p.get("page") == null ? 1 : Math.max(1, Integer.parseInt(p.get("page")));
    }

    private static int pages(int count, int perPage) {
        return (count + perPage - 1) / perPage;
    }

    private static List<File> dirs(File dir) {
        List<File> out = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    out.add(f);
                }
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(id(a)), Long.parseLong(id(b))));
        return out;
    }

    private static List<File> images(File dir) {
        List<File> out = new ArrayList<>();
        if (dir == null) {
            return out;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    out.addAll(images(f));
                } else if (f.getName().matches("\\d+\\.(png|jpg|jpeg)")) {
                    out.add(f);
                }
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(id(a)), Long.parseLong(id(b))));
        return out;
    }

    private static File find(File dir, String id) {
        for (File f : dirs(dir)) {
            if (id(f).equals(id)) {
                return f;
            }
        }
        return null;
    }

    private File findAlbum(String id) {
        for (File c : dirs(root)) {
            File a = find(c, id);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    private static String id(File f) {
        String n = f.getName();
        int cut = n.indexOf(f.isDirectory() ? '_' : '.');
        return cut < 0 ? n : n.substring(0, cut);
    }

    private static String title(File dir) {
        return dir.getName().substring(dir.getName().indexOf('_') + 1).replace('_', ' ');
    }

    private String rel(File f) {
        return root.getName() + "/" + root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
    }

    private static String obj(String... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(str(kv[i])).append(':').append(str(kv[i + 1]));
        }
        return sb.append('}').toString();
    }

    private static String arr(List<String> items) {
        return "[" + String.join(",", items) + "]";
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** The request's parameters: the posted JSON object (or form) and the query string. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> out = query(exchange.getRequestURI().getRawQuery());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
            while (m.find()) {
                out.put(m.group(1), m.group(2).replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\"));
            }
        } else {
            out.putAll(query(body));
        }
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }
}
