package com.lansadex.deploytool.weblogic;

import com.lansadex.deploytool.DeployToolJobs;

import java.util.Properties;

import org.junit.After;

/**
 * The deploy tool's jobs on WebLogic 8.1 (appserver BEA8), against the stand-in domain
 * stubs/weblogic/domain.
 */
public class Weblogic81JobsTest extends DeployToolJobs
{
    protected String getAppServer()
    {
        return "BEA8";
    }

    protected String getStandIn()
    {
        return "stubs/weblogic/domain";
    }

    protected void startServer() throws Exception
    {
        System.setProperty("standin.weblogic.domain", m_fServer.getAbsolutePath());
        runScript(m_fServer, "startWebLogic.sh");
    }

    protected Properties getSettings()
    {
        Properties props = new Properties();
        props.setProperty("dt.adminusername", "weblogic");
        props.setProperty("dt.adminpassword", "weblogic");
        props.setProperty(EWeblogic81PropInfo.WL_PORT.getName(), "7001");
        props.setProperty(EWeblogic81PropInfo.WL_SERVER.getName(), "pt_server");
        props.setProperty(EWeblogic81PropInfo.WL_DOMAIN.getName(), "pt_domain");
        props.setProperty(EWeblogic81PropInfo.WL_DOMAIN_HOME.getName(), m_fServer.getAbsolutePath());
        return props;
    }

    @After
    public void tearDown()
    {
        System.clearProperty("standin.weblogic.domain");
    }
}
