/*
 * A portal document placed in a folder and data source. Its language and override name and
 * description can be set, then saved with save, which returns an int.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

public interface IDocument {

    int getID();

    int getParentFolderID();

    int getDataSourceID();

    String getLanguage();

    void setLanguage(String language);

    void setOverrideName(String name);

    void setOverrideDescription(String Description);

    int save() throws MalformedURLException, PortalException, RemoteException;
}
