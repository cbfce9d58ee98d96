/*
 * Runs as the security-check step for each request: init takes the authorization service from the
 * application, and onCheckSecurity uses it after some portal sign-on bookkeeping. For a signed-in,
 * non-anonymous user, it links the HTTP session to the user and marks whether the request carries
 * a portal session token. When cookie replication is on, it may also redirect the browser to the
 * replication URL and stop. Every request that is not redirected reaches the authorization check,
 * which either lets processing continue or throws an access-denied error.
 */
package com.lansadex.runner.authorization;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.IProxyUserSession;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.xerces.impl.dv.util.Base64;

/**
 * AuthorizationModule
 * This module is responsible for authorization.
 */
public class AuthorizationModule extends PTProcessingModule
{
	/** The authorization service. */
	protected IAuthorizationService authorizationService = null;

	/**
	 * The request is checked for this name first as a parameter and then as a header; finding it
	 * marks the request as gatewayed by the portal.
	 */
	public static final String CSP_SESSION_TOKEN = "CSP-Session-Token";
	/**
	 * init authorization module and fetch the authorization service from the application
	 *
	 * @param application the application
	 */
	@Override
	public boolean init(IRunnerApplication application)
	{
		// Stays false unless the parent init succeeds and a service is obtained; an exception
		// thrown on the way is kept in ex so the failure log can include it.
		boolean result = false;
		Exception ex = null;
		
		try
		{
			if (super.init(application)) //set up the logger, etc
			{
				authorizationService = application.getAuthorizationService();				
				RunnerAssert.assertNotNull("AuthorizationService returned from IRunnerApplication was null", authorizationService);
				result = true;
			}
		} catch (Exception e) {
			ex = e;
		}
		
		// Logs both a false return from the parent init and a caught exception; in the first case
		// ex is still null.
		if (false == result)
		{
			safeLogMessage(ex, "Failed to initialize module.");
		}
		return result;
	}

