/*
 * Stand-in for the WebSphere 5.1/6.0 admin client (com.ibm.websphere.management.AdminClient),
 * written from the deploy tool's calls: MBean queries, operations and notifications. No network
 * connection is made; the server is the stand-in installation folder the client was made for
 * (see AdminClientFactory):
 *   run/<server>                        present while that server process runs (bin/startServer.sh
 *                                       writes it, bin/stopServer.sh removes it)
 *   config/applications.properties      the installed applications: <app>.webmodules (a comma list
 *                                       of <module>:<server>) and <app>.started (the processes the
 *                                       application was started on)
 * Each running process has an AppManagement and an ApplicationManager MBean; each web module of an
 * application started on its process has a WebModule MBean. The public members after
 * removeNotificationListenerExtended serve the AppManagement stand-in only.
 */
package com.ibm.websphere.management;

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
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

public class AdminClient
{
    public static final String CONNECTOR_HOST = "host";
    public static final String CONNECTOR_PORT = "port";
    public static final String CONNECTOR_TYPE = "type";
    public static final String CONNECTOR_TYPE_SOAP = "SOAP";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    /** The type of the notifications the application management MBeans send. */
    private static final String APPMGMT_NOTIFICATION = "websphere.admin.appmgmt";

    private static final String WEB_MODULES = ".webmodules";
    private static final String STARTED = ".started";

    private final File m_fHome;
    private final String m_strCell;
    private final String m_strNode;
    /** Registrations: {ObjectName, NotificationListener, NotificationFilter, handback} */
    private final List m_lListeners = new ArrayList();
    private long m_lSequence = 0;

    AdminClient(File fHome, String strHost)
    {
        m_fHome = fHome;
        m_strCell = strHost + "Cell";
        m_strNode = strHost + "Node";
    }

    public Set queryNames(ObjectName onQuery, QueryExp qeQuery) throws IOException, JMException
    {
        Set setOut = new HashSet();
        Properties propsApps = loadApplications();
        List lProcesses = getRunningProcesses();
        for (int nIndex = 0; nIndex < lProcesses.size(); nIndex++) {
            String strProcess = (String) lProcesses.get(nIndex);
            addName(setOut, onQuery, "type=AppManagement,process=" + strProcess);
            addName(setOut, onQuery, "type=ApplicationManager,process=" + strProcess);
            for (Iterator it = getApplicationNames(propsApps).iterator(); it.hasNext();) {
                String strApp = (String) it.next();
                if (!split(propsApps.getProperty(strApp + STARTED)).contains(strProcess)) {
                    continue;
                }
                List lModules = split(propsApps.getProperty(strApp + WEB_MODULES));
                for (int nModule = 0; nModule < lModules.size(); nModule++) {
                    String[] arModule = ((String) lModules.get(nModule)).split(":");
                    if (arModule[1].equals(strProcess)) {
                        addName(setOut, onQuery, "type=WebModule,Application=" + strApp + ",name=" + arModule[0]
                                + ",process=" + strProcess);
                    }
                }
            }
        }
        return setOut;
    }

    /** Serves startApplication and stopApplication of a running process's ApplicationManager. */
    public Object invoke(ObjectName onTarget, String strOperation, Object[] arParams, String[] arSignature)
            throws IOException, JMException
    {
        String strProcess = onTarget.getKeyProperty("process");
        if (!"ApplicationManager".equals(onTarget.getKeyProperty("type"))
                || !getRunningProcesses().contains(strProcess)) {
            throw new InstanceNotFoundException(onTarget.toString());
        }
        boolean bStart = "startApplication".equals(strOperation);
        if (!bStart && !"stopApplication".equals(strOperation)) {
            throw new ReflectionException(new NoSuchMethodException(strOperation));
        }
        String strApp = (String) arParams[0];
        Properties propsApps = loadApplications();
        if (null == propsApps.getProperty(strApp + WEB_MODULES)) {
            throw new MBeanException(new Exception("Application " + strApp + " is not installed"));
        }
        List lStarted = split(propsApps.getProperty(strApp + STARTED));
        lStarted.remove(strProcess);
        if (bStart) {
            lStarted.add(strProcess);
        }
        propsApps.setProperty(strApp + STARTED, String.join(",", lStarted));
        storeApplications(propsApps);
        return null;
    }

    public void addNotificationListener(ObjectName onSource, NotificationListener nlListener,
            NotificationFilter nfFilter, Object objHandback)
    {
        m_lListeners.add(new Object[] {onSource, nlListener, nfFilter, objHandback});
    }

