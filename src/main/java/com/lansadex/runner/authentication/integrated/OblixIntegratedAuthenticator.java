/*
 * Integrated authenticator for OBLIX that tracks its progress as an OblixAuthState session
 * attribute under OBLIX_AUTH_STATE_KEY. authenticate returns no identity and sets the state to
 * INIT, which IntegratedAuthenticationHandler checks to report an OBLIX request. hasCompleted is
 * true only for SUCCESS or FAIL.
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

public class OblixIntegratedAuthenticator implements IIntegratedAuthenticator {
    public static final String OBLIX_AUTH_STATE_KEY = "OBLIX_AUTH_STATE_KEY";
    public static final IntegratedAuthenticatorType TYPE = IntegratedAuthenticatorType.OBLIX;

    @Override
    public IntegratedAuthenticatorType getType() {
        return TYPE;
    }

    public enum OblixAuthState {
        INIT, SENT_CHALLENGE, SUCCESS, FAIL
    }

    @Override
    public IRunnerIdentity authenticate(HttpServletRequest request, HttpServletResponse response) {
        IRunnerIdentity result = null;

        HttpSession session = request.getSession();
        // Replaces any earlier state with INIT, so the handler's hasCompleted call that follows
        // returns false.
        setOblixAuthState(session, OblixAuthState.INIT);

        return result;
    }

    public boolean hasCompleted(HttpServletRequest request) {
        OblixAuthState authState = getOblixAuthState(request.getSession());

        // A null state, meaning the attribute was never set, counts as not completed, as do INIT
        // and SENT_CHALLENGE.
        if (authState == OblixAuthState.FAIL || authState == OblixAuthState.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both arguments are ignored; there is nothing to set up.
     */
    public void init(IAuthenticationService authenticationServiceParam, ISecurityConfig securityServiceParam) {
    }

    public void setOblixAuthState(HttpSession session, OblixAuthState state) {
        session.setAttribute(OBLIX_AUTH_STATE_KEY, state);
    }

    protected OblixAuthState getOblixAuthState(HttpSession session) {
        return (OblixAuthState) session.getAttribute(OBLIX_AUTH_STATE_KEY);
    }
}
