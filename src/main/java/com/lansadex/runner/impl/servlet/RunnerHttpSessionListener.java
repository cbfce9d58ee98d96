/*
 * Reacts to HTTP session expiry by detaching the ended session from its logged-in user in the
 * login tracking service; session creation is ignored. The proxy user session is found through
 * ProxyHttpSessionDataUtility. Both this path and the deprecated helper rely on ApplicationService
 * already holding the application instance. The deprecated helper logs a user out of a single
 * domain by reading the session data attribute directly.
 */
package com.lansadex.runner.impl.servlet;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.IProxyHttpSessionData;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * The HttpSessionListener for Ensemble
 */
public class RunnerHttpSessionListener implements HttpSessionListener {

    protected IOKLogger m_logger = null;
    public static final String DOMAIN_STRING = "DOMAIN_STRING";

    public void init() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.http.HttpSessionListener#sessionCreated(javax.servlet.http.HttpSessionEvent)
     */
    public void sessionCreated(HttpSessionEvent _event) {
        // no-op
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(javax.servlet.http.HttpSessionEvent)
     */
    public void sessionDestroyed(HttpSessionEvent _event) {

        HttpSession session = _event.getSession();

        // The cleanup sits in a public method so it can be called with a session outside the
        // listener callback.
        doSessionDestroyed(session);
    }

    public void doSessionDestroyed(HttpSession session) {

        if (session != null) {
            // Get session data to retrieve user session.
            IProxyHttpSessionDataUtility dataUtil = new ProxyHttpSessionDataUtility();

            // A null user means nobody logged in on this session, so the login tracking service is
            // not touched.
            IProxyUserSession user = dataUtil.getProxyUserSession(session);
            if (user != null) {
                // logout is only needed if user logged in
                ILoginTrackingService loginTrackingService = ApplicationService.getInstance().getLoginTrackingService();
                loginTrackingService.removeHttpSessionFromUser(session, user);
            }
        }
    }

    /**
     * used to log user out from a certain domain only.
     * 
     * @param _session
     * @param domain
     */
    @Deprecated
    public void logoutUserFromDomain(HttpSession _session, String domain) {
        // The session data is read under a fixed attribute name. If that attribute is absent, or
        // holds no proxy user session, the method returns without logging anyone out.
        IProxyHttpSessionData sessionData = (IProxyHttpSessionData) _session
                .getAttribute("com.lansadex.runner.impl.core.HTTPSESSION_DATA_ATTRIBUTE_NAME");

        if (sessionData == null) {
            return;
        } else {
            // Get session data to retrieve user session.
            IProxyUserSession proxyUserSession = sessionData.getProxyUserSession();

            if (proxyUserSession != null) {
                IRunnerApplication ptapp = ApplicationService.getInstance();

                ILoginTrackingService loginTrackingService = ptapp.getLoginTrackingService();

                loginTrackingService.logoutUserFromDomain(proxyUserSession, domain);
                return;
            }
        }
    }

}
