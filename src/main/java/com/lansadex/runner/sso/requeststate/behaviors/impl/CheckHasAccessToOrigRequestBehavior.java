/*
 * Decides whether a user who logged in on the login domain may be sent back to the original
 * cross-domain request, and if so moves the request's state machine to
 * NEEDS_TO_BE_REDIRECTED_BACK_TO_ORIG_CROSS_DOMAIN_REQUEST_STATE. The original resource is taken
 * from the SSO session, or else looked up through the resource mapping service from a redirect URL
 * in the query string. A found resource is checked by the factory's required-level behavior; with
 * none, the user session only needs level 1. Both fields are read from the LoginLifecycle
 * singleton when an instance is built, so that singleton must be ready first.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.SSOHttpSession;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.ICheckHasAccessToOrigRequestBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IHasRequiredAuthenticationLevelBehavior;
import com.lansadex.runner.sso.user.ProxyUserSessionChecker;

public class CheckHasAccessToOrigRequestBehavior
implements ICheckHasAccessToOrigRequestBehavior
{
    /**
     * The state changes when the user meets the required level of the original resource, or level
     * 1 when that resource is not known. Otherwise the state machine is left as it was.
     */
    public void checkHasAccessToOrigRequest(ISSORequestResponseParameter ssoParameter, IRequestLoginStateMachine _request) 
    {
          // The cast requires the SSO session to be an SSOHttpSession; any other implementation
          // throws ClassCastException here.
          SSOHttpSession ssoHttpSession = (SSOHttpSession) ssoParameter.getSSOHttpSession();
          IRunnerResource originalRequestedResource = ssoHttpSession.getOriginalRequestedResource();
          boolean rval = false;
          if (originalRequestedResource == null)
          {
        	  String originalReq1 = ssoParameter.getRequest().getParameter("post_login_redirect_url");
        	  String originalReq2 = ssoParameter.getRequest().getParameter("ptssologindomainredirect"); 
        	  String searchPredicate = null;
        	  // post_login_redirect_url wins when both parameters are present;
        	  // ptssologindomainredirect is only used when the first is absent.
        	  if (originalReq1 != null)
        	  {
        		  searchPredicate = originalReq1;
        	  }
        	  else if (originalReq2 != null)
        	  {
        		  searchPredicate = originalReq2;
        	  }
        	  if (searchPredicate != null)
        	  {
        	       // The redirect URL is turned into its canonical form, and that string is what
        	       // the resource mapping service is queried with; the result may still be null,
        	       // which sends control to the level-1 fallback below.
        	       IOKUrl searchPredicateAsIOKURL = ApplicationService.getInstance().createURL(searchPredicate); 		
        	       String searchPredicateCanonicalForm = searchPredicateAsIOKURL.GetCanonicalForm();
        	       IRunnerResource resource = ApplicationService.getInstance().getResourceMappingService().getRunnerResource(searchPredicateCanonicalForm);
        	       originalRequestedResource = resource;
        	  }
          }
    	
    	  if (originalRequestedResource != null)
	   	  {
    		  IHasRequiredAuthenticationLevelBehavior hasRequiredAuthBehavior = 
    			  LoginLifecycle.getInstance().ssoBehaviorFactory.getHasRequiredAuthenticationLevelBehavior();
    		  rval = hasRequiredAuthBehavior.doHasRequiredAuthenticationLevel(ssoParameter.getRequest(), originalRequestedResource, ssoParameter.getIntermoduleData());
    		  if (rval){
    			  _request.changeState(RequestLoginStates.NEEDS_TO_BE_REDIRECTED_BACK_TO_ORIG_CROSS_DOMAIN_REQUEST_STATE);
    		  }
	   	  }
      	  else
      	  {
    		  logger.Warn("The original requested resource from a non login domain was not found on the HttpSession." +
    	  		" The resource is being forced to have authentication level: " +
    		  "1 despite whatever its actual auth level might be. " +
    					"This may cause authorization failure when returning to the original resource.");
    		  // Without a known resource, any user session at level 1 or higher passes; no session
    		  // or level 0 leaves the state unchanged.
    		  IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();
    		  IProxyUserSession userSession = intermoduleData.getProxyUserSession(ssoParameter.getRequest());
    		  if (userSession != null && userSession.getAuthenticationLevel() >= 1)
    		  {
    			  rval = true;
    			  _request.changeState(RequestLoginStates.NEEDS_TO_BE_REDIRECTED_BACK_TO_ORIG_CROSS_DOMAIN_REQUEST_STATE);
    		  }
      	  }
    }

	  /** The provider of the current user session. */
	  private ProxyUserSessionChecker sessionChecker = LoginLifecycle.getInstance().getSessionChecker();

	  /** Logger for this class. */
	  private IOKLogger logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
}
