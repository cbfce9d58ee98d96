/*
 * Loads one application's settings from a config store into an ApplicationDescriptor, then writes
 * two container configuration files from them. `main` runs the steps in a fixed order. The
 * constructor reads the settings, both generators write their files into the given base directory,
 * and a keystore is created last when HTTPS is on. `generateTomcatServerXML` builds one Connector
 * element per enabled protocol. Each element starts from built-in defaults, which are then
 * replaced or removed by free-form tokens that `MergeAdditionalParams` parses. The descriptor,
 * store location and context name are set by the constructor and shared by every later step.
 */
package com.lansadex.container;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.factory.OKConfigFactory;
import com.lansadex.openkernel.log.IOKLogService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class is responsible for configuring the Tomcat Container. It reads the
 * application settings from the config store and writes the container configuration.
 */
public class ApplicationConfig
{
    /**
     * Context name given to the constructor. It is printed when server.xml generation starts and
     * passed again when each connector's advanced settings are loaded.
     */
    private String m_OpenConfigContextName;          // configContext name

    private boolean m_IsIBM = false;

    /**
     * Name of the server configuration file that generateTomcatServerXML writes into the directory
     * it is given.
     */
    protected static final String TOMCAT_CONFIG_FILE = "serverxml.gen";

    protected static final String AUTH_USER_FILE = "tomcatusersxml.gen";

    /**
     * Component type looked up in the loaded context; the constructor reads all of its settings
     * from the component found under this type.
     */
    protected static final String EAS_APPCONFIG_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/appconfig";

    /**
     * Setting keys read by the constructor; each read passes a default value alongside the key.
     */
    private static final String EAS_NAME_CONFIG= "EAS:name";
    private static final String EAS_ENABLED_CONFIG = "EAS:enabled";
    private static final String EAS_DEPLOYMENT_CONFIG= "EAS:deployment";

    private static final String EAS_HTTPPORT_CONFIG = "EAS:httpport";
    private static final String EAS_HTTP_ENABLED_CONFIG = "EAS:httpEnabled";

    private static final String EAS_HTTPSPORT_CONFIG = "EAS:httpsport";
    private static final String EAS_HTTPS_ENABLED_CONFIG = "EAS:httpsEnabled";

    private static final String EAS_AJP13PORT_CONFIG = "EAS:AJP13_port";
    private static final String EAS_AJP13_ENABLED_CONFIG = "EAS:AJP13_Enabled";

    /**
     * One prefix per connector type, passed to ContainerConfig.LoadContainerConfig to pick out
     * that connector's advanced settings.
     */
    private static final String HTTP_ADVANCED_SETTING_PREFIX = "HTTPADVANCED:";
    private static final String HTTPS_ADVANCED_SETTING_PREFIX = "HTTPSADVANCED:";
    private static final String AJP13_ADVANCED_SETTING_PREFIX = "AJP13ADVANCED:";

    private static final String EAS_AUTHTYPE_CONFIG = "EAS:authType";
    /**
     * Compared case-insensitively with the descriptor's authType; a match adds a JAASRealm element
     * inside the Engine.
     */
    static final String EAS_AUTHTYPE_JAAS = "JAAS";

    /**
     * Filled once by the constructor and read by both generators and by main.
     */
    private ApplicationDescriptor m_descriptor;

    /**
     * Store location from the constructor, reused each time a connector's advanced settings are
     * loaded.
     */
    private String m_ConfigLocation;

