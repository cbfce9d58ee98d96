package com.bea.security.service.css;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.AuthorizationService;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.RoleMappingService;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.security.client.css.data.XPApplicationCss;
import com.bea.security.client.css.data.XPCapabilityCss;
import com.bea.security.client.css.data.XPRoleCss;
import com.bea.security.client.css.data.dao.EntityDaoFactory;
import com.bea.security.client.css.data.dao.XPCapabilityCssDao;
import com.bea.security.client.css.data.dao.XPRoleCssDao;
import com.bea.security.client.css.exceptions.XPInternalServerException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.bea.security.client.css.resource.CapabilityResource;
import com.bea.security.client.xacml.PolicyHelper;
import com.bea.security.css.CSS;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.entity.IXPSessionUser;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

import javax.jdo.PersistenceManager;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.security.auth.Subject;

import kodo.jdo.KodoPersistenceManager;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean;
import weblogic.security.service.ApplicationResource;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/**
 * Answers membership questions for capabilities, roles, groups and users. Answers come from three
 * sources: the JDO store, the XACML policies of the CSS authorizer and role mapper, and an LDAP
 * directory. The css, m_security, config and log fields are never set here and must be set before
 * any method is called.
 */
public class CssSecurityProviderWrapper {

	/**
	 * Determine if the specified capability is in the specified application.
	 *
	 * @param capabilityUuid
	 * @param applicationUuid
	 * @return
	 * @throws XPSecurityServiceException
	 */
	public boolean isCapabilityInApplication(String capabilityUuid, String applicationUuid) throws XPSecurityServiceException
	{
		final boolean isDebugEnabled = log.isDebugEnabled();
        // Do it via the data access object

        PersistenceManager pm = m_security.getPersistenceManager();

        XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);

