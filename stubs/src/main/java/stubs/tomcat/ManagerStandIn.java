/*
 * Stand-in for the manager web application of a Tomcat 4.1 server, which can't be had here.
 * It answers the commands the deploy tool sends (list, deploy, remove, start, stop) over HTTP on
 * 127.0.0.1, checks HTTP Basic credentials, and keeps the deployed applications in memory.
 */
package stubs.tomcat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public class ManagerStandIn {

    private final HttpServer server;
    private final String credentials;
    /** Context path to "running" or "stopped". */
    private final Map<String, String> apps = new TreeMap<>();

    public ManagerStandIn(int port, String user, String password) throws IOException {
        credentials = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/manager/", this::handle);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.equals("Basic " + credentials)) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Tomcat Manager Application\"");
            reply(ex, 401, "");
            return;
        }
        String command = ex.getRequestURI().getPath().substring("/manager/".length());
        String path = parameter(ex.getRequestURI().getRawQuery(), "path");
        String answer;
        if (command.equals("list")) {
            StringBuilder sb = new StringBuilder("OK - Listed applications for virtual host localhost\n");
            for (Map.Entry<String, String> app : apps.entrySet()) {
                sb.append(app.getKey()).append(':').append(app.getValue()).append(":0:").append(app.getKey()).append('\n');
            }
            answer = sb.toString();
        } else if (path == null || !path.startsWith("/")) {
            answer = "FAIL - Invalid context path " + path + "\n";
        } else if (command.equals("deploy")) {
            if (!ex.getRequestMethod().equals("PUT") || drain(ex.getRequestBody()) == 0) {
                answer = "FAIL - Encountered exception: no application archive was sent\n";
            } else if (apps.containsKey(path)) {
                answer = "FAIL - Application already exists at path " + path + "\n";
            } else {
                apps.put(path, "running");
                answer = "OK - Deployed application at context path " + path + "\n";
            }
        } else if (!apps.containsKey(path)) {
            answer = "FAIL - No context exists for path " + path + "\n";
        } else if (command.equals("remove")) {
            apps.remove(path);
            answer = "OK - Removed application at context path " + path + "\n";
        } else if (command.equals("start") || command.equals("stop")) {
            apps.put(path, command.equals("start") ? "running" : "stopped");
            answer = "OK - " + (command.equals("start") ? "Started" : "Stopped") + " application at context path " + path + "\n";
        } else {
            answer = "FAIL - Unknown command /" + command + "\n";
        }
        reply(ex, 200, answer);
    }

    private static String parameter(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static long drain(InputStream in) throws IOException {
        long total = 0;
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) >= 0; ) {
            total += n;
        }
        return total;
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: port user password. Runs until the process is ended. */
    public static void main(String[] args) throws IOException {
        int port = new ManagerStandIn(Integer.parseInt(args[0]), args[1], args[2]).start();
        System.out.println("Tomcat manager stand-in listening on 127.0.0.1:" + port);
    }
}