    /**
     * Generate the tomcat server.xml and the web application's context file and, if HTTPS is enabled, make sure a
     * keystore exists.
     * Exits if the application is not enabled.
     *
     * @param args - args[0] - config store location
     *               args[1] - config context of the application
     *               args[2] - application base dir
     * @throws Throwable - shouldn't see exceptions thrown from main. just exit and moan if you do.
     */
    public static void main(String[] args) throws Throwable {

        // args must hold at least three values; with fewer, the index throws and main ends before
        // anything is read.
        String ConfigStore = args[0];
        String App_ConfigContext = args[1];
        String ApplicationBase = args[2];
            // Any failure while loading settings propagates out of main, so no files are written.
            ApplicationConfig appconfig = new ApplicationConfig(ConfigStore, App_ConfigContext);
        //make sure this EAS is enabled
            if(!appconfig.getDescriptor().isEnabled()){
                // Exits with status -1 before any file is written.
                System.err.println("Application is not enabled. Exiting");
                System.exit(-1);
        }

        // Both files go into ApplicationBase: serverxml.gen first, then a context file named after
        // the application. If writing server.xml fails, it rethrows, so the context file is not
        // attempted.
        appconfig.generateTomcatServerXML(ApplicationBase);
        appconfig.generateStringWebApplicationXML(ApplicationBase);
            // Only a warning. The files are already written and main carries on.
            if (!appconfig.getDescriptor().isHttpEnabled()
                && !appconfig.getDescriptor().isHttpsEnabled()
                && !appconfig.getDescriptor().isAJP13Enabled()) {
            //No Connector is turned on.
            System.err.println("WARNING: No connector is currently enabled.");
            }

            /*
            Make sure the certificate gen code doesn't blow up on our custom jvm.
            If it does, catch the error, log it, and exit.
          */
            try {
                // The HTTPS connector's keystoreFile attribute names SSLConfig.KEYSTORE_FILENAME,
                // so the keystore is created here before the container is started.
                if (appconfig.getDescriptor().isHttpsEnabled()) {
                //need to make sure a key is generated before launching tomcat, so create our keystore
                    SSLConfig sslConfig = new SSLConfig();
                    sslConfig.configureSSL();
            }
            } catch (NoClassDefFoundError e) {
                // Only NoClassDefFoundError is caught here; any other error from configureSSL
                // leaves main as a throwable.
                System.err.println("Error: Unable to auto-generate self-signed certificate.");
                System.err.println("This operation is not supported on the current JVM.");
                System.err.println("Please manually install a certificate, use keytool to make one, or turn off HTTPS.");
                System.err.println("Exiting");
                System.exit(-1);
            }

    }

    /**
     * Each call creates a new console logger and a new context instance for the given location and
     * context name; only the constructor calls it.
     */
    protected IOKContext MyConfigFactory(String configLocation, String configContext){
        IOKLogService myLogger = ConsoleLogger.MakeConsoleLogger();

            IOKContext myConfig = OKConfigFactory.createInstance (configLocation, configContext, myLogger );
            return myConfig;

    }

    /**
     * Settings are copied into the descriptor once, here, so later changes in the store are not
     * seen by this instance.
     */
    protected ApplicationConfig(String configLocation, String configContext) throws Throwable {
        m_ConfigLocation = configLocation;
        m_OpenConfigContextName = configContext;
        //get this EAS's configContext.
        IOKContext openEASConfigContext = MyConfigFactory(configLocation, configContext);
        //the config for this component is there...
        IOKComponent appSettings = openEASConfigContext.getComponentByType(EAS_APPCONFIG_COMPONENT_TYPE);
        m_descriptor = new ApplicationDescriptor();
        //now store all the values we need 
        m_descriptor.setEnabled(appSettings.getSettingValue(EAS_ENABLED_CONFIG, false));
        // With this false, the descriptor builds its log and webapp directories from the
        // bid.application system property, not from defaultApplicationBase.
        m_descriptor.setUseDefaultContainer( false  );
        // The defaults used by these reads put HTTP on 3000 (enabled), HTTPS on 3001 (off) and
        // AJP13 on 3002 (off). That places the admin port at 2999.
        m_descriptor.setName( appSettings.getSettingValue(EAS_NAME_CONFIG, "name"));
        m_descriptor.setDeployment( appSettings.getSettingValue(EAS_DEPLOYMENT_CONFIG, "webapp"));
        m_descriptor.setHttpEnabled(appSettings.getSettingValue(EAS_HTTP_ENABLED_CONFIG, true));
        m_descriptor.setHttpPort(appSettings.getSettingValue(EAS_HTTPPORT_CONFIG, 3000));
        m_descriptor.setHttpsEnabled(appSettings.getSettingValue(EAS_HTTPS_ENABLED_CONFIG, false));
        m_descriptor.setHttpsPort(appSettings.getSettingValue(EAS_HTTPSPORT_CONFIG, 3001));
        m_descriptor.setAJP13Enabled(appSettings.getSettingValue(EAS_AJP13_ENABLED_CONFIG, false));
        m_descriptor.setAJP13Port(appSettings.getSettingValue(EAS_AJP13PORT_CONFIG, 3002));
        // The cast picks the String overload for a null default; a null authType simply means no
        // Realm is written.
        m_descriptor.setAuthType(appSettings.getSettingValue(EAS_AUTHTYPE_CONFIG, (String)null));
    }

