package standin.imageserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/*
 * Stand-in for the image server, the web server of the pages' static files (scripts, styles,
 * images), which is not part of this tree. On 127.0.0.1, http://127.0.0.1:PORT/imageserver/PATH
 * answers with the file PATH of the resource folder standin/imageserver
 * (stubs/src/main/resources/standin/imageserver): a file dropped there is served, typed by its
 * extension. The script components sit there as {component}/LATEST/{component}.js, the layout
 * the pages include them by (JSIncluder); the client API's includer names the same components
 * under lansadex/common/private/js/, which answers from the same files.
 *
 * Started beside the web application by mvn jetty:run as a listener of the jetty override
 * descriptor (src/main/jetty/override-web.xml), on the port of the Java property
 * standin.imageserver.port (8091 when not set), and stopped with it; alone:
 *
 *   java standin.imageserver.ImageServer [port]
 */
public class ImageServer implements ServletContextListener {

    private static final String ROOT = "/imageserver/";
    private static final String SCRIPTS = "lansadex/common/private/js/";

    private final HttpServer server;

    public ImageServer() throws IOException {
        server = start(Integer.getInteger("standin.imageserver.port", 8091));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, ImageServer::handle);
        server.start();
        System.out.println("Image server stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
    }

    public void contextInitialized(ServletContextEvent event) {
    }

    public void contextDestroyed(ServletContextEvent event) {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        if (path.startsWith(SCRIPTS)) {
            path = path.substring(SCRIPTS.length());
        }
        InputStream in = path.contains("..") || path.endsWith("/") ? null
                : ImageServer.class.getResourceAsStream("/standin/imageserver/" + path);
        try (OutputStream out = exchange.getResponseBody()) {
            if (in == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body;
            try (InputStream file = in) {
                body = file.readAllBytes();
            }
            String type = URLConnection.guessContentTypeFromName(path);
            exchange.getResponseHeaders().add("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            out.write(body);
        }
    }
}
