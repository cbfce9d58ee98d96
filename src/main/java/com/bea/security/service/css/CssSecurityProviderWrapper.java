/*
 * Exposes one facade over three back ends: XACML policies held by the authorizer and role mapper
 * management objects taken from the CSS object, a JDO store of applications, roles, capabilities
 * and credential data reached through EntityDaoFactory, and an LDAP directory searched through
 * JNDI. Assignments of users, groups and capabilities to roles are written only to the policies,
 * keyed by role and capability UUIDs, while the entities live in the store, so create and delete
 * methods touch both and are not atomic across them. Store methods take a persistence manager from
 * m_security per call, begin a transaction if none is open, return detached copies, and roll back
 * and close in finally. Directory methods build filters from SecurityClientConfig settings; paged
 * searches must call setupPagingControls before the search and setupPagedResultInfo before the
 * context closes, and the paging type is probed once and cached per instance.
 */
package com.bea.security.service.css;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.ServiceNotFoundException;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.JAASAuthenticationService;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.security.client.css.XPGroupCss;
import com.bea.security.client.css.XPUserCss;
import com.bea.security.client.css.data.XPApplicationCss;
import com.bea.security.client.css.data.XPCapabilityCss;
import com.bea.security.client.css.data.XPCredentialPropertyCss;
import com.bea.security.client.css.data.XPRoleCss;
import com.bea.security.client.css.exceptions.XPIllegalArgumentException;
import com.bea.security.client.css.exceptions.XPInternalServerException;
import com.bea.security.client.css.exceptions.XPInvalidLoginNameAndOrPasswordException;
import com.bea.security.client.css.exceptions.XPInvalidLoginTokenException;
import com.bea.security.client.css.exceptions.XPSecurityAccessException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.bea.security.client.css.exceptions.XPValidationFailedException;
import com.bea.security.client.css.exceptions.XPValidationProviderUnreachableException;
import com.bea.security.client.xacml.PolicyHelper;
import com.bea.security.client.xacml.exceptions.PolicySizeExceededException;
import com.bea.security.css.CSS;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenExpiredException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenInvalidException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenNotSupportedException;
import com.lansadex.security.entity.IXPApplication;
import com.lansadex.security.entity.util.UUID;

import java.net.URISyntaxException;
import javax.naming.ldap.Rdn;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean;

import com.bea.common.security.service.AuthorizationService;
import com.bea.common.security.service.RoleMappingService;
import com.bea.security.client.css.XPPrincipalCss;
import com.bea.security.client.css.data.XPCredentialValueCss;
import com.bea.security.client.css.data.dao.EntityDaoFactory;
import com.bea.security.client.css.data.dao.XPApplicationCssDao;
import com.bea.security.client.css.data.dao.XPCapabilityCssDao;
import com.bea.security.client.css.data.dao.XPCredentialPropertyCssDao;
import com.bea.security.client.css.data.dao.XPCredentialValueCssDao;
import com.bea.security.client.css.data.dao.XPRoleCssDao;
import com.bea.security.client.css.exceptions.XPObjectDoesNotExistException;
import com.bea.security.client.css.exceptions.XPObjectExistsException;
import com.bea.security.client.css.resource.CapabilityResource;
import com.bea.security.client.jndi.objectfactory.GroupObjectFactory;
import com.bea.security.client.jndi.objectfactory.PersonObjectFactory;
import com.lansadex.openfoundation.util.XPUUID;
import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.client.logintoken.LoginToken;
import com.lansadex.security.client.logintoken.LoginTokenProcessorFactory;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenCreationException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenRefreshException;
import com.lansadex.security.entity.IXPSessionUser;
import com.sun.jndi.ldap.ctl.SortControl;
import com.sun.jndi.ldap.ctl.VirtualListViewControl;
import com.sun.jndi.ldap.ctl.VirtualListViewResponseControl;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.jdo.PersistenceManager;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;
import javax.security.auth.Subject;
import kodo.jdo.KodoPersistenceManager;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.ApplicationResource;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;
import weblogic.security.spi.WLSUser;

/**
 * Instances hold the CSS object, the session, the shared config, a logger and the cached paging
 * type; every other resource (management objects, services, persistence managers, directory
 * contexts) is fetched per call and released before the method returns. Which constructor built
 * the instance decides which methods can run, since the session-less one leaves m_security null.
 */
public class CssSecurityProviderWrapper {

	//Public Constatns
	public static final String APPLICATION_WRITE_CAPABILITY_NAME = "Application write capability";
    /**
     * Prefix of the write capability's description; createApplication appends the application name
     * to it, so each application's capability carries its own application name in the description.
     */
    public static final String APPLICATION_WRITE_CAPABILITY_DESCRIPTION = "Do not delete: write capability for application: ";
    /**
     * Name of the role each new application receives. Like the capability name it is repeated as a
     * literal in createApplication, and a lookup by it must also name the application, because
     * every application has a role with this same name.
     */
    public static final String APPLICATION_WRITE_ROLE_NAME = "Application write role";
    /**
     * Prefix of the write role's description, completed with the application name in
     * createApplication.
     */
    public static final String APPLICATION_WRITE_ROLE_DESCRIPTION = "Do not delete: write role for application: ";

    /*
     * Private Classes
     */
    private static class CssContextHandler implements CallbackHandler
    {
    	/**
    	 * Both credentials are set once by the constructor and read on every callback; the handler
    	 * keeps no other state, so one instance can answer several handle calls with the same
    	 * values.
    	 */
    	private String username = null;
    	private String password = null;


    	/**
    	 * Built per login by authenticateUserByName, which passes the name already lowercased.
    	 */
    	public CssContextHandler(String user, String pass)
    	{
    		username = user;
    		password = pass;
    	}

    	/**
    	 * Fills callbacks in array order. A name callback gets the stored name, a password
    	 * callback a new char array made from the stored password, and any other callback type
    	 * stops the loop with UnsupportedCallbackException, leaving the callbacks before it
    	 * already filled in.
    	 */
    	public void handle(Callback[] callbacks) throws UnsupportedCallbackException
    	{
    		for (int i = 0; i < callbacks.length; i++) 
    		{
    			if (callbacks[i] instanceof NameCallback) 
    			{
    				NameCallback nc = (NameCallback) callbacks[i];
    				nc.setName(username);
    			} 
    			else if (callbacks[i] instanceof PasswordCallback) 
    			{
    				PasswordCallback pc = (PasswordCallback) callbacks[i];
    				// A null password leaves the callback untouched, so the login module sees no
    				// password at all rather than an empty one.
    				if (password != null)
    				{
    					pc.setPassword(password.toCharArray());
    				}

    			} 
    			else 
    			{
    				// The offending callback is handed to the exception so the JAAS caller can
    				// tell which request was not supported.
    				throw new UnsupportedCallbackException(callbacks[i],"Unsupported Callback");
    			}
    		}		
    	}
    }

 
    //protected members
    protected CSS css = null;
    /**
     * Supplies the persistence manager for each call. Each manager is closed by the method that
     * opened it. Dereferenced without null checks, so it must be set before a method that uses it
     * is called.
     */
    protected SecuritySessionImpl m_security = null;
	/** Supplies the provider names, the JNDI environment and the LDAP filter settings. */
	protected SecurityClientConfig config = null;
	/** Logger for debug, warning & info entries. */
	protected LoggerSpi log = null;	
    
	// Implementation Support
    private String ldapPagingType = null;

    /**
     * Session-bound constructor. The logger comes from the session's log service, so a null
     * session throws NullPointerException right here. The config is the shared
     * SecurityClientConfig instance, so all wrappers read the same provider names and LDAP
     * settings.
     */
    public CssSecurityProviderWrapper(CSS css, SecuritySessionImpl security)
    {
    	super();
    	
    	this.css = css;
    	this.m_security = security;
    	config = SecurityClientConfig.getInstance();
    	log = m_security.getSecurityConfig().getLogService().getLogger("com.bea.security.service.css.CssSecurityProviderWrapper");
    	// Runs on every construction and changes a static PolicyHelper field, so its effect is not
    	// limited to this instance.
    	limitPolicySize();
    }

    /**
     * Session-less constructor: m_security stays null, so any method that opens a persistence
     * manager, reads the session user or goes through getSecurity (store methods,
     * createApplication, checkApplicationModifyAccess, the token methods) throws
     * NullPointerException on such an instance. Policy editing, directory lookups, the
     * isUserInDirectRole style checks and name-and-password authentication do not touch it.
     */
    public CssSecurityProviderWrapper(CSS css, LoggerService logService)
    {
    	super();
    	
    	this.css = css;
    	this.m_security = null;    	
    	config = SecurityClientConfig.getInstance();    
    	log = logService.getLogger("com.bea.security.service.css.CssSecurityProviderWrapper");
    	limitPolicySize();
    }
    
    // Turns off the total size limit on policies
    private void limitPolicySize()
    {
    	// PolicyHelper._limitTotalSizeOfPolicy is public and static, so this write is seen by
    	// every user of PolicyHelper in the process, and it is repeated by each new wrapper.
    	PolicyHelper._limitTotalSizeOfPolicy=false;
    }

    /**
     * A null or empty value returns null, not an empty string. Rdn.escapeValue handles DN special
     * characters. The result is also escaped for a search filter, and '*' is escaped only with
     * shouldEscapeAsterisk, for example "a*(b)" becomes "a\2a\28b\29", or "a*\28b\29" without it.
     */
    private String escapeValue(String value, boolean shouldEscapeAsterisk)
    {
    	// Stays null when the input is null or empty. Callers append the result straight into
    	// filter text, where StringBuffer.append writes a null String as the four letters null.
    	String retVal = null;
    	
    	if( (value != null) && (value.length() > 0) )
    	{
    		// Rdn.escapeValue puts a backslash before characters that are special in a DN, such as
    		// ',', '+', '=' and the backslash itself, and before leading or trailing spaces; it
    		// leaves '(', ')' and '*' alone, which is why the filter loop below is still needed.
    		retVal = Rdn.escapeValue(value);
    		
    		{
     				// further escape characters that are special in LDAP search filters: null, (, ), and * when requested
				int len = retVal.length(); 
				// Two extra slots are only headroom; each rewritten character adds two chars to
				// the output, and StringBuilder grows past the initial capacity on its own.
				StringBuilder buf = new StringBuilder(len+2); 
				char ch; 
				// Backslashes added by Rdn.escapeValue pass through unchanged. Only NUL, '(', ')'
				// and, with shouldEscapeAsterisk, '*' are rewritten to their hex escapes.
				for (int i = 0;i < len;i++){ 
				    ch = retVal.charAt(i); 
				    switch (ch) { 
				    case '\0':      
						// Each replacement is a backslash and two hex digits of the character
						// code, the form LDAP filter strings use for literal characters, e.g. '('
						// is code 0x28 and so becomes \28.
						buf.append("\\00"); 
						break; 
				    case '(': 
						buf.append("\\28"); 
						break; 
				    case ')': 
						buf.append("\\29"); 
						break; 
				    case '*': 
						// Keeping '*' lets partial-name searches pass wildcards through, e.g.
						// findGroupsByAttributePaged receives "*ab*" and must keep its stars;
						// exact lookups such as findUserByAttribute pass true, so a '*' inside a
						// name matches only a literal star.
						buf.append(shouldEscapeAsterisk ? "\\2a" : "*"); 
						break; 
				    default: 
						buf.append(ch); 
				    } 
				} 
    		    				
    			retVal = buf.toString();
    		}
    	}
    	
    	return retVal;
    }

	/*
	 * for Capabilities
	 */
	public void addCapabilityToRole(String capabilityUuid, String capabilityName, String roleUuid) throws XPSecurityServiceException
    {
       	// Adds no checks of its own; createApplication and updateCapabilitiesOfRole reach the
       	// policy code through this public name.
       	internalAddCapabilityToRole(capabilityUuid, capabilityName, roleUuid);
    }

	/**
	 * Upserts the capability's assign policy in the authorizer. It reads version "1.0" of the
	 * policy whose id PolicyHelper derives from the capability UUID; if found, the role is added
	 * and the policy written back, and if the read throws NotFoundException a new policy holding
	 * just this role is created. capabilityName is used only for log text and for a newly created
	 * policy.
	 */
	public void internalAddCapabilityToRole(String capabilityUuid, String capabilityName, String roleUuid) throws XPSecurityServiceException
    {
       	XACMLAuthorizerMBean authorizer = null;

		try
		{
		  // The cast sits inside the try, so a missing provider and a management object of the
		  // wrong type both end up as the same XPSecurityServiceException.
		  authorizer = ((XACMLAuthorizerMBean)css.getServiceManagementObject("AuthorizerProvider_" + config.getAuthorizerName()));

		}
		catch(Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS authorizer MBean.", e);
		}

        Policy policy = null;

        try
        {
            // The NotFoundException catch belongs to this outer try, so a NotFoundException from
            // any call inside it, not only from this read, switches control to the create branch.
            policy = authorizer.readPolicy(PolicyHelper.getCapabilityAssignPolicyId(capabilityUuid), "1.0");
            log.info("internalAddCapabilityToRole() - Found policy for " + capabilityName + ".  Modifying...");

            // 	Assign
            try {
            	// No duplicate check is made here; whether adding a role the policy already holds
            	// changes anything is left to PolicyHelper.
            	policy = PolicyHelper.addRoleToCapability(policy, roleUuid);
            	authorizer.modifyPolicy(policy);            	
            }
            catch(PolicySizeExceededException e)
            {
				String sMsg = new StringBuilder().append("addCapabilityToRole()- Unable to add role ")
					.append(roleUuid).append(" to capability \"").append(capabilityName).append("\".")
					.append(" The size of the capability policy has exceeded the maximum limit.")
					.append(" Please remove some existing roles from this capability")
					.append(" before attempting this operation.").toString();
				
				// Unlike the CreateException and URISyntaxException cases just below, this failure
				// is logged at error level before being rethrown.
				log.error(sMsg, e);
				
				throw new XPSecurityServiceException(sMsg, e);
            }
            catch (CreateException e)
            {
            	throw new XPSecurityServiceException("Error modifying capability policy.", e);
            }
            catch (URISyntaxException e)
          	{
          		throw new XPSecurityServiceException("Error modifying capability policy.", e);
          	}
        }
        catch (NotFoundException e)
        {
            // Create branch, reached the first time a capability is given any role, e.g. from
            // createApplication right after the write capability is stored.
            log.info("internalAddCapabilityToRole() - Could not find policy for " + capabilityName + ".  Creating...");


            try {
                // The capability name goes into a policy only here; the modify branch never passes
                // it, so a later rename of the capability does not reach an existing policy
                // through this method.
                policy = PolicyHelper.createCapabilityPolicy(capabilityUuid, capabilityName, roleUuid);
            	authorizer.addPolicy(policy);
            }
            catch(PolicySizeExceededException pe) {
  				String sMsg = new StringBuilder().append("addCapabilityToRole()- Unable to add role ")
					.append(roleUuid).append(" to capability \"").append(capabilityName).append("\".")
					.append(" The size of the capability policy has exceeded the maximum limit.")
					.append(" Please remove some existing roles from this capability")
					.append(" before attempting this operation.").toString();
  				
  				log.error(sMsg, pe);
  				
  				throw new XPSecurityServiceException(sMsg, pe);
            }
            catch (CreateException ce){
                String sTmp = new StringBuilder().append("Unable to add role")
                        .append(roleUuid).append(" to capability ").append(capabilityName).append(".")
                        .append("Exception encountered while attempting to ADD policy to the XACMLAuthorizerMBean.").toString();
                log.error(sTmp, ce);
                throw new XPSecurityServiceException(sTmp, ce);

            }
            catch (AlreadyExistsException de) {
                String sTmp = new StringBuilder().append("While adding role ").append(roleUuid).append(" to capability ").
                        append(capabilityName).append(",").append("an attemppt was made to insert duplicate policy into the store.").toString();
                // A duplicate on add means a policy with this id appeared between the failed read
                // and this add. It is only logged, and the method returns normally even though
                // this role may not be in the stored policy.
                log.warn(sTmp, de);
            }
            catch (URISyntaxException se)
            {
        		throw new XPSecurityServiceException("Error adding capability policy.", se);
            }
        }
    }

	/*
	 * for Roles
	 */
	public void addGroupToRole(String applicationUuid, String roleUuid, String roleName, String groupName) throws XPSecurityServiceException
    {
		// Straight delegation; the group name is kept as given, whereas the user variant
		// lowercases its name.
		internalAddGroupToRole(applicationUuid, roleUuid, roleName, groupName);
    }

  /**
   * Same read-modify-or-create flow as internalAddCapabilityToRole, but on the role mapper and the
   * role's assign policy. Groups are entered with principal type POLICY_TYPE_CAPABILITY, the same
   * type removeGroupFromRole removes and getGroupsWithDirectRole reads back, so the three must
   * keep using the same constant.
   */
  public void internalAddGroupToRole(String applicationUuid, String roleUuid, String roleName, String groupName) throws XPSecurityServiceException
  {
			XACMLRoleMapperMBean roleMapper = null;

    	try
    	{
    		// The role mapper is found under "RoleMapperProvider_" plus the configured name, the
    		// same key every role-policy method in this class builds.
    		roleMapper = ((XACMLRoleMapperMBean)css.getServiceManagementObject("RoleMapperProvider_" + config.getRoleMapperName()));
			}
			catch(Exception e)
			{
				throw new XPSecurityServiceException("Error retrieving CSS role mapper MBean.", e);
			}

			Policy policy = null;

			try
			{
          // Policy id and version "1.0" identify the role's single assign policy; deleteRole and
          // deleteApplication delete by the same id and version.
          policy = roleMapper.readPolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");
          log.info("internalAddGroupToRole() - Found policy for " + roleName + ".  Modifying...");

          // 	Assign
          try {
          // The group name is stored exactly as passed, so later lookups and removals by it must
          // use the same spelling and case.
          policy = PolicyHelper.addPrincipalToRole(policy, PolicyHelper.POLICY_TYPE_CAPABILITY, groupName);
        	roleMapper.modifyPolicy(policy);       	
          }
          catch(PolicySizeExceededException e)
          {
				String sMsg = new StringBuilder().append("addGroupToRole()- Unable to add group \"")
					.append(groupName).append("\" to role \"").append(roleName).append("\".")
					.append(" The size of the role policy has exceeded the maximum limit.")
					.append(" Please remove some principals from this role")
					.append(" before attempting this operation.").toString();
				
				log.error(sMsg, e);
				
				throw new XPSecurityServiceException(sMsg, e);
          }
          catch (CreateException e)
          {
          	throw new XPSecurityServiceException("Error modifying role assign policy.", e);
          }
          catch (URISyntaxException e)
        	{
        		throw new XPSecurityServiceException("Error modifying role assign policy.", e);
        	}
			}
			catch (NotFoundException e)
			{
          log.info("internalAddGroupToRole() - Could not find policy for " + roleName + ".  Creating...");


          try {
              // createRolePolicy also receives the application UUID and role name, which the
              // modify path never supplies, so the policy created by the first assignment is the
              // one that records them.
              policy = PolicyHelper.createRolePolicy(applicationUuid, roleUuid, roleName, PolicyHelper.POLICY_TYPE_CAPABILITY, groupName);
          	roleMapper.addPolicy(policy);
          }
          catch(PolicySizeExceededException pe) {
  				String sMsg = new StringBuilder().append("addGroupToRole()- Unable to add group \"")
					.append(groupName).append("\" to role \"").append(roleName).append("\".")
					.append(" The size of the role policy has exceeded the maximum limit.")
					.append(" Please remove some principals from this role")
					.append(" before attempting this operation.").toString();
  				
  				log.error(sMsg, e);
  				
  				throw new XPSecurityServiceException(sMsg, pe);
          }
          catch (URISyntaxException se)
          {
          	String sTmp = new StringBuilder().append("Unable to add group ").append(groupName).append(" to role ").
          			append(roleName).append(".").append("Exception encountered while attempting to CREATE role policy.").toString();
  						log.error(sTmp, se);
  						throw new XPSecurityServiceException(sTmp, se);
          }
          catch (CreateException ce){
              String sTmp = new StringBuilder().append("Unable to add group ").append(groupName).append(" to role ").
              				append(roleName).append(".").append("Exception encountered while attempting to ADD policy to role mapper.").toString();
              log.error(sTmp, ce);
              throw new XPSecurityServiceException(sTmp, ce);

          }
          catch (AlreadyExistsException de) {
              String sTmp = new StringBuilder().append("While adding group ").append(groupName).append(" to role ").
              				append(roleName).append(",").append("an attemppt was made to insert duplicate policy into the store.").toString();
              // Treated as success: the duplicate is logged at warning level and the method
              // returns, though this group may not be in the stored policy.
              log.warn(sTmp, de);
          }
			}
	}

	/*
	 * for Roles
	 */
	public void addUserToRole(String applicationUuid, String roleUuid, String roleName, String userName) throws XPSecurityServiceException
  {
		// Delegates unchanged; lowercasing of the name happens in the internal method.
		internalAddUserToRole(applicationUuid, roleUuid, roleName, userName);
  }

