/*
 * One row of an object query: fixed fields such as name, ID, class, owner and timestamps, typed
 * access to any ObjectProperty column, and extended data. getExtendedData is the only accessor
 * here that declares URL, portal or remote exceptions.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Date;

public interface IObjectQueryRow {
    String getName();

    String getDescription();

    int getID();

    ObjectClass getObjectClass();

    int getParentFolderID();

    Date getLastModified();

    Date getCreated();

    int getOwner();

    String getStringValue(ObjectProperty property);

    Integer getIntegerValue(ObjectProperty property);

    Date getDateValue(ObjectProperty property);

    int[] getIntArrayValue(ObjectProperty property);

    Object getValue(ObjectProperty property);

    IExtendedData getExtendedData() throws MalformedURLException, PortalException, RemoteException;
}