	public String getLogComponentName()
	{
		return "Authorization";
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.runner.impl.core.PTProcessingModule#onCheckSecurity(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public PTModuleReturnCode onCheckSecurity( HttpServletRequest request, HttpServletResponse response )
	{
		// Both the requested resource and the user session are read from this request's
		// intermodule data.
		IIntermoduleData intermoduleData = getIntermoduleData(request);
		IRunnerResource currentRequestedResource = intermoduleData.getCurrentRequestedResource();
		
		IProxyUserSession userSession = intermoduleData.getProxyUserSession(request);

        // A null or anonymous session skips all session and cookie handling and goes straight to
        // the authorization check at the end.
        if (userSession == null)
        {
            m_logger.Debug("There was a null IProxyUserSession in Authorization Module");
        }
        else
        {
            m_logger.Debug("Found IProxyUserSession named: " + userSession.getUsername());
            if (!userSession.isAnonymous())
            {
                //need to add the http session to the user ...
                HttpSession session = request.getSession();
                // getSession() with no argument creates an HTTP session if none exists, so the
                // tracking service is always given a session for this user.
                ApplicationService.getInstance().getLoginTrackingService().addHttpSessionToUser(session, userSession);
                
                
                // The parameter takes precedence; the header is read only when the parameter is
                // absent.
                String loginTokenFromRequest = request.getParameter(CSP_SESSION_TOKEN);
                if (null == loginTokenFromRequest)
                {
                	loginTokenFromRequest = request.getHeader(CSP_SESSION_TOKEN);
                }

                if (null == loginTokenFromRequest)
                {
                	m_logger.Debug("No login token found on this request, this request is not gatewayed by Portal");
                }
                // A found token only ever sets the gatewayed flag; nothing here clears it, so a
                // flag that is already true stays true.
                if (null != loginTokenFromRequest)
                {
                	m_logger.Debug("Login token found on this request, this request is gatewayed by Portal");
                	intermoduleData.setIsGatewayedRequestFromPortal(true);
                }
                
                // Replication applies only to non-gatewayed requests, so the flag set just above
                // decides whether this block does anything.
                if (ApplicationService.getInstance().getLoginLifecycle().getSsoConfig().isPortalCookieReplicationEnabled())
                {
                	//only do this for non-gatewayed requests
                    if (!intermoduleData.getIsGatewayedRequestFromPortal())
                	{
	                    //a "portal_cookie" parameter saying the cookie has been replicated is recorded on the login tracking service
	                    IPTWrappedRequest realRequest2 = wrapRequest(request);
	                    String[] portalCookieParam = null;
	                    
	                    // Parameter map values are String arrays, so only the first value of
	                    // portal_cookie is compared with the marker.
	                    Map paramMap = realRequest2.GetRequestParameterMap();
	                    if (null != paramMap)
	                    {
	                    	portalCookieParam =  (String[]) paramMap.get("portal_cookie");
	                    }
	

	                    if (portalCookieParam != null)
	                    {
	                        // A matching marker records that the user has just finished
	                        // replication, passing the configured timeout as a Long.
	                        if (portalCookieParam[0].equals("cookie_has_been_replicated"))
	                        {
	                            //set that this user has just finished the cookie replication process
	                        	ApplicationService.getInstance().getLoginTrackingService().userHasReplicatedCookieToPortal(userSession.getUsername(), new Long(ApplicationService.getInstance().getLoginLifecycle().getSsoConfig().getPortalCookieReplicationTimeout()));
	                        	
	                        }
	                    }

	                    boolean isLoginResource = intermoduleData.getCurrentRequestedResource().getAuthenticationInfo().isLoginResource();
	                    // The marker is recorded before this check, so a user returning from
	                    // replication is redirected again only if the tracking service still
	                    // reports a need; login resources are never redirected.
	                    if (ApplicationService.getInstance().getLoginTrackingService().userNeedsToReplicateCookiesToPortal(userSession.getUsername()))
	                    {
	                    	if (!isLoginResource)
	                    	{
		                        //send a re-direct to an URL to trigger the mechanism to read the login token and replicate to the portal
		                        String finalRedirect = ApplicationService.getInstance().getLoginLifecycle().getSsoConfig().getPortalCookieReplicationUrl();
		                        // The current URL, encoded for a redirect, is sent as
		                        // post_login_redirect_url so the replication step can send the
		                        // browser back here.
		                        String originalRequestURL = request.getRequestURL().toString();
		                        String encodedOriginalRequestURL = response.encodeRedirectURL(originalRequestURL); //save this so the special servlet will redirect back to this url after replication finished
		
		                        finalRedirect += "?" + "post_login_redirect_url" + "=" + encodedOriginalRequestURL;
		
		                        String loginToken = userSession.getLoginToken();
		                        // After Base64 encoding, the characters +, / and = are
		                        // percent-escaped so the value survives in the query string, for
		                        // example ab+c/d== becomes ab%2Bc%2Fd%3D%3D.
		                        String encLoginToken = Base64.encode(loginToken.getBytes());
		                        finalRedirect += "&" + "portal_cookie" + "=" + encLoginToken.replace("+", "%2B").replace("/", "%2F").replace("=", "%3D");
	
		                        //the encoded login token is left out of the log
		                        m_logger.Debug("final redirect to portal sso servlet = " + finalRedirect.substring(0, finalRedirect.lastIndexOf('&')));
	
		                        // An IOException from sendRedirect is only logged; SKIP_TO_DONE is
		                        // still returned below.
		                        try
		                        {
		                            response.sendRedirect(finalRedirect);
		                        }
		                        catch (IOException ioe)
		                        {
		                            m_logger.Error("Got IOException while trying to send redirect : ", ioe);
		                        }
		
		                        // Returns before the authorization check, so this request is
		                        // redirected rather than authorized.
		                        return PTModuleReturnCode.SKIP_TO_DONE;
	                    	}
	                    }
                    }
                }
            }
        }
		
		// A denial is signalled by throwing RunnerException with ACCESS_DENIED, not by a return
		// code; an allowed request continues to the next module.
		if (!authorizationService.isAccessAllowed(request, currentRequestedResource))
		{
			throw new RunnerException(RunnerErrorCode.ACCESS_DENIED);
		}
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}
}
