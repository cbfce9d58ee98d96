/*
 * Runs HTTP basic authentication as a small state machine kept in the HTTP session. authenticate
 * decodes the Authorization header and answers with a 401 challenge when it is missing. Otherwise
 * it splits the header into user name and password and asks the authentication service for an
 * identity. The state stored under BASIC_AUTH_STATE_KEY lets hasCompleted tell callers when the
 * exchange has finished, whether it succeeded or failed. init must be called first to supply both
 * services.
 */
package com.lansadex.runner.authentication.integrated;

import com.lansadex.openfoundation.util.XPBase64Coder;
import com.lansadex.openfoundation.util.XPEncoding;
import com.lansadex.runner.authentication.IAuthenticationService;
import com.lansadex.runner.authentication.IIntegratedAuthenticator;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.authentication.IntegratedAuthenticatorType;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.impl.httputil.HttpResponseHeaderUtility;
import com.lansadex.security.AuthenticationException;
import com.lansadex.security.ISecurityConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Integrated authenticator that authenticates users with HTTP basic authentication.
 */

public class BasicAuthIntegratedAuthenticator implements IIntegratedAuthenticator {
    public static final String USERNAME_DELIMITER = ":";
    public static final String BASIC_AUTH_STATE_KEY = "BASIC_AUTH_STATE_KEY";
    public static final IntegratedAuthenticatorType TYPE = IntegratedAuthenticatorType.BASIC;

    public IntegratedAuthenticatorType getType() {
        return TYPE;
    }
    
    protected enum BasicAuthState {
        INIT, SENT_CHALLENGE, SUCCESS, FAIL;
    }

    protected ISecurityConfig securityService = null;
    protected IAuthenticationService authenticationService = null;
    
    /**
     * Both services must be non-null; the asserts reject a null before either field is assigned.
     */
    public void init(IAuthenticationService authenticationServiceParam, ISecurityConfig securityServiceParam){
        RunnerAssert.assertNotNullParameter("SecurityService cannot be null.", securityServiceParam);
        RunnerAssert.assertNotNullParameter("AuthenticationService cannot be null.", authenticationServiceParam);
        securityService = securityServiceParam;
        authenticationService = authenticationServiceParam;
    }
    
    /**
     * Returns the decoded "user:password" text, or null when the header is absent, empty or uses
     * another scheme. The prefix match ignores case, so "Basic " and "BASIC " both pass, and the
     * six characters of the prefix are cut off before decoding.
     */
    protected String getDecodedBasicAuthHeader(HttpServletRequest request) {
        String authHeader = null;

        String base64AuthHeader = request.getHeader("Authorization");
        if (base64AuthHeader != null && base64AuthHeader.length() > 0 && base64AuthHeader.toLowerCase().startsWith("basic ")) {
            String encodedHeaderNoPrefix = base64AuthHeader.substring("basic ".length());
            byte[] decodedHeader = XPBase64Coder.Decode(encodedHeaderNoPrefix);
            // The decoded bytes are read as UTF-8, so non-ASCII user names and passwords keep
            // their characters.
            authHeader = XPEncoding.GetString(decodedHeader, "utf-8");
        }
        return authHeader;
    }
    
    protected BasicAuthState getBasicAuthState(HttpSession session){
        return (BasicAuthState)session.getAttribute(BASIC_AUTH_STATE_KEY);
    }
    
    protected void setBasicAuthState(HttpSession session, BasicAuthState state){
        session.setAttribute(BASIC_AUTH_STATE_KEY, state);
    }
    
    /**
     * Sets status 401, adds a Basic authenticate header whose realm is the request URI, and
     * disables caching of the response.
     */
    protected void setResponseChallenge(HttpServletRequest request, HttpServletResponse response) {
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);   
        HttpResponseHeaderUtility headerUtil = new HttpResponseHeaderUtility();
        headerUtil.setContentType(response, "text/html;charset=utf-8");
        String realm = "" + request.getRequestURI();
        headerUtil.addAuthenticateWithRealm(response, "Basic", realm);
        headerUtil.disableCache(response);
    }
    
    protected IRunnerIdentity createUserIdentity(HttpServletRequest request, String authHeader){
        // Splits on the first colon only, so the password may contain colons: "alice:a:b" gives
        // user "alice" and password "a:b", and "alice:" gives an empty password. With a leading
        // colon or no colon, the whole text stays the user name and the password is empty.
        int delimIndex = authHeader.indexOf(USERNAME_DELIMITER);
        String username = authHeader;
        String password = ""; 
        if(delimIndex > 0 ){
            username = authHeader.substring(0, delimIndex);
            if(delimIndex + 1 < authHeader.length()){
                password = authHeader.substring(delimIndex + 1);
            }
        }
        
        RunnerAssert.assertNotNull("The security service was null. Was this authenticator properly initialized?", securityService);
        // An AuthenticationException becomes a null identity, which authenticate treats as a
        // failed attempt.
        try {
            IRunnerIdentity runnerId = 
                authenticationService.createRunnerIdentityFromPassword(securityService, username, password);
            return runnerId;
        } catch (AuthenticationException e) {
            return null;
        }
    }

    
    public IRunnerIdentity authenticate(HttpServletRequest request, HttpServletResponse response) {
        HttpSession session = request.getSession();
        String authHeader = getDecodedBasicAuthHeader(request); 

        // No credentials yet, so the method sends the challenge and returns null, leaving
        // hasCompleted false.
        if(authHeader == null){
            setResponseChallenge(request, response);
            setBasicAuthState(request.getSession(), BasicAuthState.SENT_CHALLENGE);
            // Note that we return null in this case because the status of the authentication is not yet known and not complete. 
        }
        // We have a basic authorization header
        else if(authHeader != null){
            // The previous state must be read before this attempt overwrites it, because it
            // decides below whether another challenge is sent.
            BasicAuthState previousState = getBasicAuthState(session);
            IRunnerIdentity identity = createUserIdentity(request, authHeader); 
            if(identity != null){
                setBasicAuthState(session, BasicAuthState.SUCCESS);
                return identity;
            }else{
                setBasicAuthState(session, BasicAuthState.FAIL);
                // When a failure directly follows a challenge, no new challenge is sent and the
                // state stays FAIL, so hasCompleted reports completion. Otherwise the client is
                // challenged again and the state returns to SENT_CHALLENGE.
                if(previousState != BasicAuthState.SENT_CHALLENGE){
                    setResponseChallenge(request, response);
                    setBasicAuthState(request.getSession(), BasicAuthState.SENT_CHALLENGE);
                }
            }
        }
        return null;
    }

    /**
     * Only SUCCESS or FAIL count as done; a session with no state, INIT or SENT_CHALLENGE returns
     * false.
     */
    public boolean hasCompleted(HttpServletRequest request) {
        BasicAuthState authState = getBasicAuthState(request.getSession());
        if(authState == BasicAuthState.FAIL || authState == BasicAuthState.SUCCESS){
            return true;
        }
        return false;
    }
}
