package standin.directory;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/*
 * Stand-in for the LDAP directory the security realm authenticates against: starts
 * LdapDirectory beside the web application on 127.0.0.1, on the port of the Java property
 * standin.directory.port (10389 when not set), and stops it with the application. Declared only
 * in the jetty override descriptor of mvn jetty:run (src/main/jetty/override-web.xml). The
 * directory starts when the container makes the listener, while it reads the descriptors, so it
 * is up before the application's own listener (declared first, in web.xml) starts the application.
 */
public class LdapDirectoryListener implements ServletContextListener {

    private final InMemoryDirectoryServer server;

    public LdapDirectoryListener() throws Exception {
        server = LdapDirectory.start(Integer.getInteger("standin.directory.port", 10389));
        System.out.println("LDAP directory " + LdapDirectory.BASE_DN + " listening on 127.0.0.1:" + server.getListenPort());
    }

    public void contextInitialized(ServletContextEvent event) {
    }

    public void contextDestroyed(ServletContextEvent event) {
        server.shutDown(true);
    }
}
