package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSOHttpSession;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptSaveOriginalRequestedResourceAndExperience;

public class AttemptSaveOriginalRequestedResourceAndExperience  implements IAttemptSaveOriginalRequestedResourceAndExperience
{
    public ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
    public IOKLogger logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);

	public AttemptSaveOriginalRequestedResourceAndExperience()
	{
	}

    public void doAttemptSaveOriginalRequestedResourceAndExperience(ISSORequestResponseParameter ssoParameter)
    {
	    ISSOHttpSession ssoHttpSession = ssoParameter.getSSOHttpSession();

	    // get the current original requested resource from the IntermoduleData
	    IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();

	    if (intermoduleData != null)
	    {
	        IRunnerResource originalRequestedResource = intermoduleData.getOriginalRequestedResource();

	        if (originalRequestedResource != null)
	        {
	            // don't overwrite an already saved resource with the login resource
	            if(originalRequestedResource.getAuthenticationInfo().isLoginResource() && (ssoHttpSession.getOriginalRequestedResource() != null))
	            {
	                // we have an original requested resource and the originalRequestedResource from intermoduleData is the loginResource, 
                    // so we will not save the loginresource as the originalRequestedResource
                    logger.Debug("Skipped saving the original requested resource. " + 
                            " Intermodule data: " + originalRequestedResource.getName() + 
                            " HttpSession: " + ssoHttpSession.getOriginalRequestedResource().getName() +
                            " for " +  ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
	            }
	            else
	            {
	                // We don't have an original requested resource yet or this one is not the
                    // loginResource so we should save this as the original requested resource
                    logger.Debug("Saving original requested resource: " + originalRequestedResource.getName() +
                        " for " + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
	
	                // save the originalRequestedResource
	                ssoHttpSession.setOriginalRequestedResource(originalRequestedResource);

                    // also save the original URL, built from the current request
                    HttpRequestHeaderUtility requestHeaderUtil = new HttpRequestHeaderUtility();
                    String originalURLStr = requestHeaderUtil.getFullRequestURL(ssoParameter.getRequest());
                    IOKUrl originalURL = ssoConfig.getApplication().createURL(originalURLStr);

                    // set this on the httpsession
                    ssoHttpSession.setOriginalRequestedURL(originalURL);


	            }
	        }
	        else
	        {
	            // Original requested resource was null on the intermoduledata
	            logger.Warn("Original requested resource was null on the PTIntermoduleData. for " + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
	        }
	    }
	}

}
