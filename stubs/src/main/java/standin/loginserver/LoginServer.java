package standin.loginserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/*
 * Stand-in for the login server web application that the proxy's seed resources point at (its base
 * URL is the loginserver component's baseurl, http://127.0.0.1:8090/ as shipped), which is not part
 * of this tree, and for the back ends behind it. On 127.0.0.1:
 *
 *   login/loginpage.jsp           the login form; a POST of username and password answers with the
 *                                 runner_username / runner_password headers the proxy logs in with;
 *                                 the runner_username_fail header the proxy sends after a refused
 *                                 login is shown on the form
 *   login/preinterstitialpage.jsp, login/interstitialpage.jsp
 *                                 a page with a Continue button; its POST answers with
 *                                 runner_pre_interstitial_complete / runner_post_interstitial_complete
 *   login/errorpage.jsp, login/logoutpage.jsp
 *   siteminder/..., OracleCOREid...
 *                                 the pages behind a vendor's web agent: the user the agent vouches
 *                                 for (header SM_USER or cookie SMSESSION; header OAM_REMOTE_USER or
 *                                 cookie ObSSOCookie) is answered with runner_username and
 *                                 runner_ssovendor (SiteMinder, COREid); without one, 401
 *   samples/formlogin/loginqs.jsp a made-up back-end login form (user admin, password runner, or a
 *                                 user named by the Java property standin.loginserver.formusers as
 *                                 user:password,user:password); its POST sets a session cookie; the
 *                                 other pages under samples/formlogin/ need that cookie, else they
 *                                 show the form
 *   samples/basicauth/...         a back end behind HTTP basic authentication (the same users)
 *   demo/...                      the demo resource's back end: a page with a style sheet, a script,
 *                                 an image, links and a form (some URLs absolute, one set by a
 *                                 script), and those files
 *   anything else                 a sample page: its path, the method, and a logout link
 *                                 (samples/logout.html carries the proxy's SSO logout tag)
 *
 *   java standin.loginserver.LoginServer [port]     (8090 by default)
 */
public class LoginServer {

    private static final Map<String, String> s_sessions = new ConcurrentHashMap<String, String>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LoginServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Login server stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int semicolon = path.indexOf(';');
            if (semicolon >= 0) {
                path = path.substring(0, semicolon);
            }
            boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
            Map<String, String> form = post ? parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : new HashMap<String, String>();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            Headers in = exchange.getRequestHeaders();
            Headers out = exchange.getResponseHeaders();

            if (path.startsWith("/login/loginpage")) {
                if (post && form.get("username") != null) {
                    out.add("runner_username", form.get("username"));
                    out.add("runner_password", form.getOrDefault("password", ""));
                    send(exchange, 200, page("Logging in", "<p>Logging in " + esc(form.get("username")) + "</p>"));
                    return;
                }
                String failed = in.getFirst("runner_username_fail");
                String redirect = query.getOrDefault("post_login_redirect_url", form.get("post_login_redirect_url"));
                send(exchange, 200, page("Log in", (failed == null ? "" : "<p class=\"error\">Login failed for user " + esc(failed) + "</p>")
                        + "<form method=\"post\" action=\"loginpage.jsp\">"
                        + "<input type=\"text\" name=\"username\"/><input type=\"password\" name=\"password\"/>"
                        + (redirect == null ? "" : "<input type=\"hidden\" name=\"post_login_redirect_url\" value=\"" + esc(redirect) + "\"/>")
                        + "<input type=\"submit\" value=\"Log in\"/></form>"));
            } else if (path.startsWith("/login/preinterstitialpage") || path.startsWith("/login/interstitialpage")) {
                boolean pre = path.startsWith("/login/pre");
                if (post) {
                    out.add(pre ? "runner_pre_interstitial_complete" : "runner_post_interstitial_complete", "true");
                }
                String name = pre ? "preinterstitialpage.jsp" : "interstitialpage.jsp";
                send(exchange, 200, page(pre ? "Before login" : "After login",
                        "<form method=\"post\" action=\"" + name + "\"><input type=\"submit\" name=\"continue\" value=\"Continue\"/></form>"));
            } else if (path.startsWith("/login/errorpage")) {
                send(exchange, 200, page("Error", "<p>The request could not be completed.</p>"));
            } else if (path.startsWith("/login/logoutpage")) {
                send(exchange, 200, page("Logged out", "<p>You have been logged out.</p>"));
            } else if (path.startsWith("/siteminder")) {
                vendor(exchange, firstOf(in.getFirst("SM_USER"), cookie(in, "SMSESSION")), "SiteMinder");
            } else if (path.startsWith("/OracleCOREid")) {
                vendor(exchange, firstOf(in.getFirst("OAM_REMOTE_USER"), cookie(in, "ObSSOCookie")), "COREid");
            } else if (path.startsWith("/samples/formlogin/")) {
                formLogin(exchange, path, post, form);
            } else if (path.startsWith("/samples/basicauth/")) {
                String user = basicUser(in.getFirst("Authorization"));
                if (user == null) {
                    out.add("WWW-Authenticate", "Basic realm=\"samples\"");
                    send(exchange, 401, page("Unauthorized", "<p>Log in first.</p>"));
                } else {
                    send(exchange, 200, page("Basic", "<p>Basic authentication as " + esc(user) + "</p>"));
                }
            } else if (path.endsWith("/logout.html")) {
                send(exchange, 200, "<html xmlns:pt=\"http://www.lansadex.com/xmlschemas/ptui/\"><head><title>Logout</title></head>"
                        + "<body><pt:ensemble.ssologout/><p>Logging out</p></body></html>");
            } else if (path.startsWith("/demo/")) {
                demo(exchange, path);
            } else {
                send(exchange, 200, page("Sample", "<p>Sample page " + esc(path) + " (" + exchange.getRequestMethod() + ")</p>"
                        + "<a href=\"logout.html\">Log out</a>"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, page("Error", esc(e.toString())));
        }
    }

