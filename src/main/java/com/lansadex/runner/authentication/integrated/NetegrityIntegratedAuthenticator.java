/*
 * Integrated authenticator for NETEGRITY that keeps its progress as a NetegrityAuthState in the
 * HTTP session under NETEGRITY_AUTH_STATE_KEY. authenticate never yields an identity; it marks the
 * session INIT, a state IntegratedAuthenticationHandler reads to report a NETEGRITY request.
 * hasCompleted is true only once the state is SUCCESS or FAIL.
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

public class NetegrityIntegratedAuthenticator implements IIntegratedAuthenticator {
    public static final String NETEGRITY_AUTH_STATE_KEY = "NETEGRITY_AUTH_STATE_KEY";
    public static final IntegratedAuthenticatorType TYPE = IntegratedAuthenticatorType.NETEGRITY;

    public IntegratedAuthenticatorType getType() {
        return TYPE;
    }

    public enum NetegrityAuthState {
        INIT, SENT_CHALLENGE, SUCCESS, FAIL
    }

    /**
     * Each call overwrites any earlier state with INIT and returns null, so the hasCompleted check
     * the handler makes right afterwards sees INIT and returns false.
     */
    public IRunnerIdentity authenticate(HttpServletRequest request, HttpServletResponse response) {
        IRunnerIdentity result = null;

        HttpSession session = request.getSession();
        setNetegrityAuthState(session, NetegrityAuthState.INIT);

        return result;
    }

    public boolean hasCompleted(HttpServletRequest request) {
        NetegrityAuthState authState = getNetegrityAuthState(request.getSession());

        // A missing attribute reads as null and gives false, as do INIT and SENT_CHALLENGE.
        if (authState == NetegrityAuthState.FAIL || authState == NetegrityAuthState.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes no configuration; both arguments are ignored.
     */
    public void init(IAuthenticationService authenticationServiceParam, ISecurityConfig securityServiceParam) {
    }

    public void setNetegrityAuthState(HttpSession session, NetegrityAuthState state) {
        session.setAttribute(NETEGRITY_AUTH_STATE_KEY, state);
    }

    protected NetegrityAuthState getNetegrityAuthState(HttpSession session) {
        return (NetegrityAuthState) session.getAttribute(NETEGRITY_AUTH_STATE_KEY);
    }
}
