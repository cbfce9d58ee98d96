/*
 * Derives the cookie domain of an experience's login resource from that resource's single
 * transformed external URL prefix. HttpRequestHeaderUtility reduces the prefix to its final two
 * domain parts; when that yields null, an error is logged and the whole prefix is used instead. In
 * either case a port after a colon is cut off. Returns null when the experience has no login
 * resource.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IGetExperienceDefinitionLoginDomainBehavior;

import java.util.List;

public class GetExperienceDefinitionLoginDomainBehavior  
implements IGetExperienceDefinitionLoginDomainBehavior
{
	public String doGetExperienceDefinitionLoginDomain(IExperienceDefinition experience)
	{
		IRunnerResource loginResource = experience.getLoginResource();
        if(loginResource == null)
        {
            return null;
        }
        
        String externalURLPrefix = null;
        List<String> prefixes = loginResource.getTransformedExternalURLPrefixStrings();
        String errorMessage = 
            "" +
            " Experience definition: " + experience.getName() + 
            "Login resource: " + loginResource.getName();
          
        // These checks demand exactly one non-null prefix, so only the first and only entry is
        // read below.
        RunnerAssert.assertTrue(
            "The login resource for has no external URL prefixes. " + errorMessage,
            prefixes != null  &&
            !prefixes.isEmpty());
              
        RunnerAssert.assertEquals("The login resource can have only 1 external URL prefix but: " + prefixes.size() +
            " were found.",
            1, prefixes.size());
              
        externalURLPrefix = prefixes.get(0);
              
        RunnerAssert.assertNotNull("The external URL prefix for the login resource " + loginResource.getName() +
          " was null.", externalURLPrefix);
        
        HttpRequestHeaderUtility headerUtil =  new HttpRequestHeaderUtility();
        String loginDomain = headerUtil.getDomainFinalTwoParts(externalURLPrefix);

        if (loginDomain == null)
        {
            logger.Error(
                new StringBuilder().
                append("Login resource data integrity failure. The login resource must use fully qualified domain ").
                append("names in the external URL prefixes. Prefix: ").
                append(externalURLPrefix).
                append("   Using this prefix as a basis for a login domain. "). 
                append(" SSO cookies will not function properly.").toString());
              
            // The fallback keeps the full prefix, so any port in it is still removed by the colon
            // check below.
            loginDomain = externalURLPrefix;
        }
        // Only a colon after the first character is treated as a port separator: a value such as
        // name.domain:8443 becomes name.domain, while a value with no colon, or one starting with
        // a colon, is returned unchanged.
        int indexOfColon = loginDomain.indexOf(":");
        if (indexOfColon > 0)
        {
            loginDomain = loginDomain.substring(0, indexOfColon);
        }
        return loginDomain;
    }
	  
    private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
    private IOKLogger logger = ssoConfig.getLogger(this);


}