  /**
   * Adds a user principal, type POLICY_TYPE_ROLE, to the role's assign policy, creating the policy
   * when none exists, in the same way internalAddGroupToRole handles groups.
   */
  public void internalAddUserToRole(String applicationUuid, String roleUuid, String roleName, String userName) throws XPSecurityServiceException
  {
  	// always use lowercase userid
	  userName = userName.toLowerCase();
	  
    log.info("internalAddUserToRole() - Adding user " + userName + " to role " + roleName);
	
	  XACMLRoleMapperMBean roleMapper = null;

	  try
	  {
		  roleMapper = ((XACMLRoleMapperMBean)css.getServiceManagementObject("RoleMapperProvider_"+ config.getRoleMapperName()));
      }
      catch(Exception e)
      {
      	throw new XPSecurityServiceException("Error retrieving CSS role mapper MBean.", e);
      }

      Policy policy = null;

      try
      {
          policy = roleMapper.readPolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");
          log.info("internalAddUserToRole() - Found policy for " + roleName + ".  Modifying...");

          // 	Assign
          try {
          // POLICY_TYPE_ROLE marks the principal as a user; getUsersWithDirectRole and
          // removeUserFromRole use the same constant to find user entries.
          policy = PolicyHelper.addPrincipalToRole(policy, PolicyHelper.POLICY_TYPE_ROLE, userName);
        	roleMapper.modifyPolicy(policy);       	
          }
          catch(PolicySizeExceededException e)
          {
            String sMsg = new StringBuilder().append("addUserToRole()- Unable to add user \"")
					.append(userName).append("\" to role \"").append(roleName).append("\".")
					.append(" The size of the role policy has exceeded the maximum limit.")
					.append(" Please remove some principals from this role")
					.append(" before attempting this operation.").toString();
				
				log.error(sMsg, e);
				
				throw new XPSecurityServiceException(sMsg, e);
          }
          catch (CreateException e)
          {
          	throw new XPSecurityServiceException("Error modifying role assign policy.", e);
          }
          catch (URISyntaxException e)
        	{
        		throw new XPSecurityServiceException("Error modifying role assign policy.", e);
        	}

      }
      catch (NotFoundException e)
      {
          log.info("internalAddUserToRole() - Could not find policy for " + roleName + ".  Creating...");

			    try {
              // The first user given this role creates its policy, with the application UUID and
              // role name recorded in it.
              policy = PolicyHelper.createRolePolicy(applicationUuid, roleUuid, roleName, PolicyHelper.POLICY_TYPE_ROLE, userName);
          	  roleMapper.addPolicy(policy);
          }
      	  catch(PolicySizeExceededException pe) {
            String sMsg = new StringBuilder().append("addUserToRole()- Unable to add user \"")
					.append(userName).append("\" to role \"").append(roleName).append("\".")
					.append(" The size of the role policy has exceeded the maximum limit.")
					.append(" Please remove some principals from this role")
					.append(" before attempting this operation.").toString();
				
				log.error(sMsg, pe);
				
				throw new XPSecurityServiceException(sMsg, pe);
          }
          catch (URISyntaxException se)
          {
          	String sTmp = new StringBuilder().append("Unable to add user ").append(userName).append(" to role ").
          			append(roleName).append(".").append("Exception encountered while attempting to CREATE role policy.").toString();
  					log.error(sTmp, se);
  					throw new XPSecurityServiceException(sTmp, se);
          }
          catch (CreateException ce){
              String sTmp = new StringBuilder().append("Unable to add user ").append(userName).append(" to role ").
              				append(roleName).append(".").append("Exception encountered while attempting to ADD role policy.").toString();
              log.error(sTmp, ce);
              throw new XPSecurityServiceException(sTmp, ce);

          }
          catch (AlreadyExistsException de) {
              String sTmp = new StringBuilder().append("While adding user ").append(userName).append(" to role ").
              				append(roleName).append(",").append("an attemppt was made to insert duplicate policy into the store.").toString();
              // As in the group variant, a duplicate is only a warning and the call returns
              // normally.
              log.warn(sTmp, de);
          }
          catch (Exception ex){
              String sTmp = new StringBuilder().append("Unable to add user ").append(userName).append(" to role ").
              			append(roleName).append(".").append("An unexpected exception occurred.").toString();
              log.error(sTmp, ex);
              throw new XPSecurityServiceException(sTmp, ex);
          }
      }
  }


  /**
   * Authenticates through the CSS JAAS authentication service, handing it a CssContextHandler that
   * answers with the lowercased name and the given password, and returns the identity the service
   * produces.
   */
  public Identity authenticateUserByName(String name, String password)
			throws XPSecurityServiceException, XPInvalidLoginTokenException,
			XPIllegalArgumentException,
			XPInvalidLoginNameAndOrPasswordException,
			XPValidationProviderUnreachableException,
			XPValidationFailedException
	{
		Identity identity = null;

		try
		{
			// The service is looked up on each call, so a missing or failing service surfaces as
			// XPSecurityServiceException, kept apart from a rejected login.
			JAASAuthenticationService jaasAtnService = (JAASAuthenticationService) css.getService("JAASAuthenticationService");
			/**
			 * Use lowercase userid from credential
			 */
			identity = jaasAtnService.authenticate(new CssContextHandler(name.toLowerCase(), password), null);			
		}
		catch (LoginException e)
		{
			// Any LoginException, whatever its subtype, becomes the invalid-name-or-password
			// exception with the original message. A null name is not caught: toLowerCase throws
			// NullPointerException before authentication starts.
			throw new XPInvalidLoginNameAndOrPasswordException(e.getMessage(), e);
		}		
		catch (ServiceNotFoundException e)
		{
			throw new XPSecurityServiceException(e.getMessage(), e);
		} 
		catch (ServiceInitializationException e)
		{
			throw new XPSecurityServiceException(e.getMessage(), e);
		}
		
		
		return identity;
	}


	/**
	 * Resolves a token string to an identity with the processor the session's factory registers
	 * for tokenType. An unsupported type is reported as a service failure, while an invalid or
	 * expired token becomes XPInvalidLoginTokenException. Needs the session-bound constructor, as
	 * the factory comes through getSecurity.
	 */
	public Identity authenticateUserByToken(String strLoginToken, int tokenType)
			throws XPSecurityServiceException, XPInvalidLoginTokenException,
			XPIllegalArgumentException
	{
		Identity _identity = null;
		try
		{
			_identity = getLoginTokenProcessorFactory().getLoginTokenProcessor(tokenType).getIdentityFromToken(strLoginToken);
		} catch (LoginTokenNotSupportedException e)
		{
			throw new XPSecurityServiceException(e.getMessage(), e);
		} catch (LoginTokenInvalidException e)
		{
			throw new XPInvalidLoginTokenException(e.getMessage(), e);
		} catch (LoginTokenExpiredException e)
		{
			throw new XPInvalidLoginTokenException(e.getMessage(), e);
		}
		
		return _identity;
	}


    /**
     * Allows modification only when the session user holds the application's write capability, the
     * one createApplication stores under APPLICATION_WRITE_CAPABILITY_NAME and grants to the write
     * role given to the creator; otherwise XPSecurityAccessException is thrown with the
     * application's display name.
     */
    public void checkApplicationModifyAccess(IXPApplication application)
    throws XPSecurityServiceException, XPSecurityAccessException
	{
    	XPCapabilityCss capability = findCapabilityByName (APPLICATION_WRITE_CAPABILITY_NAME, application);
		// The application's UUID string must keep its enclosing brackets, because
		// isSessionUserInCapability strips the first and last characters of it to form the
		// resource name.
		boolean hasAccess = isSessionUserInCapability(m_security.getSessionUser(),
				capability.getUuid(), application.getUUID().getUUIDString());
		if(!hasAccess)
			throw new XPSecurityAccessException("Current user does not have capability to modify application: " + application.getDisplayName());
	}


	/**
	 * True only when findApplicationByName returns a non-null object; store errors are thrown as
	 * exceptions, not reported as false.
	 */
	public boolean checkApplicationByName(String name)
			throws XPSecurityServiceException
	{
		XPApplicationCss app = findApplicationByName(name);
		if( app != null)
			return true;
		
		return false;
	}


	/**
	 * Same existence test, keyed by the application UUID.
	 */
	public boolean checkApplicationByUuid(String uuid)
			throws XPSecurityServiceException
	{
		XPApplicationCss app = findApplicationByUuid(uuid);
		if( app != null)
			return true;
		return false;
	}


	/**
	 * Existence test for a capability name inside one application; the same name can exist in
	 * other applications without affecting the answer.
	 */
	public boolean checkCapabilityByName(String name, IXPApplication application)
			throws XPSecurityServiceException
	{
		XPCapabilityCss capability = findCapabilityByName(name, application);
		if(capability != null)
			return true;
		
		return false;
	}


	/**
	 * Existence test for a capability UUID in the store.
	 */
	public boolean checkCapabilityByUuid(String uuid)
			throws XPSecurityServiceException
	{
		XPCapabilityCss capability = findCapabilityByUuid(uuid);
		if(capability != null)
			return true;
		return false;
	}


	/**
	 * Existence test for a credential property name; properties are looked up without an
	 * application.
	 */
	public boolean checkCredentialPropertyByName(String name)
			throws XPSecurityServiceException
	{
		XPCredentialPropertyCss _credProp = findCredentialPropertyByName(name);
		if(_credProp != null)
			return true;
		return false;
	}


	/**
	 * Existence test against the directory. The empty array asks for only the required group
	 * attributes, and with no ldap-group-unique-name setting the UUID string is read as a DN.
	 */
	public boolean checkGroupByUuid(UUID uuid)
			throws XPSecurityServiceException, XPInternalServerException
	{
		XPGroupCss group = findGroupByUuid(uuid, new String[0]);
		if(group != null)
			return true;
		return false;
	}


	/**
	 * Existence test for a role name within one application.
	 */
	public boolean checkRoleByName(String name, IXPApplication application)
			throws XPSecurityServiceException
	{
		
		XPRoleCss role = findRoleByName(name, application);
		if(role != null)
			return true;
		return false;
	}


	/**
	 * Existence test for a role UUID in the store.
	 */
	public boolean checkRoleByUuid(String uuid) throws XPSecurityServiceException
	{
		XPRoleCss role = findRoleByUuid(uuid);
		if(role != null)
			return true;
		return false;
	}


	/**
	 * Matches cn exactly against the ldap-user-name attribute, the one the partial-name user
	 * searches use, not the ldap-user-auth-name attribute findUserByLoginName uses. A '*' in cn is
	 * escaped, so it cannot match every user.
	 */
	public boolean checkUserByName(String cn) throws XPSecurityServiceException,
			XPInternalServerException
	{
		XPUserCss user = findUserByAttribute(config.getLDAPSetting("ldap-user-name"), cn, new String[0]);
		if( user != null )
			return true;
		return false;
	}


