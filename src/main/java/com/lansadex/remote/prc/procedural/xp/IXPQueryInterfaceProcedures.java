/*
 * Declares endpoint and version lookups plus two QueryInterface overloads that return a String:
 * one takes just a session token, the other also takes a filename and a WSDLID.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPQueryInterfaceProcedures {
    public String GetEndpoint();

    String GetVersionInfo() throws XPRemoteException;

    String QueryInterface(String sessionToken) throws XPRemoteException;

    String QueryInterface(String sessionToken, String filename, String WSDLID) throws XPRemoteException;
}
