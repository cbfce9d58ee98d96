package com.lansadex.runner.authorization;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicyService;
import com.lansadex.runner.policy.PolicyService;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.rules.util.RuleDebugger;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Provides authorization of requests to access
 * protected resources.
 */
public class AuthorizationService implements IAuthorizationService
{
	/** The Constant AUTHORIZATION_SERVICE_OPENLOG_COMPONENT_NAME. */
	public static final String AUTHORIZATION_SERVICE_OPENLOG_COMPONENT_NAME = "Authorization";
	
	/** The Constant USER_NOT_AUTHENTICATED_MESSAGE. */
	public static final String USER_NOT_AUTHENTICATED_MESSAGE = " (User not yet authenticated) ";
	
	/** The Constant DENY_MESSAGE_PREFIX. */
	public static final String DENY_MESSAGE_PREFIX = "Authorization denied access. ";

	/** The application. */
	protected IRunnerApplication application = null;	

	
	/** The logger. */
	protected IOKLogger _logger = null;

	/** The proxy http session data utility. */
	protected IProxyHttpSessionDataUtility proxyHttpSessionDataUtility = null;

	/** The policy service. */
	protected IPolicyService policyService = null;

	/**
	 * Instantiates a new authorization service.
	 *
	 * @param applicationParam the application param
	 */
	public AuthorizationService(IRunnerApplication applicationParam)
	{
		// setPolicyService can later replace the policy service created here.
		application = applicationParam;
		_logger = application.getLogger(AUTHORIZATION_SERVICE_OPENLOG_COMPONENT_NAME, this);
		proxyHttpSessionDataUtility = new ProxyHttpSessionDataUtility(); 
		policyService = new PolicyService(applicationParam);
	}


	/**
	 * Creates the user info message, a helper method used 
	 * for logging purposes. It embeds either the user info
	 * if present, or a message saying the user wasn't yet 
	 * authenticated. 
	 *
	 * @param userSession the user session
	 * @return the string
	 */
	protected String createUserInfoMessage(IProxyUserSession userSession)
	{
		// A null session yields the fixed not-authenticated text instead of user details.
		String userInformation = USER_NOT_AUTHENTICATED_MESSAGE;
		if (userSession != null)
		{
			userInformation = " Username: " + userSession.getUsername() + " Authentication level: " + userSession.getAuthenticationLevel() + " IP address: " + userSession.getIPAddress();
		}
		return userInformation; 
	}
		
	/**
	 * Log deny access, this is a helper method used 
	 * for authorization denials. 
	 *
	 * @param request the request
	 * @param reason the reason
	 */
	protected void logDenyAccess(HttpServletRequest request, String reason)
	{
		// The message is built only when info logging is enabled.
		if (_logger.IsInfoEnabled())
		{
			StringBuffer logMessage = new StringBuffer(DENY_MESSAGE_PREFIX);
			logMessage.append(reason);
			logMessage.append("  ");
			// getSession() with no argument creates a session when none exists, so a session ID is
			// logged even for requests that arrived without one.
			if ((request != null) && (request.getSession() != null))
			{
				HttpSession session = request.getSession();
				logMessage.append("HttpSession ID: ");
				logMessage.append(session.getId());
			}
			if ((request != null) && (request.getRequestURL() != null))
			{ 
				logMessage.append("Request URL was: ");
				logMessage.append(request.getRequestURL().toString());
			}
			_logger.Info(logMessage.toString());
		}
	}

	/**
	 * Check current requested resource. 
	 * Checks that settings in the current security resource are present to handle this. 
	 *
	 * @param request the request
	 * @param currentRequestedResource the current requested resource
	 * @return an IResourceAuthenticationInfo if valid and retrieved from the resource, else null if there was an issue. 
	 */
	protected IResourceAuthenticationInfo checkCurrentRequestedResource(HttpServletRequest request, IRunnerResource currentRequestedResource)
	{
		IResourceAuthenticationInfo currentAuthInfo = null;
		
		if (currentRequestedResource == null)
		{
			logDenyAccess(request, "No current requested resource was found in the intermodule data (was null). ");			
		}
		else
		{
			currentAuthInfo = currentRequestedResource.getAuthenticationInfo();
			
			// A resource without authentication info counts as a denial and is also logged as an
			// error, as invalid resource state.
			if (currentAuthInfo == null)
			{
				String message = "The requested resource was missing authentication information. Requested resource: " + currentRequestedResource.getName();
				_logger.Error("Invalid resource state. " + message);
				logDenyAccess(request, message);
			}
		}		
		return currentAuthInfo;
	}
		
