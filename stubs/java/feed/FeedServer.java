// Stand-in for the app's data web site and news API, which cannot be reached here: a small HTTP
// server on 127.0.0.1 that serves the files of a folder by request path.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FeedServer {

    public static final int PORT = 18089;

    private final File folder;
    private final int port;
    private HttpServer server;

    public FeedServer(File folder, int port) {
        this.folder = folder;
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null || path.contains("..")) {
                send(ex, 403, "text/plain; charset=UTF-8", "forbidden".getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(folder, path.startsWith("/") ? path.substring(1) : path);
            if (path.endsWith("/") || file.isDirectory()) {
                file = new File(file, "index.html");
            }
            if (!file.isFile()) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            send(ex, 200, contentType(file, body), body);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String contentType(File file, byte[] body) {
        String head = new String(body, 0, Math.min(body.length, 256), StandardCharsets.UTF_8);
        head = head.trim();
        if (head.startsWith("<?xml") || head.startsWith("<xml")) {
            return "text/xml; charset=UTF-8";
        }
        if (head.startsWith("{") || head.startsWith("[")) {
            return "application/json; charset=UTF-8";
        }
        String name = file.getName().toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        return "text/html; charset=UTF-8";
    }
}