    //generates server.xml
    protected void generateTomcatServerXML(String configFilePath) throws Exception {

        // The XML is built by string concatenation, and nothing in the settings is escaped before
        // it is inserted.
        System.out.println("container config context:"+m_OpenConfigContextName);

        String serverXML = "";

        serverXML += "<!-- ***THIS FILE IS AUTOMATICALLY CREATED DO NOT MODIFY IT*** -->\n";
        // The shutdown port is the HTTP port minus one, e.g. 3000 gives 2999; this holds even when
        // HTTP is disabled.
        serverXML += "<Server port=\"" + m_descriptor.getAdminPort() + "\" shutdown=\"SHUTDOWN\" debug=\"0\">\n";
        serverXML += "\n";
        serverXML += "  <Service name=\""+m_descriptor.getName()+"\">\n";
        serverXML += "\n";
        serverXML += "\n";

        // Each connector block follows the same steps: descriptor defaults, advanced settings, a
        // default parameter table, the merge of user tokens, then output.
        if (m_descriptor.isHttpEnabled()) {

            // The defaults are set on the descriptor before LoadContainerConfig runs, so whatever
            // that call leaves in the descriptor is what gets written.
            ContainerDescriptor httpDescriptor = new ContainerDescriptor();
            httpDescriptor.setAuth(false); //auth should remain disabled for http

            ContainerConfig.LoadContainerConfig(m_ConfigLocation, m_OpenConfigContextName, HTTP_ADVANCED_SETTING_PREFIX,  httpDescriptor);
            // Define a non-SSL Coyote HTTP/1.1 Connector using the settings provided by the user
            Hashtable<String, String> httpParameters = new Hashtable<String, String>();

            //add the "default" connector parameters. These may be overwritten by the custom parameters entered
            httpParameters.put("protocol", "\"org.apache.coyote.http11.Http11NioProtocol\"");
            // Each value carries its own double quotes, because the output loop writes key=value
            // verbatim.
            httpParameters.put("port", "\"" + m_descriptor.getHttpPort() + "\"");
            httpParameters.put("maxThreads", "\"" + httpDescriptor.getMaxThreads() + "\"");
            // processCache is derived as maxThreads plus one, e.g. 150 threads gives "151".
            httpParameters.put("processCache", "\"" + (httpDescriptor.getMaxThreads() + 1) + "\"");
            httpParameters.put("minSpareThreads", "\"" + httpDescriptor.getMinSpareThreads() + "\"");
            httpParameters.put("maxSpareThreads", "\"" + httpDescriptor.getMaxSpareThreads() + "\"");
            httpParameters.put("enableLookups", "\"" + httpDescriptor.isEnableLookups() + "\"");
            // A redirectPort is written only when HTTPS is also enabled, pointing at the HTTPS
            // port.
            if (m_descriptor.isHttpsEnabled()) {
                httpParameters.put("redirectPort", "\"" + m_descriptor.getHttpsPort() + "\"");
            }
            httpParameters.put("acceptCount", "\"" + httpDescriptor.getAcceptCount() + "\"");
            httpParameters.put("debug", "\"" + httpDescriptor.getDebug() + "\"");
            httpParameters.put("connectionTimeout", "\"" + httpDescriptor.getConnectionTimeout() + "\"");
            httpParameters.put("disableUploadTimeout", "\"" + httpDescriptor.isDisableUploadTimeout() + "\"");
            httpParameters.put("useBodyEncodingForURI", "\"" + httpDescriptor.isUseBodyEncodingForURI() + "\"");
            httpParameters.put("URIEncoding", "\"" + httpDescriptor.getConnectorEncoding() + "\"");
            httpParameters.put("maxHttpHeaderSize", "\"" + httpDescriptor.getMaxHeaderSize() + "\"");
            httpParameters.put("maxSavePostSize", "\"" + httpDescriptor.getMaxSavePostSize() + "\"");
            httpParameters.put("clientAuth", "\"" + httpDescriptor.isAuth() + "\"");


            // The merge runs after all defaults are in the table, so user tokens can replace any
            // default or drop it entirely.
            MergeAdditionalParams(httpDescriptor.getConnectorAdditionalParams(), httpParameters);

            //might be nice to not assume that all hashtable's are unordered?
            Enumeration<String> items = httpParameters.keys();

            // Attribute order follows the Hashtable's key enumeration, not insertion order, which
            // XML attribute order does not depend on.
            serverXML += "<Connector \n";
            while (items.hasMoreElements()) {
                String key = items.nextElement();
                String value = httpParameters.get(key);
                // Each attribute goes on its own tab-indented line inside the element.
                serverXML += "\t" + key + "=" + value + "\n";
            }
            serverXML += "/>\n";
        }

        serverXML += "\n";

        // Define a SSL Coyote HTTP/1.1 Connector
        if (m_descriptor.isHttpsEnabled()) {

            // Unlike the HTTP block, the HTTPS connector's descriptor starts with enableLookups
            // set to true.
            ContainerDescriptor httpsDescriptor = new ContainerDescriptor();
            httpsDescriptor.setEnableLookups(true);

            ContainerConfig.LoadContainerConfig(m_ConfigLocation, m_OpenConfigContextName, HTTPS_ADVANCED_SETTING_PREFIX, httpsDescriptor);
            Hashtable<String, String> httpsParameters = new Hashtable<String, String>();

            //add the "default" connector parameters. These may be overwritten by the custom parameters entered
            httpsParameters.put("protocol", "\"org.apache.coyote.http11.Http11Protocol\"");
            httpsParameters.put("port", "\"" + m_descriptor.getHttpsPort() + "\"");
            httpsParameters.put("maxThreads", "\"" + httpsDescriptor.getMaxThreads() + "\"");
            httpsParameters.put("processCache", "\"" + (httpsDescriptor.getMaxThreads() + 1) + "\"");
            httpsParameters.put("minSpareThreads", "\"" + httpsDescriptor.getMinSpareThreads() + "\"");
            httpsParameters.put("maxSpareThreads", "\"" + httpsDescriptor.getMaxSpareThreads() + "\"");
            httpsParameters.put("enableLookups", "\"" + httpsDescriptor.isEnableLookups() + "\"");

            httpsParameters.put("acceptCount", "\"" + httpsDescriptor.getAcceptCount() + "\"");
            httpsParameters.put("debug", "\"" + httpsDescriptor.getDebug() + "\"");
            httpsParameters.put("connectionTimeout", "\"" + httpsDescriptor.getConnectionTimeout() + "\"");
            httpsParameters.put("disableUploadTimeout", "\"" + httpsDescriptor.isDisableUploadTimeout() + "\"");
            httpsParameters.put("useBodyEncodingForURI", "\"" + httpsDescriptor.isUseBodyEncodingForURI() + "\"");
            httpsParameters.put("URIEncoding", "\"" + httpsDescriptor.getConnectorEncoding() + "\"");
            httpsParameters.put("maxHttpHeaderSize", "\"" + httpsDescriptor.getMaxHeaderSize() + "\"");
            httpsParameters.put("maxSavePostSize", "\"" + httpsDescriptor.getMaxSavePostSize() + "\"");
            httpsParameters.put("clientAuth", "\"" + httpsDescriptor.isAuth() + "\"");



            // The SSL-specific entries are added before the merge, so user tokens can override or
            // remove them as well.
            httpsParameters.put("SSLEnabled", "\"true\"");
            httpsParameters.put("keystoreFile", "\"" + SSLConfig.KEYSTORE_FILENAME + "\"");

            httpsParameters.put("scheme", "\"https\"");
            httpsParameters.put("secure", "\"true\"");

            // The key algorithm attribute is taken from KeyGenWrapper rather than from the stored
            // settings.
            String algorithmType=KeyGenWrapper.getAlgorithmType();


            httpsParameters.put( "algorithm",  "\""+algorithmType+"\"");


            MergeAdditionalParams(httpsDescriptor.getConnectorAdditionalParams(), httpsParameters);

            //might be nice to not assume that all hashtable's are unordered?
            Enumeration<String> items = httpsParameters.keys();

            // The first attribute follows the element name on the same line, separated by a tab.
            serverXML += "    <Connector ";

            while (items.hasMoreElements()) {
                String key = items.nextElement();
                String value = httpsParameters.get(key);
                serverXML += "\t" + key + "=" + value + "\n";
            }

            serverXML += "/>\n";

        }

        //Define an AJP 1.3 Connector
        if (m_descriptor.isAJP13Enabled()) {

            // The AJP descriptor starts with body encoding for URI off and auth on. Its auth flag
            // is written as tomcatAuthentication, not clientAuth.
            ContainerDescriptor ajpDescriptor = new ContainerDescriptor();
            ajpDescriptor.setUseBodyEncodingForURI(false);
            ajpDescriptor.setAuth(true);

            // The AJP table has no processCache, acceptCount, debug or disableUploadTimeout
            // defaults; these appear only if user tokens add them.
            ContainerConfig.LoadContainerConfig(m_ConfigLocation, m_OpenConfigContextName, AJP13_ADVANCED_SETTING_PREFIX, ajpDescriptor);
            Hashtable<String, String> ajpParameters = new Hashtable<String, String>();

            //add the "default" connector parameters. These may be overwritten by the custom parameters entered
            ajpParameters.put("protocol", "\"AJP/1.3\"");
            ajpParameters.put("port", "\"" + m_descriptor.getAJP13Port() + "\"");
            ajpParameters.put("maxThreads", "\"" + ajpDescriptor.getMaxThreads() + "\"");
            ajpParameters.put("minSpareThreads", "\"" + ajpDescriptor.getMinSpareThreads() + "\"");
            ajpParameters.put("maxSpareThreads", "\"" + ajpDescriptor.getMaxSpareThreads() + "\"");
            ajpParameters.put("enableLookups", "\"" + ajpDescriptor.isEnableLookups() + "\"");
            if (m_descriptor.isHttpsEnabled()) {
                ajpParameters.put("redirectPort", "\"" + m_descriptor.getHttpsPort() + "\"");
            }
            ajpParameters.put("connectionTimeout", "\"" + ajpDescriptor.getConnectionTimeout() + "\"");
            ajpParameters.put("useBodyEncodingForURI", "\"" + ajpDescriptor.isUseBodyEncodingForURI() + "\"");
            ajpParameters.put("URIEncoding", "\"" + ajpDescriptor.getConnectorEncoding() + "\"");
            ajpParameters.put("maxHttpHeaderSize", "\"" + ajpDescriptor.getMaxHeaderSize() + "\"");
            ajpParameters.put("maxSavePostSize", "\"" + ajpDescriptor.getMaxSavePostSize() + "\"");
            ajpParameters.put("tomcatAuthentication", "\"" + ajpDescriptor.isAuth() + "\"");


            MergeAdditionalParams(ajpDescriptor.getConnectorAdditionalParams(), ajpParameters);

            //might be nice to not assume that all hashtable's are unordered?
            Enumeration<String> items = ajpParameters.keys();

            serverXML += "    <Connector ";

            while (items.hasMoreElements()) {
                String key = items.nextElement();
                String value = ajpParameters.get(key);
                serverXML += "\t" + key + "=" + value + "\n";
            }

            serverXML += "/>\n";

        }

        serverXML += "\n";

        serverXML += "\n";
        serverXML += "\n";
        serverXML += "    <!-- Define the top level container in our container hierarchy -->\n";
        // Both the Engine and the Service take the application name, and the Host's appBase is the
        // descriptor's webapp directory.
        serverXML += "    <Engine name=\"" + m_descriptor.getName() + "\" defaultHost=\"localhost\" debug=\"0\">\n";
        serverXML += "\n";
        serverXML += "      <Host name=\"localhost\" debug=\"0\" appBase=\""+m_descriptor.getWebAppDirectory()+"\"\n";
        serverXML += "       unpackWARs=\"false\" autoDeploy=\"true\"\n";
        serverXML += "       xmlValidation=\"false\" xmlNamespaceAware=\"false\">\n";
        serverXML += "\n";
        serverXML += "        <Logger className=\"org.apache.catalina.logger.FileLogger\"\n";
        serverXML += "                 directory=\"" + m_descriptor.getLogDirectory() + "\"  prefix=\"" + m_descriptor.getName() + "_log.\" suffix=\".txt\"\n";
        serverXML += "            timestamp=\"true\"/>\n";
        serverXML += "\n";
        serverXML += "      </Host>\n";
        serverXML += "\n";

        // Calling equalsIgnoreCase on the constant means a null authType just fails the test.
        if (EAS_AUTHTYPE_JAAS.equalsIgnoreCase(m_descriptor.getAuthType())) {

            serverXML += "      <Realm className=\"org.apache.catalina.realm.JAASRealm\"\n";
            serverXML += "      appName=\"jaas-security-auth\"\n";
            serverXML += "      userClassNames=\"com.bea.jaas.securityclient.SecurityServiceUser\"\n";
            serverXML += "      roleClassNames=\"com.bea.jaas.securityclient.SecurityServiceRole\"\n";
            serverXML += "      debug=\"99\"/>\n";
        }
        serverXML += "    </Engine>\n";
        serverXML += "\n";
        serverXML += "  </Service>\n";
        serverXML += "\n";
        serverXML += "</Server>\n";

        try {

            // Create file stream to write the xml string
            String configFileName = configFilePath + "/" + TOMCAT_CONFIG_FILE;
            // FileWriter replaces any existing file at this path.
            BufferedWriter out = new BufferedWriter(new FileWriter(configFileName));
            try {
                out.write(serverXML);
            } finally {
                // Closing in finally releases the file even when the write throws.
                out.close();
            }
        }
        catch (IOException e) {
            // A write failure is printed and passed on to the caller.
            e.printStackTrace();
            // The exception is rethrown after printing, so main stops before the context file and
            // the keystore step.
            throw e;
        }

    }

