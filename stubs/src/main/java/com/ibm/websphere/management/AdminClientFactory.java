/*
 * Stand-in for the WebSphere 5.1/6.0 admin client factory
 * (com.ibm.websphere.management.AdminClientFactory), written from the deploy tool's calls. The
 * SOAP client properties file that com.ibm.SOAP.ConfigURL names must exist; it lies in the
 * properties folder of the installation the client is for, so the stand-in server is that
 * installation (see AdminClient). The connection is refused while none of its server processes
 * runs. The host names the cell and node; port and credentials are not checked (a server without
 * administrative security).
 */
package com.ibm.websphere.management;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.util.Properties;

public class AdminClientFactory
{
    public static AdminClient createAdminClient(Properties props) throws IOException
    {
        String strConfigUrl = props.getProperty("com.ibm.SOAP.ConfigURL");
        File fConfig;
        try {
            fConfig = new File(new URL(strConfigUrl).toURI());
        } catch (Exception e) {
            throw new IOException("Bad SOAP client properties URL: " + strConfigUrl, e);
        }
        if (!fConfig.isFile()) {
            throw new FileNotFoundException("SOAP client properties not found: " + fConfig);
        }
        if (!AdminClient.CONNECTOR_TYPE_SOAP.equals(props.getProperty(AdminClient.CONNECTOR_TYPE))) {
            throw new IOException("Only the SOAP connector is served");
        }

        File fHome = fConfig.getAbsoluteFile().getParentFile().getParentFile();
        AdminClient acClient = new AdminClient(fHome, props.getProperty(AdminClient.CONNECTOR_HOST));
        if (acClient.getRunningProcesses().isEmpty()) {
            throw new ConnectException("Connection refused: no stand-in server runs under " + fHome + " ("
                    + props.getProperty(AdminClient.CONNECTOR_HOST) + ":" + props.getProperty(AdminClient.CONNECTOR_PORT) + ")");
        }
        return acClient;
    }
}
