/*
 * One row of an object query result. Name, ID and object class are returned without checked
 * exceptions. Description, parent folder, timestamps, owner and every property-keyed getter
 * declare XPPropertyNotRequestedException, and the typed property getters also declare
 * XPClassCastException. Only getExtendedData declares XPMalformedURLException and
 * XPRemoteException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;

public interface IXPObjectQueryRow 
{
    String getName();
    String getDescription() throws XPPropertyNotRequestedException;
    int getID();
    XPObjectClass getObjectClass();
    int getParentFolderID() throws XPPropertyNotRequestedException;
    XPDateTime getLastModified() throws XPPropertyNotRequestedException;
    XPDateTime getCreated() throws XPPropertyNotRequestedException;
    int getOwner() throws XPPropertyNotRequestedException;
    String getStringValue(XPObjectProperty propID) throws XPPropertyNotRequestedException, XPClassCastException;
    XPInteger getIntegerValue(XPObjectProperty propID) throws XPPropertyNotRequestedException, XPClassCastException;
    XPDateTime getDateValue(XPObjectProperty propID) throws XPPropertyNotRequestedException, XPClassCastException;
    int[] getIntArrayValue(XPObjectProperty propID) throws XPPropertyNotRequestedException, XPClassCastException;
    Object getValue(XPObjectProperty propID) throws XPPropertyNotRequestedException; 
    IXPExtendedData getExtendedData() throws XPMalformedURLException, XPRemoteException;
}
