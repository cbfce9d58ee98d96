/*
 * Maps the IXPUserProcedures calls onto a UserAPI SOAP stub that the constructor builds once from
 * a caller-supplied URL. Each public method follows the same sequence: build a PRCLogger tagged
 * "User" plus the operation name, call BeforeRemoteCall, and invoke the matching stub method. On
 * RemoteException the method logs the exception and rethrows it wrapped in XPRemoteException, and
 * AfterRemoteCall runs in a finally block whether the call succeeds or fails.
 * ModifyGroupMembership first converts the XP change records into the SOAP GroupMembershipChange
 * type.
 */
package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.instrumentation.PRCLogger;
import com.lansadex.remote.prc.procedural.xp.IXPUserProcedures;
import com.lansadex.remote.prc.procedural.xp.XPGroupMembershipChange;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;

import java.net.URL;

public class UserProcedures   implements IXPUserProcedures 
{
    /**
     * Category string passed to every PRCLogger, paired there with the operation name.
     */
    private static final String USER = "User";
    
    private String              url;
    /**
     * Stub shared by every call on this instance and assigned only in the constructor.
     */
    private UserAPI             userAPIPort;
    
    public UserProcedures(String url) throws XPMalformedURLException
    {
        this.url = url;
        
        URL serviceURL; 
        // The URL is parsed first, so a malformed string fails as XPMalformedURLException before
        // any Axis work starts.
        try      {  serviceURL = new URL(url);                        }

        catch (java.net.MalformedURLException exc)
        {
            throw new XPMalformedURLException(exc);
        }
        try
        {
            // A new locator is created for each instance, so the stub's port name is that
            // locator's default "UserAPI"; a ServiceException from stub creation is rethrown as
            // XPServiceException.
            userAPIPort = (new UserAPIServiceLocator()).getUserAPI(serviceURL);
        }
        catch (javax.xml.rpc.ServiceException exc)
        {
            // wrap and throw another exception.
            throw new XPServiceException(exc);  
        }
    } 
    
    public String GetVersionInfo() throws XPRemoteException
    {
        PRCLogger callLogger = new PRCLogger(USER, "GetVersionInfo"); 
        // BeforeRemoteCall is matched by AfterRemoteCall in the finally block below; every method
        // in this class uses the same pairing.
        callLogger.BeforeRemoteCall();
        try
        { 
            return userAPIPort.getVersionInfo();
        }
        catch (java.rmi.RemoteException exc)
        {
            // The RemoteException is logged before wrapping so the original is recorded. Only
            // RemoteException is caught here: runtime exceptions pass through unlogged, though
            // AfterRemoteCall still runs.
            callLogger.LogException(exc);
            XPRemoteException t = new XPRemoteException(exc);
            throw t;
        }
        finally
        {
            callLogger.AfterRemoteCall();
        }
    }

    public boolean CheckCurrentUserActivityRight(String loginToken, 
                                                 String activityRightKeyword) 
                                                    throws XPRemoteException
    {
        PRCLogger callLogger = new PRCLogger(USER, "CheckCurrentUserActivityRight"); 
        callLogger.BeforeRemoteCall(); 
        try
        { 
            // Both arguments go to the stub unchanged, and its boolean is returned as is.
            return userAPIPort.checkCurrentUserActivityRight(loginToken, activityRightKeyword);
        }
        catch (java.rmi.RemoteException exc)
        {
            callLogger.LogException(exc);
            XPRemoteException t = new XPRemoteException(exc);
            throw t;
        }
        finally
        {
            callLogger.AfterRemoteCall();
        }    
        
    }

    public String[] GetCurrentUserActivityRights(String loginToken) 
                                                 throws XPRemoteException
    {
        PRCLogger callLogger = new PRCLogger(USER, "GetCurrentUserActivityRights");
        callLogger.BeforeRemoteCall();    
        try
        { 
            return userAPIPort.getCurrentUserActivityRights(loginToken);
        }
        catch (java.rmi.RemoteException exc)
        {
            callLogger.LogException(exc);
            XPRemoteException t = new XPRemoteException(exc);
            throw t;
        }
        finally
        {
            callLogger.AfterRemoteCall();
        }
    }

    public int CreateGroup(String sLoginToken, 
                           String sName, 
                           String sDescription, 
                           int nAdminFolderID,
                           int[] anUserMemberIDs, 
                           int[] anGroupMemberIDs) 
                               throws XPRemoteException
    {
        PRCLogger callLogger = new PRCLogger(USER, "CreateGroup"); 
        callLogger.BeforeRemoteCall();
        try
        { 
            // All six arguments are forwarded in order, and the int the stub returns is returned
            // unchanged.
            return userAPIPort.createGroup(sLoginToken,
                                           sName,
                                           sDescription,
                                           nAdminFolderID,
                                           anUserMemberIDs,
                                           anGroupMemberIDs);
        }
        catch (java.rmi.RemoteException exc)
        {
            callLogger.LogException(exc);
            XPRemoteException t = new XPRemoteException(exc);
            throw t;
        }
        finally
        {
            callLogger.AfterRemoteCall();
        }
    }

    public void DeleteGroups(String sLoginToken, int[] anGroupIDs) 
        throws XPRemoteException
    {
        PRCLogger callLogger = new PRCLogger(USER, "DeleteGroups"); 
        callLogger.BeforeRemoteCall();
        try
        { 
            // No result is returned; the only failure signal is the wrapped exception.
            userAPIPort.deleteGroups(sLoginToken, anGroupIDs);
        }
        catch (java.rmi.RemoteException exc)
        {
            callLogger.LogException(exc);
            XPRemoteException t = new XPRemoteException(exc);
            throw t;
        }
        finally
        {
            callLogger.AfterRemoteCall();
        }
    }

    public void ModifyGroupMembership(String sLoginToken, 
                                      int nGroupID, 
                                      XPGroupMembershipChange[] aChangeSchedule)
                                          throws XPRemoteException
    {
        PRCLogger callLogger = new PRCLogger(USER, "ModifyGroupMembership"); 
        callLogger.BeforeRemoteCall();

        // The conversion runs after BeforeRemoteCall but outside the try, so an exception here,
        // for example from a null schedule or a null element, propagates without LogException or
        // AfterRemoteCall. An empty schedule gives an empty array, and the remote call is still
        // made.
        GroupMembershipChange[] nativeSchedule = 
            new GroupMembershipChange[aChangeSchedule.length];
        for (int ind = 0; ind < aChangeSchedule.length; ind++)
        {
            XPGroupMembershipChange change = aChangeSchedule[ind];
            nativeSchedule[ind] = new GroupMembershipChange();
            nativeSchedule[ind].setClassID(change.getClassID());
            nativeSchedule[ind].setObjectID(change.getObjectID());
            // The boolean flag becomes an int, true to 1 and false to 0; a removal entry with
            // classID 1 and objectID 42 is sent as classID 1, objectID 42, remove 1.
            nativeSchedule[ind].setRemove(change.isRemove() ? 1 : 0);
        }
           
        try
        { 
            userAPIPort.modifyGroupMembership(sLoginToken, nGroupID, 
                                              nativeSchedule);
        }
        catch (java.rmi.RemoteException exc)
        {
            callLogger.LogException(exc);
            XPRemoteException t = new XPRemoteException(exc);
            throw t;
        }
        finally
        {
            callLogger.AfterRemoteCall();
        }        
    }
}