    public void removeNotificationListener(ObjectName onSource, NotificationListener nlListener)
    {
        for (Iterator it = m_lListeners.iterator(); it.hasNext();) {
            Object[] arReg = (Object[]) it.next();
            if (arReg[0].equals(onSource) && arReg[1] == nlListener) {
                it.remove();
            }
        }
    }

    public void removeNotificationListenerExtended(NotificationListener nlListener)
    {
        for (Iterator it = m_lListeners.iterator(); it.hasNext();) {
            if (((Object[]) it.next())[1] == nlListener) {
                it.remove();
            }
        }
    }

    /** Stand-in: sends a notification from the AppManagement MBeans to their listeners. */
    public void sendNotification(Object objUserData)
    {
        Object[] arRegs = m_lListeners.toArray();
        for (int nIndex = 0; nIndex < arRegs.length; nIndex++) {
            Object[] arReg = (Object[]) arRegs[nIndex];
            ObjectName onSource = (ObjectName) arReg[0];
            if (!"AppManagement".equals(onSource.getKeyProperty("type"))) {
                continue;
            }
            Notification nNotice = new Notification(APPMGMT_NOTIFICATION, onSource, ++m_lSequence);
            nNotice.setUserData(objUserData);
            NotificationFilter nfFilter = (NotificationFilter) arReg[2];
            if (null == nfFilter || nfFilter.isNotificationEnabled(nNotice)) {
                ((NotificationListener) arReg[1]).handleNotification(nNotice, arReg[3]);
            }
        }
    }

    /** Stand-in: the names of the installed applications. */
    public Vector getApplicationNames() throws IOException
    {
        return getApplicationNames(loadApplications());
    }

    /** Stand-in: installs an application, not yet started, with its web modules (<module>:<server>). */
    public void addApplication(String strApp, List lWebModules) throws IOException
    {
        Properties propsApps = loadApplications();
        propsApps.setProperty(strApp + WEB_MODULES, String.join(",", lWebModules));
        propsApps.setProperty(strApp + STARTED, "");
        storeApplications(propsApps);
    }

    /** Stand-in: removes an installed application. */
    public void removeApplication(String strApp) throws IOException
    {
        Properties propsApps = loadApplications();
        propsApps.remove(strApp + WEB_MODULES);
        propsApps.remove(strApp + STARTED);
        storeApplications(propsApps);
    }

    /** The server processes that run under the installation. */
    List getRunningProcesses()
    {
        String[] arRunning = new File(m_fHome, "run").list();
        return (null == arRunning) ? new ArrayList() : Arrays.asList(arRunning);
    }

    private void addName(Set setOut, ObjectName onQuery, String strKeys) throws JMException
    {
        ObjectName onName = new ObjectName("WebSphere:" + strKeys + ",cell=" + m_strCell + ",node=" + m_strNode);
        if (null == onQuery || onQuery.apply(onName)) {
            setOut.add(onName);
        }
    }

    private static Vector getApplicationNames(Properties propsApps)
    {
        Vector vApps = new Vector();
        for (Enumeration e = propsApps.propertyNames(); e.hasMoreElements();) {
            String strKey = (String) e.nextElement();
            if (strKey.endsWith(WEB_MODULES)) {
                vApps.add(strKey.substring(0, strKey.length() - WEB_MODULES.length()));
            }
        }
        return vApps;
    }

    private static List split(String strList)
    {
        List lOut = new ArrayList();
        if (null != strList && strList.length() > 0) {
            lOut.addAll(Arrays.asList(strList.split(",")));
        }
        return lOut;
    }

    private File getApplicationsFile()
    {
        return new File(m_fHome, "config" + File.separator + "applications.properties");
    }

    private Properties loadApplications() throws IOException
    {
        Properties propsApps = new Properties();
        File fApps = getApplicationsFile();
        if (fApps.exists()) {
            InputStream is = new FileInputStream(fApps);
            try {
                propsApps.load(is);
            } finally {
                is.close();
            }
        }
        return propsApps;
    }

    private void storeApplications(Properties propsApps) throws IOException
    {
        File fApps = getApplicationsFile();
        fApps.getParentFile().mkdirs();
        OutputStream os = new FileOutputStream(fApps);
        try {
            propsApps.store(os, "Applications of the stand-in server");
        } finally {
            os.close();
        }
    }
}
