// Stand-in for every server that the app talks to (feedback, ads, templates, stickers, music,
// wallpapers): one small HTTP server on 127.0.0.1. AppHost makes it the HTTP proxy of the JVM
// (http.proxyHost/http.proxyPort), so every http:// host that the code names reaches it unchanged;
// requests are routed by host and path to the handlers that the parts' <Part>Endpoints register.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StubServer {
    private static final String[] PARTS = {"Gallery", "Editor", "Privacy", "Cleaner", "Collage", "Music", "Wallpaper"};

    private static class Route {
        final String host;
        final String pathPrefix;
        final HttpHandler handler;

        Route(String host, String pathPrefix, HttpHandler handler) {
            this.host = host;
            this.pathPrefix = pathPrefix;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final File dataDir;
    private HttpServer server;

    private StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts a server on 127.0.0.1 at a free port and registers the endpoints of each part that has them. */
    public static StubServer start(File dataDir) throws IOException {
        StubServer stub = new StubServer(dataDir);
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stub.server.createContext("/", stub::dispatch);
        stub.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // the server's dispatcher thread takes its daemon flag from the thread that starts it
        Thread starter = new Thread(stub.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (String part : PARTS) {
            Class<?> c;
            try {
                c = Class.forName("stubs.server." + part + "Endpoints", true, StubServer.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((Endpoints) c.getDeclaredConstructor().newInstance()).register(stub);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(c.getName(), e);
            }
        }
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** stubs/server-data: the files that the stub serves. */
    public File dataDir() {
        return dataDir;
    }

    /** Routes requests for host (null: any host) whose path starts with pathPrefix to handler (replacing an earlier one). */
    public void handle(String host, String pathPrefix, HttpHandler handler) {
        routes.removeIf(r -> Objects.equals(r.host, host) && r.pathPrefix.equals(pathPrefix));
        routes.add(new Route(host, pathPrefix, handler));
    }

    /** Sends status, a Content-Type and body (null: none) and closes the exchange. */
    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        boolean empty = body == null || body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** A route for the request's own host wins over one for any host; then the longer prefix. */
    private static boolean better(Route r, Route than) {
        if ((r.host != null) != (than.host != null)) {
            return r.host != null;
        }
        return r.pathPrefix.length() > than.pathPrefix.length();
    }

    private static String hostOf(HttpExchange exchange) {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.indexOf(':') >= 0) {
                host = host.substring(0, host.indexOf(':'));
            }
        }
        return host;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String host = hostOf(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path == null || path.isEmpty()) {
                path = "/";
            }
            Route best = null;
            for (Route r : routes) {
                if ((r.host == null || r.host.equalsIgnoreCase(host)) && path.startsWith(r.pathPrefix)
                        && (best == null || better(r, best))) {
                    best = r;
                }
            }
            if (best != null) {
                best.handler.handle(exchange);
                return;
            }
            File file = new File(dataDir, path);
            if (("GET".equals(exchange.getRequestMethod()) || "HEAD".equals(exchange.getRequestMethod())) && file.isFile()
                    && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                reply(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
                return;
            }
            reply(exchange, 404, "text/plain", ("no stub for " + host + path).getBytes("UTF-8"));
        } catch (IOException | RuntimeException | Error e) {
            e.printStackTrace();
            try {
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            } catch (IOException | RuntimeException ignored) {
                exchange.close();
            }
        }
    }
}