	/**
	 * Directory existence test by UUID, resolved on ldap-user-unique-name or as a DN, as
	 * findUserByUuid decides.
	 */
	public boolean checkUserByUuid(UUID uuid)
			throws XPSecurityServiceException, XPInternalServerException
	{		
		XPUserCss user = findUserByUuid(uuid, new String[0]);
		if( user != null )
			return true;
		return false;
	}




	
	/**
     * Creates a new application for the security provider.
     *
     * @param applicationCss The new application for the security provider.
     * @return The new application assigned with a uuid.
     *
     * @throws XPSecurityServiceException
     */
    public XPApplicationCss createApplication(XPApplicationCss applicationCss) throws XPSecurityServiceException {
        // The three DAOs share this manager, so the application, its write role and its write
        // capability go into one transaction and are committed together.
        PersistenceManager pm = m_security.getPersistenceManager();
        XPApplicationCssDao _appDao = (XPApplicationCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
        XPRoleCssDao _roleDao = (XPRoleCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPRoleCss", pm);
        XPCapabilityCssDao _capabilityDao = (XPCapabilityCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
        
        String applicationUuid = null;
        String applicationName = null;
        try {
            // A transaction is begun only if none is open, since begin on an already active JDO
            // transaction is an error.
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            // A fresh UUID replaces any the caller set on applicationCss, and the returned copy
            // carries it.
            applicationUuid = XPUUID.GenerateUUID();
            applicationCss.setUuid(applicationUuid);
            _appDao.persistObject(applicationCss);
            applicationName = applicationCss.getName();
            
            // build out the default values for the default application write role and capability
            String capabilityUuid = XPUUID.GenerateUUID();
            // Same text as APPLICATION_WRITE_CAPABILITY_NAME, and the role name below equals
            // APPLICATION_WRITE_ROLE_NAME; checkApplicationModifyAccess finds the capability
            // through that constant.
            String capabilityName = "Application write capability";
            String roleUuid = XPUUID.GenerateUUID();
            String roleName =  "Application write role";
            
            // create the new init role
            log.info("createApplication() - setting up default role for "
                            + applicationName);
            StringBuffer roleDescription = new StringBuffer();
            roleDescription
                            .append("Do not delete: write role for application: ");
            roleDescription.append(applicationName);
            XPRoleCss roleCss = new XPRoleCss();
            roleCss.setApplication(applicationCss);
            roleCss.setName(roleName);
            roleCss.setDescription(roleDescription.toString());
            roleCss.setUuid(roleUuid);
            // The role and the capability both point at applicationCss, which is persisted in this
            // same transaction, so no separate lookup of the application is needed.
            _roleDao.persistObject(roleCss);

            // create the new init capability
            log.info("createApplication() - setting up default capability("
                            + capabilityName + ") for " + applicationName);
            StringBuffer capabilityDescription = new StringBuffer();
            capabilityDescription
                            .append("Do not delete: write capability for application: ");
            capabilityDescription.append(applicationName);
            XPCapabilityCss capabilityCss = new XPCapabilityCss();
            capabilityCss.setApplication(applicationCss);
            capabilityCss.setName(capabilityName);
            capabilityCss.setDescription(capabilityDescription.toString());
            capabilityCss.setUuid(capabilityUuid);
            _capabilityDao.persistObject(capabilityCss);

            // commit the objects
            pm.currentTransaction().commit();

            // assign the capability to the new init role
            log.info("createApplication() - adding default role to "
                            + "capability policy \""
                            + capabilityName + "\"");
            // Policy writes come after the commit, since they go to the authorizer and role mapper
            // rather than the store. If either fails, the catch reports an error although the
            // application, role and capability are already committed.
            addCapabilityToRole(capabilityUuid, capabilityName, roleUuid);

            // assign the current session user to the new init role
            log.info("createApplication() - adding current user to "
                            + "default role policy \""
                            + roleName + "\"");
            // Giving the creator the write role is what lets them pass
            // checkApplicationModifyAccess for the new application. This reads the session user,
            // so it requires the session-bound constructor.
            addUserToRole(applicationUuid, roleUuid, roleName, getSecurity()
                            .getSessionUser().getLoginName());

            // The earlier commit ended the transaction, so a new one is begun just to detach a
            // copy that stays usable after pm is closed in the finally.
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            applicationCss = (XPApplicationCss) _appDao.getPersistenceManager()
                            .detachCopy(applicationCss);
            pm.currentTransaction().commit();
            log.info("createApplication() - Successfully created new application.");
        }
        catch (Exception e) {
            // Every failure, the policy ones included, is wrapped under this one message; the
            // cause keeps the detail.
            throw new XPSecurityServiceException(
                            "Error occurred creating application.", e);
        } finally {
            // After a successful commit the transaction is inactive and only close runs; rollback
            // acts only when a failure left the transaction open.
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
        return applicationCss;
    }

    /**
     * Creates a new capability for an application of the security provider.
     *
     * @param capability The new capability for the security provider.
     * @param applicationUuid The UUID of the application that this capability belongs to.
     * @return The new capability assigned with a uuid.
     *
     * @throws XPSecurityServiceException When unable to create the capability
     */
    public XPCapabilityCss createCapability(XPCapabilityCss capability, String applicationUuid) throws XPSecurityServiceException {
        // The application is fetched with its own manager and returned detached before this
        // method's manager is opened, so the new capability is linked to a detached copy of it.
        XPApplicationCss application = findApplicationByUuid(applicationUuid);
        PersistenceManager pm = m_security.getPersistenceManager();
        XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
        try {
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            log.info("createCapability() - Creating capability \"" + capability.getName() + "\"...");
            // Any UUID on the incoming capability is replaced; the returned detached copy carries
            // the new one.
            capability.setUuid(XPUUID.GenerateUUID());
            capability.setApplication(application);
            _dao.persistObject(capability);
            // Commit first so the capability is stored, then detach in a second transaction so the
            // result can be used once pm is closed.
            pm.currentTransaction().commit();
            log.info("createCapability() - Capability \"" + capability.getName() + "\" successfully created with UUID: " + capability.getUuid());
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            capability = (XPCapabilityCss) _dao.getPersistenceManager().detachCopy(capability);
            pm.currentTransaction().commit();
        }
        catch (Exception e) {
            // Persistence and detach failures alike come out under this one message.
            throw new XPSecurityServiceException("Error occurred creating capability.", e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
        return capability;
    }

    /**
     * Creates a new role for an application of the security provider.
     *
     * @param role The new role for the security provider.
     * @param applicationUuid The UUID of the application that this role belongs to.
     * @return The new role assigned with a uuid.
     *
     * @throws XPSecurityServiceException When unable to create the role.
     */
    public XPRoleCss createRole(XPRoleCss role, String applicationUuid) throws XPSecurityServiceException {
        // Same two-transaction shape as createCapability: look up the application, persist the
        // role linked to it under a new UUID, commit, then detach a copy for the caller.
        XPApplicationCss application = findApplicationByUuid(applicationUuid);
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPRoleCss", pm);
        try {
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            log.info("createRole() - Creating role \"" + role.getName() + "\"...");
            // Overwrites any UUID already set on role.
            role.setUuid(XPUUID.GenerateUUID());
            role.setApplication(application);
            _dao.persistObject(role);
            pm.currentTransaction().commit();
            log.info("createRole() - Role \"" + role.getName() + "\" successfully created with UUID: " + role.getUuid());
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            role = (XPRoleCss) _dao.getPersistenceManager().detachCopy(role);
            pm.currentTransaction().commit();
        }
        catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred creating role.", e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
        return role;
    }

    /**
     * Deletes an application from the security provider.
     *
     * @param uuid The UUID of the application to delete.
     *
     * @throws XPSecurityServiceException
     */
    public void deleteApplication(String uuid) throws XPSecurityServiceException {
        // Deletes policies first, then the application. The policy deletions are not part of the
        // JDO transaction, so a failure after some of them leaves those policies gone while the
        // store rolls back and keeps the application.
        XACMLRoleMapperMBean roleMapper = null;
        XACMLAuthorizerMBean authorizer = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
        try {
            // Both management objects are fetched inside the try, so a lookup failure is reported
            // as a delete error before anything is removed.
            roleMapper = (XACMLRoleMapperMBean) css.getServiceManagementObject("RoleMapperProvider_"+config.getRoleMapperName());
            authorizer = (XACMLAuthorizerMBean) css.getServiceManagementObject("AuthorizerProvider_"+config.getAuthorizerName());
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            XPApplicationCss application = _dao.findByUuid(uuid);
            // The relation sets are read inside the transaction and before the delete, so their
            // UUIDs are still available to the policy loops.
            Set<XPCapabilityCss> capabilities = application.getCapabilities();
            Set<XPRoleCss> roles = application.getRoles();
            log.info("deleteApplication() - Deleting capability policies.");
            for (Iterator capabilityIterator = capabilities.iterator(); capabilityIterator.hasNext(); ) {
                String capabilityUuid = ((XPCapabilityCss)capabilityIterator.next()).getUuid();
                try {
                    // A capability without an assign policy is simply skipped; any other failure
                    // leaves the loop through the outer catch.
                    authorizer.deletePolicy(PolicyHelper.getCapabilityAssignPolicyId(capabilityUuid), "1.0");
                }
                catch (NotFoundException e) {
                    // ignored
                }
            }
            log.info("deleteApplication() - Deleting role policies.");
            for (Iterator roleIterator = roles.iterator(); roleIterator.hasNext(); ) {
                String roleUuid = ((XPRoleCss)roleIterator.next()).getUuid();
                try {
                    // Removing a role's assign policy takes every user and group assignment of
                    // that role with it.
                    roleMapper.deletePolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");
                }
                catch (NotFoundException e) {
                    // ignored
                }
            }
            log.info("deleteApplication() - Deleting application " + application.getName() + "[" + uuid + "]");
            // Only the application itself is passed to deleteObject; this method does not delete
            // the role and capability entities one by one.
            _dao.deleteObject(application);
            pm.currentTransaction().commit();
        }
        catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred deleting application.", e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
    }

    /**
     * Deletes a capability from the security provider.
     *
     * @param uuid The UUID of the capability to delete.
     *
     * @throws XPSecurityServiceException When unable to finish deleting the capability
     */
    public void deleteCapability(String uuid) throws XPSecurityServiceException {
        // Policy first, store second: the authorizer policy is deleted outside any transaction, so
        // if the store step fails the capability remains but has lost its role assignments.
        XACMLAuthorizerMBean authorizer = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
        try {
            authorizer = (XACMLAuthorizerMBean) css.getServiceManagementObject("AuthorizerProvider_"+config.getAuthorizerName());
            try {
                log.info("deleteCapability() - Deleting capability policy.");
                // Removing the assign policy drops every role's hold on this capability at once; a
                // missing policy means no role had it.
                authorizer.deletePolicy(PolicyHelper.getCapabilityAssignPolicyId(uuid), "1.0");
            }
            catch (NotFoundException e) {
                // ignored
            }
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            // Looked up only after the policy step, inside the transaction that also deletes it.
            XPCapabilityCss capability = _dao.findByUuid(uuid);
            log.info("deleteCapability() - Deleting capability " + capability.getName() + "[" + uuid + "]");
            _dao.deleteObject(capability);
            pm.currentTransaction().commit();
        }
        catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred deleting capability.", e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
    }

    /**
     * Deletes a role from the security provider.
     *
     * @param uuid The UUID of the role to delete.
     *
     * @throws XPSecurityServiceException When unable to finish deleting the role
     */
    public void deleteRole(String uuid) throws XPSecurityServiceException {
        // Mirror of deleteCapability for roles: the role mapper policy goes first, outside the
        // transaction, then the role entity.
        XACMLRoleMapperMBean roleMapper = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPRoleCss", pm);
        try {
            roleMapper = (XACMLRoleMapperMBean) css.getServiceManagementObject("RoleMapperProvider_"+config.getRoleMapperName());
            try {
                log.info("deleteRole() - Deleting role policy.");
                // With the assign policy gone no user or group holds the role any more; capability
                // policies in the authorizer that name this role are not changed here.
                roleMapper.deletePolicy(PolicyHelper.getRoleAssignPolicyId(uuid), "1.0");
            }
            catch (NotFoundException e) {
                // ignored
            }
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            XPRoleCss role = _dao.findByUuid(uuid);
            log.info("deleteRole() - Deleting role " + role.getName() + "[" + uuid + "]");
            _dao.deleteObject(role);
            pm.currentTransaction().commit();
        }
        catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred deleting role.", e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
    }


    /**
     * Finds all applications.
     *
     * @return an array of XPApplicationCss objects
     *
     * @throws XPSecurityServiceException
     */
    public XPApplicationCss[] findAllApplications() throws XPSecurityServiceException {
        // Loads every application, then detaches each into an array of the same size, in the order
        // the DAO lists them. An empty store gives a zero-length array.
        XPApplicationCss[] _apps = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
        // This query runs before the try and before any transaction is begun, so its exceptions
        // reach the caller unwrapped.
        List _results = _dao.findAll();
        if (log.isDebugEnabled()) {
            log.debug("findAllApplications() - Found " + _results.size()
                    + " applications to return.");
        }
        _apps = new XPApplicationCss[_results.size()];
        Iterator _itr = _results.iterator();
        int i = 0;
        try {
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            while (_itr.hasNext()) {
                // detachCopy inside the transaction yields copies that stay usable after pm is
                // closed in the finally.
                _apps[i++] = (XPApplicationCss) _dao.getPersistenceManager()
                        .detachCopy(_itr.next());
            }
            pm.currentTransaction().commit();
        } catch (Exception e) {
            throw new XPSecurityServiceException(
                            "Error occurred finding all applications.", e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
        return _apps;
    }

    /**
     * Finds all capabilities.
     *
     * @return an array of XPCapabilityCss objects
     *
     * @throws XPSecurityServiceException When unable to find all of the capabilities
     */
    public XPCapabilityCss[] findAllCapabilities() throws XPSecurityServiceException {
        // Same load-then-detach pattern as findAllApplications, over the capabilities of all
        // applications.
        XPCapabilityCss[] _capabilities = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
        List _results = _dao.findAll();
        if (log.isDebugEnabled()) {
            log.debug("findAllCapabilities() - Found " + _results.size() + " capabilities to return.");
        }
        _capabilities = new XPCapabilityCss[_results.size()];
        Iterator _itr = _results.iterator();
        int i = 0;
        try {
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            while (_itr.hasNext()) {
                _capabilities[i++] = (XPCapabilityCss) _dao.getPersistenceManager().detachCopy(_itr.next());
            }
            pm.currentTransaction().commit();
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred finding all capabilities.", e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
        return _capabilities;
    }


    /**
     * Finds all credential properties.
     *
     * @return an array of XPCredentialPropertyCss objects
     *
     * @throws XPSecurityServiceException When unable to find all credential properties
     */
    public XPCredentialPropertyCss[] findAllCredentialProperties() throws XPSecurityServiceException {
        // Same load-then-detach pattern for credential properties, which the DAO lists without
        // reference to any application.
        XPCredentialPropertyCss[] _credprops = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPCredentialPropertyCssDao _dao = (XPCredentialPropertyCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPCredentialPropertyCss", pm);
        List _results = _dao.findAll();
        if (log.isDebugEnabled()) {
            log.debug("findAllCredentialProperties() - Found " + _results.size()
                    + " credential properties to return.");
        }
        _credprops = new XPCredentialPropertyCss[_results.size()];
        Iterator _itr = _results.iterator();
        int i = 0;
        try {
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            while (_itr.hasNext()) {
                _credprops[i++] = (XPCredentialPropertyCss) _dao
                        .getPersistenceManager().detachCopy(_itr.next());
            }
            pm.currentTransaction().commit();
        } catch (Exception e) {
            throw new XPSecurityServiceException(
                            "Error occurred finding all capabilities.", e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
        return _credprops;

    }

    /**
     * Find all groups in the LDAP directory.
     *
     * @param pageSize
     *            The maximum number of groups per page.
     * @param pagedResultInfo
     *            The result set paging attributes.
     * @param returnAttributes
     *            The attributes for each record in the returned data set.
     * @return A paged list of groups.
     * @throws XPInternalServerException
     */
    public PagedResultInfo<XPGroupCss> findAllGroupsPaged(int pageSize,
                    PagedResultInfo pagedResultInfo, String[] returnAttributes)
                    throws XPInternalServerException {
        // Lists every group under ldap-group-base-dn one page at a time. Pass null pagedResultInfo
        // for the first page and the previously returned object for each next page; the paging
        // state travels in that object, not in this wrapper.
        boolean isDebugEnabled = log.isDebugEnabled();
        ArrayList<XPGroupCss> aReturnList = new ArrayList<XPGroupCss>();

        // The index matters only for VLV paging, where it is the position of the first entry to
        // fetch; paged-results searches continue by cookie instead.
        int index = 1;

        // if paged result is not null, we are getting another page
        if (pagedResultInfo != null) {
            if (isDebugEnabled) {
                log.debug("findAllGroupsPaged() - Getting another page...");
            }
            index = pagedResultInfo.getIndex();
        } else {
            if (isDebugEnabled) {
                log.debug("findAllGroupsPaged() - Getting first page with page size: "
                                + pageSize);
            }
        }

        InitialLdapContext m_ldapCtx = null;
        NamingEnumeration results = null;

        try {
            Hashtable env = config.getJndiContextEnvironment();
            // A new context per call, so the request controls set on it apply to this search only;
            // it is closed in the finally.
            m_ldapCtx = new InitialLdapContext(env, null);

            SearchControls ctls = new SearchControls();
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // A null returnAttributes stays null, which SearchControls reads as return all
            // attributes; otherwise the group's required attributes come first.
            ctls.setReturningAttributes(getGroupFullReturnAttributes(returnAttributes));
            // Asking for the object makes getObject below return whatever the context built for
            // each entry; only entries built as XPGroupCss are kept.
            ctls.setReturningObjFlag(true);

            // setup paging controls
            m_ldapCtx = setupPagingControls(m_ldapCtx, pagedResultInfo,
                            pageSize, new String[] { config.getLDAPSetting("ldap-group-name")});

            // No extra filter term is added, so every entry under the group base that matches
            // ldap-group-filter is part of the listing, sorted on ldap-group-name when VLV is
            // used.
            String base = config.getLDAPSetting("ldap-group-base-dn");
            String filter = config.getLDAPSetting("ldap-group-filter");
            // When no paging type was detected, no control is set and this one enumeration holds
            // all matches.
            results = m_ldapCtx.search(base, filter, ctls);

            while (results != null && results.hasMoreElements()) {
                SearchResult aResult = (SearchResult) results.nextElement();

                if (aResult != null) {
                    try {
                        Object marshalledObject = aResult.getObject();
                        // instanceof is false for null too, so an entry the context could not turn
                        // into an object is logged and skipped rather than failing the page.
                        if (marshalledObject instanceof XPGroupCss)
                            aReturnList.add((XPGroupCss) marshalledObject);
                        else {
                            log.warn("findAllGroupsPaged() - LDAP Search returned a group ["
                                            + aResult.getNameInNamespace()
                                            + "] of unrecognized objectClass or incompatible schema (missing attribute?). "
                                            + "This result will be IGNORED.");
                        }
                    } catch (ClassCastException e) {
                        throw new XPSecurityServiceException(
                                        "Could not convert search result to a group object. "
                                                        + "Make sure directory user settings are correct.",
                                        e);
                    }
                }
            }

            // The paging state is read from m_ldapCtx here, before the finally block closes it.
            PagedResultInfo<XPGroupCss> result = setupPagedResultInfo(aReturnList, m_ldapCtx, index, pageSize);

            return result;

        } catch (Exception e) {
            log.error("findAllGroupsPaged() - Error getting groups.", e);
            // The XPSecurityServiceException thrown for a ClassCastException above is caught here
            // too and rewrapped, so callers see only XPInternalServerException.
            throw new XPInternalServerException(e);
        } finally {
            if (results != null) {
                try {
                    // Close failures are swallowed so they cannot replace the result or an
                    // exception already in flight.
                    results.close();
                    results = null;
                } catch (NamingException e) {
                }
            }

            if (m_ldapCtx != null) {
                try {
                    m_ldapCtx.close();
                } catch (NamingException e) {
                }
            }
        }
    }

    /**
     * Utility method to create an array of return attributes for a principal.
     *
     * @param requestedAttributes
     *            The attributes to add to the required attributes of a
     *            principal.
     * @return An array of return attributes for a principal.
     */
    private String[] getPrincipalFullReturnAttributes(String[] requestedAttributes) {
        // null passes through so the search returns all attributes. Otherwise the array is
        // group-required, then user-required, then requested names, duplicates kept; e.g. 2 group,
        // 3 user and 1 requested name give 6 entries.
        if (requestedAttributes == null) {
            return null;
        }

        String[] groupRequiredAttributes = new GroupObjectFactory()
                        .getRequiredReturnAttributes();
        String[] userRequiredAttributes = new PersonObjectFactory()
                        .getRequiredReturnAttributes();
        String[] fullAttributes = new String[groupRequiredAttributes.length
                        + userRequiredAttributes.length
                        + requestedAttributes.length];

        System.arraycopy(groupRequiredAttributes, 0, fullAttributes, 0,
                        groupRequiredAttributes.length);
        System.arraycopy(userRequiredAttributes, 0, fullAttributes,
                        groupRequiredAttributes.length,
                        userRequiredAttributes.length);
        // Unlike the group and user variants, this one builds the combined array even when nothing
        // extra is requested; the check only skips an empty copy.
        if (requestedAttributes.length > 0) {
            System.arraycopy(requestedAttributes, 0, fullAttributes,
                            groupRequiredAttributes.length
                                            + userRequiredAttributes.length,
                            requestedAttributes.length);
        }
        return fullAttributes;
    }

    /**
     * Utility method to create an array of return attributes for a group.
     *
     * @param requestedAttributes
     *            The attributes to add to the required attributes of a group.
     * @return An array of return attributes for a group.
     */
    private String[] getGroupFullReturnAttributes(String[] requestedAttributes) {
        // null means return all attributes. With an empty request only the required group
        // attributes are used; otherwise the required ones come first, e.g. 3 required and 2
        // requested give 5 names.
        if (requestedAttributes == null) {
            return null;
        }

        String[] requiredAttributes = new GroupObjectFactory()
                        .getRequiredReturnAttributes();

        if (requestedAttributes.length == 0) {
            return requiredAttributes;
        }

        String[] fullAttributes = new String[requiredAttributes.length
                        + requestedAttributes.length];

        System.arraycopy(requiredAttributes, 0, fullAttributes, 0,
                        requiredAttributes.length);
        System.arraycopy(requestedAttributes, 0, fullAttributes,
                        requiredAttributes.length, requestedAttributes.length);
        return fullAttributes;
    }

    /**
     * Utility method to create an array of return attributes for a user.
     *
     * @param requestedAttributes
     *            The attributes to add to the required attributes of a user.
     * @return An array of return attributes for a user.
     */
    private String[] getUserFullReturnAttributes(String[] requestedAttributes) {
        // User counterpart of getGroupFullReturnAttributes, built on the attributes
        // PersonObjectFactory requires.
        if (requestedAttributes == null) {
            return null;
        }

        String[] requiredAttributes = new PersonObjectFactory()
                        .getRequiredReturnAttributes();

        if (requestedAttributes.length == 0) {
            return requiredAttributes;
        }

        String[] fullAttributes = new String[requiredAttributes.length
                        + requestedAttributes.length];

        System.arraycopy(requiredAttributes, 0, fullAttributes, 0,
                        requiredAttributes.length);
        System.arraycopy(requestedAttributes, 0, fullAttributes,
                        requiredAttributes.length, requestedAttributes.length);
        return fullAttributes;
    }


   /**
    * Finds and returns all roles. 
    * 
    * @return the array of all roles found
    * @throws XPSecurityServiceException
    */
   public XPRoleCss [] findAllRoles() throws XPSecurityServiceException
   {
      // Loads every role of every application and returns detached copies in DAO order; an empty
      // store gives a zero-length array.
      XPRoleCss [] _roles = null;
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPRoleCss", pm);
      // Queried before the transaction and outside the try, like the other findAll methods, so its
      // exceptions are not wrapped.
      List _results = _dao.findAll();
      if (log.isDebugEnabled())
        log.debug("findAllRoles() - Found " + _results.size() +
                       " roles to return.");
      _roles = new XPRoleCss[_results.size()];
      Iterator _itr = _results.iterator();
      
      int i = 0;
      
      try 
      {
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         while (_itr.hasNext()) {
            _roles[i++] = (XPRoleCss) _dao.getPersistenceManager().detachCopy(_itr.next());
         }
      
         pm.currentTransaction().commit();
      
      }
      catch (Exception e)
      {
         throw new XPSecurityServiceException("Error occurred finding all roles.", e);
      }
      finally
      {
         if (pm.currentTransaction().isActive()) {
            pm.currentTransaction().rollback();
         }
         pm.close();
      }
      
      return _roles;
   }
   
   /**
    * Finds one page of users in the LDAP directory. 
    * 
    * @param pageSize the number of users per page
    * @param pagedResultInfo the paging state of the previous page, or null for the first page
    * @param returnAttributes the attributes to return
    * @return the page of users found
    * @throws XPInternalServerException
    */
   public PagedResultInfo<XPUserCss> findAllUsersPaged(int pageSize, PagedResultInfo pagedResultInfo, String [] returnAttributes) throws XPInternalServerException
	{
		// Same page-at-a-time listing as findAllGroupsPaged, for users under ldap-user-base-dn;
		// the returned PagedResultInfo is what the caller passes back for the next page.
		ArrayList<XPUserCss> aReturnList   = new ArrayList<XPUserCss>();
		// 1 for the first page; for later pages it is the index stored by the previous call, used
		// when VLV paging is in effect.
		int                  index         = 1;
		if (pagedResultInfo != null) {
		   if (log.isDebugEnabled())
		      log.debug("findAllUsersPaged() - Getting another page...");
		   index = pagedResultInfo.getIndex();
		}
		else {
		   if (log.isDebugEnabled())
		      log.debug("findAllUsersPaged() - Getting first page with page size: " + pageSize);
		}
		
		// Search To LDAP for List of Users
		InitialLdapContext m_ldapCtx  = null;
		NamingEnumeration  results    = null;    
			
		try
		{
		   Hashtable env = config.getJndiContextEnvironment();
		   m_ldapCtx       = new InitialLdapContext(env, null);

		   SearchControls ctls = new SearchControls();
		   ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		   // null returnAttributes means every attribute; otherwise the person factory's required
		   // attributes are placed in front of the requested ones.
		   ctls.setReturningAttributes(getUserFullReturnAttributes(returnAttributes));
		   ctls.setReturningObjFlag(true);
		      
		   // Set up paging controls on the context, sorted by the user name attribute.
		   m_ldapCtx = setupPagingControls(m_ldapCtx, 
				   						 pagedResultInfo, 
				   						 pageSize, 
				   						 new String [] {config.getLDAPSetting("ldap-user-name")});
		      
		   // The bare user filter, with no extra term, lists every user under the base.
		   String base = config.getLDAPSetting("ldap-user-base-dn");
		   String filter = config.getLDAPSetting("ldap-user-filter");
		   results     = m_ldapCtx.search(base, filter, ctls);

		   while (results != null && results.hasMoreElements()) {
		      SearchResult aResult = (SearchResult) results.nextElement();
                if (aResult != null) {
                    try {
                        Object marshalledObject = aResult.getObject();
                        if (marshalledObject instanceof XPUserCss) {
                            aReturnList.add((XPUserCss) marshalledObject);
                            // continue skips the warning below, so only entries that did not
                            // become XPUserCss are logged.
                            continue;
                        }
                        log.warn("findAllUsersPaged() - LDAP Search returned a user ["
                                 + aResult.getNameInNamespace()
                                 + "] of unrecognized objectClass or incompatible schema (missing attribute?). "
                                 + "This result will be IGNORED.");
                    } catch (ClassCastException e) {
                        throw new XPSecurityServiceException("Could not convert search result to a user object." +
                                                             " Make sure directory user settings are correct.", e);
                    }
                }
		   } 
		   
		   // Built while m_ldapCtx is still open, so the response controls of this search can be
		   // read.
		   PagedResultInfo<XPUserCss> result = setupPagedResultInfo(aReturnList, m_ldapCtx, index, pageSize);
		   
		   return result;
		}
		catch (Exception e)
		{
			log.error("findAllUsersPaged() - Error getting users.", e);
			// Every failure, the conversion error above included, is logged once here and
			// rewrapped as XPInternalServerException.
			throw new XPInternalServerException(e);
		}
		finally
		{
			if (results != null) {
				try { 
					results.close();
					results = null;
				}
				catch (NamingException e) {}
			}
			
			if (m_ldapCtx != null) {
				try {
					m_ldapCtx.close();
				}
				catch (NamingException e) {}
			}
		}
	}
   
   /**
    * Finds an application in the store by its name. 
    * 
    * @param name
    * @return the resultant XPApplicationCss 
    * @throws XPSecurityServiceException
    */
   public XPApplicationCss findApplicationByName(String name) 
      throws XPSecurityServiceException 
   {
      // Exact-name lookup returning a detached copy; checkApplicationByName reads a null result as
      // no such application.
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
      
      try 
      {
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         XPApplicationCss app = _dao.findByName(name);
         // Return a detached copy of the app.
         app = (XPApplicationCss) _dao.getPersistenceManager().detachCopy(app);
      
         pm.currentTransaction().commit();
         return app;
      }
      catch (Exception e)
      {
         throw new XPSecurityServiceException("Error occurred finding application.", e);
      }
      finally
      {
         if (pm.currentTransaction().isActive()) {
            pm.currentTransaction().rollback();
         }
         pm.close();
      }
   }
   
   /**
    * Finds an application in the store by its UUID. 
    * 
    * @param uuid
    * @return the resultant XPApplicationCss 
    * @throws XPSecurityServiceException
    */
   public XPApplicationCss findApplicationByUuid(String uuid) 
      throws XPSecurityServiceException 
   {
      // UUID lookup used by createCapability, createRole and several membership checks. Each call
      // opens and closes its own manager, so the copy returned is independent of any manager the
      // caller holds.
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
      
      try 
      {
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         XPApplicationCss app = _dao.findByUuid(uuid);
         // Return a detached copy of the app.
         app = (XPApplicationCss) _dao.getPersistenceManager().detachCopy(app);
      
         pm.currentTransaction().commit();
         return app;
      }
      catch (Exception e)
      {
         throw new XPSecurityServiceException("Error occurred finding application.", e);
      }
      finally
      {
         if (pm.currentTransaction().isActive()) {
            pm.currentTransaction().rollback();
         }
         pm.close();
      }
   }
   
   /**
    * Finds all applications in the store matching the partial name. 
    * 
    * @param partialName
    * @return an array of all found applications 
    * @throws XPSecurityServiceException
    */
   public XPApplicationCss [] findApplicationsByPartialName(String partialName) 
      throws XPSecurityServiceException 
   {
      // partialName is passed to the DAO unchanged, without the '*' wrapping the LDAP partial-name
      // searches add; the matching rule is the DAO's.
      XPApplicationCss [] _apps = null;
      
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
      // The DAO query runs before the transaction begins, outside the try, so its failures reach
      // the caller unwrapped.
      List _results = _dao.findByStringPropertyPartialValue("name", partialName);
      if (log.isDebugEnabled())
        log.debug("findApplicationsByPartialName() - Found " + _results.size() +
                       " applications with partial name: " + partialName);
      _apps = new XPApplicationCss[_results.size()];
      Iterator _itr = _results.iterator();
            
      int i = 0;
      
      try 
      {
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         while (_itr.hasNext()) {
            _apps[i++] = (XPApplicationCss) _dao.getPersistenceManager().detachCopy(_itr.next());
         }
      
         pm.currentTransaction().commit();
      
      }
      catch (Exception e)
      {
         throw new XPSecurityServiceException("Error occurred finding applications.", e);
      }
      finally
      {
         if (pm.currentTransaction().isActive()) {
            pm.currentTransaction().rollback();
         }
         pm.close();
      }
      
      return _apps;
   }

   /**
    * Finds all Capabilities in the store matching the partial name. 
    * 
    * @param partialName
    * @return an array of all found capabilities 
    * @throws XPSecurityServiceException
    */
   public XPCapabilityCss [] findCapabilitiesByPartialName(String partialName) 
      throws XPSecurityServiceException 
   {
      // Capability counterpart of findApplicationsByPartialName; results span every application,
      // since no application is given.
      XPCapabilityCss [] _capabilities = null;
      
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
      List _results = _dao.findByStringPropertyPartialValue("name", partialName);
      if (log.isDebugEnabled())
         log.debug("findCapabilitiesByPartialName() - Found " + _results.size() +
                        " capabilities with partial name: " + partialName);
      _capabilities = new XPCapabilityCss[_results.size()];
      Iterator _itr = _results.iterator();
            
      int i = 0;
      
      try 
      {
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         while (_itr.hasNext()) {
            _capabilities[i++] = (XPCapabilityCss) _dao.getPersistenceManager().detachCopy(_itr.next());
         }
      
         pm.currentTransaction().commit();
      }
      catch (Exception e) {
         throw new XPSecurityServiceException("Error occurred finding capabilities.", e);
      }
      finally {
         if (pm.currentTransaction().isActive()) {
            pm.currentTransaction().rollback();
         }
         pm.close();
      }
      
      return _capabilities;
   }

   /**
    * Finds a capability in the store for the specified application and name. 
    * 
    * @param name
    * @param application
    * @return the xp capability 
    * @throws XPSecurityServiceException
    */
   public XPCapabilityCss findCapabilityByName(String name, IXPApplication application) 
      throws XPSecurityServiceException 
   {
      // Names are scoped by application, so the application is part of the key; every application
      // has a capability named APPLICATION_WRITE_CAPABILITY_NAME, and checkApplicationModifyAccess
      // depends on this lookup finding it.
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
      
      try 
      {
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         XPCapabilityCss capability = _dao.findByName(name, application);
         // Return a detached copy of the capability.
         capability = (XPCapabilityCss) _dao.getPersistenceManager().detachCopy(capability);
      
         pm.currentTransaction().commit();
         return capability;
      }
      catch (Exception e) {
         throw new XPSecurityServiceException("Error occurred finding capability.", e);
      }
      finally {
         if (pm.currentTransaction().isActive()) {
            pm.currentTransaction().rollback();
         }
         pm.close();
      }
   }
   
   /**
    * Finds a capability in the store by its UUID. 
    * 
    * @param uuid
    * @return the xp capability 
    * @throws XPSecurityServiceException
    */
   public XPCapabilityCss findCapabilityByUuid(String uuid) 
      throws XPSecurityServiceException 
   {
      // UUID lookup returning a detached copy; getApplicationOfCapability,
      // isCapabilityInApplication and checkCapabilityByUuid all start from it.
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
      
      try 
      {
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         XPCapabilityCss capability = _dao.findByUuid(uuid);
         // Return a detached copy of the capability.
         capability = (XPCapabilityCss) _dao.getPersistenceManager().detachCopy(capability);
      
         pm.currentTransaction().commit();
         return capability;
      }
      catch (Exception e) {
         throw new XPSecurityServiceException("Error occurred finding capability.", e);
      }
      finally {
         if (pm.currentTransaction().isActive()) {
            pm.currentTransaction().rollback();
         }
         pm.close();
      }
   }
   
   /**
    * Finds a credential property in the store by name. 
    * 
    * @param name
    * @return the xp credential property 
    * @throws XPSecurityServiceException
    */
   public XPCredentialPropertyCss findCredentialPropertyByName(String name)
      throws XPSecurityServiceException 
   {
      // Looked up by name alone, as credential properties are not tied to an application;
      // updateCredentialProperties refuses to create a second property with an existing name.
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPCredentialPropertyCssDao _dao = (XPCredentialPropertyCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCredentialPropertyCss", pm);
      
      try
      {
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         XPCredentialPropertyCss _credProp = _dao.findByName(name);
         // Return a detached copy of the credential property.
         _credProp = (XPCredentialPropertyCss) _dao.getPersistenceManager().detachCopy(_credProp);
      
         pm.currentTransaction().commit();
         return _credProp;
      }
      catch (Exception e) {
         throw new XPSecurityServiceException("Error occurred finding credential property.", e);
      }
      finally {
         if (pm.currentTransaction().isActive()) {
            pm.currentTransaction().rollback();
         }
         pm.close();
      }
   }

   /**
    * Finds a group based on the specified search attribute and value. 
    * 
    * @param searchAttribute the name of the attribute to search the group on (i.e. group name attribute)
    * @param searchValue the value of the search attribute on which to search
    * @param returnAttributes the attributes the method is to return
    * @return the group found
    * @throws XPSecurityServiceException
    */
   public XPGroupCss findGroupByAttribute(String  searchAttribute,
                                          String  searchValue,
                                          String  [] returnAttributes)
      throws XPSecurityServiceException, XPInternalServerException {
      
      // Returns the first directory group whose searchAttribute equals searchValue exactly, or
      // null when none matches. The value is escaped with asterisks included, so a wildcard cannot
      // widen the match.
      boolean isDebugEnabled = log.isDebugEnabled();
      XPGroupCss group = null;
      
      // Any provider value other than "0" takes the LDAP path; getAuthenticationProvider must not
      // return null, or equals throws NullPointerException.
      String authProvider =
         config.getAuthenticationProvider();

      // Provider type "0" is not an LDAP provider.
      if (authProvider.equals("0")) {
         throw new XPSecurityServiceException("findGroup for non-LDAP provider type not yet implemented.");
      }
      else {
         if (isDebugEnabled)
            log.debug("findGroupByAttribute() - Finding group with attribute: " + searchAttribute +
                         "and value: " + searchValue);
         
         // LDAP Implementation
         Hashtable env = config.getJndiContextEnvironment();
         DirContext ctx = null;
         NamingEnumeration resultEnum = null;
         
         try {
            ctx = new InitialDirContext(env);
            String base = config.getLDAPSetting("ldap-group-base-dn");
            
            // Add the base group filter and search attribute / value to the search filter
            StringBuffer filter = new StringBuffer("(&(");
            // The finished filter has the form (&(groupFilter)(attr=value)); e.g. group filter
            // objectClass=group, attribute cn and value a(b give (&(objectClass=group)(cn=a\28b)).
            filter.append(config.getLDAPSetting("ldap-group-filter"));
            filter.append(")");
            // Without a search attribute the filter reduces to (&(groupFilter)), so the first
            // group found is returned.
            if (searchAttribute != null && !searchAttribute.equals("")) {
               filter.append("(");
               filter.append(searchAttribute);
               filter.append("=");
               // An empty searchValue escapes to null and is written as the text null, so the
               // search then looks for that literal value.
               filter.append(escapeValue(searchValue, true));
               filter.append(")");
            }
            filter.append(")");

            if (isDebugEnabled)
               log.debug("findGroupByAttribute() - LDAP filter string: " + filter.toString());
            
            SearchControls ctls = new SearchControls();
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            ctls.setReturningAttributes(getGroupFullReturnAttributes(returnAttributes));
            ctls.setReturningObjFlag(true);
            resultEnum = ctx.search(base, filter.toString(), ctls);
            
            // The loop stops at the first entry that became an XPGroupCss; further matches are
            // ignored, so a non-unique attribute yields whichever match the server returns first.
            while(resultEnum.hasMoreElements()) {
               SearchResult result = (SearchResult)resultEnum.nextElement();
               if (result != null) {
                  try {
                     Object marshalledObject = result.getObject();
                     if (marshalledObject instanceof XPGroupCss)
                        {
                           group = (XPGroupCss)marshalledObject;
                           break;
                        }
                     else
                        {
                           log.warn("findGroupByAttribute() - LDAP Search returned a group ["
                                    + result.getNameInNamespace()
                                    + "] of unrecognized objectClass or incompatible schema (missing attribute?). "
                                    + "This result will be IGNORED.");
                        }
                  }
                  catch (ClassCastException e) {
                     throw new XPSecurityServiceException("Could not convert search result to a group object." +
                                                          " Make sure directory group settings are correct.", e);
                  }
               }
            }
         }
         catch (Exception e) {
            // Directory errors and the conversion error above are both reported as
            // XPInternalServerException naming the attribute and value.
            throw new XPInternalServerException("Error occurred retrieving group with attribute: " + searchAttribute + " and value: " + searchValue,e);
            }
         
         finally {
            if (resultEnum != null) {
               try { 
                  resultEnum.close();
                  resultEnum = null;
               }
               catch (NamingException e) {}
            }
            
            if (ctx != null) {
               try {
                  ctx.close();
               }
               catch (NamingException e) {}
            }
         }
      }
      
      return group;
   }

   /**
    * Finds a group based on the specified Distinguished Name (DN) value. 
    * 
    * @param dnValue the value of the Distinguished name to use for the 
    *        search - the group must match this DN in order for the search
    *        to be successful.
    * @param returnAttributes the attributes the method is to return
    * @return the group found, or null if the DN does not exist
    * @throws XPSecurityServiceException
    */

   private XPGroupCss findGroupByDN(String  dnValue,
                                    String  [] returnAttributes)
      throws XPSecurityServiceException, XPInternalServerException
   {
      // Reads the single entry at dnValue with an object-scope search and the group filter, so
      // null comes back both for a missing DN and for an entry that exists but is not a group.
      XPGroupCss group = null;
      
      String authProvider =
         config.getAuthenticationProvider();

      // Provider type "0" is not an LDAP provider.
      if (authProvider.equals("0")) {
         throw new XPSecurityServiceException("findGroupByDN for non-LDAP provider type not yet implemented.");
      }
      else {
         if (log.isDebugEnabled())
            log.debug("findGroupByDN() - Finding group with DN: " +
                           dnValue);
         
         // LDAP Implementation
         Hashtable env = config.getJndiContextEnvironment();
         DirContext ctx = null;
         NamingEnumeration resultEnum = null;
         
         try {
            ctx = new InitialDirContext(env);

            SearchControls ctls = new SearchControls();
            ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
            ctls.setReturningAttributes(getGroupFullReturnAttributes(returnAttributes));
            ctls.setReturningObjFlag(true);
            
            // The DN is the search base itself, so it is used as given and not escaped; it must be
            // a valid DN for the directory.
            resultEnum = ctx.search(dnValue,
					    config.getLDAPSetting("ldap-group-filter"),
					    ctls);
            
            while (resultEnum.hasMoreElements()) {
               SearchResult result = (SearchResult) resultEnum.nextElement();
               if (result != null) {
                  try {
                     Object marshalledObject = result.getObject();
                     if (marshalledObject instanceof XPGroupCss)
                        {
                           group = (XPGroupCss)marshalledObject;
                           break;
                        }
                     else
                        {
                           log.warn("findGroupByDN() - LDAP Search returned a group ["
                                    + result.getNameInNamespace()
                                    + "] of unrecognized objectClass or incompatible schema (missing attribute?). "
                                    + "This result will be IGNORED.");
                        }
                  }
                  catch (ClassCastException e) {
                     throw new XPSecurityServiceException("Could not convert search result to a group object." +
                                                          " Make sure directory group settings are correct.", e);
                  }
               }
            }
         }
         catch (NameNotFoundException e) {
            // Caught ahead of the general handler, so an unknown DN is an ordinary null result;
            // getDirectChildGroups relies on this when a member DN points to a removed entry.
            return null;
         }
         catch (Exception e){
            throw new XPInternalServerException("Error occurred retrieving group with dn: "+dnValue,e);
         }
         finally {
            if (resultEnum != null) {
               try { 
                  resultEnum.close();
                  resultEnum = null;
               }
               catch (NamingException e) {}
            }
            
            if (ctx != null) {
               try {
                  ctx.close();
               }
               catch (NamingException e) {}
            }
         }
      }
      
      return group;
   }

   /**
    * Finds a group based on the specified name, searched on the configured
    * group name attribute.
    * 
    * @param name the name of the group
    * @param returnAttributes the attributes the method is to return
    * @return the group found
    * @throws XPSecurityServiceException
    */
   public XPGroupCss findGroupByName(String name,
                                     String [] returnAttributes)
      throws XPSecurityServiceException, XPInternalServerException
   {
      // Exact match on the ldap-group-name attribute with '*' escaped; getGroupsWithDirectRole
      // resolves group names taken from policies through this method.
      return findGroupByAttribute(config.getLDAPSetting("ldap-group-name"),
				  name,
				  returnAttributes);
   }
   
   /**
    * Finds a group based on the specified unique id. If no unique name attribute
    * is configured, the id is used as the group's DN.
    * 
    * @param uuid the unique id of the group
    * @param returnAttributes the attributes the method is to return
    * @return the group found
    * @throws XPSecurityServiceException
    */
   public XPGroupCss findGroupByUuid(UUID uuid, String [] returnAttributes) 
      throws XPSecurityServiceException, XPInternalServerException {
      
      if (log.isDebugEnabled()) 
      {
         log.debug("findGroupByUuid() - Finding group: " + uuid.getUUIDString());
      }
      
      // The configuration decides how the UUID is read: with ldap-group-unique-name set, its
      // string is matched on that attribute; with it null or empty, the same string is taken to be
      // the group's DN and read with an object-scope search.
      String ldapUuid = config.getLDAPSetting("ldap-group-unique-name");
      
      if (ldapUuid == null || ldapUuid.equals("")) 
      {
         return findGroupByDN(uuid.getUUIDString(), returnAttributes);
      }
         
      return findGroupByAttribute(ldapUuid, uuid.getUUIDString(), returnAttributes);
   }


	/**
	 * Returns every matching group, unlike findGroupByAttribute, and puts searchValue into the
	 * filter as given. Callers pass it ready: findGroupsByPartialName escaped with wildcards
	 * added, getDirectGroupsOfUser and getDirectParentGroups escaped with '*' escaped too.
	 */
	private XPGroupCss[] findGroupsByAttribute(String searchAttribute,
			String searchValue, String[] returnAttributes)
			throws XPInternalServerException, XPSecurityServiceException {
		boolean isDebugEnabled = log.isDebugEnabled();

		ArrayList<XPGroupCss> groups = new ArrayList<XPGroupCss>();

		// "0" is the non-LDAP provider type
		if (!config.getAuthenticationProvider().equals("0")) {

			if (isDebugEnabled) {
				this.log
						.debug("findGroupsByAttribute() - Finding groups with attribute: "
								+ searchAttribute + "and value: " + searchValue);
			}
			Hashtable env = this.config.getJndiContextEnvironment();

			DirContext ctx = null;
			NamingEnumeration resultEnum = null;

			try {

				// Create initial context
				ctx = new InitialDirContext(env);

				// Create the search controls
				String base = config
						.getLDAPSetting("ldap-group-base-dn");

				// Filter shape (&(groupFilter)(attr=value)), or (&(groupFilter)) when no attribute
				// is given, which lists all groups.
				StringBuffer filter = new StringBuffer("(&(");
				filter.append(config
						.getLDAPSetting("ldap-group-filter"));
				filter.append(")");

				if (searchAttribute != null && !searchAttribute.equals("")) {
					filter.append("(");
					filter.append(searchAttribute);
					filter.append("=");
					// the value is expected to be escaped by the caller
					filter.append(searchValue);
					filter.append(")");
				}
				filter.append(")");

				if (isDebugEnabled) {
					this.log
							.debug("findGroupsByAttribute() - LDAP filter string: "
									+ filter.toString());
				}

				SearchControls ctls = new SearchControls();
				ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
				ctls
						.setReturningAttributes(getGroupFullReturnAttributes(returnAttributes));
				ctls.setReturningObjFlag(true);

				// Search for objects using the filter
				resultEnum = ctx.search(base, filter.toString(), ctls);

				// add results to groups array list
				while (resultEnum.hasMoreElements()) {
					SearchResult result = (SearchResult) resultEnum
							.nextElement();
					if (result != null) {
						try {
							Object marshalledObject = result.getObject();
							// Entries that did not become XPGroupCss, null ones included, are
							// logged and skipped.
							if (marshalledObject instanceof XPGroupCss)
								groups.add((XPGroupCss) marshalledObject);
							else
								this.log
										.warn("findGroupsByAttribute() - LDAP Search returned a group ["
												+ result.getNameInNamespace()
												+ "] of unrecognized objectClass or incompatible schema (missing attribute?). "
												+ "This result will be IGNORED.");
						} catch (ClassCastException cce) {
							throw new XPSecurityServiceException(
									"Could not convert search result to a group object. Make sure directory group settings are correct.",
									cce);
						}
					}
				}

				if (isDebugEnabled)
					this.log
							.debug("findGroupsByAttribute() - Found "
									+ groups.size() + " groups.");
			} catch (Exception e) {
				throw new XPInternalServerException(
						"Error occurred retrieving groups", e);
			} finally {
				// close the naming enumeration and context
				if (resultEnum != null) {
					try {
						resultEnum.close();
						resultEnum = null;
					} catch (NamingException ne) {
						// ignored
					}
				}

				if (ctx != null) {
					try {
						ctx.close();
					} catch (NamingException ne) {
						// ignored
					}
				}
			}

			// Reached only when the search finished without an exception; no matches give a
			// zero-length array.
			XPGroupCss[] groupArray = new XPGroupCss[groups.size()];

			return groups.toArray(groupArray);
		} else {
			throw new XPSecurityServiceException(
					"findGroupsByAttribute for non-LDAP provider type not yet implemented.");
		}
	}

	/**
	 * The value is built as '*' + escaped name + '*', e.g. "a(b" gives "*a\28b*"; a lone "*" stays
	 * "*", which matches any group that has the name attribute. A null or empty name drops the
	 * attribute term, so all groups are returned.
	 */
	public XPGroupCss[] findGroupsByPartialName(String partialName,
			String[] returnAttributes) throws XPInternalServerException,
			XPSecurityServiceException {
		if (partialName != null && partialName.length() > 0) {
			StringBuilder sFilterVal = new StringBuilder("*");
			if (!partialName.equalsIgnoreCase("*")) {
				sFilterVal.append(this.escapeValue(partialName, false)).append(
						"*");
			}
			return findGroupsByAttribute(config
					.getLDAPSetting("ldap-group-name"),
					sFilterVal.toString(), returnAttributes);
		} else {
			// no partial name filter, find all groups
			return findGroupsByAttribute(null, null, returnAttributes);
		}
	}

	/**
	 * Paged form of the group attribute search. attributeValue is escaped here but its '*' are
	 * kept, so callers may use wildcards; when VLV paging is used, results are sorted on
	 * ldap-group-name.
	 */
	public PagedResultInfo<XPGroupCss> findGroupsByAttributePaged(
			String attributeName, String attributeValue, int pageSize,
			PagedResultInfo pagedResultInfo, String[] returnAttributes)
			throws XPInternalServerException, XPSecurityServiceException {
		boolean isDebugEnabled = this.log.isDebugEnabled();

		ArrayList<XPGroupCss> groups = new ArrayList<XPGroupCss>();

		// Used only for VLV paging; the cookie, if any, is read from pagedResultInfo inside
		// setupPagingControls.
		int index = 1;

		if (pagedResultInfo != null) {
			if (isDebugEnabled) {
				this.log
						.debug("findGroupsByAttributePaged() - Getting another page...");
			}
			index = pagedResultInfo.getIndex();
		} else if (isDebugEnabled) {
			this.log
					.debug("findGroupsByAttributePaged() - Getting first page with attribute: "
							+ attributeName
							+ " and value: "
							+ attributeValue
							+ " and page size: " + pageSize);
		}

		if (!config.getAuthenticationProvider().equals("0")) {

			Hashtable env = this.config.getJndiContextEnvironment();

			InitialLdapContext ctx = null;
			NamingEnumeration resultEnum = null;

			try {

				// Create initial context
				ctx = new InitialLdapContext(env, null);

				// Create the search controls
				String base = config
						.getLDAPSetting("ldap-group-base-dn");

				StringBuffer filter = new StringBuffer("(&(");
				filter.append(config
						.getLDAPSetting("ldap-group-filter"));
				filter.append(")");

				if (attributeName != null && !attributeName.equals("")) {
					filter.append("(");
					filter.append(attributeName);
					filter.append("=");
					// Keeping '*' lets "*ab*" from findGroupsByPartialNamePaged remain a substring
					// match, while any '(' or ')' inside it becomes \28 or \29.
					filter.append(this.escapeValue(attributeValue, false));
					filter.append(")");
				}
				filter.append(")");

				if (isDebugEnabled)
					this.log
							.debug("findGroupsByAttributePaged() - LDAP filter string: "
									+ filter.toString());

				SearchControls ctls = new SearchControls();
				ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
				ctls
						.setReturningAttributes(getGroupFullReturnAttributes(returnAttributes));
				ctls.setReturningObjFlag(true);

				// set up paging controls
				ctx = setupPagingControls(ctx, pagedResultInfo, pageSize,
						new String[] { config
								.getLDAPSetting("ldap-group-name") });

				// Search for objects using the filter
				resultEnum = ctx.search(base, filter.toString(), ctls);

				// add results to groups array list
				while (resultEnum.hasMoreElements()) {
					SearchResult result = (SearchResult) resultEnum
							.nextElement();
					if (result != null) {
						try {
							Object marshalledObject = result.getObject();
							if (marshalledObject instanceof XPGroupCss)
								groups.add((XPGroupCss) marshalledObject);
							else
								this.log
										.warn("findGroupsByAttributePaged() - LDAP Search returned a group ["
												+ result.getNameInNamespace()
												+ "] of unrecognized objectClass or incompatible schema (missing attribute?). "
												+ "This result will be IGNORED.");
						} catch (ClassCastException cce) {
							throw new XPSecurityServiceException(
									"Could not convert search result to a group object. Make sure directory group settings are correct.",
									cce);
						}
					}
				}

				// The paging state is taken before the finally block closes ctx.
				PagedResultInfo<XPGroupCss> result = setupPagedResultInfo(
						groups, ctx, index, pageSize);
				return result;
			} catch (Exception e) {
				throw new XPInternalServerException(
						"Error occurred retrieving groups", e);
			} finally {
				// close the naming enumeration and context
				if (resultEnum != null) {
					try {
						resultEnum.close();
						resultEnum = null;
					} catch (NamingException ne) {
						// ignored
					}
				}

				if (ctx != null) {
					try {
						ctx.close();
					} catch (NamingException ne) {
						// ignored
					}
				}
			}
		} else {
			throw new XPSecurityServiceException(
					"findGroup for non-LDAP provider type not yet implemented.");
		}
	}

	public PagedResultInfo<XPGroupCss> findGroupsByPartialNamePaged(
			String partialName, int pageSize, PagedResultInfo pagedResultInfo,
			String[] returnAttributes) throws XPInternalServerException,
			XPSecurityServiceException {
		// A null or empty name leaves out the name term, so every group is listed page by page.
		if (partialName != null && partialName.length() > 0) {
			StringBuilder sFilterVal = new StringBuilder("*");
			if (!partialName.equalsIgnoreCase("*")) {
				sFilterVal.append(partialName).append(
						"*");
			}
			// The value is escaped by findGroupsByAttributePaged before it enters the
			// filter. "ab" becomes "*ab*", and a lone "*" stays "*", which matches
			// any group that has a name attribute.
			return findGroupsByAttributePaged(
					config
							.getLDAPSetting("ldap-group-name"),
					sFilterVal.toString(), pageSize, pagedResultInfo,
					returnAttributes);
		} else {
			// no partial name filter, find all groups
			return findGroupsByAttributePaged(null, null, pageSize,
					pagedResultInfo, returnAttributes);
		}
	}

	/**
	 * Pages through users and groups together in one search under ldap-base-dn, matching
	 * partialName as a substring of either the user name or the group name attribute. Paging state
	 * works as in the other paged searches, with both name attributes as sort keys for VLV.
	 */
	public PagedResultInfo<XPPrincipalCss> findPrincipalsByPartialNamePaged(
			String partialName, int pageSize, PagedResultInfo pagedResultInfo,
			String[] returnAttributes) throws XPInternalServerException,
			XPSecurityServiceException {
		boolean isDebugEnabled = log.isDebugEnabled();

		ArrayList<XPPrincipalCss> principals = new ArrayList<XPPrincipalCss>();

		// As in the other paged searches, only VLV paging uses this index.
		int index = 1;

		if (pagedResultInfo != null) {
			if (isDebugEnabled) {
				log
						.debug("findPrincipalsByPartialNamePaged() - Getting another page...");
			}
			index = pagedResultInfo.getIndex();
		} else if (isDebugEnabled) {
			log
					.debug("findPrincipalsByPartialNamePaged() - Getting first page for partial name: "
							+ partialName + " and page size: " + pageSize);
		}

		if (!config.getAuthenticationProvider().equals("0")) {

			Hashtable env = config.getJndiContextEnvironment();

			InitialLdapContext ctx = null;
			NamingEnumeration resultEnum = null;

			try {

				// Create initial context
				ctx = new InitialLdapContext(env, null);

				// Create the search controls
				String base = config
						.getLDAPSetting("ldap-base-dn");

				// The filter is an OR of a group branch and a user branch:
				// (|(&(groupFilter)(groupName=*p*))(&(userFilter)(userName=*p*))). With no partial
				// name each branch keeps only its type filter, so all users and groups match.
				StringBuffer filter = new StringBuffer("(|");

				// create filter for groups
				filter.append("(&");
				filter.append("(");
				filter
						.append(config
								.getLDAPSetting("ldap-group-filter"));
				filter.append(")");
				if (partialName != null && !partialName.equals("")) {
					// Escaped once, before both branches are built, keeping '*'; e.g. "a(b"
					// becomes "a\28b" and each branch then tests for *a\28b*.
					partialName = this.escapeValue(partialName, false);
				}
				
				if (partialName != null && !partialName.equals("")) {
					filter.append("(");
					filter
							.append(config
									.getLDAPSetting("ldap-group-name"));
					filter.append("=");
					filter.append("*" + partialName + "*");
					filter.append(")");
				}
				filter.append(")");

				// create filter for users
				filter.append("(&");
				filter.append("(");
				filter
						.append(config
								.getLDAPSetting("ldap-user-filter"));
				filter.append(")");
				if (partialName != null && !partialName.equals("")) {
					filter.append("(");
					filter
							.append(config
									.getLDAPSetting("ldap-user-name"));
					filter.append("=");
					filter.append("*" + partialName + "*");
					filter.append(")");
				}
				filter.append(")");

				filter.append(")");

				if (isDebugEnabled) {
					log
							.debug("findPrincipalsByPartialNamePaged() - LDAP filter string: "
									+ filter.toString());
				}

				SearchControls ctls = new SearchControls();
				ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
				// Both the group-required and the user-required attributes are requested, since
				// the result mixes the two kinds.
				ctls
						.setReturningAttributes(getPrincipalFullReturnAttributes(returnAttributes));
				ctls.setReturningObjFlag(true);

				// set up paging controls
				ctx = setupPagingControls(ctx, pagedResultInfo, pageSize,
						new String[] {
								config
										.getLDAPSetting("ldap-user-name"),
								config
										.getLDAPSetting("ldap-group-name") });

				// Search for objects using the filter
				resultEnum = ctx.search(base, filter.toString(), ctls);

				// add results to principals array list
				while (resultEnum.hasMoreElements()) {
					SearchResult result = (SearchResult) resultEnum
							.nextElement();
					if (result != null) {
						try {
							Object marshalledObject = result.getObject();
							// Users and groups both count as principals here, so entries of either
							// type are kept and anything else is logged and skipped.
							if (marshalledObject instanceof XPPrincipalCss)
								principals.add((XPPrincipalCss) marshalledObject);
							else
								log
										.warn("findPrincipalsByPartialNamePaged() - LDAP Search returned a principal ["
												+ result.getNameInNamespace()
												+ "] of unrecognized objectClass or incompatible schema (missing attribute?). "
												+ "This result will be IGNORED.");
						} catch (ClassCastException cce) {
							throw new XPSecurityServiceException(
									"Could not convert search result to a principal object. Make sure directory settings are correct.",
									cce);
						}
					}
				}

				// Read before ctx closes, as in the other paged searches.
				PagedResultInfo<XPPrincipalCss> result = setupPagedResultInfo(
						principals, ctx, index, pageSize);
				return result;
			} catch (Exception e) {
				throw new XPInternalServerException(
						"Error occurred retrieving principals", e);
			} finally {
				// close the naming enumeration and context
				if (resultEnum != null) {
					try {
						resultEnum.close();
						resultEnum = null;
					} catch (NamingException ne) {
						// ignored
					}
				}

				if (ctx != null) {
					try {
						ctx.close();
					} catch (NamingException ne) {
						// ignored
					}
				}
			}
		} else {
			throw new XPSecurityServiceException(
					"findUser for non-LDAP provider type not yet implemented.");
		}
	}

	public XPRoleCss findRoleByName(String name, IXPApplication application)
			throws XPSecurityServiceException {
		// The DAO key XPRoleCss.class.getName() is the same string the other role methods pass as
		// a literal, so both forms give the same DAO. Role names repeat across applications, such
		// as each application's write role, so the application is part of the key.
		PersistenceManager pm = m_security.getPersistenceManager();

		XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance(
				XPRoleCss.class.getName(), pm);

		try {
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();

			XPRoleCss role = null;
			role = (XPRoleCss) _dao.findByName(name, application);
			role = (XPRoleCss) _dao.getPersistenceManager().detachCopy(role);

			pm.currentTransaction().commit();

			return role;
		} catch (Exception e) {
			throw new XPSecurityServiceException(
					"Error occurred finding role.", e);
		} finally {
			if (pm.currentTransaction().isActive())
				pm.currentTransaction().rollback();

			pm.close();
		}
	}

	/**
	 * UUID lookup returning a detached copy; getAllRolesOfSessionUser calls it once per role key
	 * returned by the role mapper.
	 */
	public XPRoleCss findRoleByUuid(String uuid)
			throws XPSecurityServiceException {
		PersistenceManager pm = m_security.getPersistenceManager();

		XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance(
				XPRoleCss.class.getName(), pm);

		try {
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();

			XPRoleCss role = null;
			role = (XPRoleCss) _dao.findByUuid(uuid);
			role = (XPRoleCss) _dao.getPersistenceManager().detachCopy(role);

			pm.currentTransaction().commit();

			return role;
		} catch (Exception e) {
			throw new XPSecurityServiceException(
					"Error occurred finding role.", e);
		} finally {
			if (pm.currentTransaction().isActive())
				pm.currentTransaction().rollback();

			pm.close();
		}
	}

	/**
	 * partialName goes to the DAO unchanged; results span every application.
	 */
	public XPRoleCss[] findRolesByPartialName(String partialName)
			throws XPSecurityServiceException {
		XPRoleCss[] _roles = null;

		PersistenceManager pm = m_security.getPersistenceManager();

		XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance(
				XPRoleCss.class.getName(), pm);

		List _results = _dao.findByStringPropertyPartialValue("name",
				partialName);

		if (log.isDebugEnabled())
			log.debug("findRolesByPartialName() - Found " + _results.size()
					+ " roles with partial name: " + partialName);
		
		_roles = new XPRoleCss[_results.size()];

		Iterator _itr = _results.iterator();
		int i = 0;
		try {
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();

			while (_itr.hasNext())
				_roles[i++] = (XPRoleCss) _dao.getPersistenceManager()
						.detachCopy(_itr.next());

			pm.currentTransaction().commit();
		} catch (Exception e) {
			throw new XPSecurityServiceException(
					"Error occurred finding roles.", e);
		} finally {
			if (pm.currentTransaction().isActive())
				pm.currentTransaction().rollback();

			pm.close();
		}

		return _roles;
	}

	/**
	 * Returns the first directory user whose searchAttribute equals searchValue exactly, or null.
	 * '*' in the value is escaped, so each lookup is literal; with no attribute the first user
	 * under the base is returned.
	 */
	public XPUserCss findUserByAttribute( String searchAttribute, String searchValue,
											String[] returnAttributes ) throws XPSecurityServiceException, XPInternalServerException
	{
		boolean isDebugEnabled = log.isDebugEnabled();
		
		XPUserCss user = null;

		if (!config.getAuthenticationProvider().equals("0")) {
			if (isDebugEnabled)
				log.debug("findUserByAttribute() - Finding user by attribute: "
						+ searchAttribute + " and value: " + searchValue);

			Hashtable env = this.config.getJndiContextEnvironment();

			DirContext ctx = null;
			NamingEnumeration resultEnum = null;
			try {

				// Create initial context
				ctx = new InitialDirContext(env);

				// Create the search controls
				String base = config
						.getLDAPSetting("ldap-user-base-dn");

				// Filter shape (&(userFilter)(attr=value)); e.g. user filter objectClass=person,
				// attribute uid and value x*y give (&(objectClass=person)(uid=x\2ay)).
				StringBuffer filter = new StringBuffer("(&(");
				filter.append(config
						.getLDAPSetting("ldap-user-filter"));
				filter.append(")");

				if (searchAttribute != null && !searchAttribute.equals("")) {
					filter.append("(");
					filter.append(searchAttribute);
					filter.append("=");
					filter.append(this.escapeValue(searchValue, true));
					filter.append(")");
				}
				filter.append(")");

				if (isDebugEnabled)
					this.log
							.debug("findUserByAttribute() - LDAP filter string: "
									+ filter.toString());

				SearchControls ctls = new SearchControls();
				ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
				ctls.setReturningAttributes(getUserFullReturnAttributes(returnAttributes));
				ctls.setReturningObjFlag(true);

				// Search for objects using the filter
				resultEnum = ctx.search(base, filter.toString(), ctls);

				// The first entry that became an XPUserCss ends the loop; later matches are not
				// examined.
				while (resultEnum.hasMoreElements()) {
					SearchResult result = (SearchResult) resultEnum
							.nextElement();
					if (result != null) {
						try {
							Object marshalledObject = result.getObject();
							if (marshalledObject instanceof XPUserCss) {
								user = (XPUserCss) marshalledObject;
								break;
							} else {
								this.log.warn("findUserByAttribute() - LDAP Search returned a user ["
										+ result.getNameInNamespace()
										+ "] of unrecognized objectClass or incompatible schema (missing attribute?). "
										+ "This result will be IGNORED.");
							}
						} catch (ClassCastException cce) {
							throw new XPSecurityServiceException(
									"Could not convert search result to a user object. Make sure directory user settings are correct.",
									cce);
						}
					}
				}
			} catch (Exception e) {
				throw new XPInternalServerException(
						"Error occurred retrieving user with attribute: "
								+ searchAttribute + " and value: " + searchValue, e);
			} finally {
				// close the naming enumeration and context
				if (resultEnum != null) {
					try {
						resultEnum.close();
						resultEnum = null;
					} catch (NamingException ne) {
						// ignored
					}
				}

				if (ctx != null) {
					try {
						ctx.close();
					} catch (NamingException ne) {
						// ignored
					}
				}
			}
		} else {
			throw new XPSecurityServiceException(
					"findUser for non-LDAP provider type not yet implemented.");
		}

		return user;
	}
	
	/**
	 * Reads the single entry at dnValue with object scope and the user filter; a missing DN and an
	 * entry that is not a user both give null.
	 */
	private XPUserCss findUserByDN( String dnValue,	String[] returnAttributes ) throws XPSecurityServiceException, XPInternalServerException
	{
		XPUserCss user = null;

		if (!config.getAuthenticationProvider().equals("0")) {
			
			if (log.isDebugEnabled())
				log.debug("findUserByDN() - Finding user by DN: " + dnValue);

			Hashtable env = this.config.getJndiContextEnvironment();

			DirContext ctx = null;
			NamingEnumeration resultEnum = null;
			try {

				// Create initial context
				ctx = new InitialDirContext(env);

				SearchControls ctls = new SearchControls();
				ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
				ctls.setReturningAttributes(getUserFullReturnAttributes(returnAttributes));
				ctls.setReturningObjFlag(true);

				// Search for objects using the filter
				resultEnum = ctx.search(dnValue, config
						.getLDAPSetting("ldap-user-filter"), ctls);

				// With object scope only the base entry itself can match, so this loop sees one
				// result at most.
				while (resultEnum.hasMoreElements()) {
					SearchResult result = (SearchResult) resultEnum
							.nextElement();
					if (result != null) {
						try {
							Object marshalledObject = result.getObject();
							if (marshalledObject instanceof XPUserCss) {
								user = (XPUserCss) marshalledObject;
								break;
							} else {
								this.log.warn("findUserByDN() - LDAP Search returned a user ["
												+ result.getNameInNamespace()
												+ "] of unrecognized objectClass or incompatible schema (missing attribute?). "
												+ "This result will be IGNORED.");
							}
						} catch (ClassCastException cce) {
							throw new XPSecurityServiceException(
									"Could not convert search result to a user object. Make sure directory user settings are correct.",
									cce);
						}
					}
				}
			} catch (NameNotFoundException nnfe) {
				// bad DN, so return null
				return null;
			} catch (Exception e) {
				throw new XPInternalServerException(
						"Error occurred retrieving user with dn: "
								+ dnValue, e);
			} finally {
				// close the naming enumeration and context
				if (resultEnum != null) {
					try {
						resultEnum.close();
						resultEnum = null;
					} catch (NamingException ne) {
						// ignored
					}
				}

				if (ctx != null) {
					try {
						ctx.close();
					} catch (NamingException ne) {
						// ignored
					}
				}
			}
		} else {
			throw new XPSecurityServiceException(
					"findUserByDN for non-LDAP provider type not yet implemented.");
		}

		return user;
	}

	
	
	
	/**
	 * Matches on ldap-user-auth-name with the same exact, escaped match as findUserByAttribute;
	 * the login name is used in the case given.
	 */
	public XPUserCss findUserByLoginName(String loginName, String[] returnAttributes) throws XPSecurityServiceException, XPInternalServerException {
		if(log.isDebugEnabled()) { log.debug("findUserByLoginName() - Finding user: "+loginName); }
		return findUserByAttribute(config.getLDAPSetting("ldap-user-auth-name"), loginName, returnAttributes);
	}
	
	/**
	 * With ldap-user-unique-name set, the UUID string is matched on that attribute; otherwise it
	 * is read as the user's DN, mirroring findGroupByUuid.
	 */
	public XPUserCss findUserByUuid(UUID uuid, String[] returnAttributes) throws XPSecurityServiceException, XPInternalServerException {
		if(log.isDebugEnabled()) { log.debug("findUserByUuid() - Finding user: "+uuid.getUUIDString()); }
		String ldapUuid = config.getLDAPSetting("ldap-user-unique-name");
		if(ldapUuid!=null && ! ldapUuid.equals("")) {
			return findUserByAttribute(ldapUuid, uuid.getUUIDString(), returnAttributes);
		} else {
			return findUserByDN(uuid.getUUIDString(), returnAttributes);
		}
	}
	
	/**
	 * Returns all users matching the attribute. The value is escaped here with '*' kept, unlike
	 * findGroupsByAttribute, which leaves escaping to its callers.
	 */
	private XPUserCss[] findUsersByAttribute(String searchAttribute, String searchValue, String[] returnAttributes) throws XPInternalServerException, XPSecurityServiceException {
		boolean isDebugEnabled = log.isDebugEnabled(); 
		ArrayList<XPUserCss> users = new ArrayList<XPUserCss>();
		
		if( config.getAuthenticationProvider().equals("0") ) {
			throw new XPSecurityServiceException("findUser for non-LDAP provider type not yet implemented.");
		} else {
			if(isDebugEnabled) { log.debug("findUsersByAttribute() - Finding users by attribute: "+searchAttribute+" and value: "+searchValue); }
			Hashtable env = config.getJndiContextEnvironment();
			DirContext ctx = null;
			NamingEnumeration resultEnum = null;
			try {
				ctx = new InitialDirContext(env);
				String base = config.getLDAPSetting("ldap-user-base-dn");
				// Same filter shape as findUserByAttribute, (&(userFilter)(attr=value)), but with
				// wildcards allowed in the value.
				StringBuffer filter = new StringBuffer();
				filter.append("(&(");
				filter.append(config.getLDAPSetting("ldap-user-filter"));
				filter.append(")");
				if(searchAttribute != null && ! searchAttribute.equals("")) {
					filter.append("(");
					filter.append(searchAttribute);
					filter.append("=");
					filter.append(escapeValue(searchValue, false));
					filter.append(")");
				}
				filter.append(")");
				
				if(isDebugEnabled) { log.debug("findUsersByAttribute() - LDAP filter string: "+filter.toString()); }
				
				SearchControls ctls = new SearchControls();
            	ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            	ctls.setReturningAttributes(getUserFullReturnAttributes(returnAttributes));
            	ctls.setReturningObjFlag(true);
            	
            	resultEnum = ctx.search(base , filter.toString(), ctls); 
            	
            	while(resultEnum.hasMoreElements()) {
            		SearchResult result = (SearchResult) resultEnum.nextElement();
					if(result!=null) {
						try {
							Object marshalledObject = result.getObject();
							if(marshalledObject instanceof XPUserCss) {
								users.add((XPUserCss) marshalledObject);
							} else {
								log.warn("findUsersByAttribute() - LDAP Search returned a user ["+result.getNameInNamespace()+"] of unrecognized objectClass or incompatible schema (missing attribute?). " +
										"This result will be IGNORED.");
							}
						} catch (ClassCastException e) {
							throw new XPSecurityServiceException("Could not convert search result to a user object. Make sure directory user settings are correct.", e);
						}
					}
            	}
			} catch (Exception e) {
				throw new XPInternalServerException("Error occurred retrieving users", e);
			} finally {
				if(resultEnum != null) {
					try {
						resultEnum.close();
						resultEnum = null;
					} catch (NamingException e) {
						// Ignore
					} 
				}
				if(ctx != null) {
					try {
						ctx.close();
					} catch (NamingException e) {
						// Ignore
					}
				}
			}
		}
		// Reached only after a successful search; failures were already thrown from the catch.
		if(log.isDebugEnabled()) { log.debug("findUsersByAttribute() - Found "+ users.size() + " users."); }
		
		XPUserCss[] userArray = new XPUserCss[users.size()];
		return users.toArray(userArray);
	}
	
	/**
	 * Builds "*name*" and lets findUsersByAttribute escape it while keeping the stars, e.g. "a(b"
	 * gives "*a\28b*". A lone "*" passes as "*", and a null or empty name lists all users.
	 */
	public XPUserCss[] findUsersByPartialName(String partialName, String[] returnAttributes) throws XPInternalServerException, XPSecurityServiceException {
		if(partialName != null && partialName.length() > 0) {
			StringBuilder sFilterVal = new StringBuilder("*");
			if (!partialName.equalsIgnoreCase("*"))
				sFilterVal.append(partialName).append("*"); // a lone "*" matches all users
			return findUsersByAttribute(config.getLDAPSetting("ldap-user-name"), sFilterVal.toString(), returnAttributes);
		} else {
			return findUsersByAttribute(null, null, returnAttributes);
		}
	}
	/**
	 * Paged counterpart of findUsersByAttribute; VLV sorting uses ldap-user-name whatever
	 * attributeName is.
	 */
	public PagedResultInfo<XPUserCss> findUsersByAttributePaged(String attributeName, String attributeValue, int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes) throws XPInternalServerException, XPSecurityServiceException {
		boolean isDebugEnabled = log.isDebugEnabled();
		
		ArrayList<XPUserCss> users = new ArrayList<XPUserCss>();
		int index = 1;
		if(pagedResultInfo != null) {
			if(isDebugEnabled) { log.debug("findUsersByAttributePaged() - Getting another page..."); }
			index = pagedResultInfo.getIndex();
		} else {
			if(isDebugEnabled) { log.debug("findUsersByAttributePaged() - Getting first page with attribute: "+attributeName+" and value: "+ attributeValue + " and page size: "+ pageSize); }
		}

		if( config.getAuthenticationProvider().equals("0") ) {
			throw new XPSecurityServiceException("findUser for non-LDAP provider type not yet implemented.");
		} else {
			Hashtable env = config.getJndiContextEnvironment();
			InitialLdapContext ctx = null;
			NamingEnumeration resultEnum = null;
			try {
				ctx = new InitialLdapContext(env, null);
				String base = config.getLDAPSetting("ldap-user-base-dn");
				StringBuffer filter = new StringBuffer();
				filter.append("(&(");
				filter.append(config.getLDAPSetting("ldap-user-filter"));
				filter.append(")");
				if(attributeName != null && ! attributeName.equals("")) {
					filter.append("(");
					filter.append(attributeName);
					filter.append("=");
					// '*' is kept so partial-name callers can pass wildcards through.
					filter.append(escapeValue(attributeValue, false));
					filter.append(")");
				}
				filter.append(")");
				
				if(isDebugEnabled) { log.debug("findUsersByAttributePaged() - LDAP filter string: "+filter.toString()); }
				
				SearchControls ctls = new SearchControls();
            	ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            	ctls.setReturningAttributes(getUserFullReturnAttributes(returnAttributes));
            	ctls.setReturningObjFlag(true);
            	
            	// Setup paging controls
            	ctx = setupPagingControls(ctx, pagedResultInfo, pageSize, new String[]{config.getLDAPSetting("ldap-user-name")});
            	
            	resultEnum = ctx.search(base , filter.toString(), ctls); 
            	
            	while(resultEnum.hasMoreElements()) {
            		SearchResult result = (SearchResult) resultEnum.nextElement();
					if(result!=null) {
						try {
							Object marshalledObject = result.getObject();
							if(marshalledObject instanceof XPUserCss) {
								users.add((XPUserCss) marshalledObject);
							} else {
								log.warn("findUsersByAttributePaged() - LDAP Search returned a user ["+result.getNameInNamespace()+"] of unrecognized objectClass or incompatible schema (missing attribute?). " +
										"This result will be IGNORED.");
							}
						} catch (ClassCastException e) {
							throw new XPSecurityServiceException("Could not convert search result to a user object. Make sure directory user settings are correct.", e);
						}
					}
            	}
            	
            	// Read the paging state while the context is still open
            	PagedResultInfo<XPUserCss> result = setupPagedResultInfo(users, ctx, index, pageSize);
            	return result;
			} catch (Exception e) {
				throw new XPInternalServerException("Error occurred retrieving users", e);
			} finally {
				if(resultEnum != null) {
					try {
						resultEnum.close();
						resultEnum = null;
					} catch (NamingException e) {
						// Ignore
					} 
				}
				if(ctx != null) {
					try {
						ctx.close();
					} catch (NamingException e) {
						// Ignore
					}
				}
			}
		}
	}
	
	/**
	 * Same value building as findUsersByPartialName, forwarded to the paged search with the
	 * caller's page size and paging state.
	 */
	public PagedResultInfo<XPUserCss> findUsersByPartialNamePaged(String partialName, int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes) throws XPInternalServerException, XPSecurityServiceException {
		if(partialName != null && partialName.length() > 0) {
			StringBuilder sFilterVal = new StringBuilder("*");
			if (!partialName.equalsIgnoreCase("*"))
				sFilterVal.append(partialName).append("*"); // a lone "*" matches all users
			return findUsersByAttributePaged(config.getLDAPSetting("ldap-user-name"), sFilterVal.toString(), pageSize, pagedResultInfo, returnAttributes);
		} else {
			return findUsersByAttributePaged(null, null, pageSize, pagedResultInfo, returnAttributes);
		}
	}

	
	/**
	 * Creates a token for identity with the processor registered for token_type; compressed is
	 * handed to the processor unchanged. Creation failures and unsupported types both become
	 * XPSecurityServiceException. Needs the session-bound constructor, as the factory comes
	 * through getSecurity.
	 */
	public LoginToken generateLoginToken(Identity identity, int token_type,	boolean compressed) throws XPSecurityServiceException {
		LoginToken loginToken = null;
		try {
			loginToken = getLoginTokenProcessorFactory().getLoginTokenProcessor(token_type).createLoginToken(identity, compressed);
		} catch (LoginTokenCreationException e) {
			throw new XPSecurityServiceException(e.getMessage(), e);
		} catch (LoginTokenNotSupportedException e) {
			throw new XPSecurityServiceException(e.getMessage(), e);
		}
		return loginToken;
	}
	
	/**
	 * Collects the session user's roles across every application in the store: for each
	 * application the role mapper maps the session identity against an ApplicationResource, and
	 * each key of the returned map is loaded as a role UUID. Each role lookup opens its own
	 * persistence manager, so cost grows with applications times roles.
	 */
	public XPRoleCss[] getAllRolesOfSessionUser(IXPSessionUser sessionUser) throws XPSecurityServiceException {
		RoleMappingService roleMappingService;
		try {
			roleMappingService = (RoleMappingService) css.getService("RoleMappingService");
		} catch (Exception e) {
			throw new XPSecurityServiceException("Error retrieving CSS role mapping service.", e);
		}
		// findAllApplications needs m_security, so this method cannot run on a session-less
		// instance.
		XPApplicationCss[] allApplications = findAllApplications();
		ArrayList<XPRoleCss> roles = new ArrayList<XPRoleCss>();
		boolean isDebug = log.isDebugEnabled();
		for (int appIndex=0; appIndex < allApplications.length; appIndex++) {
			String appUuid = allApplications[appIndex].getUuid();
			// The resource name is the application UUID without its enclosing brackets
			ApplicationResource applicationResource = new ApplicationResource(appUuid.substring(1, appUuid.length()-1));
			
			// The third argument is passed as null; the keys of the returned map are what this
			// class treats as role UUIDs.
			Map appRoles = roleMappingService.getRoles(sessionUser.getIdentity(), applicationResource, null);
			Set roleSet = appRoles.keySet();
			Iterator it = roleSet.iterator();
			while(it.hasNext()) {
				String roleUuid = (String) it.next();
				XPRoleCss role = this.findRoleByUuid(roleUuid);
				
				// No de-duplication is done: a UUID reported for more than one application is
				// added once per application.
				roles.add(role);
				if(isDebug) { log.debug("getAllRolesOfSessionUser() - Current user has role \""+role.getName()+"\" in application \""+applicationResource.getApplicationName()+"\""); }
			}
			
		}
		XPRoleCss[] result = new XPRoleCss[roles.size()];
		roles.toArray(result);
		return result;
	}
	
	/**
	 * The capability from findCapabilityByUuid is detached, so it is attached to this manager with
	 * the Kodo attachCopy before its application reference is followed; that application is then
	 * detached for the caller.
	 */
	public XPApplicationCss getApplicationOfCapability( String capabilityUuid ) throws XPSecurityServiceException {
		XPCapabilityCss capability = findCapabilityByUuid(capabilityUuid);
		
		PersistenceManager pm = m_security.getPersistenceManager();
		XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
		try {
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();
			
			// The cast requires the DAO's manager to be a KodoPersistenceManager; the attached
			// copy it returns replaces the detached one for the rest of the method.
			capability = (XPCapabilityCss)((KodoPersistenceManager)_dao.getPersistenceManager()).attachCopy(capability, true);
			XPApplicationCss capabilityApplication = capability.getApplication();
			capabilityApplication = (XPApplicationCss) _dao.getPersistenceManager().detachCopy(capabilityApplication);
			pm.currentTransaction().commit();
			return capabilityApplication;
		} catch (Exception e) {
			throw new XPSecurityServiceException("Error occurred finding application.", e);
		} finally {
			if (pm.currentTransaction().isActive()) 
				pm.currentTransaction().rollback();
	    	pm.close();
		}
	}

	/**
	 * Same reattach-and-follow steps as getApplicationOfCapability, starting from a role.
	 */
	public XPApplicationCss getApplicationOfRole( String roleUuid ) throws XPSecurityServiceException {
		XPRoleCss role = findRoleByUuid(roleUuid);
	
		PersistenceManager pm = m_security.getPersistenceManager();
		XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPRoleCss", pm);
		try {
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();
			
			role = (XPRoleCss)((KodoPersistenceManager)_dao.getPersistenceManager()).attachCopy(role, true);
			XPApplicationCss roleApplication = role.getApplication();
			roleApplication = (XPApplicationCss) _dao.getPersistenceManager().detachCopy(roleApplication);
			pm.currentTransaction().commit();
			return roleApplication;
		} catch (Exception e) {
			throw new XPSecurityServiceException("Error occurred finding application.", e);
		} finally {
			if (pm.currentTransaction().isActive()) 
				pm.currentTransaction().rollback();
	    	pm.close();
		}
	}
	
	/**
	 * The application is attached to this manager so its capability set can be read, then every
	 * capability is detached into an array sized from that set.
	 */
	public XPCapabilityCss[] getCapabilitiesInApplication(String applicationUuid) throws XPSecurityServiceException {
		XPApplicationCss application = findApplicationByUuid(applicationUuid);
	
		PersistenceManager pm = m_security.getPersistenceManager();
		XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
		try {
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();
			
			application = (XPApplicationCss)((KodoPersistenceManager)_dao.getPersistenceManager()).attachCopy(application, true);
			Set<XPCapabilityCss> capabilities = application.getCapabilities();
			if(log.isDebugEnabled()) { log.debug("getCapabilitiesInApplication() - Found "+capabilities.size()+ " capabilities in application: "+applicationUuid); }
			
			XPCapabilityCss[] capabilitiesArray = new XPCapabilityCss[capabilities.size()];
			Iterator capabilityIterator = capabilities.iterator();
			int capabilityIndex = 0;
			while(capabilityIterator.hasNext()) {
				capabilitiesArray[capabilityIndex] = (XPCapabilityCss)_dao.getPersistenceManager().detachCopy(capabilityIterator.next());
				capabilityIndex++;
			}
			
			pm.currentTransaction().commit();
			return capabilitiesArray;
		} catch (Exception e) {
			throw new XPSecurityServiceException("Error occurred finding capabilities.", e);
		} finally {
			if (pm.currentTransaction().isActive()) 
				pm.currentTransaction().rollback();
	    	pm.close();
		}
	}
	
	/**
	 * Looks up one value by user UUID and property name and returns a detached copy; this is the
	 * same pairing updateCredentialValues stores values under.
	 */
	public XPCredentialValueCss getCredentialValue(String userUuid, String credentialPropertyName) throws XPSecurityServiceException {
		PersistenceManager pm = m_security.getPersistenceManager();
		XPCredentialValueCssDao _dao = (XPCredentialValueCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCredentialValueCss", pm);
		XPCredentialValueCss _credValue;
		try {
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();
			_credValue = _dao.findByUserUUIDAndPropertyName(userUuid, credentialPropertyName);
			_credValue = (XPCredentialValueCss)_dao.getPersistenceManager().detachCopy(_credValue);
			pm.currentTransaction().commit();
			return _credValue;
		} catch (Exception e) {
			throw new XPSecurityServiceException("Error occurred finding credential property.", e);
		} finally {
			if (pm.currentTransaction().isActive()) 
				pm.currentTransaction().rollback();
	    	pm.close();
		}
		
	}
	
	/**
	 * Reads groupDN's membership attribute and resolves each member DN with findGroupByDN; members
	 * that are not groups, or whose entries are gone, come back null and are dropped. E.g. a group
	 * listing two users and one group returns a one-element array.
	 */
	public XPGroupCss[] getDirectChildGroups(String groupDN)
			throws XPInternalServerException, XPSecurityServiceException {
		boolean isDebugEnabled = log.isDebugEnabled(); 
		ArrayList<XPGroupCss> groups = new ArrayList<XPGroupCss>();
		
		if( config.getAuthenticationProvider().equals("0") ) {
			throw new XPSecurityServiceException("getDirectChildGroups for non-LDAP provider type not yet implemented.");
		} else {
			if(isDebugEnabled) { log.debug("getDirectChildGroups() - Searching for child groups of group "+groupDN); }
			Hashtable env = config.getJndiContextEnvironment();
			DirContext ctx = null;
			NamingEnumeration resultEnum = null;
			try {
				ctx = new InitialDirContext(env);
				SearchControls ctls = new SearchControls();
            	// Only the first result of the search is used, and only the membership attribute
            	// is requested for it.
            	ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            	String memberOfAttribute = config.getLDAPSetting("ldap-group-membership");
            	ctls.setReturningAttributes(new String[]{memberOfAttribute});
            	if(isDebugEnabled) { log.debug("getDirectChildGroups() - Using DN search string: "+config.getLDAPSetting("ldap-group-filter")); }
            	// The group filter makes a DN that is not a group yield no result, so such a DN
            	// gives an empty array rather than an error.
            	resultEnum = ctx.search(groupDN, config.getLDAPSetting("ldap-group-filter"), ctls);

            	
            	if(resultEnum.hasMoreElements()) {
            		SearchResult result = (SearchResult) resultEnum.nextElement();
					if(result!=null) {
						NamingEnumeration attrs = result.getAttributes().getAll();
						while(attrs.hasMoreElements()) {
							Attribute member = (Attribute) attrs.nextElement();
							for(int indexValue = 0; indexValue < member.size(); indexValue++) {
								String memberDN = (String) member.get(indexValue);
								// Each member costs one more directory search with its own
								// context, opened while this method's context is still open.
								XPGroupCss group = findGroupByDN(memberDN, new String[0]);
								if(group != null) {
									groups.add(group);
								}
							}
						}
						attrs.close();						
					}
            	}
			} catch (Exception e) {
				throw new XPInternalServerException("Error occurred retrieving groups of group with distinguished name: "+groupDN, e);
			} finally {
				if(resultEnum != null) {
					try {
						resultEnum.close();
						resultEnum = null;
					} catch (NamingException e) {
						// Ignore
					} 
				}
				if(ctx != null) {
					try {
						ctx.close();
					} catch (NamingException e) {
						// Ignore
					}
				}
			}
			XPGroupCss[] results = new XPGroupCss[groups.size()];
			if(isDebugEnabled) { log.debug("getDirectChildGroups() - Found "+groups.size()+" direct child groups to return."); }
			return groups.toArray(results);
		}
	}
	
	/**
	 * Finds groups whose membership attribute equals userDn, escaped with '*' escaped too, through
	 * findGroupsByAttribute, which expects values escaped in advance. Only direct membership is
	 * found; groups that contain the user through another group are not.
	 */
	public XPGroupCss[] getDirectGroupsOfUser(String userDn)
			throws XPInternalServerException, XPSecurityServiceException {
		// This assumes that the member attribute contains fully-qualified DNs.
		return findGroupsByAttribute(config.getLDAPSetting("ldap-group-membership"), escapeValue(userDn, true), new String[0]);
	}
	
	/**
	 * The same membership search as getDirectGroupsOfUser applied to a group DN, so it returns the
	 * groups that list groupDN as a member.
	 */
	public XPGroupCss[] getDirectParentGroups(String groupDN)
			throws XPInternalServerException, XPSecurityServiceException {
		// This assumes that the member attribute contains fully-qualified DNs.
		return findGroupsByAttribute(config.getLDAPSetting("ldap-group-membership"), escapeValue(groupDN, true), new String[0]);
	}




    /**
     * Asks the role mapper which roles a synthetic identity holding only this group principal has
     * in one application, then loads those roles from the store. Because the subject has no user
     * and no other groups, only roles mapped to the group name itself are found.
     */
    public XPRoleCss[] getDirectRolesOfGroup(String groupName, String applicationUuid) throws XPSecurityServiceException {
        boolean isDebugEnabled = log.isDebugEnabled();
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance(XPRoleCss.class.getName(), pm);

        try {
            // Get the identity of the group we're checking for
            WLSGroupImpl impl = new WLSGroupImpl(groupName);
            HashSet<Principal> principalSet = new HashSet<Principal>();
            principalSet.add(impl);
            // true makes the subject read-only; the principal set is its only content, with empty
            // public and private credential sets.
            Subject groupSubject = new Subject(true, principalSet, new HashSet(), new HashSet());
            Identity groupIdentity = new CssSecurityProviderWrapper.BasicIdentityImpl(groupSubject);

            // Instantiate the application resource that this call is scoped to
            Resource applicationResource = new ApplicationResource(applicationUuid.substring(1, applicationUuid.length() - 1));

            // Get the role mapping service so we can retrieve the roles we need
            RoleMappingService roleMappingService = (RoleMappingService) css.getService("RoleMappingService");
            if (isDebugEnabled) {
                log.debug("getDirectRolesOfGroup() - Looking up direct roles of group \"" + groupName + "\" in application "
                        + ((ApplicationResource) applicationResource).getApplicationName() + "[" + applicationUuid + "]");
            }
            Map groupRoles = roleMappingService.getRoles(groupIdentity, applicationResource, null);
            Set roleSet = groupRoles.keySet();
            Iterator it = roleSet.iterator();
            ArrayList<String> uuids = new ArrayList<String>();
            while (it.hasNext()) {
                uuids.add((String) it.next());
            }
            if (isDebugEnabled) {
                log.debug("getDirectRolesOfGroup() - Found " + uuids.size() + " direct roles belonging to group.");
            }
            // No roles means no store access: the empty array is returned before a transaction is
            // begun, and the finally only closes the manager.
            if (uuids.size() == 0) {
                return new XPRoleCss[0];
            } else {
                if (!pm.currentTransaction().isActive()) {
                    pm.currentTransaction().begin();
                }
                // One DAO query for all UUIDs; keys with no stored role just give fewer results,
                // as the array is sized from what the DAO returns.
                List<XPRoleCss> roleObjs = _dao.findByUuids(uuids);
                XPRoleCss[] results = new XPRoleCss[roleObjs.size()];
                roleObjs.toArray(results);

                for (int resultIndex = 0; resultIndex < results.length; resultIndex++) {
                    results[resultIndex] = (XPRoleCss) _dao.getPersistenceManager().detachCopy(results[resultIndex]);
                }

                pm.currentTransaction().commit();

                return results;
            }
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred looking up direct roles of group " + groupName + " in application "
                    + applicationUuid, e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
    }

    /**
     * Same direct-role lookup as the overload above, repeated for every application in the store,
     * with all role UUIDs gathered before one DAO query.
     */
    public XPRoleCss[] getDirectRolesOfGroup(String groupName) throws XPSecurityServiceException {
        boolean isDebugEnabled = log.isDebugEnabled();
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance(XPRoleCss.class.getName(), pm);

        try {
            // Get the identity of the group we're checking for
            WLSGroupImpl impl = new WLSGroupImpl(groupName);
            HashSet<Principal> principalSet = new HashSet<Principal>();
            principalSet.add(impl);
            Subject groupSubject = new Subject(true, principalSet, new HashSet(), new HashSet());
            Identity groupIdentity = new CssSecurityProviderWrapper.BasicIdentityImpl(groupSubject);

            if (isDebugEnabled) {
                log.debug("getDirectRolesOfGroup() - Looking up direct roles of group " + groupName);
            }

            // Get the role mapping service so we can retrieve the roles we need
            RoleMappingService roleMappingService = (RoleMappingService) css.getService("RoleMappingService");
            // findAllApplications uses its own manager, separate from pm, which serves only the
            // final role query.
            XPApplicationCss[] allApplications = findAllApplications();
            ArrayList<String> uuids = new ArrayList<String>();

            for (int appIndex = 0; appIndex < allApplications.length; appIndex++) {
                String appUuid = allApplications[appIndex].getUuid();

                // Instantiate the application resource that this call is scoped to
                Resource applicationResource = new ApplicationResource(appUuid.substring(1, appUuid.length() - 1));

                Map groupRoles = roleMappingService.getRoles(groupIdentity, applicationResource, null);
                Set roleSet = groupRoles.keySet();
                Iterator it = roleSet.iterator();

                while (it.hasNext()) {
                    // UUIDs are gathered into a list, so a UUID reported by more than one
                    // application appears more than once in the DAO query.
                    uuids.add((String) it.next());
                }
            }
            if (isDebugEnabled) {
                log.debug("getDirectRolesOfGroup() - Found " + uuids.size() + " direct roles belonging to group.");
            }
            if (uuids.size() > 0) {
                if (!pm.currentTransaction().isActive()) {
                    pm.currentTransaction().begin();
                }
                List<XPRoleCss> roleObjs = _dao.findByUuids(uuids);
                XPRoleCss[] results = new XPRoleCss[roleObjs.size()];
                roleObjs.toArray(results);
                for (int resultIndex = 0; resultIndex < results.length; resultIndex++) {
                    results[resultIndex] = (XPRoleCss) _dao.getPersistenceManager().detachCopy(results[resultIndex]);
                }
                pm.currentTransaction().commit();
                return results;
            } else {
                return new XPRoleCss[0];
            }
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred finding roles.", e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
    }

    /**
     * User counterpart of getDirectRolesOfGroup with an application: the subject holds only a
     * WLSUserImpl for the lowercased name, so only roles mapped to that user directly are found.
     */
    public XPRoleCss[] getDirectRolesOfUser(String userName, String applicationUuid) throws XPSecurityServiceException {
        boolean isDebugEnabled = log.isDebugEnabled();
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance(XPRoleCss.class.getName(), pm);

        try {

            // Get the identity of the user we're checking for
            WLSUserImpl impl = new WLSUserImpl(userName.toLowerCase());
            HashSet<Principal> principalSet = new HashSet<Principal>();
            principalSet.add(impl);
            Subject userSubject = new Subject(true, principalSet, new HashSet(), new HashSet());
            Identity userIdentity = new CssSecurityProviderWrapper.BasicIdentityImpl(userSubject);

            // Instantiate the application resource that this call is scoped to
            Resource applicationResource = new ApplicationResource(applicationUuid.substring(1, applicationUuid.length() - 1));

            // Get the role mapping service so we can retrieve the roles we need
            RoleMappingService roleMappingService = (RoleMappingService) css.getService("RoleMappingService");
            if (isDebugEnabled) {
                log.debug("getDirectRolesOfUser() - Looking up direct roles of user \"" + userName + "\" in application "
                        + ((ApplicationResource) applicationResource).getApplicationName() + "[" + applicationUuid + "]");
            }
            Map userRoles = roleMappingService.getRoles(userIdentity, applicationResource, null);
            Set roleSet = userRoles.keySet();
            Iterator it = roleSet.iterator();
            ArrayList<String> uuids = new ArrayList<String>();
            while (it.hasNext()) {
                uuids.add((String) it.next());
            }

            if (isDebugEnabled) {
                log.debug("getDirectRolesOfUser() - Found " + uuids.size() + " direct roles belonging to user.");
            }

            if (uuids.size() > 0) {
                if (!pm.currentTransaction().isActive()) {
                    pm.currentTransaction().begin();
                }
                List<XPRoleCss> roleObjs = _dao.findByUuids(uuids);
                XPRoleCss[] results = new XPRoleCss[roleObjs.size()];
                roleObjs.toArray(results);
                for (int resultIndex = 0; resultIndex < results.length; resultIndex++) {
                    results[resultIndex] = (XPRoleCss) _dao.getPersistenceManager().detachCopy(results[resultIndex]);
                }
                pm.currentTransaction().commit();
                return results;
            } else {
                return new XPRoleCss[0];
            }
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred looking up direct roles of user " + userName + " in application "
                    + applicationUuid, e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
    }

    /**
     * Reads groupDN's membership attribute and resolves each member DN with findUserByDN; members
     * that are not users, such as nested groups, give null and are dropped.
     */
    public XPUserCss[] getDirectUsersOfGroup(String groupDN) throws XPInternalServerException, XPSecurityServiceException {
        boolean isDebugEnabled = log.isDebugEnabled();
        ArrayList<XPUserCss> users = new ArrayList<XPUserCss>();
        if (!config.getAuthenticationProvider().equals("0")) {
            if (isDebugEnabled) {
                log.debug("getDirectUsersOfGroup() - Looking up direct users of group " + groupDN);
            }
            Hashtable env = config.getJndiContextEnvironment();
            DirContext ctx = null;
            NamingEnumeration resultEnum = null;
            try {
                ctx = new InitialDirContext(env);
                SearchControls ctls = new SearchControls();
                ctls.setReturningAttributes(new String[] { config.getLDAPSetting("ldap-group-membership") });
                // Object scope limits the search to the group entry itself.
                ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
                if (isDebugEnabled) {
                    log.debug("getDirectUsersOfGroup() - Using DN search string: " + config.getLDAPSetting("ldap-group-filter"));
                }
                resultEnum = ctx.search(groupDN, config.getLDAPSetting("ldap-group-filter"), ctls);
                if (resultEnum.hasMoreElements()) {
                    SearchResult result = (SearchResult) resultEnum.nextElement();
                    if (result != null) {
                        NamingEnumeration attrs = result.getAttributes().getAll();
                        while (attrs.hasMoreElements()) {
                            Attribute member = (Attribute) attrs.nextElement();
                            for (int indexValue = 0; indexValue < member.size(); indexValue++) {
                                String memberDN = (String) member.get(indexValue);
                                // One more directory search per member, each with its own context.
                                XPUserCss user = this.findUserByDN(memberDN, new String[0]);
                                if (user != null) {
                                    users.add(user);
                                }
                            }
                        }
                        attrs.close();
                    }
                }
            } catch (Exception e) {
                throw new XPInternalServerException("Error occurred retrieving users of group with distinguished name: " + groupDN, e);
            } finally {
                if (resultEnum != null) {
                    try {
                        resultEnum.close();
                        resultEnum = null;
                    } catch (NamingException e) {
                        // Ignore
                    }
                }
                if (ctx != null) {
                    try {
                        ctx.close();
                    } catch (NamingException e) {
                        // Ignore
                    }
                }
            }
            XPUserCss[] results = new XPUserCss[users.size()];
            if (isDebugEnabled) {
                log.debug("getDirectUsersOfGroup() - Found " + users.size() + " direct users to return.");
            }
            return users.toArray(results);
        } else {
            throw new XPSecurityServiceException("getDirectUsersOfGroup for non-LDAP provider type not yet implemented.");
        }
    }

    /**
     * Reads the role's assign policy, takes the group principals from it and resolves each name
     * through findGroupByName. A role without a policy has no principals, so an empty array is
     * returned.
     */
    public XPGroupCss[] getGroupsWithDirectRole(String roleUuid) throws XPSecurityServiceException, XPInternalServerException {
        XACMLRoleMapperMBean roleMapper = null;
        try {
            roleMapper = (XACMLRoleMapperMBean) css.getServiceManagementObject(
                    "RoleMapperProvider_" + config.getRoleMapperName());
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error retrieving CSS role mapper MBean.", e);
        }
        Policy policy = null;
        ArrayList<XPGroupCss> results = new ArrayList<XPGroupCss>();
        try {
            policy = roleMapper.readPolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");
            // POLICY_TYPE_CAPABILITY selects the group entries, the type internalAddGroupToRole
            // writes for groups.
            ArrayList<String> groups = PolicyHelper.getRolePrincipals(policy, PolicyHelper.POLICY_TYPE_CAPABILITY);
            if (groups.size() > 0) {
                for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                    XPGroupCss groupObj = this.findGroupByName(groups.get(groupIndex), new String[0]);
                    if (groupObj != null) {
                        results.add(groupObj);
                    } else {
                        // A name in the policy with no matching directory group is logged and left
                        // out, so the result can be shorter than the policy's group list.
                        log.warn("getGroupsWithDirectRole() - Found group in policy but not in database: " + groups.get(groupIndex));
                    }
                }
            }
        } catch (NotFoundException e) {
            return new XPGroupCss[0];
        }
        XPGroupCss[] resultArray = new XPGroupCss[results.size()];
        return results.toArray(resultArray);
    }

    /**
     * Probes the server once per instance and caches the answer in ldapPagingType; later calls
     * return the cached value without connecting.
     */
    public String getLdapPagingType() throws XPSecurityServiceException {
        boolean isDebugEnabled = log.isDebugEnabled();
        if (ldapPagingType == null) {
            if (isDebugEnabled) {
                log.debug("getLdapPagingType() - Determining LDAP paging type...");
            }
            InitialLdapContext m_ldapCtx = null;
            try {
                Hashtable env = config.getJndiContextEnvironment();
                m_ldapCtx = new InitialLdapContext(env, null);

                StringBuilder connectURL = new StringBuilder();
                if (Boolean.parseBoolean(config.getBooleanLDAPSettingAsString("ldap-ssl-enabled"))) {
                    connectURL.append("ldaps://");
                } else {
                    connectURL.append("ldap://");
                }
                connectURL = connectURL.append(config.getLDAPSetting("ldap-host"));
                connectURL = connectURL.append(":");
                connectURL = connectURL.append(config.getLDAPSetting("ldap-port"));
                Attributes attrs = m_ldapCtx.getAttributes(connectURL.toString(), new String[] { "supportedControl" });
                Attribute controls = attrs.get("supportedControl");
                if (controls != null) {
                    NamingEnumeration attrValues = controls.getAll();

                    // Values are checked in the server's order and the first of the two known
                    // controls wins, so a server offering both uses whichever it lists first.
                    while (attrValues.hasMoreElements()) {
                        String controlID = (String) attrValues.nextElement();
                        if (controlID.equals("1.2.840.113556.1.4.319")) {
                            ldapPagingType = "1.2.840.113556.1.4.319";
                            if (isDebugEnabled) {
                                log.debug("getLdapPagingType() - LDAP server supports PagedResults.");
                            }
                            break;
                        } else if (controlID.equals("2.16.840.1.113730.3.4.9")) {
                            ldapPagingType = "2.16.840.1.113730.3.4.9";
                            if (isDebugEnabled) {
                                log.debug("getLdapPagingType() - LDAP server supports VirtualListView.");
                            }
                            break;
                        }
                    }
                } else {
                    // A missing supportedControl attribute defaults to paged results. If the
                    // attribute exists but lists neither control, ldapPagingType stays null:
                    // nothing is cached, the next call probes again, and the paging helpers treat
                    // null as no paging.
                    ldapPagingType = "1.2.840.113556.1.4.319";
                    if (isDebugEnabled) {
                        log.debug("getLdapPagingType() - No supported controls specified.  Trying PagedResultsControl.");
                    }
                }
            } catch (Exception e) {
                // A probe failure propagates; setupPagingControls and setupPagedResultInfo wrap it
                // again, so a paged search fails when the server cannot be probed.
                throw new XPSecurityServiceException("Error determining LDAP paging type.", e);
            } finally {
                if (m_ldapCtx != null) {
                    try {
                        m_ldapCtx.close();
                    } catch (NamingException e) {
                        // Ignore
                    }
                }
            }
        }
        return ldapPagingType;
    }

    /**
     * Reached through getSecurity, so a session-less instance throws NullPointerException here.
     */
    private LoginTokenProcessorFactory getLoginTokenProcessorFactory() {
        return getSecurity().getSecurityConfig().getLoginTokenProcessorFactory();
    }

    /**
     * Same attach-then-detach steps as getCapabilitiesInApplication, reading the application's
     * role set instead.
     */
    public XPRoleCss[] getRolesInApplication(String applicationUuid) throws XPSecurityServiceException {
        XPApplicationCss application = this.findApplicationByUuid(applicationUuid);
        PersistenceManager pm = m_security.getPersistenceManager();
        XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory.getInstance(XPApplicationCss.class.getName(), pm);
        try {
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            application = (XPApplicationCss) ((KodoPersistenceManager) _dao.getPersistenceManager()).attachCopy(application, true);
            Set<XPRoleCss> roles = application.getRoles();
            if (log.isDebugEnabled()) {
                log.debug("getRolesInApplication() - Found " + roles.size() + " roles in application " + applicationUuid);
            }

            XPRoleCss[] rolesArray = new XPRoleCss[roles.size()];
            Iterator roleIterator = roles.iterator();
            int roleIndex = 0;
            while (roleIterator.hasNext()) {
                rolesArray[roleIndex] = (XPRoleCss) _dao.getPersistenceManager().detachCopy(roleIterator.next());
                roleIndex++;
            }
            pm.currentTransaction().commit();
            return rolesArray;
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred finding roles.", e);
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
    }

    /**
     * Reads the capability's assign policy, takes the role UUIDs in it and loads those roles with
     * one DAO query. A missing policy gives an empty array.
     */
    public XPRoleCss[] getRolesWithCapability(String capabilityUuid) throws XPSecurityServiceException {
        XACMLAuthorizerMBean authorizer = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance(XPRoleCss.class.getName(), pm);
        // The outer try exists only for its finally, which rolls back and closes pm on every path,
        // the early returns below included.
        try {
            try {
                authorizer = (XACMLAuthorizerMBean) css.getServiceManagementObject(
                        "AuthorizerProvider_" + config.getAuthorizerName());
                Policy policy = null;
                XPRoleCss[] results = null;
                policy = authorizer.readPolicy(PolicyHelper.getCapabilityAssignPolicyId(capabilityUuid), "1.0");
                ArrayList<String> roles = PolicyHelper.getCapabilityRoles(policy);

                if (roles.size() > 0) {
                    if (!pm.currentTransaction().isActive()) {
                        pm.currentTransaction().begin();
                    }
                    // Role UUIDs in the policy with no stored role give fewer results; the array
                    // follows the DAO's list.
                    List roleObjs = _dao.findByUuids(roles);
                    if (log.isDebugEnabled()) {
                        log.debug("getRolesWithCapability() - Found " + roleObjs.size() + " roles with capability " + capabilityUuid);
                    }
                    results = new XPRoleCss[roleObjs.size()];
                    for (int roleIndex = 0; roleIndex < roleObjs.size(); roleIndex++) {
                        XPRoleCss roleObj = (XPRoleCss) roleObjs.get(roleIndex);
                        results[roleIndex] = (XPRoleCss) _dao.getPersistenceManager().detachCopy(roleObj);
                    }
                    pm.currentTransaction().commit();
                } else {
                    results = new XPRoleCss[0];
                }
                return results;
            } catch (NotFoundException e) {
                return new XPRoleCss[0];
            } catch (Exception e) {
                throw new XPSecurityServiceException("Error occurred finding roles.", e);
            }
        } finally {
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
    }

    /**
     * Protected, so a subclass can supply the session another way; createApplication,
     * getLoginTokenProcessorFactory and the one-argument validateToken reach the session through
     * it, while the store methods read m_security directly.
     */
    protected SecuritySessionImpl getSecurity() {
        return m_security;
    }

    /**
     * Reads the role's assign policy, takes its user principals and resolves each through
     * findUserByAttribute on ldap-user-auth-name. Names not found in the directory are dropped
     * without a warning, unlike groups in getGroupsWithDirectRole.
     */
    public XPUserCss[] getUsersWithDirectRole(String roleUuid) throws XPSecurityServiceException, XPInternalServerException {
        XACMLRoleMapperMBean roleMapper = null;
        try {
            roleMapper = (XACMLRoleMapperMBean) css.getServiceManagementObject(
                    "RoleMapperProvider_" + config.getRoleMapperName());
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error retrieving CSS role mapper MBean.", e);
        }
        Policy policy = null;
        ArrayList<XPUserCss> results = new ArrayList<XPUserCss>();
        try {
            policy = roleMapper.readPolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");
            // POLICY_TYPE_ROLE selects user entries, which internalAddUserToRole stores
            // lowercased.
            ArrayList<String> users = PolicyHelper.getRolePrincipals(policy, PolicyHelper.POLICY_TYPE_ROLE);
            if (log.isDebugEnabled()) {
                log.debug("getUsersWithDirectRole() - Found " + users.size() + " users with role " + roleUuid);
            }

            if (users.size() > 0) {
                for (int userIndex = 0; userIndex < users.size(); userIndex++) {
                    XPUserCss userObj = this.findUserByAttribute(config.getLDAPSetting("ldap-user-auth-name"), users.get(userIndex),
                            new String[0]);
                    if (userObj != null) {
                        results.add(userObj);
                    }
                }
            }
        } catch (NotFoundException e) {
            return new XPUserCss[0];
        }
        XPUserCss[] resultArray = new XPUserCss[results.size()];
        return results.toArray(resultArray);
    }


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
		// Compares JDO object ids rather than UUID strings: the capability is attached so its
		// application reference can be read, and that application's id is compared with the id of
		// the application looked up by UUID.
		final boolean isDebugEnabled = log.isDebugEnabled();
        // Do it via the data access object

        PersistenceManager pm = m_security.getPersistenceManager();

        XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);

        try
        {
        	// Both lookups open and close their own managers and return detached copies before
        	// pm's transaction begins.
        	XPCapabilityCss         capability  = findCapabilityByUuid(capabilityUuid);
        	XPApplicationCss        application = findApplicationByUuid(applicationUuid);
        	
            if ( !pm.currentTransaction().isActive() ) 
            	pm.currentTransaction().begin();

        	capability = (XPCapabilityCss) ((KodoPersistenceManager) _dao.getPersistenceManager()).attachCopy(capability, true);
        	
            if ( isDebugEnabled ) 
            	log.debug( "isCapabilityInApplication() - Checking capability " + capability.getName() + "[" + capabilityUuid + "]" + " in application " + application.getName() + "[" + applicationUuid + "]");
        	
            XPApplicationCss        capabilityApplication = capability.getApplication();
        	
            boolean                 isEqual               = false;
            Object                  capabilityApplicationId = pm.getObjectId(capabilityApplication);
        	Object                  applicationId           = pm.getObjectId(application);

        	// equals on the two object ids decides the answer; the UUID of the capability's
        	// application is used only in the debug text below.
        	if ( capabilityApplicationId.equals(applicationId) )
            	isEqual = true;
            
            if ( isDebugEnabled ) 
            	log.debug( "isCapabilityInApplication() - Capability " + capability.getName()               + "[" + capabilityUuid + "]" + " belongs to application " + capabilityApplication.getName() + "[" + capabilityApplication.getUuid() + "]" + ".  Returning " + isEqual);
            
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
		
		// True only when the capability's assign policy lists roleUuid. A capability with no
		// policy has no roles, so the result is false rather than an error.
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
		// Object-scope search on parentGroupDN whose filter requires its membership attribute to
		// equal the escaped child DN; any result means the parent lists the child directly.
		// Membership through intermediate groups is not followed.
		final boolean isDebugEnabled = log.isDebugEnabled();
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
				// Only the required group attributes are requested, since the result serves just
				// as a yes or no.
				ctls.setReturningAttributes(getGroupFullReturnAttributes(new String[0]));
				ctls.setSearchScope(SearchControls.OBJECT_SCOPE);

				// Build the filter string. Match groups whose configured
				// membership attribute equals the child group distinguished name.
				StringBuffer filter = new StringBuffer();
				// Filter form (&(groupFilter)(membershipAttr=childDN)), with the DN escaped and
				// '*' escaped too, so the child DN is matched literally.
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
		// Reached only when the provider is "0"; the LDAP branch above returns or throws on every
		// path.
		throw new XPSecurityServiceException("isDirectChildGroup for non-LDAP provider type not yet implemented.");
	}
	

	/**
	 * Checks one role for a synthetic identity holding only this group principal, so only a role
	 * mapped to the group name itself counts.
	 */
	public boolean isGroupInDirectRole(String groupName, String roleUuid, String applicationUuid)
	throws XPSecurityServiceException
	{
		final boolean isDebugEnabled = log.isDebugEnabled();
		
		// Construct the Identity
		WLSGroupImpl impl = new WLSGroupImpl(groupName);

		// create the new principals set, subject and identity holding only this group
		HashSet<Principal> principalSet = new HashSet<Principal>();
		principalSet.add(impl);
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
			roleMappingService = (RoleMappingService)css.getService("RoleMappingService");
		}
		catch (Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS role mapping service.", e);
		}
		Map groupRoles = roleMappingService.getRoles(groupIdentity, applicationResource, null);
		// The role mapper's map is keyed by role UUID, so membership is a key lookup.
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

        // Role counterpart of isCapabilityInApplication: attach the role, follow its application
        // reference and compare JDO object ids.
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPRoleCss", pm);

        try
        {
        	XPApplicationCss        application = findApplicationByUuid(applicationUuid);
        	XPRoleCss               role        = findRoleByUuid(roleUuid);
        	
            if ( !pm.currentTransaction().isActive() ) 
            	pm.currentTransaction().begin();

        	role = (XPRoleCss) ((KodoPersistenceManager) _dao.getPersistenceManager()).attachCopy(role, true);
        	
            if ( log.isDebugEnabled() ) 
            	log.debug( "isRoleInApplication() - Checking role " + role.getName() + "[" + roleUuid + "]" + " in application " + application.getName() + "[" + applicationUuid + "]");
        	
            XPApplicationCss        roleApplication = role.getApplication();
        	
            boolean                 isEqual               = false;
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
		// Two steps: the role mapper gives the session user's roles in the application, then the
		// authorization service decides access to the capability resource given those roles. Both
		// UUID strings lose their first and last characters to form the resource names, so each
		// must carry enclosing brackets.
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
	
	// Unlike isUserInDirectRole, this asks the role mapper about the session identity as it is
	// rather than about a one-principal subject.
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
	// True when roleUuid is among the keys of the mapper's result.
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
		// User counterpart of isDirectChildGroup: an object-scope search on groupDN whose filter
		// requires its membership attribute to equal the escaped userDN.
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
				ctls.setSearchScope(SearchControls.OBJECT_SCOPE);

				// Build the filter string. Match groups whose configured
				// membership attribute equals the user distinguished name.
				StringBuffer filter = new StringBuffer();
				filter.append("(&(");
				filter.append(config.getLDAPSetting("ldap-group-filter"));
				filter.append(")(");
				filter.append(config.getLDAPSetting("ldap-group-membership"));
				filter.append("=");
				// '*' is escaped as well, so a DN containing a star is matched literally.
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
		// Reached only for provider "0"; the LDAP branch above returns or throws on every path.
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
		// Builds a subject holding only a WLSUserImpl for the lowercased name and asks the role
		// mapper for its roles in the application, so only a role mapped to that user name
		// directly counts.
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
		
		// Removes roleUuid from the capability's assign policy and writes the policy back. A
		// missing policy means there is nothing to remove, so the call returns quietly.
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
			policy =  authorizer.readPolicy(PolicyHelper.getCapabilityAssignPolicyId(capabilityUuid), "1.0");	
			// Removing a role that is not in the policy is left to PolicyHelper; whatever it
			// returns is written back.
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

		// Group counterpart for role policies; the name must match the stored principal exactly,
		// as groups are not lowercased when added.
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
				log.debug("removeGroupFromRole() - Removing group " + groupName + " from role " + roleUuid);	
			}
			policy =  roleMapper.readPolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");	
			// 2 = Group
			policy = PolicyHelper.removePrincipalFromRole(policy, PolicyHelper.POLICY_TYPE_CAPABILITY, groupName);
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
		// Lowercased to match how internalAddUserToRole stored the principal.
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
			policy =  roleMapper.readPolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");
			// 1 = user
			policy = PolicyHelper.removePrincipalFromRole(policy, PolicyHelper.POLICY_TYPE_ROLE, userName);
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
    
	/**
	 * Builds the paging state for the next search from the response controls of the LDAP context.
	 * 
	 * @param returnList
	 * @param context
	 * @param prevIndex
	 * @param pageSize
	 * @return
	 * @throws XPSecurityServiceException
	 */
	private <E>PagedResultInfo<E> setupPagedResultInfo(ArrayList<E> returnList, InitialLdapContext context, int prevIndex, int pageSize) throws XPSecurityServiceException {
		// Turns the response controls of the finished search into the PagedResultInfo the caller
		// hands back for the next request. With paged results only the cookie matters and the
		// index stays 1; with VLV the index advances and completion is judged from the reported
		// list size.
		boolean isDebugEnabled = log.isDebugEnabled();
		byte[] searchCookie = null;
		boolean searchComplete = false;
		int index = 1;
		
		if (isDebugEnabled)
			log.debug("Setting up PagedResultInfo with result size: "+returnList.size());
		
		try {
			// Must be read from the same context the search ran on, before that context is closed.
			Control[] controls = context.getResponseControls();			
			String pagingType = this.getLdapPagingType();
			
			// No paging type means the single search returned everything, so the listing is
			// complete.
			if (pagingType == null)
				searchComplete = true;			
			else if ((pagingType != null) && pagingType.equals("1.2.840.113556.1.4.319")) {			
				if (controls!=null) {
					for (int j=0; j<controls.length; j++) {
						if (controls[j] instanceof PagedResultsResponseControl) {
							PagedResultsResponseControl prrc = (PagedResultsResponseControl)controls[j];			
							// getCookie yields null when the server has nothing more to return,
							// which the check below turns into searchComplete.
							searchCookie = prrc.getCookie();
						}
					}
				}
				
				if (searchCookie == null) {
					if (isDebugEnabled)
						log.debug("setupPagedResultInfo() - Null search cookie in PagedResultsResponseControl.  Search complete is true.");
						
					searchComplete = true;
				}
			} else if (pagingType.equals("2.16.840.1.113730.3.4.9")) {			
				if (controls!=null) {
					for (int j=0; j<controls.length; j++) {
						if (controls[j] instanceof VirtualListViewResponseControl) {						
							VirtualListViewResponseControl vlvControl = (VirtualListViewResponseControl)controls[j];			
							// The next index is the server's target offset plus the entries
							// received; e.g. offset 21 and 10 entries give 31, and with a list
							// size of 25, 31 > 25 marks the search complete.
							index = vlvControl.getTargetOffset()+returnList.size();
							
							if (isDebugEnabled)
								log.debug("setupPagedResultInfo() - New index: "+index+"; Estimated VLV list size: "+vlvControl.getListSize());
							
							if (index > vlvControl.getListSize()) {
								if (isDebugEnabled)
									log.debug("setupPagedResultInfo() - New index is greater than the estimated VLV list size. Search complete is true.");
								
								searchComplete = true;
							}
							
							break;
						}
					}
				} else {
					// Without response controls the index is advanced locally and a short page
					// ends the search; e.g. previous index 11, 7 entries and page size 10 give
					// index 18 and completion, since 7 < 10.
					index = prevIndex+returnList.size();
					
					if (isDebugEnabled)
						log.debug("setupPagedResultInfo() - Return list size: "+returnList.size()+"; Page size: "+pageSize);
					
					if (returnList.size()<pageSize) {
						if (isDebugEnabled)
							log.debug("setupPagedResultInfo() - Return list size is smaller than the page size. Search complete is true.");
						
						searchComplete = true;
					}
				}
			}		
			
			// searchCookie stays null under VLV and index stays 1 under paged results, so each
			// field is meaningful only for its own paging type.
			PagedResultInfo<E> result = new PagedResultInfo<E>(returnList, searchComplete, index, searchCookie);
		
			return result;
		} catch (Exception e) {
			log.error("Error setting up PagedResultInfo.", e);
			throw new XPSecurityServiceException(e);
		}
	}
	
	/**
	 * Sets the paging request controls on the LDAP context according to the configured paging type.
	 * 
	 * @param context
	 * @param pagedResultInfo
	 * @param pageSize
	 * @param sortFields
	 * @return
	 * @throws XPSecurityServiceException
	 */
	private InitialLdapContext setupPagingControls(InitialLdapContext context, PagedResultInfo pagedResultInfo, int pageSize, String[] sortFields) throws XPSecurityServiceException  {
		// Attaches the request controls for the next search to context, continuing from
		// pagedResultInfo when one is given, and returns the same context for the search call.
		boolean isDebugEnabled = log.isDebugEnabled();		
		int index = 1;
		byte[] searchCookie = null;
		
		if (pagedResultInfo != null) {
			index = pagedResultInfo.getIndex();
			searchCookie = pagedResultInfo.getSearchCookie();
		}
		
		try {
			String pagingType = this.getLdapPagingType();
						
			if (pagingType == null) {
				if (isDebugEnabled)
					log.debug("setupPagingControls() - No paging.");					
					
				return context;
			} else if ((pagingType != null) && pagingType.equals("1.2.840.113556.1.4.319")) {
				if (isDebugEnabled)
					log.debug("setupPagingControls() - Paging type is PagedResults.");
				
				if (searchCookie != null) {
					if (isDebugEnabled)
						log.debug("setupPagingControls() - Setting search cookie.");
										
					// The cookie from the previous response makes the server continue after the
					// last page; CRITICAL makes the server reject the search rather than ignore
					// the control.
					context.setRequestControls(new Control[] { new PagedResultsControl(pageSize, searchCookie, Control.CRITICAL)});		
				}
				else {
					if (isDebugEnabled)
						log.debug("setupPagingControls() - No search cookie.");
					
					// First page: no cookie, only the page size.
					context.setRequestControls(new Control[] { new PagedResultsControl(pageSize, Control.CRITICAL)});			
				}				
			} else if ((pagingType != null) && pagingType.equals("2.16.840.1.113730.3.4.9")) {
				if (isDebugEnabled) {
					log.debug("setupPagingControls() - Paging type is VLV.");
					log.debug("setupPagingControls() - Setting index as: "+index);
					log.debug("setupPagingControls() - Setting sort fields as: "+sortFields);
				}
				
				// Target offset index, list size 0, no entries before and pageSize-1 after, so
				// each page is pageSize entries starting at index; e.g. index 11 with page size 10
				// asks for entries 11 to 20.
				VirtualListViewControl vctl = new VirtualListViewControl(index, 0, 0, pageSize-1, Control.CRITICAL);
				// VLV needs sorted results, so a sort control on sortFields travels with it; the
				// principal search sorts on both the user and the group name attributes.
				SortControl sctl = new SortControl(sortFields, Control.CRITICAL);
				context.setRequestControls(new Control[] { sctl, vctl });
			}			
			
			return context;
		} catch (Exception e) {
			log.error("Error setting up paging controls.", e);
			throw new XPSecurityServiceException(e);
		}
	}
		
	/* JDO CRUD Operations for Application Entity */
	
	/**
     * Persists a modified XPApplicationCss object to the DB.
     * 
     * @param application
     *            an XPApplicationCss object representing the Application to modify or create.
     * @return the XPApplicationCss object persisted to the DB.
     * 
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a database exception occurs.
     */
    public XPApplicationCss updateApplication(XPApplicationCss application) throws XPSecurityServiceException {        
        // Persists the given object and returns the same reference passed in, not a new detached
        // copy as the create methods return.
        PersistenceManager pm = m_security.getPersistenceManager();
        XPApplicationCssDao _dao = (XPApplicationCssDao)EntityDaoFactory.getInstance(XPApplicationCss.class.getName(), pm);
                
        try {            
            if (!pm.currentTransaction().isActive())
                pm.currentTransaction().begin();            
            
            _dao.persistObject(application);            
            pm.currentTransaction().commit();
                        
            return application;
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred updating application.", e);
        }
        finally {
            if (pm.currentTransaction().isActive())
                pm.currentTransaction().rollback();              
            
            pm.close();
        }               
    }
    
	/**
	 * @param roleUuid
	 * @param capabilityUuidsToAdd: String[][] each row holds the uuid at index 0 and the name at index 1 
	 * @param capabilityUuidsToRemove
	 * @throws XPSecurityServiceException
	 */
	public void updateCapabilitiesOfRole(
		String roleUuid,
		String capabilityUuidsToAdd[][],
		String[] capabilityUuidsToRemove)
		throws XPSecurityServiceException {
		// Adds first, then removes, each through its own policy write. Nothing is transactional: a
		// failure stops at that element and earlier changes stay applied. A capability in both
		// lists ends up removed, since removals run last.
		int capIndex = 0;
		String capabilityUuid;
		String capabilityName;
		
		while (capIndex < capabilityUuidsToAdd.length) {
			// Each add row is {uuid, name}; the name is used only if the capability has no policy
			// yet and one must be created.
			capabilityUuid = capabilityUuidsToAdd[capIndex][0];
			capabilityName = capabilityUuidsToAdd[capIndex][1];
			
			try {
				addCapabilityToRole(capabilityUuid, capabilityName, roleUuid);
			} catch (Exception e) {
				throw new XPSecurityServiceException("Error adding capability to role", e);
			}
			
			capIndex++;
		}

		capIndex = 0;
		while (capIndex < capabilityUuidsToRemove.length) {
			capabilityUuid = capabilityUuidsToRemove[capIndex];

			try {
				removeCapabilityFromRole(capabilityUuid, roleUuid);
			} catch (Exception e) {
				 throw new XPSecurityServiceException("Error removing capability from role.", e);
			}

			capIndex++;	
		}
	}
	
	/**
     * Persists a modified XPCapabilityCss object to the DB.
     * 
     * @param capability
     *            the XPCapabilityCss object representing the Capability to
     *            create or modify.
     * @return the XPCapabilityCss object persisted to the DB.
     * 
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a database exception occurs.
     */
    public XPCapabilityCss updateCapability(XPCapabilityCss capability) throws XPSecurityServiceException {
    	// Same persist-and-return shape as updateApplication; policies are not touched, so a
    	// renamed capability keeps its existing policy unchanged.
    	PersistenceManager pm = m_security.getPersistenceManager();
        XPCapabilityCssDao _dao = (XPCapabilityCssDao)EntityDaoFactory.getInstance(XPCapabilityCss.class.getName(), pm);
        
        try {
            if (!pm.currentTransaction().isActive())
                pm.currentTransaction().begin();
            
            _dao.persistObject(capability);            
            
		    pm.currentTransaction().commit();
            return capability;
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred updating capability.", e);
        }
        finally {
            if (pm.currentTransaction().isActive())
                pm.currentTransaction().rollback();              
            
            pm.close();
        }         
    }
    
    /**
     * Creates new Credential Properties, deletes existing Credential
     * Properties, and/or updates the names of existing Credential Properties.
     * 
     * 
     * @param propertyNamesToUpdate
     *            the names of the Credential Properties to modify.  Each 
     *            property will be updated with the corresponding name from
     *            propertyNamesUpdated.
     * @param propertyNamesUpdated
     *            the updated names of the Credential Properties specified in
     *            propertyNamesToUpdate.  Each property will corresond with
     *            the name and position of its modified name.
     * @param propertyNamesToCreate
     *            the names of the Credential Properties to create.
     * @param propertyNamesToDelete
     *            the names of the Credential Properties to delete.
     *            
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a parameter is invalid or a database exception occurs.
     */
    public void updateCredentialProperties(String[] propertyNamesToUpdate, String[] propertyNamesUpdated, String[] propertyNamesToCreate, String[] propertyNamesToDelete) throws XPSecurityServiceException {
    	// Creates, deletes and renames run in one transaction, in that order, and commit once at
    	// the end, so any failure, a null name included, rolls back the whole call.
    	PersistenceManager _pm  = m_security.getPersistenceManager();
        XPCredentialPropertyCssDao _dao = (XPCredentialPropertyCssDao)EntityDaoFactory.getInstance(XPCredentialPropertyCss.class.getName(), _pm);
        
        try {            
            if (!_pm.currentTransaction().isActive())
                _pm.currentTransaction().begin();
            
            if (null != propertyNamesToCreate) {
                ArrayList<XPCredentialPropertyCss> _newCredProps = new ArrayList<XPCredentialPropertyCss>();
                
                for (int i=0; i<propertyNamesToCreate.length; i++) {
                    if (null == propertyNamesToCreate[i]) {                     
                        throw new IllegalArgumentException("updateCredentialProperties() - Creating Credential Properties failed - null argument for property name");
                    }

                    // Check for uniqueness
                    String _name = propertyNamesToCreate[i];
                    // Uniqueness is checked against the store before creation; an existing name
                    // aborts the whole call with XPObjectExistsException.
                    XPCredentialPropertyCss _credProp = _dao.findByName(_name);

                    if (_credProp != null) {
                        throw new XPObjectExistsException(
                                "updateCredentialProperties() - Creating new Credential Properties failed - '"
                                        + _name + "' already exists");
                    }

                    // Create new Property
                    XPCredentialPropertyCss _newCredProp = (XPCredentialPropertyCss)_dao.createNewObject(XPCredentialPropertyCss.class);
                    _newCredProp.setName(_name);
    
                    Date _now = new Date();
                    // The creation date is taken from the current time, one Date per property.
                    _newCredProp.setCreationDate(_now);
                    _newCredProps.add(_newCredProp);

                }
                
                // All new properties are persisted together, after every name has passed its
                // checks.
                _dao.persistObjects(_newCredProps);
            }
            
            if (null != propertyNamesToDelete) {
                ArrayList<XPCredentialPropertyCss> _deleteCredProps = new ArrayList<XPCredentialPropertyCss>();
                
                for (int i=0; i<propertyNamesToDelete.length; i++) {

                    if (null == propertyNamesToDelete[i]) {                     
                        throw new IllegalArgumentException("updateCredentialProperties() - Deleting Credential Properties failed - null argument for property name");
                    }

                    // Get Property
                    XPCredentialPropertyCss _credProp = (XPCredentialPropertyCss)_dao.findByName(propertyNamesToDelete[i]);
                    
                    // A missing name aborts the whole call, including deletions already queued
                    // earlier in the loop.
                    if (_credProp == null) {
                        throw new XPObjectDoesNotExistException(
                                "updateCredentialProperties() - Deleting Credential Properties failed - '"
                                        + propertyNamesToDelete[i] + "' does not exist");
                    }

                    _deleteCredProps.add(_credProp);
                }
                
                _dao.deleteObjects(_deleteCredProps);
            }
            
            if (null != propertyNamesToUpdate) {
              if (null == propertyNamesToUpdate && null != propertyNamesUpdated) {
                 throw new IllegalArgumentException("updateCredentialProperties() - Updating Credential Properties failed - count of old properties to updated properties does not match");
              } else if (propertyNamesToUpdate.length != propertyNamesUpdated.length) {
                 throw new IllegalArgumentException("updateCredentialProperties() - Updating Credential Properties failed - count of old properties to updated properties does not match");
              }

              for (int i=0; i<propertyNamesToUpdate.length; i++) {

                if (null == propertyNamesToUpdate[i]) {                 
                     throw new IllegalArgumentException("updateCredentialProperties() - Updating Credential Properties failed - null argument for property name");
                }

                if (null == propertyNamesUpdated[i]) {                  
                     throw new IllegalArgumentException("updateCredentialProperties() - Updating Credential Properties failed - null argument for updated property name");
                }

                // Get Property
                XPCredentialPropertyCss _credProp = (XPCredentialPropertyCss)_dao.findByName(propertyNamesToUpdate[i]);
                
                if (_credProp == null) {
                    throw new XPObjectDoesNotExistException(
                            "updateCredentialProperties() - Updating Credential Properties failed - '"
                                    + propertyNamesToUpdate[i] + "' does not exist");
                }

                // Changing the field of a persistent object inside the transaction is enough; the
                // commit writes it without a persist call.
                _credProp.setName(propertyNamesUpdated[i]);
              }
            }
            
		    _pm.currentTransaction().commit();
        } catch (Exception e) {
        	// The cause's message is reused, so callers see texts such as the already-exists
        	// message above.
        	throw new XPSecurityServiceException(e.getMessage(), e);
        }
        finally {
        	if (_pm.currentTransaction().isActive())
                _pm.currentTransaction().rollback();              
            
        	_pm.close();
        }
    }
    
    /**
     * Creates or modifies Credential Values for the specified Principal.
     * 
     * 
     * @param userUuid
     *            the UUID of the Principal with which to associate the
     *            Credential Values.
     * @param credentialPropertyNames
     *            the names of the Credential Properties to set for the
     *            Principal.
     * @param credentialValues
     *            the modified or new values of the Credential Properties
     *            specified, respectively, in credentialPropertyNames.
     *            Credential Value will be updated for property with the same
     *            name (i.e. If 'X' and '1' are specified, then the Credential
     *            Value of '1' will be set for credential property named 'X').
     *            
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a parameter is invalid or a database exception occurs.
     */
    public void updateCredentialValues(String userUuid, String[] credentialPropertyNames, String[] credentialValues) throws XPSecurityServiceException {
    	// Sets one value per named property for userUuid, creating the value row when none exists
    	// and overwriting it otherwise; all changes commit or roll back together. E.g. names {"X"}
    	// and values {"1"} store 1 as the user's value for property X.
    	PersistenceManager _pm  = m_security.getPersistenceManager();
        XPCredentialValueCssDao _valuedao = (XPCredentialValueCssDao)EntityDaoFactory.getInstance(XPCredentialValueCss.class.getName(), _pm);
        XPCredentialPropertyCssDao _propdao = (XPCredentialPropertyCssDao)EntityDaoFactory.getInstance(XPCredentialPropertyCss.class.getName(), _pm);
              
        try {
            // The argument checks come before begin but inside the try, so they are wrapped as
            // XPSecurityServiceException.
            if (null == credentialPropertyNames || null == credentialValues) {                  
                 throw new IllegalArgumentException("updateCredentialValues() - Updating Credential Values failed - either the property names or credential values are null");
            } else if (credentialPropertyNames.length != credentialValues.length) {
                 throw new IllegalArgumentException("updateCredentialValues() - Updating Credential Values failed - count of property names to property values does not match");
            }

            if (!_pm.currentTransaction().isActive())
                _pm.currentTransaction().begin();        
            
            for (int i=0; i<credentialPropertyNames.length; i++) {

                if (null == credentialPropertyNames[i]) {
                     throw new IllegalArgumentException("updateCredentialValues() - Updating Credential Values failed - null value for property name");
                }
                
                // Get Property
                XPCredentialPropertyCss _cred = _propdao.findByName(credentialPropertyNames[i]);
                
                // Every named property must already exist; one unknown name aborts and rolls back
                // the whole call.
                if (_cred == null) {
                    throw new XPObjectDoesNotExistException(
                            "updateCredentialValues() - Updating Credential Values failed - Credential Property '"
                                    + credentialPropertyNames[i] + "' does not exist");
                }
                
                // Get Value
                XPCredentialValueCss _value = _valuedao.findByUserUUIDAndPropertyName(userUuid, credentialPropertyNames[i]);
                
                if (null == _value) {
                    // A new value row is linked to the property object and the user UUID before
                    // being persisted.
                    _value = (XPCredentialValueCss)_valuedao.createNewObject(XPCredentialValueCss.class);
                    _value.setValue(credentialValues[i]);
                    _value.setCredentialProperty(_cred);
                    _value.setUserUuid(userUuid);
                    _valuedao.persistObject(_value);
                } else {
                    // An existing row is changed in place; the commit writes it.
                    _value.setValue(credentialValues[i]);
                }
                
            }
            
		    _pm.currentTransaction().commit();
        } catch (Exception e) {
            throw new XPSecurityServiceException(e.getMessage(), e);
        }
        finally {
        	if (_pm.currentTransaction().isActive())
                _pm.currentTransaction().rollback();              
            
        	_pm.close();
        }
    }
    
    /**
     * Persists a modified XPRoleCss object to the DB.
     * 
     * @param role 
     *        an XPRoleCss object representing the Role to modify or create.
     * @return the XPRoleCss object persisted to the DB.
     *  
     * @throws XPSecurityServiceException 
     *         if a database exception occurs.
     */    
    public XPRoleCss updateRole(XPRoleCss role) throws XPSecurityServiceException {
        // Same persist-and-return shape as updateApplication; role assignments live in policies
        // and are not changed here.
        if (log.isDebugEnabled())
            log.debug("updateRole() - Updating role: "+role.getName());
        
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao)EntityDaoFactory.getInstance(XPRoleCss.class.getName(), pm);
                        
        try {
            if (!pm.currentTransaction().isActive())
                pm.currentTransaction().begin();                   
            
            _dao.persistObject(role);
            pm.currentTransaction().commit();
            
            return role;
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred updating role.", e);
        }
        finally {
            if (pm.currentTransaction().isActive())
                pm.currentTransaction().rollback();  
            
            pm.close();
        }        
    }     
    
    /**
     * Validates a specified login token with the processor for the given token type.
     * 
     * @param strLoginToken
     *            the login token to validate.
     * @param tokenType
     *            the type of login token being specified
     * 
     * @throws com.bea.security.client.css.exceptions.XPInvalidLoginTokenException
     *             if the login token is invalid.
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a security service exception occurs.
     */
    public void validateToken(String strLoginToken, int tokenType)
         throws XPInvalidLoginTokenException, XPSecurityServiceException {
    
        // All four token failures, an unsupported type included, become
        // XPInvalidLoginTokenException, whereas authenticateUserByToken reports an unsupported
        // type as a service failure. Needs the session-bound constructor.
        try {
            this.getLoginTokenProcessorFactory().getLoginTokenProcessor(tokenType).validateLoginToken(strLoginToken);   
        } catch (LoginTokenRefreshException e) {
            throw new XPInvalidLoginTokenException(e.getMessage(), e);
        } catch (LoginTokenNotSupportedException e) {
            throw new XPInvalidLoginTokenException(e.getMessage(), e);
        } catch (LoginTokenInvalidException e) {
            throw new XPInvalidLoginTokenException(e.getMessage(), e);
        } catch (LoginTokenExpiredException e) {
            throw new XPInvalidLoginTokenException(e.getMessage(), e);
        }
    }  
    
    /**
     * Validates a specified login token using the default login token type
     * of the security configuration.
     * 
     * @param strLoginToken
     *            the login token to validate.
     * 
     * @throws com.bea.security.client.css.exceptions.XPInvalidLoginTokenException
     *             if the login token is invalid.
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a security service exception occurs.
     */
    public void validateToken(String strLoginToken)
          throws XPInvalidLoginTokenException, XPSecurityServiceException {  
    	
    	// Uses the default token type from the session's security config, so this too needs a
    	// session-bound instance.
    	this.validateToken(strLoginToken, getSecurity().getSecurityConfig().getDefaultLoginTokenType());

    }  
    
    /**
     * Minimal Identity over a caller-built Subject, used by the direct-role methods to give the
     * role mapper a single user or group principal. isAnonymous reports false for every instance.
     */
    private static class BasicIdentityImpl implements Identity {
    	private Subject subject;
    	
    	public BasicIdentityImpl(Subject subject) {
    		this.subject= subject;
    	}
    	
		public Subject getSubject() {
			return subject;
		}

		public boolean isAnonymous() {
			return false;
		}
		
		/**
		 * Returns the name of the first principal, in the set's iteration order, whose class
		 * implements WLSUser; a subject holding only a group principal gives null.
		 */
		public String getUsername() {
	    	if (subject == null) {
	    		 return null;
	    	}
	    	
	    	Set principals = (Set)subject.getPrincipals();
	    	Iterator i = principals.iterator();
	    	
	    	while (i.hasNext()) {
	    		Principal p = (Principal)i.next();
				if (WLSUser.class.isAssignableFrom(p.getClass()))
					return p.getName();
			}
	    	
	    	return null;
		}
	    
	    /**
	     * Prints the principal count, then one line per principal with its class and name, e.g. a
	     * single user principal named u1 gives Subject: 1, a newline, then a tab, Principal = ,
	     * the class as Class.toString prints it, and ("u1"). A null subject gives an empty string.
	     */
	    @Override
	    public String toString() {
	        
	        if (subject == null) {
	            return "";
	        }
	        
	        StringBuffer buf = new StringBuffer("Subject: ");
	        
	        Set principals = (Set) subject.getPrincipals();
	        buf.append(principals.size());
	        buf.append("\n");
	        Object[] pArray = principals.toArray();
	        
	        for (int i=0; i< pArray.length; i++) {
	        	
	            Principal p = (Principal) pArray[i];
	            
	            buf.append("\tPrincipal = ");
	            buf.append(p.getClass());
	            buf.append("(\"");
	            
	            String userName = p.getName();
	            
	            // A principal with a null name prints as empty quotes.
	            if (userName != null) {
	            	buf.append(userName);
	            }
	            
	            buf.append("\")\n");
	        }
	        
	        return buf.toString();
	    }		
	}	
}