    /**
     * Splits on single whitespace characters and reads each token as key=value, key= or a bare
     * key. For example, maxThreads="50" debug= enableLookups replaces maxThreads with "50" (quotes
     * kept as typed) and removes debug and enableLookups.
     */
    private void MergeAdditionalParams(String connectorAdditionalParams, Hashtable<String, String> parameters) {

        // With null or empty input the table keeps its defaults.
        if (connectorAdditionalParams == null || connectorAdditionalParams.length() == 0) {
            return;
        }

        // Each whitespace character is a separator, so doubled spaces yield empty tokens, which
        // are handled like a bare empty key.
        String[] keyValuePairs = connectorAdditionalParams.split("\\s");
        for (int i = 0; i < keyValuePairs.length; i++) {
            String key;
            String value;
            // Only the first '=' splits the token, so a=b=c gives key a and value b=c.
            int index = keyValuePairs[i].indexOf('=');
            if (index == -1) { //this argument has no "=", so it is a single key
                key = keyValuePairs[i];
                value = null;
            }
            else if (index == keyValuePairs[i].length() - 1) { //this argument ends with an "=", so it is a single key with no value
                key = keyValuePairs[i].substring(0, index);
                value = null;
            }
            else {
                key = keyValuePairs[i].substring(0, index);
                value = keyValuePairs[i].substring(index + 1);
            }

            // A token without a value deletes the parameter, which is how a user suppresses a
            // default attribute.
            if (value == null) { //there is no new value, so remove this parameter from the hashtable
                if (parameters.containsKey(key)) {
                    parameters.remove(key);
                }
            }
            else { //there is a value for this key, so add it or replace the existing one
                // Values are stored exactly as typed; the user must supply the surrounding quotes
                // for valid XML.
                parameters.put(key, value);
            }
        }

    }

