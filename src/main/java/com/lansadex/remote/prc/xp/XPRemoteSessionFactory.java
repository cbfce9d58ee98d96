/*
 * Static factory that builds XPRemoteSession objects, either by logging in with a username and
 * password or from an existing login token. The endpoint-string variants log success at info level
 * and failure at error level through a logger fetched on every call. On failure they convert the
 * exception with XPException.GetInstance and rethrow it. The variants that take procedure
 * interfaces hand their arguments straight to the session constructor, with no logging or
 * conversion.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.remote.prc.procedural.xp.IXPDirectoryProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPJobProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPPortletProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPQueryInterfaceProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPQueryProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPSessionProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPUserProcedures;
import com.lansadex.remote.prc.search.procedural.xp.IXPSearchProcedures;
import com.lansadex.remote.util.xp.OpenLogHelper;

public final class XPRemoteSessionFactory {
    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private XPRemoteSessionFactory() {
    }


    /**
     * Any exception from the session constructor, checked or unchecked, is caught. The original
     * exception is logged, and the caller receives the converted XPException instead. Only the
     * username and endpoint reach the log; the password is never passed to it.
     */
    public static IXPRemoteSession GetExplicitLoginContext(String endpoint, String username, String password)
            throws XPMalformedURLException, XPRemoteException, XPNullPointerException {
        try {
            XPRemoteSession loginSession = new XPRemoteSession(endpoint, username, password);
            logLoginSuccess(loginSession, endpoint, username);
            return loginSession;
        } catch (Exception e) {
            XPException xpe = XPException.GetInstance(e);
            logLoginException(e, endpoint, username);
            throw xpe;
        }
    }

    /**
     * Same flow as the three-argument login, with the session duration in minutes forwarded
     * unchecked to the constructor. Zero or negative values are whatever XPRemoteSession makes of
     * them.
     */
    public static IXPRemoteSession GetExplicitLoginContext(String endpoint, String username, String password, int nSessionDurationInMinutes)
            throws XPMalformedURLException, XPRemoteException, XPNullPointerException {
        try {
            XPRemoteSession loginSession = new XPRemoteSession(endpoint, username, password, nSessionDurationInMinutes);
            logLoginSuccess(loginSession, endpoint, username);
            return loginSession;
        } catch (Exception e) {
            XPException xpe = XPException.GetInstance(e);
            logLoginException(e, endpoint, username);
            throw xpe;
        }
    }

    private static void logLoginException(Exception e, String endpoint, String username) {
        // Placeholder {0} takes the username and {1} the endpoint, following the argument order
        // after the format string.
        GetLogger().Error(e, "GetExplicitLoginContext failed: username {0}, endpoint {1}.", username, endpoint);
    }

    private static void logLoginSuccess(XPRemoteSession loginSession, String endpoint, String username) {
        GetLogger().Info("GetExplicitLoginContext succeeded: username {0}, endpoint {1}.", username, endpoint);
    }


    /**
     * Builds the session from an already issued login token instead of credentials. Only the
     * endpoint is logged, never the token.
     */
    public static IXPRemoteSession GetTokenContext(String endpoint, String loginToken)
            throws XPMalformedURLException, XPNullPointerException {
        try {
            XPRemoteSession tokenSession = new XPRemoteSession(endpoint, loginToken);
            logTokenSuccess(tokenSession, endpoint);
            return tokenSession;
        } catch (Exception e) {
            XPException xpe = XPException.GetInstance(e);
            logTokenException(e, endpoint);
            throw xpe;
        }
    }

    private static void logTokenSuccess(XPRemoteSession tokenSession, String endpoint) {
        GetLogger().Info("GetTokenContext succeeded: endpoint {0}.", endpoint);
    }

    private static void logTokenException(Exception e, String endpoint) {
        GetLogger().Error(e, "GetTokenContext failed: endpoint {0}.", endpoint);
    }


    /**
     * Variant with caller-supplied procedure objects, useful where the endpoint-based wiring is
     * not wanted. Nothing is logged, and exceptions propagate exactly as the constructor throws
     * them.
     */
    public static IXPRemoteSession GetExplicitLoginContext(IXPDirectoryProcedures directoryProcedures, IXPPortletProcedures portletProcedures, IXPQueryProcedures queryProcedures, IXPQueryInterfaceProcedures queryInterfaceProcedures, IXPSessionProcedures sessionProcedures, IXPUserProcedures userProcedures, IXPJobProcedures jobProcedures, IXPSearchProcedures searchProcedures, String name, String password) throws XPMalformedURLException, XPRemoteException {
        return new XPRemoteSession(directoryProcedures, portletProcedures, queryProcedures, queryInterfaceProcedures, sessionProcedures, userProcedures, jobProcedures, searchProcedures, name, password);
    }

    /**
     * Token counterpart of the procedure-object login. It declares no checked exceptions, since
     * this constructor path throws none.
     */
    public static IXPRemoteSession GetTokenContext(IXPDirectoryProcedures directoryProcedures, IXPPortletProcedures portletProcedures, IXPQueryProcedures queryProcedures, IXPQueryInterfaceProcedures queryInterfaceProcedures, IXPSessionProcedures sessionProcedures, IXPUserProcedures userProcedures, IXPJobProcedures jobProcedures, IXPSearchProcedures searchProcedures, String token) {
        return new XPRemoteSession(directoryProcedures, portletProcedures, queryProcedures, queryInterfaceProcedures, sessionProcedures, userProcedures, jobProcedures, searchProcedures, token);
    }


    private static IOKLogger GetLogger() {
        // A logger is looked up on each call with a fixed component and category name, so no
        // logger state is held by the factory.
        return OpenLogHelper.GetLogger("EDK Portal API", "RemoteSessionFactory");
    }
}
