package com.lansadex.remote.prc.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the JobAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class JobAPISoapBindingStub extends AbstractSoapBindingStub implements JobAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/JobAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {AccessListEntry.class, AccessListEntryChange.class, EODValue.class, GroupMembershipChange.class, NamedValue.class, PTObject.class, PropertyValue.class, QueryFilter.class, QueryResult.class};

    public JobAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public int startJob(java.lang.String loginToken, int jobID) throws RemoteException {
        return ((Integer) invoke("startJob", new Object[] {loginToken, jobID}, int.class)).intValue();
    }

    public java.lang.String getVersionInfo() throws RemoteException {
        return (java.lang.String) invoke("getVersionInfo", new Object[] {}, java.lang.String.class);
    }
}
