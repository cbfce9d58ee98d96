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

public class CssSecurityProviderWrapper {

	//Public Constatns
	public static final String APPLICATION_WRITE_CAPABILITY_NAME = "Application write capability";
    public static final String APPLICATION_WRITE_CAPABILITY_DESCRIPTION = "Do not delete: write capability for application: ";
    public static final String APPLICATION_WRITE_ROLE_NAME = "Application write role";
    public static final String APPLICATION_WRITE_ROLE_DESCRIPTION = "Do not delete: write role for application: ";

    /*
     * Private Classes
     */
    private static class CssContextHandler implements CallbackHandler
    {
    	private String username = null;
    	private String password = null;


    	public CssContextHandler(String user, String pass)
    	{
    		username = user;
    		password = pass;
    	}

    	/**
    	 * The handler only answers name and password callbacks. Any other callback type aborts the
    	 * whole login.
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
    				// With a null password the callback is left unset rather than given an empty
    				// array.
    				if (password != null)
    				{
    					pc.setPassword(password.toCharArray());
    				}

    			} 
    			else 
    			{
    				// Processing stops at the first unknown callback type. Callbacks earlier in
    				// the array have already been filled by then.
    				throw new UnsupportedCallbackException(callbacks[i],"Unsupported Callback");
    			}
    		}		
    	}
    }

 
    //protected members
    protected CSS css = null;
    protected SecuritySessionImpl m_security = null;
	protected SecurityClientConfig config = null;
	protected LoggerSpi log = null;	
    
	// Implementation Support
    private String ldapPagingType = null;

    public CssSecurityProviderWrapper(CSS css, SecuritySessionImpl security)
    {
    	super();
    	
    	this.css = css;
    	this.m_security = security;
    	config = SecurityClientConfig.getInstance();
    	// This constructor requires a non-null security session, because the logger comes from its
    	// configuration.
    	log = m_security.getSecurityConfig().getLogService().getLogger("com.bea.security.service.css.CssSecurityProviderWrapper");
    	// Both constructors go through limitPolicySize, so the size limit is off no matter which
    	// one is used.
    	limitPolicySize();
    }

    public CssSecurityProviderWrapper(CSS css, LoggerService logService)
    {
    	super();
    	
    	this.css = css;
    	// Without a session, checkApplicationModifyAccess cannot be used with this instance.
    	this.m_security = null;    	
    	config = SecurityClientConfig.getInstance();    
    	log = logService.getLogger("com.bea.security.service.css.CssSecurityProviderWrapper");
    	limitPolicySize();
    }
    
    // Turns off the total size limit on policies
    private void limitPolicySize()
    {
    	// The flag is a static field on PolicyHelper, so building any wrapper switches the limit
    	// off for every PolicyHelper user in the process, not just this instance. Nothing here
    	// ever sets it back to true.
    	PolicyHelper._limitTotalSizeOfPolicy=false;
    }

    /**
     * A null or empty value returns null, not an empty string. Rdn.escapeValue handles DN special
     * characters. With shouldEscapeAsterisk, the result is also escaped for a search filter, for
     * example "a*(b)" becomes "a\2a\28b\29".
     */
    private String escapeValue(String value, boolean shouldEscapeAsterisk)
    {
    	String retVal = null;
    	
    	if( (value != null) && (value.length() > 0) )
    	{
    		retVal = Rdn.escapeValue(value);
    		
    		if(shouldEscapeAsterisk)
    		{
     				// further escape characters that are special in LDAP search filters: null, (, ), *
				int len = retVal.length(); 
				// len+2 is only an initial capacity. The builder grows when several characters
				// expand to three each.
				StringBuilder buf = new StringBuilder(len+2); 
				char ch; 
				// Backslashes added by Rdn.escapeValue pass through unchanged. Only NUL, '(', ')'
				// and '*' are rewritten to their hex escapes.
				for (int i = 0;i < len;i++){ 
				    ch = retVal.charAt(i); 
				    switch (ch) { 
				    case '\0':      
						buf.append("\\00"); 
						break; 
				    case '(': 
						buf.append("\\28"); 
						break; 
				    case ')': 
						buf.append("\\29"); 
						break; 
				    case '*': 
						buf.append("\\2a"); 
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
       	// This is a public pass-through. Callers may use either entry point, and the behaviour is
       	// identical.
       	internalAddCapabilityToRole(capabilityUuid, capabilityName, roleUuid);
    }

	/**
	 * This reads the capability's assign policy. If it exists, roleUuid is added and the policy is
	 * modified. If it is not found, a new policy is created holding just this role.
	 */
	public void internalAddCapabilityToRole(String capabilityUuid, String capabilityName, String roleUuid) throws XPSecurityServiceException
    {
       	XACMLAuthorizerMBean authorizer = null;

		try
		{
		  // The MBean name is "AuthorizerProvider_" plus the configured authorizer name. Any
		  // failure here, including a failed cast, is reported as a service exception.
		  authorizer = ((XACMLAuthorizerMBean)css.getServiceManagementObject("AuthorizerProvider_" + config.getAuthorizerName()));

		}
		catch(Exception e)
		{
			throw new XPSecurityServiceException("Error retrieving CSS authorizer MBean.", e);
		}

        Policy policy = null;

        try
        {
            // Policies are read at version "1.0". The role paths below use the same version
            // string.
            policy = authorizer.readPolicy(PolicyHelper.getCapabilityAssignPolicyId(capabilityUuid), "1.0");
            log.info("internalAddCapabilityToRole() - Found policy for " + capabilityName + ".  Modifying...");

            // 	Assign
            try {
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
            log.info("internalAddCapabilityToRole() - Could not find policy for " + capabilityName + ".  Creating...");


            try {
                policy = PolicyHelper.createCapabilityPolicy(capabilityUuid, capabilityName, roleUuid);
            	authorizer.addPolicy(policy);
            }
            catch(PolicySizeExceededException pe) {
  				String sMsg = new StringBuilder().append("addCapabilityToRole()- Unable to add role ")
					.append(roleUuid).append(" to capability \"").append(capabilityName).append("\".")
					.append(" The size of the capability policy has exceeded the maximum limit.")
					.append(" Please remove some existing roles from this capability")
					.append(" before attempting this operation.").toString();
  				
  				log.error(sMsg, e);
  				
  				throw new XPSecurityServiceException(sMsg, e);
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
                // A duplicate policy on create is not fatal. It is only logged, and the method
                // returns normally without adding roleUuid to the policy that already exists.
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
		internalAddGroupToRole(applicationUuid, roleUuid, roleName, groupName);
    }

  /**
   * This follows the same read-modify-or-create pattern as capabilities, but against the role
   * mapper and the role's assign policy.
   */
  public void internalAddGroupToRole(String applicationUuid, String roleUuid, String roleName, String groupName) throws XPSecurityServiceException
  {
			XACMLRoleMapperMBean roleMapper = null;

    	try
    	{
    		// The MBean name is "RoleMapperProvider_" plus the configured role mapper name. It
    		// must match the name used in internalAddUserToRole.
    		roleMapper = ((XACMLRoleMapperMBean)css.getServiceManagementObject("RoleMapperProvider_" + config.getRoleMapperName()));
			}
			catch(Exception e)
			{
				throw new XPSecurityServiceException("Error retrieving CSS role mapper MBean.", e);
			}

			Policy policy = null;

			try
			{
          policy = roleMapper.readPolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");
          log.info("internalAddGroupToRole() - Found policy for " + roleName + ".  Modifying...");

          // 	Assign
          try {
          // Groups are passed with principal type 2 here and in createRolePolicy, and users with
          // 1. Both the modify path and the create path must use the same code for a principal
          // kind.
          policy = PolicyHelper.addPrincipalToRole(policy, 2, groupName);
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
              policy = PolicyHelper.createRolePolicy(applicationUuid, roleUuid, roleName, 2, groupName);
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
              // A duplicate role policy is logged as a warning and the method returns. groupName
              // is not merged into the existing policy.
              log.warn(sTmp, de);
          }
			}
	}

	/*
	 * for Roles
	 */
	public void addUserToRole(String applicationUuid, String roleUuid, String roleName, String userName) throws XPSecurityServiceException
  {
		internalAddUserToRole(applicationUuid, roleUuid, roleName, userName);
  }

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
          policy = PolicyHelper.addPrincipalToRole(policy, 1, userName);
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
              policy = PolicyHelper.createRolePolicy(applicationUuid, roleUuid, roleName, 1, userName);
          	  roleMapper.addPolicy(policy);
          }
      	  catch(PolicySizeExceededException pe) {
            String sMsg = new StringBuilder().append("addUserToRole()- Unable to add user \"")
					.append(userName).append("\" to role \"").append(roleName).append("\".")
					.append(" The size of the role policy has exceeded the maximum limit.")
					.append(" Please remove some principals from this role")
					.append(" before attempting this operation.").toString();
				
				log.error(sMsg, pe);
				
				throw new XPSecurityServiceException(sMsg, e);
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
              // As with groups, a duplicate policy ends the call quietly, and userName is not
              // added to the policy that already exists.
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
			JAASAuthenticationService jaasAtnService = (JAASAuthenticationService) css.getService("JAASAuthenticationService");
			/**
			 * Use lowercase userid from credential
			 */
			identity = jaasAtnService.authenticate(new CssContextHandler(name.toLowerCase(), password), null);			
		}
		catch (LoginException e)
		{
			// Every LoginException subtype becomes an invalid name or password error, whatever the
			// actual cause.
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


	public Identity authenticateUserByToken(String strLoginToken, int tokenType)
			throws XPSecurityServiceException, XPInvalidLoginTokenException,
			XPIllegalArgumentException
	{
		Identity _identity = null;
		try
		{
			// tokenType chooses the processor. An unsupported type is reported as a service error,
			// not as an invalid token.
			_identity = getLoginTokenProcessorFactory().getLoginTokenProcessor(tokenType).getIdentityFromToken(strLoginToken);
		} catch (LoginTokenNotSupportedException e)
		{
			throw new XPSecurityServiceException(e.getMessage(), e);
		} catch (LoginTokenInvalidException e)
		{
			// Invalid and expired tokens map to the same exception type, so callers can only tell
			// them apart by the message.
			throw new XPInvalidLoginTokenException(e.getMessage(), e);
		} catch (LoginTokenExpiredException e)
		{
			throw new XPInvalidLoginTokenException(e.getMessage(), e);
		}
		
		return _identity;
	}


    public void checkApplicationModifyAccess(IXPApplication application)
    throws XPSecurityServiceException, XPSecurityAccessException
	{
    	// The capability name is the same fixed constant for every application. The application
    	// argument is what scopes the lookup.
    	XPCapabilityCss capability = findCapabilityByName (APPLICATION_WRITE_CAPABILITY_NAME, application);
		// This path needs the SecuritySessionImpl constructor, because the LoggerService
		// constructor leaves m_security null. findCapabilityByName can return null, as
		// checkCapabilityByName shows, but here the write capability is assumed to exist for the
		// application.
		boolean hasAccess = isSessionUserInCapability(m_security.getSessionUser(),
				capability.getUuid(), application.getUUID().getUUIDString());
		if(!hasAccess)
			throw new XPSecurityAccessException("Current user does not have capability to modify application: " + application.getDisplayName());
	}


	public boolean checkApplicationByName(String name)
			throws XPSecurityServiceException
	{
		XPApplicationCss app = findApplicationByName(name);
		if( app != null)
			return true;
		
		return false;
	}


	public boolean checkApplicationByUuid(String uuid)
			throws XPSecurityServiceException
	{
		XPApplicationCss app = findApplicationByUuid(uuid);
		if( app != null)
			return true;
		return false;
	}


	public boolean checkCapabilityByName(String name, IXPApplication application)
			throws XPSecurityServiceException
	{
		XPCapabilityCss capability = findCapabilityByName(name, application);
		if(capability != null)
			return true;
		
		return false;
	}


	public boolean checkCapabilityByUuid(String uuid)
			throws XPSecurityServiceException
	{
		XPCapabilityCss capability = findCapabilityByUuid(uuid);
		if(capability != null)
			return true;
		return false;
	}


	public boolean checkCredentialPropertyByName(String name)
			throws XPSecurityServiceException
	{
		XPCredentialPropertyCss _credProp = findCredentialPropertyByName(name);
		if(_credProp != null)
			return true;
		return false;
	}


	public boolean checkGroupByUuid(UUID uuid)
			throws XPSecurityServiceException, XPInternalServerException
	{
		// An empty attribute array is passed because only the presence of the group matters here.
		XPGroupCss group = findGroupByUuid(uuid, new String[0]);
		if(group != null)
			return true;
		return false;
	}


	public boolean checkRoleByName(String name, IXPApplication application)
			throws XPSecurityServiceException
	{
		
		XPRoleCss role = findRoleByName(name, application);
		if(role != null)
			return true;
		return false;
	}


	public boolean checkRoleByUuid(String uuid) throws XPSecurityServiceException
	{
		XPRoleCss role = findRoleByUuid(uuid);
		if(role != null)
			return true;
		return false;
	}


	public boolean checkUserByName(String cn) throws XPSecurityServiceException,
			XPInternalServerException
	{
		// Users are matched on whichever LDAP attribute is configured as ldap-user-name. cn is
		// compared as given, without lowercasing.
		XPUserCss user = findUserByAttribute(config.getLDAPSetting("ldap-user-name"), cn, new String[0]);
		if( user != null )
			return true;
		return false;
	}


	public boolean checkUserByUuid(UUID uuid)
			throws XPSecurityServiceException, XPInternalServerException
	{		
		// As with groups, no attributes are requested, since only existence is tested.
		XPUserCss user = findUserByUuid(uuid, new String[0]);
		if( user != null )
			return true;
		return false;
	}

}
