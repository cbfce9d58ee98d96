package standin.portal;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.Constants;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.SimpleAxisServer;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Stand-in for the remote portal's SOAP server, which this project does not have. An Axis
 * SimpleAxisServer on 127.0.0.1 serves the portal, search, content, collaboration and migration
 * services at http://127.0.0.1:PORT/axis/services/NAME, over the wire contract of the client's
 * binding stubs (each *SoapBindingStub's NAMESPACE and TYPES), from data kept in memory.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.portal.PortalServer [-Dexec.args=PORT]
 */
public class PortalServer {

    private final SimpleAxisServer server;

    private final PortalStore store;

    public PortalServer(int port) throws Exception {
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.store = new PortalStore("http://127.0.0.1:" + socket.getLocalPort() + "/axis/");
        SimpleProvider config = new SimpleProvider();
        String[] core = {"QueryInterfaceAPI", "SessionAPI", "UserAPI", "QueryAPI", "DirectoryAPI", "DirectoryFolderAPI",
                "CommunityAPI", "MyPagesAPI", "JobAPI", "PortletAPI"};
        java.util.List<String> portalServices = new java.util.ArrayList<String>(java.util.Arrays.asList(core));
        portalServices.add("SearchAPI");
        portalServices.add("PortalMigrationAPI");
        CoreServices coreServices = new CoreServices(store, portalServices);
        for (String name : core) {
            deploy(config, name, "com.lansadex.remote.prc.soap." + name, coreServices);
        }
        deploy(config, "SearchAPI", "com.lansadex.remote.prc.search.soap.SearchAPI", coreServices);
        ContentServices content = new ContentServices(store);
        for (String name : new String[] {"Folder", "Security", "DataEntryTemplate", "Item", "PresentationTemplate", "SelectionList"}) {
            deploy(config, "Content" + name + "API", "com.lansadex.remote.prc.content.transport.client.soap.Content" + name + ".IContent" + name + "Procedures", content);
        }
        CollaborationServices collaboration = new CollaborationServices(store);
        for (String name : new String[] {"Project", "Security", "Subscription", "TaskList", "Discussion", "Document"}) {
            deploy(config, "Collaboration" + name + "API", "com.lansadex.remote.prc.collaboration.transport.client.soap.Collaboration" + name + ".ICollaboration" + name + "Procedures", collaboration);
        }
        deploy(config, "PortalMigrationAPI", "com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration.IPortalMigrationProcedures", new MigrationService(store));
        // SimpleAxisServer keeps one engine for the whole JVM; each stand-in answers with its own.
        final AxisServer engine = new AxisServer(config);
        server = new SimpleAxisServer() {
            public synchronized AxisServer getAxisServer() {
                return engine;
            }
        };
        server.setServerSocket(socket);
    }

    /** The QueryInterfaceAPI endpoint, which a client session starts from. */
    public String getEndpoint() {
        return store.getBaseURL() + "services/QueryInterfaceAPI";
    }

    public void start() throws Exception {
        server.start(true);
    }

    public void stop() {
        server.stop();
    }

    /**
     * Deploys one service at services/NAME: RPC over SOAP encoding, its operations read from the
     * service interface (compiled classes of an interface carry nothing Axis cannot read), calls
     * answered by the given object, and the beans mapped as the client's NAMESPACE and TYPES say.
     */
    private static void deploy(SimpleProvider config, String name, String serviceInterface, final Object target) throws Exception {
        String stubName = serviceInterface.substring(0, serviceInterface.lastIndexOf('.') + 1) + name + "SoapBindingStub";
        Class stub = Class.forName(stubName);
        SOAPService service = new SOAPService(new RPCProvider() {
            protected Object makeNewServiceObject(MessageContext context, String className) {
                return target;
            }
        });
        service.setOption("className", serviceInterface);
        service.setOption("allowedMethods", "*");
        String namespace = (String) stub.getField("NAMESPACE").get(null);
        service.getServiceDescription().setDefaultNamespace(namespace);
        AbstractSoapBindingStub.registerTypes(service.getTypeMappingRegistry().getOrMakeTypeMapping(Constants.URI_SOAP11_ENC),
                namespace, (Class[]) stub.getField("TYPES").get(null));
        config.deployService(name, service);
    }

    /** Starts the stand-in on the given port (default 8080) and serves until the process ends. */
    public static void main(String[] args) throws Exception {
        PortalServer portal = new PortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Portal stand-in: " + portal.getEndpoint() + " (users administrator/admin, user/user)");
        portal.server.start(false);
    }
}
