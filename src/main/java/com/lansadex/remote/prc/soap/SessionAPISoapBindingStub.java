package com.lansadex.remote.prc.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the SessionAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class SessionAPISoapBindingStub extends AbstractSoapBindingStub implements SessionAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/SessionAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {AccessListEntry.class, AccessListEntryChange.class, EODValue.class, GroupMembershipChange.class, NamedValue.class, PTObject.class, PropertyValue.class, QueryFilter.class, QueryResult.class};

    public SessionAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public int[] getCurrentUserGroupMembership(String pSLoginToken) throws RemoteException {
        return (int[]) invoke("getCurrentUserGroupMembership", new Object[] {pSLoginToken}, int[].class);
    }

    public String login(String pSUsername, String pSPassword) throws RemoteException {
        return (String) invoke("login", new Object[] {pSUsername, pSPassword}, String.class);
    }

    public String loginWithDuration(String pSUsername, String pSPassword, int pNSessionDurationInMinutes) throws RemoteException {
        return (String) invoke("loginWithDuration", new Object[] {pSUsername, pSPassword, pNSessionDurationInMinutes}, String.class);
    }

    public String getVersionInfo() throws RemoteException {
        return (String) invoke("getVersionInfo", new Object[] {}, String.class);
    }
}
