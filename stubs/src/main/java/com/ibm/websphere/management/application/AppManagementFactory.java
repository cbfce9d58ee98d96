/*
 * Stand-in for the WebSphere 5.1/6.0 application management factory
 * (com.ibm.websphere.management.application.AppManagementFactory), written from the deploy tool's
 * calls: readArchive checks that the file is an enterprise archive and gives the controller of
 * its install options.
 */
package com.ibm.websphere.management.application;

import com.ibm.websphere.management.application.client.AppDeploymentController;

import java.io.IOException;
import java.util.Hashtable;

public class AppManagementFactory
{
    public static AppDeploymentController readArchive(String strEar, Hashtable htPrefs) throws IOException
    {
        EarUtils.getEarFile(strEar, false);
        return new AppDeploymentController();
    }
}
