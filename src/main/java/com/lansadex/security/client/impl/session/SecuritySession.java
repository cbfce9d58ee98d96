/*
 * Holds one client's security session: the authenticated Identity, the username, a lazily
 * looked-up user entity and a two-value state. The constructors authenticate through the provider
 * of the given SecuritySessionImpl, either by name and password or by a login token, or skip
 * authentication for an anonymous session; failures surface as AuthenticationException.
 * Construction leaves the state at no-session, so startSession must be called before isValid or
 * updateSessionState, which otherwise clear the username and cached user. Login tokens are
 * generated on demand from the held Identity.
 */
package com.lansadex.security.client.impl.session;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.Identity;
import com.bea.security.client.css.exceptions.XPIllegalArgumentException;
import com.bea.security.client.css.exceptions.XPInvalidLoginNameAndOrPasswordException;
import com.bea.security.client.css.exceptions.XPInvalidLoginTokenException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.bea.security.client.css.exceptions.XPValidationFailedException;
import com.bea.security.client.css.exceptions.XPValidationProviderUnreachableException;
import com.lansadex.security.AuthenticationException;
import com.lansadex.security.SecurityServiceException;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.logintoken.LoginToken;
import com.lansadex.security.entity.IXPUser;

public class SecuritySession
{
    public static final int SESSION_STATE_NO_SESSION = 1;

    public static final int SESSION_STATE_VALID_SESSION = 2;

    protected IXPUser user = null;

    protected String username = null;
    protected Identity identity;

    protected LoginToken loginToken;

    /**
     * State 1 (no session) or 2 (valid session); only startSession moves it to 2, and clearSession
     * moves it back to 1.
     */
    protected int state = SESSION_STATE_NO_SESSION;

    protected boolean anonymousSession = false;

    protected SecuritySessionImpl securitySession = null;


    /**
     * Creates a SecuritySession for a user that will be used for secure
     * operations. The user is authenticated by username and password.
     *
     * @param username A simple username required for authentication of the user
     * @param password A simple password required for authentication of the user
     *
     *
     */
    public SecuritySession(final SecuritySessionImpl securitySession, String username,
                           String password)
    {
        this.securitySession = securitySession;
        // clearSession runs first and does not touch identity or anonymousSession, so those are
        // set explicitly afterwards; if authentication throws, the constructor fails and no object
        // is produced.
        this.clearSession();
        this.identity = doAuthenticateUserByName(username, password);
        this.username = username;

        this.anonymousSession = false;
    }


    // creates an anonymous session without authentication
    public SecuritySession(final SecuritySessionImpl securitySession)
    {
        this.securitySession = securitySession;
        this.clearSession();
        this.identity = null;
        this.username = null;

        this.anonymousSession = true;
    }


    /**
     * Creates a SecuritySession for a user that will be used for secure
     * operations. The user is authenticated by a login token.
     *
     * @param loginTokenStr A login token required for authentication of the user
     * @param loginTokenType An integer specifying the loginToken type
     */
    public SecuritySession(final SecuritySessionImpl securitySession, String loginTokenStr, int loginTokenType)
    {
        this.securitySession = securitySession;
        clearSession();
        this.identity = doAuthenticateUserByToken(loginTokenStr, loginTokenType);
        // The username comes from the authenticated Identity, since only the token was supplied.
        this.username = identity.getUsername();

        this.anonymousSession = false;
    }


    // ends the session and clears its state
    public void endSession()
    {
        clearSession();
    }


    /**
     * Resets user, username, loginToken and state but keeps identity, so getIdentity and
     * getLoginToken still work from the previous identity after endSession.
     */
    protected void clearSession()
    {
        this.user = null;
        this.username = null;
        this.loginToken = null;

        this.state = SESSION_STATE_NO_SESSION;
    }


    protected Identity doAuthenticateUserByName(String username, String password)
            throws AuthenticationException
    {

        // Each provider exception type is translated to an AuthenticationException whose message
        // names the cause, with the original attached; the final Throwable catch wraps anything
        // else, including runtime errors, and must stay last or the specific catches would not
        // compile.
        try
        {
            return securitySession.getSecurityProvider().authenticateUserByName(username, password);

        }
        catch (XPInvalidLoginNameAndOrPasswordException e)
        {
            throw new AuthenticationException("Authentication failed: This may be caused by either invalid username "
                    + "or password values, " + " or incorrect settings for the ldap properties and connection "
                    + "information in the configuration file - " + e.getMessage(), e);
        }
        catch (XPValidationProviderUnreachableException e)
        {
            throw new AuthenticationException("Authentication failed: Login authenticatior unreachable - "
                    + e.getMessage(), e);
        }
        catch (XPSecurityServiceException e)
        {
            throw new AuthenticationException("Authentication failed: Security service error (general) - "
                    + e.getMessage(), e);
        }
        catch (XPInvalidLoginTokenException e)
        {
            throw new AuthenticationException("Authentication failed: Invalid login token - " + e.getMessage(), e);
        }
        catch (XPIllegalArgumentException e)
        {
            throw new AuthenticationException("Authentication failed: Illegal argument - " + e.getMessage(), e);
        }
        catch (XPValidationFailedException e)
        {
            throw new AuthenticationException("Authentication failed: Login validation failed (general) - "
                    + e.getMessage(), e);
        }
        catch (Throwable t)
        {
            throw new AuthenticationException("Authentication failed: Backend error (general) - " + t.getMessage(), t);
        }
    }


