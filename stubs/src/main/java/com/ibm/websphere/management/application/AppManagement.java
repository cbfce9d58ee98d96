/*
 * Stand-in for the WebSphere 5.1/6.0 application management MBean proxy
 * (com.ibm.websphere.management.application.AppManagement), written from the deploy tool's calls.
 * The applications are kept by the server the admin client reaches (see
 * com.ibm.websphere.management.AdminClient). Install and uninstall report their end by an
 * AppNotification ("Completed" or "Failed") to the listeners of the AppManagement MBeans. An
 * installed application is not started. Every module of the archive must be given a target in the
 * "moduleToServer" option, keyed <module>+<deployment descriptor>, as an MBean name whose server key
 * names the process.
 */
package com.ibm.websphere.management.application;

import com.ibm.etools.commonarchive.Archive;
import com.ibm.etools.commonarchive.EARFile;
import com.ibm.etools.commonarchive.ModuleFile;
import com.ibm.websphere.management.AdminClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.management.ObjectName;

public class AppManagement
{
    private static final String COMPLETED = "Completed";
    private static final String FAILED = "Failed";

    private final AdminClient m_acClient;

    AppManagement(AdminClient acClient)
    {
        m_acClient = acClient;
    }

    public boolean checkIfAppExists(String strApp, Hashtable htPrefs, String strWorkspace) throws IOException
    {
        return m_acClient.getApplicationNames().contains(strApp);
    }

    public Vector listApplications(Hashtable htPrefs, String strWorkspace) throws IOException
    {
        return m_acClient.getApplicationNames();
    }

    public void installApplication(String strEar, String strApp, Hashtable htOptions, String strWorkspace)
    {
        String strStatus = COMPLETED;
        String strMessage = "Application " + strApp + " installed";
        try {
            if (checkIfAppExists(strApp, htOptions, strWorkspace)) {
                throw new IllegalStateException("Application " + strApp + " already exists");
            }
            EARFile efArchive = EarUtils.getEarFile(strEar, false);
            Hashtable htTargets = (Hashtable) htOptions.get("moduleToServer");
            List lWebModules = new ArrayList();
            List lArchives = efArchive.getArchiveFiles();
            for (int nIndex = 0; nIndex < lArchives.size(); nIndex++) {
                Archive arCurrent = (Archive) lArchives.get(nIndex);
                if (!arCurrent.isModuleFile()) {
                    continue;
                }
                ModuleFile mfCurrent = (ModuleFile) arCurrent;
                String strKey = mfCurrent.getName() + "+" + mfCurrent.getDeploymentDescriptorUri();
                String strTarget = (null == htTargets) ? null : (String) htTargets.get(strKey);
                if (null == strTarget) {
                    throw new IllegalArgumentException("No target for module " + strKey);
                }
                if (EarUtils.WEB_DD.equals(mfCurrent.getDeploymentDescriptorUri())) {
                    lWebModules.add(mfCurrent.getName() + ":" + new ObjectName(strTarget).getKeyProperty("server"));
                }
            }
            m_acClient.addApplication(strApp, lWebModules);
        } catch (Exception e) {
            strStatus = FAILED;
            strMessage = e.toString();
        }
        m_acClient.sendNotification(new AppNotification("InstallApplication", strStatus, strMessage));
    }

    public void uninstallApplication(String strApp, Hashtable htPrefs, String strWorkspace)
    {
        String strStatus = COMPLETED;
        String strMessage = "Application " + strApp + " uninstalled";
        try {
            if (!checkIfAppExists(strApp, htPrefs, strWorkspace)) {
                throw new IllegalStateException("Application " + strApp + " is not installed");
            }
            m_acClient.removeApplication(strApp);
        } catch (Exception e) {
            strStatus = FAILED;
            strMessage = e.toString();
        }
        m_acClient.sendNotification(new AppNotification("UninstallApplication", strStatus, strMessage));
    }
}
