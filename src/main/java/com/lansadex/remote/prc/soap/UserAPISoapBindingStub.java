package com.lansadex.remote.prc.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the UserAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class UserAPISoapBindingStub extends AbstractSoapBindingStub implements UserAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/UserAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {AccessListEntry.class, AccessListEntryChange.class, EODValue.class, GroupMembershipChange.class, NamedValue.class, PTObject.class, PropertyValue.class, QueryFilter.class, QueryResult.class};

    public UserAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public int createGroup(String sLoginToken, String sName, String sDescription, int nType, int[] anMemberIDs, int[] anAdminIDs) throws RemoteException {
        return ((Integer) invoke("createGroup", new Object[] {sLoginToken, sName, sDescription, nType, anMemberIDs, anAdminIDs}, int.class)).intValue();
    }

    public void deleteGroups(String sLoginToken, int[] anGroupIDs) throws RemoteException {
        invoke("deleteGroups", new Object[] {sLoginToken, anGroupIDs}, null);
    }

    public void modifyGroupMembership(String sLoginToken, int nGroupID, GroupMembershipChange[] pGroupMembershipChange) throws RemoteException {
        invoke("modifyGroupMembership", new Object[] {sLoginToken, nGroupID, pGroupMembershipChange}, null);
    }

    public String getVersionInfo() throws RemoteException {
        return (String) invoke("getVersionInfo", new Object[] {}, String.class);
    }

    public boolean checkCurrentUserActivityRight(String sLoginToken, String sRightID) throws RemoteException {
        return ((Boolean) invoke("checkCurrentUserActivityRight", new Object[] {sLoginToken, sRightID}, boolean.class)).booleanValue();
    }

    public String[] getCurrentUserActivityRights(String sLoginToken) throws RemoteException {
        return (String[]) invoke("getCurrentUserActivityRights", new Object[] {sLoginToken}, String[].class);
    }
}
