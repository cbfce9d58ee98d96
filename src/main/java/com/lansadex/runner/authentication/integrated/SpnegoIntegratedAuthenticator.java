/*
 * SPNEGO authenticator whose progress is a SpnegoAuthState session attribute under
 * SPNEGO_AUTH_STATE_KEY. authenticate sets INIT and returns no identity.
 * IntegratedAuthenticationHandler checks the SPNEGO state before the OBLIX and NETEGRITY states,
 * so an INIT here yields FOUND_SPNEGO_AUTHENTICATION_REQUEST.
 */
package com.lansadex.runner.authentication.integrated;

import com.lansadex.runner.authentication.IAuthenticationService;
import com.lansadex.runner.authentication.IIntegratedAuthenticator;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.authentication.IntegratedAuthenticatorType;
import com.lansadex.security.ISecurityConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Placeholder for SPNEGO authentication object to implement.  Define spnego protected resources to use this.
 */
public class SpnegoIntegratedAuthenticator implements IIntegratedAuthenticator {
    public static final String SPNEGO_AUTH_STATE_KEY = "SPNEGO_AUTH_STATE_KEY";

    public static final IntegratedAuthenticatorType TYPE = IntegratedAuthenticatorType.SPNEGO;
    @Override
    public IntegratedAuthenticatorType getType() {
        return TYPE;
    }

    public enum SpnegoAuthState {
        INIT, SENT_CHALLENGE, SUCCESS, FAIL
    }

    @Override
    public IRunnerIdentity authenticate(HttpServletRequest request, HttpServletResponse response) {
        // TODO - Put desired response code in response, send back to client and stop chain processing.

        IRunnerIdentity result = null;

        HttpSession session = request.getSession();
        // Overwrites any earlier SENT_CHALLENGE, SUCCESS or FAIL with INIT, so hasCompleted,
        // called by the handler right after this, returns false.
        setSpnegoAuthState(session, SpnegoAuthState.INIT);

        return result;
    }

    public boolean hasCompleted(HttpServletRequest request) {
        SpnegoAuthState authState = getSpnegoAuthState(request.getSession());
        // A missing attribute is null and is treated as not completed, like INIT and
        // SENT_CHALLENGE.
        if (authState == SpnegoAuthState.FAIL || authState == SpnegoAuthState.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    protected SpnegoAuthState getSpnegoAuthState(HttpSession session) {
        return (SpnegoAuthState) session.getAttribute(SPNEGO_AUTH_STATE_KEY);
    }

    /**
     * Ignores both services; this authenticator keeps no configuration.
     */
    @Override
    public void init(IAuthenticationService authenticationServiceParam, ISecurityConfig securityServiceParam) {
    }

    /**
     * Set last authentication state for the session.
     */
    public void setSpnegoAuthState(HttpSession session, SpnegoAuthState state) {
        // A null state removes the attribute under the servlet API, which hasCompleted then treats
        // as not completed.
        session.setAttribute(SPNEGO_AUTH_STATE_KEY, state);
    }

}
