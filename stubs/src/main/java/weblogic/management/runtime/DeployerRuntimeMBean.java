/*
 * Stand-in for the WebLogic 8.1 admin server's deployer
 * (weblogic.management.runtime.DeployerRuntimeMBean), written from the deploy tool's calls:
 * deploy, start, stop and undeploy of an application on the targets (server names) of a
 * DeploymentData, kept in the stand-in domain (see weblogic.management.MBeanHome). Each call
 * does its work at once and returns the finished task, which carries the error if it failed.
 * The components of an enterprise archive (.ear) are its module archives; any other archive is
 * one component. A deployed application is active on its targets.
 */
package weblogic.management.runtime;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import weblogic.management.MBeanHome;
import weblogic.management.deploy.DeploymentData;

public class DeployerRuntimeMBean
{
    private static final int START = 0;
    private static final int STOP = 1;
    private static final int UNDEPLOY = 2;

    private final MBeanHome m_mbHome;

    public DeployerRuntimeMBean(MBeanHome mbHome)
    {
        m_mbHome = mbHome;
    }

    public DeploymentTaskRuntimeMBean deploy(String strSource, String strName, String strStagingMode,
            DeploymentData ddInfo, String strTaskId)
    {
        try {
            List lTargets = checkTargets(ddInfo);
            List lComponents = readComponents(new File(strSource));
            Properties propsApps = m_mbHome.loadApplications();
            propsApps.setProperty(strName + MBeanHome.COMPONENTS, MBeanHome.join(lComponents));
            propsApps.setProperty(strName + MBeanHome.TARGETS, MBeanHome.join(lTargets));
            propsApps.setProperty(strName + MBeanHome.ACTIVE, MBeanHome.join(lTargets));
            m_mbHome.storeApplications(propsApps);
            return new DeploymentTaskRuntimeMBean(null);
        } catch (Exception e) {
            return new DeploymentTaskRuntimeMBean(e);
        }
    }

    public DeploymentTaskRuntimeMBean start(String strName, DeploymentData ddInfo, String strTaskId)
    {
        return change(strName, ddInfo, START);
    }

    public DeploymentTaskRuntimeMBean stop(String strName, DeploymentData ddInfo, String strTaskId)
    {
        return change(strName, ddInfo, STOP);
    }

    public DeploymentTaskRuntimeMBean undeploy(String strName, DeploymentData ddInfo, String strTaskId)
    {
        return change(strName, ddInfo, UNDEPLOY);
    }

    /** Starts, stops or undeploys a deployed application on the targets of ddInfo. */
    private DeploymentTaskRuntimeMBean change(String strName, DeploymentData ddInfo, int nOperation)
    {
        try {
            List lTargets = checkTargets(ddInfo);
            Properties propsApps = m_mbHome.loadApplications();
            String strDeployed = propsApps.getProperty(strName + MBeanHome.TARGETS);
            if (null == strDeployed) {
                throw new IllegalStateException("Application " + strName + " is not deployed");
            }
            List lDeployed = MBeanHome.split(strDeployed);
            if (!lDeployed.containsAll(lTargets)) {
                throw new IllegalStateException("Application " + strName + " is not deployed to " + lTargets);
            }
            List lActive = MBeanHome.split(propsApps.getProperty(strName + MBeanHome.ACTIVE));
            lActive.removeAll(lTargets);
            if (START == nOperation) {
                lActive.addAll(lTargets);
            } else if (UNDEPLOY == nOperation) {
                lDeployed.removeAll(lTargets);
            }
            if (lDeployed.isEmpty()) {
                propsApps.remove(strName + MBeanHome.COMPONENTS);
                propsApps.remove(strName + MBeanHome.TARGETS);
                propsApps.remove(strName + MBeanHome.ACTIVE);
            } else {
                propsApps.setProperty(strName + MBeanHome.TARGETS, MBeanHome.join(lDeployed));
                propsApps.setProperty(strName + MBeanHome.ACTIVE, MBeanHome.join(lActive));
            }
            m_mbHome.storeApplications(propsApps);
            return new DeploymentTaskRuntimeMBean(null);
        } catch (Exception e) {
            return new DeploymentTaskRuntimeMBean(e);
        }
    }

    /** The targets of ddInfo, each of which must be the domain's server. */
    private List checkTargets(DeploymentData ddInfo)
    {
        List lTargets = ddInfo.getTargets();
        for (int nIndex = 0; nIndex < lTargets.size(); nIndex++) {
            if (!lTargets.get(nIndex).equals(m_mbHome.getServerName())) {
                throw new IllegalArgumentException("No such target: " + lTargets.get(nIndex));
            }
        }
        return lTargets;
    }

    /** The module archives of an enterprise archive, or the archive itself; it must be a readable archive. */
    private static List readComponents(File fSource) throws Exception
    {
        List lComponents = new ArrayList();
        String strName = fSource.getName();
        ZipFile zfSource = new ZipFile(fSource);
        try {
            if (!strName.toLowerCase().endsWith(".ear")) {
                lComponents.add(strName);
            } else {
                for (Enumeration e = zfSource.entries(); e.hasMoreElements();) {
                    String strEntry = ((ZipEntry) e.nextElement()).getName();
                    if (strEntry.indexOf('/') < 0 && strEntry.toLowerCase().matches(".*\\.(war|jar|rar)")) {
                        lComponents.add(strEntry);
                    }
                }
            }
        } finally {
            zfSource.close();
        }
        return lComponents;
    }
}
