/*
 * A basic portal object with an ID, a parent folder and an editable name and description. save may
 * throw URL, portal or remote errors.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

public interface IObject {

    int getID();

    int getParentFolderID();

    void setName(String name);

    String getName();

    void setDescription(String description);

    String getDescription();

    int save() throws MalformedURLException, PortalException, RemoteException ;

}
