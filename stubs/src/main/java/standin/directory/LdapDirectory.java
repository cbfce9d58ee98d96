package standin.directory;

import java.io.InputStream;
import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

/*
 * Stand-in for the LDAP directory the security realm authenticates against (none can be had
 * here): UnboundID's in-memory directory server on 127.0.0.1, loaded from an LDIF with made-up
 * users and groups (standin/directory/directory.ldif unless another file is named).
 *
 *   java standin.directory.LdapDirectory [port [ldif-file]]     (port 10389 by default)
 */
public class LdapDirectory {

    public static final String BASE_DN = "dc=example,dc=com";
    public static final String DEFAULT_LDIF = "standin/directory/directory.ldif";

    /** Starts a directory on 127.0.0.1 (port 0: any free port) loaded from the LDIF stream. */
    public static InMemoryDirectoryServer start(int port, InputStream ldif) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default", InetAddress.getByName("127.0.0.1"), port, null));
        config.setSchema(null);
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        try (LDIFReader reader = new LDIFReader(ldif)) {
            server.importFromLDIF(true, reader);
        }
        server.startListening();
        return server;
    }

    /** Starts a directory loaded from the LDIF shipped with the stand-ins. */
    public static InMemoryDirectoryServer start(int port) throws Exception {
        try (InputStream in = LdapDirectory.class.getClassLoader().getResourceAsStream(DEFAULT_LDIF)) {
            return start(port, in);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 10389;
        InMemoryDirectoryServer server;
        if (args.length > 1) {
            try (InputStream in = new java.io.FileInputStream(args[1])) {
                server = start(port, in);
            }
        } else {
            server = start(port);
        }
        System.out.println("LDAP directory " + BASE_DN + " listening on 127.0.0.1:" + server.getListenPort());
        Thread.currentThread().join();
    }
}