        try
        {
        	XPCapabilityCss         capability  = findCapabilityByUuid(capabilityUuid);
        	XPApplicationCss        application = findApplicationByUuid(applicationUuid);
        	
            // Begins a transaction only if none is open. If an exception leaves it open, the
            // finally block rolls it back.
            if ( !pm.currentTransaction().isActive() ) 
            	pm.currentTransaction().begin();

        	// Replaces the found capability with the copy attached to this manager.
        	// getApplication() and getObjectId() below then resolve within the open transaction.
        	capability = (XPCapabilityCss) ((KodoPersistenceManager) _dao.getPersistenceManager()).attachCopy(capability, true);
        	
            if ( isDebugEnabled ) 
            	log.debug( "isCapabilityInApplication() - Checking capability " + capability.getName() + "[" + capabilityUuid + "]" + " in application " + application.getName() + "[" + applicationUuid + "]");
        	
            XPApplicationCss        capabilityApplication = capability.getApplication();
        	
            boolean                 isEqual               = false;
            // Applications are compared by JDO object id, not by reference, because the two
            // instances may be different copies of the same stored row.
            Object                  capabilityApplicationId = pm.getObjectId(capabilityApplication);
        	Object                  applicationId           = pm.getObjectId(application);

        	if ( capabilityApplicationId.equals(applicationId) )
            	isEqual = true;
            
            if ( isDebugEnabled ) 
            	log.debug( "isCapabilityInApplication() - Capability " + capability.getName()               + "[" + capabilityUuid + "]" + " belongs to application " + capabilityApplication.getName() + "[" + capabilityApplication.getUuid() + "]" + ".  Returning " + isEqual);
            
            // After commit the transaction is inactive, so the rollback in finally runs only on
            // failure.
            pm.currentTransaction().commit();
            return isEqual;
        }
        catch (Exception e)
        {
            throw new XPSecurityServiceException("Error occurred.", e);
        }
        finally
        {
            if ( pm.currentTransaction().isActive() )
            {
                pm.currentTransaction().rollback();
            }

            // The manager is closed on every path, so it must not be used after this method
            // returns.
            pm.close();
        }
	}

	/**
	 * Determine if the specified capability is in the specified role.
	 * 
	 * @param capabilityUuid
	 * @param roleUuid
	 * @return true if the capability is in the role
	 * @throws XPSecurityServiceException
	 */
	public boolean isCapabilityInRole(String capabilityUuid, String roleUuid) throws XPSecurityServiceException
	{
		
		XACMLAuthorizerMBean authorizer = null;
		
		try {
			// The authorizer MBean is looked up under "AuthorizerProvider_" plus the configured
			// authorizer name.
			authorizer = (XACMLAuthorizerMBean) css.getServiceManagementObject("AuthorizerProvider_" + config.getAuthorizerName());	
		}
		catch (Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS authorizer MBean.", e);
		}
	
		Policy policy = null;
		
		try {
			// Version "1.0" of the capability's assignment policy is read. The same version is
			// read in removeCapabilityFromRole.
			policy =  authorizer.readPolicy(PolicyHelper.getCapabilityAssignPolicyId(capabilityUuid), "1.0");	
			// Get the roles associated with this capability
			ArrayList<String> roles = PolicyHelper.getCapabilityRoles(policy);
			
			if ( !roles.contains(roleUuid) )
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (NotFoundException nfe)
		{
			return false;
		}
		
	}
	/**
	 * Identifies if the specified {@code childGroupDN} distinguished name is a direct member of the specified {@code parentGroupDN}.
	 * 
	 * @param childGroupDN
	 * @param parentGroupDN
	 * @return
	 * @throws XPInternalServerException
	 * @throws XPSecurityServiceException
	 */
	public boolean isDirectChildGroup (String childGroupDN, String parentGroupDN)
	throws XPInternalServerException, XPSecurityServiceException
	{
		final boolean isDebugEnabled = log.isDebugEnabled();
		// Any provider value other than "0" takes the LDAP path. A value of "0" falls through to
		// the exception at the end.
		if ( !config.getAuthenticationProvider().equals("0"))
		{
			if ( isDebugEnabled )
			{
				log.debug("isDirectChildGroup() - Checking relationship for child: " + childGroupDN + " and parent: " + parentGroupDN);
			}
			
			Hashtable   env                  = config.getJndiContextEnvironment();
			DirContext  ctx                  = null;
			NamingEnumeration memberDNs      = null;
			
			try
			{
	            ctx = new InitialDirContext(env);

				SearchControls ctls = new SearchControls();
				ctls.setReturningAttributes(getGroupFullReturnAttributes(new String[0]));
				// OBJECT_SCOPE tests only the parent entry itself. The search matches only when
				// the parent names the child in its membership attribute, so nested membership is
				// never followed.
				ctls.setSearchScope(SearchControls.OBJECT_SCOPE);

				// Build the filter string. Match groups whose configured
				// membership attribute equals the child group distinguished name.
				StringBuffer filter = new StringBuffer();
				// Builds "(&(<ldap-group-filter>)(<ldap-group-membership>=<escaped DN>))". For
				// example, with settings "objectclass=group" and "member", this gives
				// "(&(objectclass=group)(member=...))". The group filter setting must therefore be
				// stored without its own outer parentheses.
				filter.append("(&(");
				filter.append(config.getLDAPSetting("ldap-group-filter"));
				filter.append(")(");
				filter.append(config.getLDAPSetting("ldap-group-membership"));
				filter.append("=");
				filter.append(escapeValue(childGroupDN, true));
				filter.append("))");

				if ( isDebugEnabled  )
				{
					log.debug("isDirectChildGroup() - Using DN search string: " + filter.toString());					
				}
				// Perform a search to determine if the requested group is a member
				// of the specified parent group
				memberDNs = ctx.search(parentGroupDN, filter.toString(), ctls);
				
				// If the parent group matches the filter,
				// the child group is a direct member of it.
				if (memberDNs.hasMoreElements())
				{
					SearchResult result = (SearchResult) memberDNs.nextElement();
					if ( result != null ) {
						if ( isDebugEnabled )
						{
							log.debug("isUserInDirectGroup() - Return true");
						}
						return true;
					}
				}
				if ( isDebugEnabled )
				{
					log.debug("isDirectChildGroup() - Returning false");
				}
				return false;
			}
			catch (Exception e)
			{
				throw new XPInternalServerException(
				"Error occurred looking up group membership", e);
			}
			finally
			{
				// Close failures are ignored so they cannot replace the result or the wrapped
				// exception already in flight.
				if (memberDNs != null)
				{
					try
					{
						memberDNs.close();
						memberDNs = null;
					}
					catch (NamingException e)
					{
					}
				}
				if (ctx != null)
				{
					try
					{
						ctx.close();
					}
					catch (NamingException e)
					{
					}
				}
			}
		}
		throw new XPSecurityServiceException("isDirectChildGroup for non-LDAP provider type not yet implemented.");
	}
	

	public boolean isGroupInDirectRole(String groupName, String roleUuid, String applicationUuid)
	throws XPSecurityServiceException
	{
		final boolean isDebugEnabled = log.isDebugEnabled();
		
		// Construct the Identity
		WLSGroupImpl impl = new WLSGroupImpl(groupName);

		// create the new principals set, subject and identity holding only this group
		HashSet<Principal> principalSet = new HashSet<Principal>();
		principalSet.add(impl);
		// A read-only subject holding only this group, with no user and no other groups. The role
		// mapper therefore sees only roles granted to the group itself, not roles reached through
		// a user or parent group.
		Subject groupSubject   = new Subject(true, principalSet, new HashSet(), new HashSet());
		
		Identity groupIdentity = new BasicIdentityImpl(groupSubject);
			
		if ( isDebugEnabled )
		{
			log.debug("isGroupInDirectRole() - Looking up direct roles of group " + groupName);
		}
		// Create a resource to specify the application for the role mapping lookup
		Resource applicationResource = new ApplicationResource(applicationUuid.substring(1,applicationUuid.length() - 1));
		
		RoleMappingService roleMappingService = null;
		try
		{
			// The role mapping service is fetched anew on each call. Lookup failures are wrapped
			// so callers see a single exception type.
			roleMappingService = (RoleMappingService)css.getService("RoleMappingService");
		}
		catch (Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS role mapping service.", e);
		}
		Map groupRoles = roleMappingService.getRoles(groupIdentity, applicationResource, null);
		// The role map is keyed by the full, unstripped roleUuid, unlike the application resource
		// above.
		boolean foundRole = groupRoles.containsKey(roleUuid);
		if ( isDebugEnabled )
		{
			log.debug("isGroupInDirectRole() - Found role: " + foundRole + " among " + groupRoles.size() + " roles found for group");
		}

		return foundRole;
	}
	
	/**
	 * Determine if the specified role is in the specified application.
	 *
	 * @param roleUuid
	 * @param applicationUuid
	 * @return
	 * @throws XPSecurityServiceException
	 */
	public boolean isRoleInApplication(String roleUuid, String applicationUuid) throws XPSecurityServiceException
	{
        // Do it via the data access object

        PersistenceManager pm = m_security.getPersistenceManager();

        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPRoleCss", pm);

        try
        {
        	XPApplicationCss        application = findApplicationByUuid(applicationUuid);
        	XPRoleCss               role        = findRoleByUuid(roleUuid);
        	
            // Same transaction handling as isCapabilityInApplication: begin if needed, commit on
            // success, roll back in finally otherwise.
            if ( !pm.currentTransaction().isActive() ) 
            	pm.currentTransaction().begin();

        	// Attaches the role to this manager so getApplication() can be navigated inside the
        	// transaction.
        	role = (XPRoleCss) ((KodoPersistenceManager) _dao.getPersistenceManager()).attachCopy(role, true);
        	
            if ( log.isDebugEnabled() ) 
            	log.debug( "isRoleInApplication() - Checking role " + role.getName() + "[" + roleUuid + "]" + " in application " + application.getName() + "[" + applicationUuid + "]");
        	
            XPApplicationCss        roleApplication = role.getApplication();
        	
            boolean                 isEqual               = false;
            // Compared by object id because the role's application and the looked-up application
            // may be different instances.
            Object                  roleApplicationId = pm.getObjectId(roleApplication);
        	Object                  applicationId     = pm.getObjectId(application);

        	if ( roleApplicationId.equals(applicationId) )
            	isEqual = true;
            
            if ( log.isDebugEnabled() ) 
            	log.debug( "isRoleInApplication() - Role " + role.getName()               + "[" + roleUuid + "]" + " belongs to application " + roleApplication.getName() + "[" + roleApplication.getUuid() + "]" + ".  Returning " + isEqual);
            
            pm.currentTransaction().commit();
            return isEqual;
        }
        catch (Exception e)
        {
            throw new XPSecurityServiceException("Error occurred.", e);
        }
        finally
        {
            if ( pm.currentTransaction().isActive() )
            {
                pm.currentTransaction().rollback();
            }

            // Closed on every path, including after commit.
            pm.close();
        }
	}

	
	/**
	 * Determine if the specified session user has the capability in the specified application.
	 *
	 * @param sessionUser
	 * @param capUuid
	 * @param applicationUuid
	 * @return
	 * @throws XPSecurityServiceException
	 */
	public boolean isSessionUserInCapability(IXPSessionUser sessionUser, String capUuid, String applicationUuid) throws XPSecurityServiceException
	{
		RoleMappingService roleMappingService = null;
		try
		{
			roleMappingService = (RoleMappingService)css.getService("RoleMappingService");
		}
		catch (Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS role mapping service.", e);
		}
		// Create a resource to specify the application
		Resource applicationResource = new ApplicationResource(applicationUuid.substring(1,applicationUuid.length() - 1));
		// Get the roles for the current user in the specified application
		Map appRoles = roleMappingService.getRoles(sessionUser.getIdentity(), applicationResource, null);
		// Lookup the authorization service to determine if we are allowed
		AuthorizationService authService = null;
		try
		{
			authService = (AuthorizationService)css.getService("AuthorizationService");
		}
		catch (Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS authorization service.", e);
		}
		// Create a resource for specifying the capability
		CapabilityResource capabilityResource = new CapabilityResource(capUuid.substring(1,capUuid.length() - 1));
		// Check if we are allowed to access the capability
		boolean allowed = authService.isAccessAllowed(sessionUser.getIdentity(), appRoles, capabilityResource, null, Direction.ONCE);
		
		if ( log.isDebugEnabled() )
		{
			log.debug("isSessionUserInCapability() - Current user " + (allowed?"has ":"does not have ") + " capability \"" + capabilityResource.getCapabilityName() + "\"");
		}
		
		return allowed;
	}

	

	/**
	 * Identifies if the specified role UUID is allowed on the application uuid, given the user information in the IXPSessionUser
	 * @param sessionUser
	 * @param roleUuid
	 * @param applicationUuid
	 * @return
	 */
	public boolean isSessionUserInRole(IXPSessionUser sessionUser, String roleUuid, String applicationUuid)
	throws XPSecurityServiceException
	{
	
	RoleMappingService roleMappingService = null;
	try
	{
		roleMappingService = (RoleMappingService)css.getService("RoleMappingService");
	}
	catch (Exception e)
	{
		throw new XPSecurityServiceException("Error retrieving CSS role mapping service.", e);
	}

	// Create a resource to specify the application
	Resource applicationResource = new ApplicationResource(applicationUuid.substring(1,applicationUuid.length() - 1));
	
	// Get the roles for the current user in the specified application
	Map appRoles = roleMappingService.getRoles(sessionUser.getIdentity(), applicationResource, null);
	// Only roles the role mapper returns for this application count. The role UUID must match a
	// key exactly.
	return appRoles.containsKey(roleUuid);
	}
	
	/**
	 * Identifies if the specified {@code userDN} distinguished name is a direct member of the specified {@code groupDN}.
	 * 
	 * @param userDN
	 * @param groupDN
	 * @return
	 * @throws XPInternalServerException
	 * @throws XPSecurityServiceException
	 */
	public boolean isUserInDirectGroup (String userDN, String groupDN)
	throws XPInternalServerException, XPSecurityServiceException
	{
		final boolean isDebugEnabled = log.isDebugEnabled();
		if ( !config.getAuthenticationProvider().equals("0"))
		{
			if ( isDebugEnabled )
			{
				log.debug("isUserInDirectGroup() - Checking relationship for user: " + userDN + " and group: " + groupDN);
			}
			
			Hashtable   env                  = config.getJndiContextEnvironment();
			DirContext  ctx                  = null;
			NamingEnumeration resultEnum    = null;
			
			try
			{
	            ctx = new InitialDirContext(env);

				SearchControls ctls = new SearchControls();
				ctls.setReturningAttributes(getGroupFullReturnAttributes(new String[0]));
				// Same rule as isDirectChildGroup: only the group entry itself is tested, so only
				// direct membership counts.
				ctls.setSearchScope(SearchControls.OBJECT_SCOPE);

				// Build the filter string. Match groups whose configured
				// membership attribute equals the user distinguished name.
				StringBuffer filter = new StringBuffer();
				// The same filter shape as in isDirectChildGroup, with the escaped user DN as the
				// membership value.
				filter.append("(&(");
				filter.append(config.getLDAPSetting("ldap-group-filter"));
				filter.append(")(");
				filter.append(config.getLDAPSetting("ldap-group-membership"));
				filter.append("=");
				filter.append(escapeValue(userDN, true));
				filter.append("))");

				if ( isDebugEnabled  )
				{
					log.debug("isUserInDirectGroup() - Using DN search string: " + filter.toString());					
				}
				// Perform a search to determine if the requested user is a member
				// of the specified group
				resultEnum = ctx.search(groupDN, filter.toString(), ctls);
				
				// If the group matches the filter,
				// the user is a direct member of it.
				if (resultEnum.hasMoreElements())
				{
					SearchResult result = (SearchResult) resultEnum.nextElement();
					if ( result != null ) {
						if ( isDebugEnabled )
						{
							log.debug("isUserInDirectGroup() - Return true");
						}
						return true;
					}
				}
				if ( isDebugEnabled )
				{
					log.debug("isUserInDirectGroup() - Returning false");
				}
				return false;
			}
			catch (Exception e)
			{
				throw new XPInternalServerException(
				"Error occurred looking up group membership", e);
			}
			finally
			{
				if (resultEnum != null)
				{
					try
					{
						resultEnum.close();
						resultEnum = null;
					}
					catch (NamingException e)
					{
					}
				}
				if (ctx != null)
				{
					try
					{
						ctx.close();
					}
					catch (NamingException e)
					{
					}
				}
			}
		}
		throw new XPSecurityServiceException("isUserInDirectGroup for non-LDAP provider type not yet implemented.");
	}
	
	/**
	 *  Identifies if the user is a direct member of a role
	 * @param userName
	 * @param roleUuid
	 * @param applicationUuid
	 * @return
	 */
	public boolean isUserInDirectRole(String userName, String roleUuid, String applicationUuid)
	throws XPSecurityServiceException
	{
		final boolean isDebugEnabled = log.isDebugEnabled();
		
		// Construct the Identity
		WLSUserImpl impl = new WLSUserImpl(userName.toLowerCase());

		// create the new principals set, subject and identity holding only this user
		HashSet<Principal> principalSet = new HashSet<Principal>();
		principalSet.add(impl);
		Subject completeSubject   = new Subject(true, principalSet, new HashSet(), new HashSet());
		
		Identity userIdentity = new BasicIdentityImpl(completeSubject);
		
		if ( isDebugEnabled )
		{
			log.debug("isUserInDirectRole() - Looking up direct roles of user " + userName);
		}
		// Create a resource to specify the application for the role mapping lookup
		Resource applicationResource = new ApplicationResource(applicationUuid.substring(1,applicationUuid.length() - 1));
		
		RoleMappingService roleMappingService = null;
		try
		{
			roleMappingService = (RoleMappingService)css.getService("RoleMappingService");
		}
		catch (Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS role mapping service.", e);
		}
        Map userRoles = roleMappingService.getRoles(userIdentity, applicationResource, null);
		boolean foundRole = userRoles.containsKey(roleUuid);
		if ( isDebugEnabled )
		{
			log.debug("isUserInDirectRole() - Found role: " + foundRole + " among " + userRoles.size() + "roles found for user");	
		}
		return foundRole;
	}
	
	/**
	 * Remove the capability from the specified role
	 *
	 * @param capabilityUuid
	 * @param roleUuid
	 * @throws XPSecurityServiceException
	 */
	public void removeCapabilityFromRole(String capabilityUuid, String roleUuid) throws XPSecurityServiceException
	{
		
		XACMLAuthorizerMBean authorizer = null;
		
		try {
			authorizer = (XACMLAuthorizerMBean) css.getServiceManagementObject("AuthorizerProvider_" + config.getAuthorizerName());	
		}
		catch (Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS authorizer MBean.", e);
		}
	
		Policy policy = null;
		
		try {
			if ( log.isDebugEnabled() )
			{
				log.debug("removeCapabilityFromRole() - Removing role " + roleUuid + " from capability " + capabilityUuid);	
			}
			// Read, change and write back the whole policy. Other role assignments in the policy
			// are carried over by the modified copy.
			policy =  authorizer.readPolicy(PolicyHelper.getCapabilityAssignPolicyId(capabilityUuid), "1.0");	
			policy = PolicyHelper.removeRoleFromCapability(policy, roleUuid);
			authorizer.modifyPolicy(policy);
		}
		catch (NotFoundException nfe)
		{
			// no policy, so no reason to try to remove
		}
		catch (CreateException ce)
		{
			throw new XPSecurityServiceException("Error removing capability from role.", ce);
		}
	}

	/**
	 * remove group from role
	 * @param groupName group name
	 * @param roleUuid role UUID
	 * @throws XPSecurityServiceException
	 */
	public void removeGroupFromRole(String groupName, String roleUuid) throws XPSecurityServiceException
	{

		XACMLRoleMapperMBean roleMapper = null;
		
		try {
			// The role mapper MBean is looked up under "RoleMapperProvider_" plus the configured
			// role mapper name.
			roleMapper = (XACMLRoleMapperMBean) css.getServiceManagementObject("RoleMapperProvider_" + config.getRoleMapperName());	
		}
		catch (Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS role mapper MBean.", e);
		}
	
		Policy policy = null;
		
		try {
			if ( log.isDebugEnabled() )
			{
				log.debug("removeGroupFromRole() - Removing group " + groupName + " from role " + roleUuid);	
			}
			// The group's entry is removed from the role's assignment policy, which is then
			// written back in full.
			policy =  roleMapper.readPolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");	
			// 2 = Group
			policy = PolicyHelper.removePrincipalFromRole(policy, 2, groupName);
			roleMapper.modifyPolicy(policy);
		}
		catch (NotFoundException nfe)
		{
			// no policy, so no reason to try to remove
		}
		catch (CreateException ce)
		{
			throw new XPSecurityServiceException("Error removing group from role.", ce);
		}
	}
	/**
	 * remove user from role
	 * @param userName user name
	 * @param roleUuid role UUID
	 * @throws XPSecurityServiceException
	 */
	public void removeUserFromRole(String userName, String roleUuid) throws XPSecurityServiceException
	{
		// Lower-cased to match the form isUserInDirectRole uses when checking roles for a user.
		userName = userName.toLowerCase();
		XACMLRoleMapperMBean roleMapper = null;
		
		try {
			roleMapper = (XACMLRoleMapperMBean) css.getServiceManagementObject("RoleMapperProvider_" + config.getRoleMapperName());	
		}
		catch (Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS role mapper MBean.", e);
		}
	
		Policy policy = null;
		
		try {
			if ( log.isDebugEnabled() )
			{
				log.debug("removeUserFromRole() - Removing user " + userName + " from role " + roleUuid);	
			}
			// The user's entry is removed from version "1.0" of the role's assignment policy, and
			// the changed policy is stored back.
			policy =  roleMapper.readPolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");
			// 1 = user
			policy = PolicyHelper.removePrincipalFromRole(policy, 1, userName);
			roleMapper.modifyPolicy(policy);
		}
		catch (NotFoundException nfe)
		{
			// no policy, so no reason to try to remove
		}
		catch (CreateException ce)
		{
			throw new XPSecurityServiceException("Error removing user from role.", ce);
		}
	}
    
	// //////////////////////////////////////////////////////////////////////////
	//
	// Members
	//
	protected CSS                   css = null;
	/**
	 * Supplies the persistence manager for each call. Each manager is closed by the method that
	 * opened it.
	 */
	protected SecuritySessionImpl	m_security=null;
	/**
	 * Supplies the provider names, the JNDI environment and the LDAP filter settings used above.
	 */
	protected SecurityClientConfig  config = null;
	protected LoggerSpi             log = null;
}
