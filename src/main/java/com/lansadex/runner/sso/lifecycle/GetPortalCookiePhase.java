/*
 * When portal cookie replication is enabled and the requested resource is not a login resource,
 * checks whether the request already carries a portal_cookie parameter in its query string or
 * posted parameters. If it does not, the browser is redirected to the configured replication URL
 * with the full current URL as post_login_redirect_url, and the chain stops with SKIP_TO_DONE. If
 * it does, or on any other path, the request passes to the next phase given by LoginLifecycle. The
 * replication servlet is expected to send the browser back with portal_cookie set, which lets the
 * second pass through this phase fall through instead of redirecting again.
 */
package com.lansadex.runner.sso.lifecycle;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.impl.retriever.PTWrappedRequest;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

import java.net.URLEncoder;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//if portal cookie replication is turned on, will check the request to see if
//the portal cookie is in there.  If not, it will redirect over to the portal
//cookie replication URL to fetch it

public class GetPortalCookiePhase implements ILoginPhase {
	
	/**
	 * Static, so each constructor call replaces the logger that every instance shares.
	 */
	public static IOKLogger m_logger;
	private final String phaseName = "GetPortalCookiePhase";
	/**
	 * Parameter name whose mere presence marks a request as the replication servlet's reply; its
	 * value is not inspected here.
	 */
	private String PORTAL_COOKIE = "portal_cookie";
	/**
	 * Same marker text that AttemptToRestoreSessionPhase compares the portal_cookie parameter
	 * against.
	 */
	private String NO_COOKIE_FOUND = "did_not_find_cookie";

	public GetPortalCookiePhase(ISSOConfig ssoConfig) {
		m_logger = ssoConfig.getLogger(this);
	}

	@Override
	public PTModuleReturnCode invokePhase(HttpServletRequest request,
			HttpServletResponse response, IIntermoduleData intermoduleData,
			IRequestLoginStateMachine currentRequest) throws RunnerException {
		m_logger.Debug("SSOLoginModule[" + LoginLifecycle.getInstance().getPhasePosition(this) + "-" + getPhaseName() + "] invokePhase called.");
		PTModuleReturnCode result = null;
		IIntermoduleData idata = currentRequest.getSsoParameter().getIntermoduleData();
		// Login resources are skipped so the login page itself is never bounced through the
		// replication URL.
		boolean loginResource = idata.getCurrentRequestedResource().getAuthenticationInfo().isLoginResource();
		if ( LoginLifecycle.getInstance().getSsoConfig().isPortalCookieReplicationEnabled() && !loginResource ) {
			try {
				currentRequest.declareState();
				boolean tryAndGetPortalRememberMeCookie = false;
				IPTWrappedRequest wrappedRequest = null; 
				try {
					// The wrapper is needed only to reach posted parameters in
					// isRedirectFromServlet.
					wrappedRequest = new PTWrappedRequest(ApplicationService.getInstance(), request);
				} catch (Exception ex) {
					m_logger.Warn(ex,"Got exception while creating a PTWrappedRequest.");
					// On failure this returns null straight away, and no later phase runs for this
					// request.
					return null;
				}
				// Redirect only when this is not already the servlet's reply; otherwise every
				// return trip would redirect again in a loop.
				tryAndGetPortalRememberMeCookie = !isRedirectFromServlet(wrappedRequest, request);


				if (tryAndGetPortalRememberMeCookie) {
					//redirect to the portal cookie replication URL, passing the current url as post_login_redirect_url
					String servletLocation = LoginLifecycle.getInstance().getSsoConfig().getPortalCookieReplicationUrl();
					String finalRedirect = servletLocation;
					HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
					String currentRequestUrl = headerUtil.getFullRequestURL(request);
					
					String encodedCurrentRequestURL = URLEncoder.encode(response.encodeRedirectURL(currentRequestUrl), "UTF-8");
					
					// Joined with "?", so the configured replication URL is expected to carry no
					// query string of its own.
					finalRedirect += ("?"+"post_login_redirect_url"+"="+encodedCurrentRequestURL);
					
					m_logger.Debug("final redirect to portal sso servlet = " + finalRedirect);
					response.sendRedirect(finalRedirect);
					
					// The redirect has committed the response, so later phases must not run.
					return PTModuleReturnCode.SKIP_TO_DONE;
		
				} 
			} catch (RunnerException ex) {
				throw ex;
			} catch (Exception ex) {
				// Other exceptions are logged and the request falls through to the next phase.
				m_logger.Error(ex, "SSOLoginModule[" + LoginLifecycle.getInstance().getPhasePosition(this) + "-" + getPhaseName() + "] General error in SHORT CIRCUIT block.");
			}
		}

		// Reached when replication is off, for login resources, when portal_cookie is already
		// present, or after a logged error.
		result = LoginLifecycle.getInstance().getNextPhase(this).invokePhase(request, response, intermoduleData, currentRequest);
		return result;

	}

	@Override
	public String getPhaseName() {
		return phaseName;
	}

	/*
	 * If the request is a redirect from the portal sso servlet then there
	 * should be a query parameter with the remember me cookie.
	 */
	public boolean isRedirectFromServlet(IPTWrappedRequest wrappedrequest, HttpServletRequest request) {
		//first look in the query string
		String qsParam = request.getParameter(PORTAL_COOKIE);
		// The query string is checked first; posted parameters are read from the wrapped request
		// only when it lacks portal_cookie.
		if (qsParam != null) {
			return true;
		} else {
		    // find post params
		    Map paramMap = wrappedrequest.GetRequestParameterMap();
		    String[] portalCookieParam = null;
		    if (null != paramMap) {
		    	// Values in the wrapped parameter map are String arrays; any non-null entry counts
		    	// as present, even an empty one.
		    	portalCookieParam = (String[])(String[])paramMap.get(PORTAL_COOKIE);
		    }
			if (portalCookieParam != null) {
				return true;
			}

		}
		return false;
	}
			  
}
