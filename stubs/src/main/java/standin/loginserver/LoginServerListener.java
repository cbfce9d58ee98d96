package standin.loginserver;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import com.sun.net.httpserver.HttpServer;

/*
 * Stand-in for the login server web application: starts LoginServer beside the web application on
 * 127.0.0.1, on the port of the Java property standin.loginserver.port (8090 when not set), and
 * stops it with the application. Declared only in the jetty override descriptor of mvn jetty:run
 * (src/main/jetty/override-web.xml).
 */
public class LoginServerListener implements ServletContextListener {

    private final HttpServer server;

    public LoginServerListener() throws Exception {
        server = LoginServer.start(Integer.getInteger("standin.loginserver.port", 8090));
        System.out.println("Login server stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    public void contextInitialized(ServletContextEvent event) {
    }

    public void contextDestroyed(ServletContextEvent event) {
        server.stop(0);
    }
}