    //generates the web application context xml
    public void generateStringWebApplicationXML(String directory) throws Exception {

        // The context file's path attribute is "/" plus the application name, and the file itself
        // is named after the application.
        String webXML = "";

        // getDocBase runs before the file is opened. If the webapp directory is missing, its
        // exception propagates and no context file is created.
        webXML += "<Context path=\"/" + m_descriptor.getName() + "\" docBase=\"" + getDocBase()+ "\"\n";
        webXML += "        debug=\"0\" privileged=\"false\">\n";
        webXML += "\n";
        webXML += "\n";
        webXML += "  <Logger className=\"org.apache.catalina.logger.FileLogger\"\n";
        webXML += "           directory=\"" + m_descriptor.getLogDirectory() + "\"  prefix=\"localhost_" + m_descriptor.getName() + "_log.\" suffix=\".txt\"\n";
        webXML += "          timestamp=\"true\"/>\n";
        webXML += "\n";
        webXML += "</Context>\n";

        try {

            // Create file stream to write the xml string
            BufferedWriter out = new BufferedWriter(new FileWriter(directory + "/" + m_descriptor.getName() + ".xml"));
            try {
                // Closing in finally releases the file even when the write throws.
                out.write(webXML);
            } finally {
                out.close();
            }
        }
        catch (IOException e) {
            // Unlike the server file, a write failure here is only printed, so main goes on to the
            // keystore step.
            e.printStackTrace();
        }
    }

    private String getDocBase() throws Exception {

        // The webapp directory itself is the result unless a war file is found inside it.
        String docBase = m_descriptor.getWebAppDirectory();
        File file = new File(docBase);
        // A missing directory is an error rather than an empty doc base.
        if (!file.exists()) {
            throw new Exception("Web Application directory [" + m_descriptor.getWebAppDirectory() + "] does not exist!");
        }

        String[] files = file.list();
        // The first name ending in ".war" wins. For example, a directory holding app.war gives a
        // doc base of that directory plus /app.war.
        for (int i = 0; i < files.length; i++) {

            //use the first war file found; otherwise the directory itself is the doc base
            if (files[i].endsWith(".war")) {
                docBase = m_descriptor.getWebAppDirectory() + "/" + files[i];
                break;
            }
        }

        return docBase;
    }

    /**
     * returns the container descriptor
     * @return the container instance descriptor
     */
    public ApplicationDescriptor getDescriptor() {
        // Returns the same instance the generators read, so changes made through it affect later
        // generation.
        return m_descriptor;
    }

    /**
     * Replaces the descriptor used by every later generate call and by main's enabled checks.
     */
    public void setDescriptor(ApplicationDescriptor descriptor) {
        m_descriptor = descriptor;
    }

}
