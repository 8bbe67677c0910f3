// Stand-in for the music album's servers: the template list (api/music.php) and the music list
// (api/musicfile.php) from stubs/server-data/music/{templates,musics}.json, whose zips, previews and
// tones the stub serves from the same folder (/music/...); the setrate counts; the upload token
// (app/gettoken.php); the storage's form upload (the upload host that QiniuUploader's zone names),
// which keeps each page under its key and serves it again from the public image host; and
// api/music/save_data.php, which keeps each posted album and serves it at the share link it answers.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicEndpoints implements Endpoints {

    static final String[] RES_HOSTS = {"zh.res.example", "en.gallery.example"};
    static final String[] TOKEN_HOSTS = {"zh.gallery.example", "www.tools.example"};
    static final String UPLOAD_HOST = "upload.img.example";
    static final String IMAGE_HOST = "img.example";

    /** The id of each setrate post, and how often it came. */
    public static final Map<String, Integer> RATES = new ConcurrentHashMap<>();
    /** The tokens handed out. */
    public static final List<String> TOKENS = new CopyOnWriteArrayList<>();
    /** The uploaded files by key. */
    public static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    /** The blocks of files being sent in blocks, by their latest context. */
    static final Map<String, byte[]> BLOCKS = new ConcurrentHashMap<>();
    /** The posted albums (their params), in order; the share link names the index. */
    public static final List<Map<String, String>> ALBUMS = new CopyOnWriteArrayList<>();

    private static final String SECRET = UUID.randomUUID().toString();

    private File dir;

    @Override
    public void register(StubServer server) {
        dir = new File(server.dataDir(), "music");
        for (String host : RES_HOSTS) {
            server.handle(host, "/api/music.php", wrap(this::templates));
            server.handle(host, "/api/musicfile.php", wrap(this::musics));
            server.handle(host, "/api/setrate.php", wrap(this::rate));
            server.handle(host, "/api/music/save_data.php", wrap(this::save));
            server.handle(host, "/music/album/", wrap(this::album));
        }
        for (String host : TOKEN_HOSTS) {
            server.handle(host, "/app/gettoken.php", wrap(this::token));
        }
        server.handle(UPLOAD_HOST, "/", wrap(this::upload));
        server.handle(IMAGE_HOST, "/", wrap(this::image));
    }

    interface Handler {
        void handle(HttpExchange ex) throws Exception;
    }

    static com.sun.net.httpserver.HttpHandler wrap(Handler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (IOException | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        };
    }

    /** The templates, each with its preview, zip and music on the asking host. */
    void templates(HttpExchange ex) throws Exception {
        if (!signed(ex, params(ex))) return;
        String base = "http://" + host(ex) + "/music/";
        JSONArray list = new JSONArray(read(new File(dir, "templates.json")));
        JSONArray data = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject t = list.getJSONObject(i);
            String id = t.getString("id");
            data.put(new JSONObject().put("id", id).put("name", t.getString("name"))
                    .put("img", base + "template" + id + ".jpg").put("url", base + "template" + id + ".zip")
                    .put("music", base + t.getString("music")));
        }
        json(ex, new JSONObject().put("data", data).put("check", String.valueOf(data.length())));
    }

    /** The music list, each track on the asking host. */
    void musics(HttpExchange ex) throws Exception {
        if (!signed(ex, params(ex))) return;
        String base = "http://" + host(ex) + "/music/";
        JSONArray list = new JSONArray(read(new File(dir, "musics.json")));
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            m.put("music", base + m.getString("music"));
        }
        json(ex, new JSONObject().put("data", list));
    }

    void rate(HttpExchange ex) throws Exception {
        Map<String, String> p = params(ex);
        RATES.merge(p.get("type") + ":" + p.get("id"), 1, Integer::sum);
        json(ex, new JSONObject().put("ret", 0));
    }

    void token(HttpExchange ex) throws Exception {
        Map<String, String> p = params(ex);
        if (p.get("uid") == null) {
            StubServer.reply(ex, 400, "text/plain", "no uid".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // the storage's token form: access key, signature and the put policy (its bucket and deadline)
        String policy = Base64.getUrlEncoder().encodeToString(new JSONObject().put("scope", "musicalbum")
                .put("deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
        String token = "stub:" + Base64.getUrlEncoder().encodeToString(md5((policy + SECRET).getBytes(StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8)) + ":" + policy;
        TOKENS.add(token);
        json(ex, new JSONObject().put("msg", new JSONObject().put("token", token)));
    }

    /** A multipart form with token, key and file; the file is kept under the key. */
    void upload(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/")) {
            resumable(ex, path);
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> form = new HashMap<>();
        if ("POST".equals(ex.getRequestMethod()) && type != null && type.contains("boundary=")) {
            form = multipart(body(ex), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
        if (token == null || !TOKENS.contains(token)) {
            json(ex, 401, new JSONObject().put("error", "bad token"));
            return;
        }
        if (!form.containsKey("file")) {
            json(ex, 400, new JSONObject().put("error", "no file"));
            return;
        }
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : md5(form.get("file"));
        UPLOADS.put(key, form.get("file"));
        json(ex, new JSONObject().put("key", key).put("hash", md5(form.get("file"))));
    }

    /** The chunks of a file that is sent in blocks (mkblk, bput), put together by mkfile. */
    void resumable(HttpExchange ex, String path) throws Exception {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !TOKENS.contains(auth.replaceFirst("^UpToken ", ""))) {
            json(ex, 401, new JSONObject().put("error", "bad token"));
            return;
        }
        byte[] body = body(ex);
        String[] p = path.split("/");
        if (path.startsWith("/mkfile/")) {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                byte[] block = BLOCKS.remove(ctx);
                if (block == null) {
                    json(ex, 400, new JSONObject().put("error", "no block " + ctx));
                    return;
                }
                file.write(block);
            }
            String key = null;
            for (int i = 3; i + 1 < p.length; i += 2) {
                if ("key".equals(p[i])) key = new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8);
            }
            byte[] data = file.toByteArray();
            if (key == null) key = md5(data);
            UPLOADS.put(key, data);
            json(ex, new JSONObject().put("key", key).put("hash", md5(data)));
            return;
        }
        String ctx = path.startsWith("/mkblk/") ? UUID.randomUUID().toString() : p[2];
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        if (!path.startsWith("/mkblk/")) {
            byte[] before = BLOCKS.remove(ctx);
            if (before == null) {
                json(ex, 400, new JSONObject().put("error", "no block " + ctx));
                return;
            }
            block.write(before);
        }
        block.write(body);
        String next = UUID.randomUUID().toString();
        BLOCKS.put(next, block.toByteArray());
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(body);
        json(ex, new JSONObject().put("ctx", next).put("checksum", md5(body)).put("crc32", crc.getValue())
                .put("offset", block.size()).put("host", "http://" + UPLOAD_HOST));
    }

    void image(HttpExchange ex) throws Exception {
        byte[] data = UPLOADS.get(ex.getRequestURI().getPath().substring(1));
        if (data == null) {
            StubServer.reply(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.reply(ex, 200, "image/jpeg", data);
        }
    }

    /** Keeps the album and answers its share link. */
    void save(HttpExchange ex) throws Exception {
        Map<String, String> p = params(ex);
        if (!signed(ex, p)) return;
        new JSONObject(p.get("content"));  // the pages and the music must be JSON
        ALBUMS.add(p);
        String url = "http://" + host(ex) + "/music/album/" + (ALBUMS.size() - 1);
        String title = p.get("title") != null ? p.get("title") : "";
        json(ex, new JSONObject().put("data", new JSONObject().put("url", url).put("shareString", title + " " + url)));
    }

    /** A kept album: its title, template type, pages and music. */
    void album(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        int n;
        try {
            n = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            n = -1;
        }
        if (n < 0 || n >= ALBUMS.size()) {
            StubServer.reply(ex, 404, "text/plain", "no such album".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> p = ALBUMS.get(n);
        json(ex, new JSONObject().put("title", p.get("title")).put("type", p.get("type"))
                .put("album", new JSONObject(p.get("content"))));
    }

    /** The app signs each JSON post with key = md5(md5(uid + salt)). */
    private boolean signed(HttpExchange ex, Map<String, String> p) throws Exception {
        String uid = p.get("uid");
        if (uid != null && md5(md5((uid + "YOUR_KEY_SALT").getBytes(StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8)).equals(p.get("key"))) {
            return true;
        }
        json(ex, 403, new JSONObject().put("error", "bad key"));
        return false;
    }

    /** The posted params: a JSON object, or a urlencoded form. */
    static Map<String, String> params(HttpExchange ex) throws Exception {
        String body = new String(body(ex), StandardCharsets.UTF_8).trim();
        Map<String, String> p = new HashMap<>();
        if (body.startsWith("{")) {
            JSONObject o = new JSONObject(body);
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                p.put(k, String.valueOf(o.get(k)));
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i + sep.length <= body.length; i++) {
            int j = 0;
            while (j < sep.length && body[i + j] == sep[j]) j++;
            if (j == sep.length) at.add(i);
        }
        for (int k = 0; k + 1 < at.size(); k++) {
            int start = at.get(k) + sep.length + 2, end = at.get(k + 1) - 2;
            String head = new String(body, start, Math.max(0, Math.min(end, body.length) - start), StandardCharsets.ISO_8859_1);
            int blank = head.indexOf("\r\n\r\n");
            int name = head.indexOf("name=\"");
            if (blank < 0 || name < 0 || name > blank) continue;
            String n = head.substring(name + 6, head.indexOf('"', name + 6));
            byte[] v = new byte[end - start - blank - 4];
            System.arraycopy(body, start + blank + 4, v, 0, v.length);
            parts.put(n, v);
        }
        return parts;
    }

    static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String host(HttpExchange ex) {
        String h = ex.getRequestURI().getHost();
        if (h == null) h = ex.getRequestHeaders().getFirst("Host");
        return h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02x", b));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void json(HttpExchange ex, JSONObject o) throws Exception {
        json(ex, 200, o);
    }

    static void json(HttpExchange ex, int status, JSONObject o) throws Exception {
        StubServer.reply(ex, status, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