	/**
	 * Check user session asserts that there is a user session.
	 *
	 * @param request the request
	 * @return the user session if it exists, else null
	 */
	protected IProxyUserSession checkUserSession(HttpServletRequest request)
	{
		IProxyUserSession userSession = null;		
		// Because getSession() creates a missing session, the null branch is reached only if the
		// container returns null.
		HttpSession session = request.getSession();
		if (session == null) {
			logDenyAccess(request, "HttpSession was null.");
		}
		else
		{
			userSession = proxyHttpSessionDataUtility.getProxyUserSession(request);
			if (userSession == null)
			{
				logDenyAccess(request, "No user session was found on the HttpSession. ");
			}			
		}
		return userSession;		
	}
		
	/**
	 * Checks whether the specified UserSession has at least the minimum required 
	 * authentication level to access the security resource.
	 *
	 * @param request the request
	 * @param currentAuthInfo the current auth info
	 * @param userSession the user session
	 * @return true, if successful
	 */
	protected boolean hasRequiredAuthenticationLevel (HttpServletRequest request, IResourceAuthenticationInfo currentAuthInfo, IProxyUserSession userSession)
	{
		// An equal level passes. Example: user level 2 against required 2 is allowed, while 1
		// against 2 is denied.
		if (userSession.getAuthenticationLevel() < currentAuthInfo.getRequiredAuthenticationLevel())
		{ 
			String userInformation = createUserInfoMessage(userSession);
			logDenyAccess(request, "The current user authentication level: " + userSession.getAuthenticationLevel() + " did not meet the level required by the resource: " + currentAuthInfo.getRequiredAuthenticationLevel() + "   " + userInformation);
			return false;
		}
		else
		{
			_logger.Debug("user has adequate authentication access level = {0}, require level of this resource = {1}", userSession.getAuthenticationLevel(), currentAuthInfo.getRequiredAuthenticationLevel());
			_logger.Debug("this resource's auth object = {0}", currentAuthInfo);
			return true;
		}		
	}
	
