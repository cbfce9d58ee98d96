/*
 * Stand-in for the WebLogic 8.1 admin server's management home (weblogic.management.MBeanHome),
 * written from the deploy tool's calls. The admin server is a domain folder on this machine:
 *   domain.properties                 server.name, listen.port, admin.username, admin.password
 *   run/running                       present while the server runs (startWebLogic.sh writes it,
 *                                     ServerRuntimeMBean.shutdown removes it)
 *   config/applications.properties    the deployed applications: <app>.components,
 *                                     <app>.targets and <app>.active (activated targets), each a
 *                                     comma-separated list
 * The public members below getMBeansByType serve the other weblogic.* stand-ins only.
 */
package weblogic.management;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class MBeanHome
{
    public static final String COMPONENTS = ".components";
    public static final String TARGETS = ".targets";
    public static final String ACTIVE = ".active";

    private final File m_fDomain;
    private final Properties m_propsDomain;

    private MBeanHome(File fDomain, Properties propsDomain)
    {
        m_fDomain = fDomain;
        m_propsDomain = propsDomain;
    }

    /**
     * Returns the MBeans of one type: "Application" gives the deployed applications,
     * "ServerRuntime" the running server; any other type gives an empty set.
     */
    public Set getMBeansByType(String strType) throws IOException
    {
        Set setOut = new HashSet();
        if ("Application".equals(strType)) {
            Properties propsApps = loadApplications();
            for (Enumeration e = propsApps.propertyNames(); e.hasMoreElements();) {
                String strKey = (String) e.nextElement();
                if (strKey.endsWith(TARGETS)) {
                    String strApp = strKey.substring(0, strKey.length() - TARGETS.length());
                    setOut.add(new ApplicationMBean(strApp, split(propsApps.getProperty(strApp + COMPONENTS)),
                            split(propsApps.getProperty(strApp + ACTIVE))));
                }
            }
        } else if ("ServerRuntime".equals(strType) && isRunning()) {
            setOut.add(new ServerRuntimeMBean(this));
        }
        return setOut;
    }

    /** Stand-in: the domain in fDomain, or null where it has no domain.properties. */
    public static MBeanHome open(File fDomain)
    {
        try {
            return new MBeanHome(fDomain, load(new File(fDomain, "domain.properties")));
        } catch (IOException ioe) {
            return null;
        }
    }

    public int getListenPort()
    {
        return Integer.parseInt(m_propsDomain.getProperty("listen.port", "-1").trim());
    }

    public String getServerName()
    {
        return m_propsDomain.getProperty("server.name");
    }

    public boolean checkLogin(String strUser, String strPassword)
    {
        return null != strUser && strUser.equals(m_propsDomain.getProperty("admin.username"))
                && null != strPassword && strPassword.equals(m_propsDomain.getProperty("admin.password"));
    }

    public boolean isRunning()
    {
        return getRunFile().exists();
    }

    /** Stand-in: the server goes down; the domain keeps its applications. */
    public void stopServer()
    {
        getRunFile().delete();
    }

    /** Stand-in: the deployed applications; fails once the server is down. */
    public Properties loadApplications() throws IOException
    {
        if (!isRunning()) {
            throw new IOException("The server of " + m_fDomain + " is not running");
        }
        File fApps = getApplicationsFile();
        return fApps.exists() ? load(fApps) : new Properties();
    }

    public void storeApplications(Properties propsApps) throws IOException
    {
        File fApps = getApplicationsFile();
        fApps.getParentFile().mkdirs();
        OutputStream os = new FileOutputStream(fApps);
        try {
            propsApps.store(os, "Applications of the stand-in domain");
        } finally {
            os.close();
        }
    }

    /** Splits a comma-separated list; null or empty gives an empty list. */
    public static List split(String strList)
    {
        List lOut = new ArrayList();
        if (null != strList && strList.length() > 0) {
            lOut.addAll(Arrays.asList(strList.split(",")));
        }
        return lOut;
    }

    public static String join(List lItems)
    {
        return String.join(",", lItems);
    }

    private File getRunFile()
    {
        return new File(m_fDomain, "run" + File.separator + "running");
    }

    private File getApplicationsFile()
    {
        return new File(m_fDomain, "config" + File.separator + "applications.properties");
    }

    private static Properties load(File fProps) throws IOException
    {
        Properties props = new Properties();
        InputStream is = new FileInputStream(fProps);
        try {
            props.load(is);
        } finally {
            is.close();
        }
        return props;
    }
}
