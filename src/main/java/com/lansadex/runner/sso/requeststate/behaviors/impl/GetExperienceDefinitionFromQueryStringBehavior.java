/*
 * Reads a login experience ID from the ptssologindomainexperience query parameter and loads the
 * matching experience definition from the persistence service, returning null when the parameter
 * is absent or the request has a body.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IGetExperienceDefinitionFromQueryStringBehavior;

import javax.servlet.http.HttpServletRequest;

public class GetExperienceDefinitionFromQueryStringBehavior
implements IGetExperienceDefinitionFromQueryStringBehavior
{
	  public final String LOGIN_EXPERIENCE_PARAM = "ptssologindomainexperience";
	  public ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
	  public IOKLogger logger =  ssoConfig.getLogger(this);
	      
	  public IExperienceDefinition doGetExperienceDefinitionFromQueryString(HttpServletRequest request) 
	  {
		  IExperienceDefinition result = null;
	      // getContentLength gives -1 when the length is unknown and 0 for an empty body, so both
	      // count as no body; any positive length, such as a form POST, skips the parameter, since
	      // getParameter would also return fields parsed from that body.
	      if (request.getContentLength() <= 0)
	      {
	          String strID = request.getParameter(LOGIN_EXPERIENCE_PARAM);      	 
	          if (strID != null)
	          {
	        	  if (logger.IsDebugEnabled())
	        	  {
	        		  logger.Debug("Got redirect query string "+ LOGIN_EXPERIENCE_PARAM + ": " + strID);
	        	  }
	        	  
	        	  // The text is converted to an int before the lookup, and the persistence
	        	  // service's answer, which may be null, is returned unchanged.
	        	  int nID = XPConvert.ToInteger(strID);
	        	  
	        	  IPersistenceService persistenceService = ApplicationService.getInstance().getPersistenceService();
		        
	               result = persistenceService.getExperienceDefinition(nID);
	          }
	      } 
	      else
	      {
	        if (logger.IsDebugEnabled())
	        {
	          logger.Debug(
	        		  "Skipped checking for login redirect query string parameter because the" +
	        		  " HttpRequest had a body (from a form POST)." +
	        		  ssoConfig.getApplication().getLogMessageForHttpSessionID(request));
	            }
	        }
		    return result;
	    }
}