    /** The login page behind a vendor's web agent: the user the agent vouches for, else 401. */
    private static void vendor(HttpExchange exchange, String user, String vendor) throws IOException {
        if (user == null || user.isEmpty()) {
            send(exchange, 401, page("Unauthorized", "<p>The " + vendor + " agent has not authenticated this request.</p>"));
            return;
        }
        exchange.getResponseHeaders().add("runner_username", user);
        exchange.getResponseHeaders().add("runner_ssovendor", vendor);
        send(exchange, 200, page("Logging in", "<p>" + vendor + " user " + esc(user) + "</p>"));
    }

    private static void demo(HttpExchange exchange, String path) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/demo/";
        if (path.endsWith(".css")) {
            send(exchange, 200, "text/css; charset=UTF-8", "body { background: url(\"" + base + "bg.svg\"); }");
        } else if (path.endsWith(".js")) {
            send(exchange, 200, "text/javascript; charset=UTF-8", "var request = new XMLHttpRequest();");
        } else if (path.endsWith(".svg")) {
            send(exchange, 200, "image/svg+xml", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"16\" height=\"16\"><rect width=\"16\" height=\"16\" fill=\"teal\"/></svg>");
        } else {
            send(exchange, 200, page("Demo", "<link rel=\"stylesheet\" href=\"style.css\"/><script type=\"text/javascript\" src=\"" + base + "app.js\"></script>"
                    + "<p>Demo page " + esc(path) + " (" + exchange.getRequestMethod() + ")</p><img src=\"logo.svg\" alt=\"logo\"/>"
                    + "<a href=\"" + base + "next.html\">Next</a> <a id=\"scripted\">Scripted</a> <a href=\"logout.html\">Log out</a>"
                    + "<form method=\"post\" action=\"" + base + "form.html\"><input type=\"text\" name=\"q\"/><input type=\"submit\"/></form>"
                    + "<script type=\"text/javascript\">document.getElementById('scripted').href = '" + base + "scripted.html';</script>"));
        }
    }

    private static void formLogin(HttpExchange exchange, String path, boolean post, Map<String, String> form) throws IOException {
        Headers out = exchange.getResponseHeaders();
        String session = cookie(exchange.getRequestHeaders(), "FORMSESSION");
        String user = session == null ? null : s_sessions.get(session);
        if (path.endsWith("/loginqs.jsp") && post) {
            String name = form.get("username");
            if (name != null && checkPassword(name, form.get("password"))) {
                String id = Long.toHexString(Double.doubleToLongBits(Math.random()));
                s_sessions.put(id, name);
                out.add("Set-Cookie", "FORMSESSION=" + id + "; Path=/samples/formlogin/");
                send(exchange, 200, page("Welcome", "<p>Form login as " + esc(name) + "</p>"));
                return;
            }
            user = null;
        }
        if (user != null && !path.endsWith("/loginqs.jsp")) {
            send(exchange, 200, page("Form back end", "<p>Form back end page " + esc(path) + " for " + esc(user) + "</p>"));
            return;
        }
        if (!path.endsWith("/loginqs.jsp")) {
            out.add("Location", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/samples/formlogin/loginqs.jsp");
            send(exchange, 302, "");
            return;
        }
        send(exchange, 200, page("Back end login", (post ? "<p class=\"error\">Wrong user or password</p>" : "")
                + "<form method=\"post\" action=\"loginqs.jsp\"><input type=\"text\" name=\"username\"/>"
                + "<input type=\"password\" name=\"password\"/><input type=\"submit\" value=\"Log in\"/></form>"));
    }

    private static boolean checkPassword(String user, String password) {
        Map<String, String> users = new HashMap<String, String>();
        users.put("admin", "runner");
        for (String pair : System.getProperty("standin.loginserver.formusers", "").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                users.put(pair.substring(0, colon), pair.substring(colon + 1));
            }
        }
        return password != null && password.equals(users.get(user));
    }

    private static String basicUser(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        return colon > 0 && checkPassword(pair.substring(0, colon), pair.substring(colon + 1)) ? pair.substring(0, colon) : null;
    }

    private static String cookie(Headers headers, String name) {
        for (String line : headers.getOrDefault("Cookie", java.util.Collections.<String>emptyList())) {
            for (String part : line.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static String firstOf(String a, String b) {
        return a != null ? a : b;
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].isEmpty()) {
                continue;
            }
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "text/html; charset=UTF-8", body);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
