package com.lansadex.runner.sso;

import com.bea.common.security.service.Identity;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Tracks login state across a user's sessions: where the user logged in from, which HTTP sessions
 * belong to the user, interstitial completion, auditing pairs and cookie replication. Some methods
 * take an IProxyUserSession and others take a plain username. The username-keyed ones can be
 * called without a user session object. Note that validateSessionTimeout returns true when the
 * session has timed out, so a true result must not be read as "still valid".
 */
public interface ILoginTrackingService
{
    /**
     * Record that a user is logged in, against the provided source resource
     * @param userSession -- the user session
     * @param sourceResource -- the origin of this login
     * @param userHasPreviouslyLoggedIn -- whether or not the user has previously logged in
     */
    public void setLoggedIn(IProxyUserSession userSession, IRunnerResource sourceResource, boolean userHasPreviouslyLoggedIn);
    
    /**
     * Record that a user is logged out
     * @param userSession -- the user session
     */
    public void setLoggedOut(IProxyUserSession userSession);
    
    /**
     * Whether or not the user is logged in (and has not yet explicitly logged out)
     * @param userSession -- the user session
     */
    public boolean isLoggedIn(IProxyUserSession userSession);
    
    /**
     * Records that the user completed the interstitial page for the given experience definition.
     *
     * @param userSession -- the user's session
     * @param id -- the experience definition whose interstitial was completed
     */
    public void setInterstitialCompleted(IProxyUserSession userSession, IExperienceDefinition id);

    /**
     * 
     * @param userSession -- the user's session
     * @param currentResource -- the reesource for which the user just completed the interstitial
     * @return Has the user completed all necessary interstitials?
     */
    public boolean getInterstitialCompleted(IProxyUserSession userSession, IExperienceDefinition currentResource);
    
    /**
     * Returns the resources associated with the given user.
     * @param userSession -- the user's session
     * @return list of resources accessed by the user
     */
    public List<IRunnerResource> getResourcesAccessed(IProxyUserSession userSession);
    
    /**
     * Returns the count of the number of logged in users
     * @return count of the number of logged in users
     */
    public int getNumberOfLoggedInUsers();

    /**
     * Add a (user, authenticator) pair to the auditing data structure.
     * @param username -- the username
     * @param authenticator -- the authenticator
     */
    public void addUserAuthPairForAuditing(String username, String authenticator);

    /**
     * Clear the authenticator for a specific user.
     * @param username -- the username
     */
    public void clearUserAuthPairFromMap(String username);

    /**
     * Returns the name of the authenticator that last logged in the given user.
     * @param username -- the username
     * @return the name of the authenticator that last logged in the given username, null if that user is not currently logged in
     */
    public String getAuthenticatorNameWhichLastLoggedInUser(String username);

    /**
     * Logs the given user out of the domain identified by the given url.
     * @param userSession -- the user session
     * @param url -- the url of the domain
     */
    public void logoutUserFromDomain(IProxyUserSession userSession, String url);

    /**
     * Update the set of active sessions
     * @param session -- the session
     * @param userSession -- the user session
     */
    public void addHttpSessionToUser(HttpSession session, IProxyUserSession userSession);

    /**
     * Removes the given session from the set of active sessions of the user
     * @param session -- the session
     * @param userSession -- the user session
     */
    public void removeHttpSessionFromUser(HttpSession session,
            IProxyUserSession userSession);

    /**
     * Invalidates all active sessions of the given user.
     *
     * @param userSession -- the user session
     */
    public void invalidateAllActiveSessionsForUser(IProxyUserSession userSession);

    /**
     * Validate whether the user can continue using the current session, or the session has timed out.
     * @return -- true if the session has timed out
     */
    public boolean validateSessionTimeout(IProxyUserSession userSession);
 
    /**
     * Performs Logout Logic for the given user
     * 
     * @param userSession -- the user session
     * @param disposeLoginTokens - If true, dispose of login tokens, if false keep them.
     * @param request - the current request, or null
     */
    public void doUltimateLogout(IProxyUserSession userSession,boolean disposeLoginTokens, HttpServletRequest request);
    
    /**
     * Returns the sessionPrefs object for the specified user
     * @param userName -- the user name
     * @return ISessionPrefs object    
     */
    public ISessionPrefs getApplicationSessionPrefsOfGivenUser(String userName);
    
    /**
     * Stores the specified sessionPrefs object for the specified {@link IProxyUserSession user} 
     * @param username the user for whom we want to store the {@link ISessionPrefs Session Preferences}
     * @param sessionPrefs the {@link ISessionPrefs Session Preferences}
     * @return if sessionPrefs were stored
     * */
    public boolean setApplicationSessionPrefsForUser(String username, ISessionPrefs sessionPrefs);
    
    /**
     * Checks if the specified user needs to replicate the cookies to portal.
     * @param userName - the name of the user
     * @return if it is the case that the specified user needs to replicate the cookies to portal
     * @see ILoginLifecycle#PORTAL_REMEMBER_ME_COOKIE_NAME
     */
    public boolean userNeedsToReplicateCookiesToPortal(String userName); 

    /**
     * Informs the Login Tracking Service that the specified user has replicated his cookies to portal at the specified timestamp.  
     * @param username the name of the user.
     * @param timestamp the timestamp at which the specified user has replicated his cookies to portal.
     */
    public void userHasReplicatedCookieToPortal(String username, long timestamp);

    /**
     * Stores the identity under the given user name, so a later request for the same user can read
     * it back.
     */
    public void storeCSSIdentity(String userName, Identity identity);
    
    /**
     * Reads back the identity stored by storeCSSIdentity for this user name. The key must match
     * the name used when storing.
     */
    public Identity getCSSIdentity(String username);

    /**
     * Holds the SPNEGO password keyed by user name. It is read back with getSpnegoPassword using
     * the same name.
     */
    public void storeSpnegoPassword(String username, String password);
    
    public String getSpnegoPassword(String username);
 
    /**
     * Maps the user name to a separate SPNEGO user name. The two are passed as distinct values, so
     * they need not be equal.
     */
    public void storeSpnegoUsername(String username, String spnegoUsername);
    
    /**
     * The lookup key is the user name, not the SPNEGO user name it maps to.
     */
    public String getSpnegoUsername(String username);
}