	/**
	 * Log allow, logs access to security resource only when an access has been allowed 
	 * as a convenience.
	 *
	 * @param request the request
	 * @param currentRequestedResource the current requested resource
	 * @param currentAuthInfo the current auth info
	 * @param userSession the user session
	 * @param roles the roles
	 */
	protected void logAllow(HttpServletRequest request, IRunnerResource currentRequestedResource, IResourceAuthenticationInfo currentAuthInfo, IProxyUserSession userSession, List<String> roles)
	{
		String userInformation = createUserInfoMessage(userSession);
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("Allowed access to resource ");
		strBuilder.append(currentRequestedResource.getName());
		strBuilder.append("  Required authentication level: ");
		strBuilder.append(currentAuthInfo.getRequiredAuthenticationLevel());
		strBuilder.append("     ");
		strBuilder.append(userInformation);
		strBuilder.append("  ");
		strBuilder.append("Request URL was: ");
		strBuilder.append(request.getRequestURL().toString());
		strBuilder.append(", auth roles=[ ");
		// Each role is followed by a comma, so roles a and b print as "[ a,b,]".
		for (String currRole : roles) 
		{
			strBuilder.append(currRole);
			strBuilder.append(",");
		}
		strBuilder.append("]");
		_logger.Info(strBuilder.toString());
	}	
	
	

	
	/* (non-Javadoc)
	 * @see com.lansadex.runner.authorization.IAuthorizationService#isAccessAllowed(javax.servlet.http.HttpServletRequest, com.lansadex.runner.resource.IRunnerResource)
	 */
	public boolean isAccessAllowed(HttpServletRequest request, IRunnerResource currentRequestedResource)
	{
		boolean rval = false;
		
		List<String> roles = calculateRoles(request, currentRequestedResource);
		// A null result (denied during calculation) and an empty list (returned only for the login
		// resource) both leave rval false here.
		if ((roles != null) && (roles.size()>0))
		{
			rval = true;
			//put the roles in the intermod data, so other modules can know 
			IIntermoduleData interModData = application.getIntermoduleData(request);
			interModData.setRolesMatchedForRequestedResource(roles);
		}
		
		//login page needs to be accessed by anonymous user, so if it's the login page, we give access permission
		if ((currentRequestedResource != null) && (currentRequestedResource.getAuthenticationInfo() != null) && currentRequestedResource.getAuthenticationInfo().isLoginResource())
		{
			rval = true;
		}
		
		return rval;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.authorization.IAuthorizationService#calculateRoles(javax.servlet.http.HttpServletRequest, com.lansadex.runner.resource.IRunnerResource)
	 */
	public List<String> calculateRoles(HttpServletRequest request, IRunnerResource currentRequestedResource)
	{
		List<String> roles = new LinkedList<String>();
		
		// Checks run in this order: resource info, login resource, user session, authentication
		// level, then policy. The first failure returns null, and its denial has already been
		// logged.
		IResourceAuthenticationInfo currentAuthInfo = checkCurrentRequestedResource(request, currentRequestedResource);
		if (currentAuthInfo == null) {return null;}
		
		if (currentAuthInfo.isLoginResource())
		{
			//Login page needs to be accessed by anonymous user, so if it's the login page, we return empty roles
			//Note CALLERS OF THIS METHOD MUST CHECK FOR NULL AND NON NULL, 0 IS FINE AND DIFFERENT FROM NULL.
			return roles;
		}
		
		IProxyUserSession userSession = checkUserSession(request);
		if (userSession == null) {return null;}
		
		if (!hasRequiredAuthenticationLevel (request, currentAuthInfo, userSession)) {return null; }
		
		//call policy
		Set<IPolicyRule> rules = evaluatePolicy(userSession.getUsername(), currentRequestedResource, request, null);
		
		//Convert returned rules to roles
		for (IPolicyRule rule : rules) 
		{
			IResourceRole role = rule.getRole();
			// Matching rules without a role add nothing. Two rules with the same role name add
			// that name twice, since roles is a list.
			if (role != null)
			{
				roles.add(role.getName());	
			}
		}
 
		// A user whose matching rules all lack roles is denied just like a user with no matching
		// rules.
		if (roles.size()<1)
		{
			//user does not have any roles, at this point, this means the user does not have access
			logDenyAccess(request, "The current user with loginname="+userSession.getUsername() + " does not have any roles for resource id="+currentRequestedResource.getId()+" after policy evaluation.");
			return null;
		}
		
		//log it if user has access to resource
		if (_logger.IsInfoEnabled())
		{
			logAllow(request, currentRequestedResource, currentAuthInfo, userSession, roles);	
		}
		return roles;
	}
	
	
	/**
	 * Sets the policy service, used for injecting custom
	 * PolicyService for use by this object. 
	 *
	 * @param policyService the new policy service
	 */
	public void setPolicyService(IPolicyService policyService) {this.policyService = policyService;}
	
	/* (non-Javadoc)
	 * @see com.lansadex.runner.authorization.IAuthorizationService#getPolicyService()
	 */
	public IPolicyService getPolicyService() { return this.policyService;}
	
	
	/* (non-Javadoc)
	 * @see com.lansadex.runner.authorization.IAuthorizationService#evaluatePolicy(java.lang.String, com.lansadex.runner.resource.IRunnerResource, javax.servlet.http.HttpServletRequest, java.util.Map)
	 */
	public Set<IPolicyRule> evaluatePolicy(String userLoginName, IRunnerResource resource,HttpServletRequest request,Map requestContext)
	{
		RunnerAssert.assertNotNull(_logger,"Cannot be null", userLoginName);
		RunnerAssert.assertNotNull(_logger,"Cannot be null", resource);
		
		// A fresh map is used when none is given. A caller's map is changed in place and keeps
		// these entries afterwards.
		if (null == requestContext)
		{
			requestContext = new HashMap();
		}
		if (null != userLoginName && null != resource && null != requestContext)
		{
			//we may have a non-null value for the request, if this is called
			//when access to a resource is requested. We may also have a null value
			//if statically analyzing the authorization policy. 
			requestContext.put("servlet.http.request",request);
			requestContext.put("USER_LOGINNAME", userLoginName);
			// Without a request, CURRENT_USER is not set, and a reused map keeps whatever value it
			// already held.
			if (request != null)
			{	    
				IProxyUserSession currentUser = ApplicationService.getInstance().getIntermoduleData(request).getProxyUserSession(request);
				requestContext.put("CURRENT_USER", currentUser);
			}
			requestContext.put("runner.resource", resource);
	
			RuleDebugger debugger = new RuleDebugger();
	
			_logger.Debug("Starting policy evaluation for resource with id {0}", resource.getId());
			Set<IPolicyRule> resourceRules = resource.getAuthorizationPolicy().getRules();
	
			if (resourceRules.size()==0)
			{
				_logger.Debug("No rules found to evaluate");
			}
	
			// A set, so each rule is returned at most once.
			Set<IPolicyRule> validRules = new HashSet<IPolicyRule>();
	
			for(IPolicyRule currRule : resourceRules) 
			{
				// The same context and debugger are reused for every rule, so the last rule
				// evaluated stays under TARGET_RULE afterwards.
				requestContext.put("TARGET_RULE", currRule);
				int ruleResult = policyService.getAuthorizationEngine().evaluate(requestContext, false, debugger);
				_logger.Debug("Evaluated resource id={0}/name={1}, rule id={2}/name={3}. Result={4}", resource.getId(), resource.getName(), currRule.getId(), currRule.getName(), ruleResult);
				if (ruleResult == PTDataConstants.POLICY_RULE_ACTION_VALUE_TRUE)
				{
					validRules.add(currRule);
				}
			}
	
			// Messages are routed by their leading word after trimming: ERROR, then WARNING, else
			// debug. The untrimmed text is what gets logged.
			List<String> msgs = debugger.getMsgList();
	
			for (String msg : msgs)
			{
				String m = msg.trim();
	
				if (m.startsWith("ERROR"))
				{
					_logger.Error(msg);
				}
				else
				{
					if (m.startsWith("WARNING"))
					{
						_logger.Warn(msg);
					}
					else
					{
						_logger.Debug(msg);
					}
				}
			}
	
			return validRules;
		}
		else
		{
			return new HashSet<IPolicyRule>();
		}
	}
	

	/* (non-Javadoc)
	 * @see com.lansadex.runner.authorization.IAuthorizationService#staticallyEvaluatePolicy(java.lang.String)
	 */
	public Set<IPolicyRule> staticallyEvaluatePolicy(String username)
	{	
		Set<IPolicyRule> staticRules = new HashSet<IPolicyRule>();
		
		// One context map is shared across all resources. Each evaluatePolicy call overwrites its
		// keys, and STATIC_ANALYSIS_MODE stays set for every resource.
		Map requestContext = new HashMap();
		requestContext.put("STATIC_ANALYSIS_MODE", Boolean.TRUE);
		
		IPersistenceService  persistenceService = application.getPersistenceService();
		IResourceSearch resourceSearch = persistenceService.createResourceSearch();
		resourceSearch.addOrderProperty(RunnerSearchProperty.NAME, true);
		// The '%' LIKE pattern matches every name, so all resources are evaluated, ordered by
		// name.
		resourceSearch.addSearchPropertyLike(RunnerSearchProperty.NAME, "%");		
		List<IRunnerResource> allResources = resourceSearch.performSearch();


		for (IRunnerResource currResource : allResources) 
		{
			Set<IPolicyRule> currRules = evaluatePolicy(username, currResource, null, requestContext);
			if (null != currRules)
			{
				for (IPolicyRule currRule : currRules) 
				{
					if (null != currRule)
					{
						staticRules.add(currRule);	
					}
				}
			}
		}		
		
		return staticRules;
	}		
}
