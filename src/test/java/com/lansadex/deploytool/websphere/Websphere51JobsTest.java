package com.lansadex.deploytool.websphere;

import com.lansadex.deploytool.DeployToolJobs;
import com.lansadex.deploytool.websphere.beancommands.WSBeanConnection;

import java.io.File;
import java.util.Properties;

import org.junit.After;

/**
 * The deploy tool's jobs on WebSphere 5.1 (appserver WEBSPHERE5), against the stand-in
 * installation stubs/websphere.
 */
public class Websphere51JobsTest extends DeployToolJobs
{
    protected String getAppServer()
    {
        return "WEBSPHERE5";
    }

    protected String getStandIn()
    {
        return "stubs/websphere";
    }

    protected void startServer() throws Exception
    {
        System.setProperty(WSBeanConnection.SOAP_CONFIG_URL_PROPERTY,
                new File(m_fServer, "properties/soap.client.props").toURI().toString());
        runScript(new File(m_fServer, "bin"), "startServer.sh", "server1");
    }

    protected Properties getSettings()
    {
        Properties props = new Properties();
        props.setProperty(EWebsphere51PropInfo.WS_HOME.getName(), m_fServer.getAbsolutePath());
        props.setProperty(EWebsphere51PropInfo.WS_SERVER.getName(), "server1");
        props.setProperty(EWebsphere51PropInfo.WS_SOAP_PORT.getName(), "8880");
        return props;
    }

    @After
    public void tearDown()
    {
        System.clearProperty(WSBeanConnection.SOAP_CONFIG_URL_PROPERTY);
    }
}