    protected Identity doAuthenticateUserByToken(String logintoken, int loginTokenType)
            throws AuthenticationException
    {
        // A null token is rejected before any provider call; any other string, empty included, is
        // passed on to the provider.
        if (logintoken == null)
        {
            throw new AuthenticationException("Authentication failed: null value for login token");
        }
        try
        {

            // Validation runs first and throws on a bad token, so authenticateUserByToken only
            // sees tokens that passed it.
            securitySession.getSecurityProvider().validateToken(logintoken, loginTokenType);

            return securitySession.getSecurityProvider().authenticateUserByToken(logintoken, loginTokenType);
        }
        catch (XPSecurityServiceException e)
        {
            throw new AuthenticationException("Authentication failed: " + e.getMessage(), e);
        }
        catch (XPInvalidLoginTokenException e)
        {
            throw new AuthenticationException("Authentication failed: Invalid login token - " + e.getMessage(), e);
        }
        catch (XPIllegalArgumentException e)
        {
            throw new AuthenticationException("Authentication failed: Illegal argument -" + e.getMessage(), e);
        }
        catch (Throwable t)
        {
            throw new AuthenticationException("Authentication failed: Backend error (general) - " + t.getMessage(), t);
        }
    }


    // changes securitySession state to valid
    public void startSession()
    {
        state = SESSION_STATE_VALID_SESSION;
    }


    /**
     * Worked example: a session built by the name/password constructor has state 1, so the first
     * isValid call ends it (username becomes null) and returns false; after startSession the state
     * is 2 and isValid returns true without clearing anything.
     */
    protected void validateSession()
    {
        //
        // If the state of the session is not valid, then let's
        // truncate the security session.

        if (this.state != SESSION_STATE_VALID_SESSION)
        {
            this.endSession();
        }
    }


    public void updateSessionState()
    {
        validateSession();
    }


    public int getState()
    {
        return state;
    }


    public boolean isValid()
    {
        validateSession();
        return getState() == SESSION_STATE_VALID_SESSION;
    }


    public void doStateCheck()
    {
        // Only checks the stored state; unlike isValid it does not call validateSession and so
        // never clears anything.
        if (getState() == SESSION_STATE_NO_SESSION)
        {
            throw new SecurityServiceException("There is no active security session");
        }

    }


    // looks up the user by username on first access
    public IXPUser getUser()
    {
        // A failed lookup throws and leaves user null, so the next call retries; a successful one
        // is cached until clearSession.
        if (user == null)
        {
            user = doGetUser();
        }
        return user;
    }


    protected IXPUser doGetUser()
    {
        // Logs under this class's fully qualified name through the configured LoggerService.
        LoggerSpi log = securitySession.getSecurityConfig().getLogService().getLogger(
                "com.lansadex.security.client.impl.session.SecuritySession");
        if (log.isDebugEnabled())
        {
            log.debug("doGetUser() - Getting user: " + username);
        }

        // The second argument is passed as null; a missing user raises AuthenticationException
        // rather than returning null to getUser.
        IXPUser luser = securitySession.getUserManager().findUserByLoginName(username, null);

        if (null == luser)
        {
            throw new AuthenticationException("Username either does not exist or is not valid for login: " + username);
        }
        return luser;
    }


    public Identity getIdentity()
    {
        return identity;
    }


    public void setIdentity(Identity identity)
    {
        this.identity = identity;
    }


    // generates a new loginToken string based on the identity
    public String getLoginToken()
    {

        // Uses the configured default token type with compressed output, as getLoginToken(int)
        // also does.
        return getLoginToken(securitySession.getSecurityConfig().getDefaultLoginTokenType(), true);
    }


    // generates a new loginToken string based on the identity
    public String getLoginToken(int tokenType)
    {
        LoginToken _token = createLoginToken(tokenType, true);
        return _token.toString();
    }


    // generates a new loginToken string based on the identity
    public String getLoginToken(int tokenType, boolean compressed)
    {
        LoginToken _token = createLoginToken(tokenType, compressed);
        return _token.toString();
    }


    private LoginToken createLoginToken(int tokenType, boolean compressed)
    {

        try
        {
            // Only XPSecurityServiceException is translated, into an unchecked
            // SecurityServiceException carrying its message.
            return securitySession.getSecurityProvider().generateLoginToken(identity, tokenType, compressed);

        }
        catch (XPSecurityServiceException e)
        {
            throw new SecurityServiceException("createLoginToken(): could not create login token:" + e.getMessage());
        }
    }


    // gets the default type of login token
    public int getLoginTokenType()
    {
        return securitySession.getSecurityConfig().getDefaultLoginTokenType();
    }


    /**
     * True only for sessions built by the single-argument constructor; clearSession does not reset
     * it.
     */
    public boolean isAnonymousSession()
    {
        return anonymousSession;
    }

}
