package com.lansadex.runner.authorization;

import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicyService;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface for calls relating to checks involving the policy, and user
 * credentials, in order to make an authorization decision.
 */
public interface IAuthorizationService
{
	/**
	 * Checks whether the user is allowed access to a given action.
	 * 
	 * @param servletRequest Used as part of the argument set for the policy rule.
	 * @param requestRes This object is passed to the Authorization API as a
	 *                   request resource object.
	 * @return true if the user is allowed access to this action, otherwise false
	 */
	public boolean isAccessAllowed(final HttpServletRequest servletRequest,
			IRunnerResource requestRes);
	
	/**
	 * Obtains the set of IPolicy Rules that should be shown for the user and a given
	 * resource (object).
	 * 
	 * @param resource
	 * @return a set of IPolicy Rules, or an empty set depending on implementation
	 * 
	 */
	public Set<IPolicyRule> evaluatePolicy(final String resourceType, final IRunnerResource resource, final HttpServletRequest pReq,final Map argumentValues);
	
	/**
	 * Evaluates the policy for a resource type without a request context.
	 * 
	 * @param resourceType the resource type
	 * @return the matching policy rules
	 */
	public Set<IPolicyRule> staticallyEvaluatePolicy(final String resourceType);

	/**
	 * @return The policy service instance.
	 */
	public IPolicyService getPolicyService();
	
	/**
	 * Derive what (if any) roles to apply for the user in this request context.
	 * @param pReq The request.
	 * @param parentResource The IRunnerResource (i.e., the IRunnerCrawler) from the parent URL.
	 * @return A (possibly empty) list of string roles that should be applied.
	 */
	List<String> calculateRoles(HttpServletRequest pReq, IRunnerResource parentResource);
}
