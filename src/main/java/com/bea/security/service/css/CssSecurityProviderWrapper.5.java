package com.bea.security.service.css;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.RoleMappingService;
import com.bea.security.client.css.XPGroupCss;
import com.bea.security.client.css.XPUserCss;
import com.bea.security.client.css.data.XPApplicationCss;
import com.bea.security.client.css.data.XPCapabilityCss;
import com.bea.security.client.css.data.XPCredentialValueCss;
import com.bea.security.client.css.data.XPRoleCss;
import com.bea.security.client.css.data.dao.EntityDaoFactory;
import com.bea.security.client.css.data.dao.XPApplicationCssDao;
import com.bea.security.client.css.data.dao.XPCapabilityCssDao;
import com.bea.security.client.css.data.dao.XPCredentialValueCssDao;
import com.bea.security.client.css.data.dao.XPRoleCssDao;
import com.bea.security.client.css.exceptions.XPInternalServerException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.bea.security.css.CSS;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.client.logintoken.LoginToken;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenCreationException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenNotSupportedException;
import com.lansadex.security.entity.IXPSessionUser;
import com.lansadex.security.entity.util.UUID;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.jdo.PersistenceManager;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

import kodo.jdo.KodoPersistenceManager;
import weblogic.security.service.ApplicationResource;

/**
 * Runs user and group lookups against the directory, and role, capability and credential lookups
 * through CSS services and JDO. The fields start out null; config and log are dereferenced by
 * almost every method, so they must be set before any call.
 */
public class CssSecurityProviderWrapper {
	
	
	protected CSS css = null;
	protected SecuritySessionImpl m_security = null;
	protected SecurityClientConfig config = null;
	protected LoggerSpi log = null;
	
	public XPUserCss findUserByLoginName(String loginName, String[] returnAttributes) throws XPSecurityServiceException, XPInternalServerException {
		if(log.isDebugEnabled()) { log.debug("findUserByLoginName() - Finding user: "+loginName); }
		// The login name is matched against the attribute named by the "ldap-user-auth-name"
		// setting.
		return findUserByAttribute(config.getLDAPSetting("ldap-user-auth-name"), loginName, returnAttributes);
	}
	
	public XPUserCss findUserByUuid(UUID uuid, String[] returnAttributes) throws XPSecurityServiceException, XPInternalServerException {
		if(log.isDebugEnabled()) { log.debug("findUserByUuid() - Finding user: "+uuid.getUUIDString()); }
		String ldapUuid = config.getLDAPSetting("ldap-user-unique-name");
		// When no unique-id attribute is configured, the UUID string itself is used as the user's
		// DN.
		if(ldapUuid!=null && ! ldapUuid.equals("")) {
			return findUserByAttribute(ldapUuid, uuid.getUUIDString(), returnAttributes);
		} else {
			return findUserByDN(uuid.getUUIDString(), returnAttributes);
		}
	}
	
	/**
	 * Builds (&(userFilter)(attr=value)). With a null or empty attribute only the configured user
	 * filter applies, so every user under the base DN matches. Returns an empty array, never null,
	 * when nothing matches.
	 */
	private XPUserCss[] findUsersByAttribute(String searchAttribute, String searchValue, String[] returnAttributes) throws XPInternalServerException, XPSecurityServiceException {
		boolean isDebugEnabled = log.isDebugEnabled(); 
		ArrayList<XPUserCss> users = new ArrayList<XPUserCss>();
		
		// Provider type "0" is refused before any directory connection is opened.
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
            	// The object flag is needed so getObject() returns the marshalled user; entries
            	// that do not marshal to XPUserCss are logged and skipped instead of failing the
            	// whole search.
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
				// Close failures are swallowed so they cannot replace an exception already thrown
				// from the try block. The enumeration is closed before the context it came from.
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
		if(log.isDebugEnabled()) { log.debug("findUsersByAttribute() - Found "+ users.size() + " users."); }
		
		XPUserCss[] userArray = new XPUserCss[users.size()];
		return users.toArray(userArray);
	}
	
	public XPUserCss[] findUsersByPartialName(String partialName, String[] returnAttributes) throws XPInternalServerException, XPSecurityServiceException {
		// "abc" becomes "*abc*", and a lone "*" stays "*". A null or empty name drops the name
		// clause and returns all users.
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
	 * A null pagedResultInfo starts at the first page with index 1. Otherwise the index and paging
	 * state come from the previous page's result.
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
	 * Same wildcard rule as findUsersByPartialName. Pass the returned PagedResultInfo back in to
	 * fetch the next page.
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

	
	public LoginToken generateLoginToken(Identity identity, int token_type,	boolean compressed) throws XPSecurityServiceException {
		LoginToken loginToken = null;
		try {
			// Both token exceptions are rewrapped with their original message and cause, so
			// callers only handle XPSecurityServiceException.
			loginToken = getLoginTokenProcessorFactory().getLoginTokenProcessor(token_type).createLoginToken(identity, compressed);
		} catch (LoginTokenCreationException e) {
			throw new XPSecurityServiceException(e.getMessage(), e);
		} catch (LoginTokenNotSupportedException e) {
			throw new XPSecurityServiceException(e.getMessage(), e);
		}
		return loginToken;
	}
	
	public XPRoleCss[] getAllRolesOfSessionUser(IXPSessionUser sessionUser) throws XPSecurityServiceException {
		RoleMappingService roleMappingService;
		try {
			roleMappingService = (RoleMappingService) css.getService("RoleMappingService");
		} catch (Exception e) {
			throw new XPSecurityServiceException("Error retrieving CSS role mapping service.", e);
		}
		XPApplicationCss[] allApplications = findAllApplications();
		ArrayList<XPRoleCss> roles = new ArrayList<XPRoleCss>();
		boolean isDebug = log.isDebugEnabled();
		for (int appIndex=0; appIndex < allApplications.length; appIndex++) {
			String appUuid = allApplications[appIndex].getUuid();
			// The resource name is the application UUID without its enclosing brackets
			ApplicationResource applicationResource = new ApplicationResource(appUuid.substring(1, appUuid.length()-1));
			
			// Only the keys of the returned map are used. Each key is treated as a role UUID and
			// resolved with findRoleByUuid, once per application it appears in.
			Map appRoles = roleMappingService.getRoles(sessionUser.getIdentity(), applicationResource, null);
			Set roleSet = appRoles.keySet();
			Iterator it = roleSet.iterator();
			while(it.hasNext()) {
				String roleUuid = (String) it.next();
				XPRoleCss role = this.findRoleByUuid(roleUuid);
				
				roles.add(role);
				if(isDebug) { log.debug("getAllRolesOfSessionUser() - Current user has role \""+role.getName()+"\" in application \""+applicationResource.getApplicationName()+"\""); }
			}
			
		}
		XPRoleCss[] result = new XPRoleCss[roles.size()];
		roles.toArray(result);
		return result;
	}
	
	public XPApplicationCss getApplicationOfCapability( String capabilityUuid ) throws XPSecurityServiceException {
		XPCapabilityCss capability = findCapabilityByUuid(capabilityUuid);
		
		// The capability is attached inside a transaction so its application relation can be read.
		// The application is then detached so it stays usable after the persistence manager is
		// closed.
		PersistenceManager pm = m_security.getPersistenceManager();
		XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
		try {
			// An already active transaction is joined rather than restarted. Whichever transaction
			// is active, it is committed here or rolled back in finally.
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();
			
			capability = (XPCapabilityCss)((KodoPersistenceManager)_dao.getPersistenceManager()).attachCopy(capability, true);
			XPApplicationCss capabilityApplication = capability.getApplication();
			capabilityApplication = (XPApplicationCss) _dao.getPersistenceManager().detachCopy(capabilityApplication);
			pm.currentTransaction().commit();
			return capabilityApplication;
		} catch (Exception e) {
			throw new XPSecurityServiceException("Error occurred finding application.", e);
		} finally {
			// Reaching this with an active transaction means commit was skipped by an exception.
			// The persistence manager is closed on every path, so no entity returned here stays
			// attached.
			if (pm.currentTransaction().isActive()) 
				pm.currentTransaction().rollback();
	    	pm.close();
		}
	}

	public XPApplicationCss getApplicationOfRole( String roleUuid ) throws XPSecurityServiceException {
		XPRoleCss role = findRoleByUuid(roleUuid);
	
		PersistenceManager pm = m_security.getPersistenceManager();
		XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPRoleCss", pm);
		try {
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();
			
			// Same attach, read relation, detach sequence as getApplicationOfCapability, applied
			// to the role.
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
				// Each capability is detached one by one before commit. Array order follows the
				// set's iteration order, with no sorting.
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
	
	public XPCredentialValueCss getCredentialValue(String userUuid, String credentialPropertyName) throws XPSecurityServiceException {
		PersistenceManager pm = m_security.getPersistenceManager();
		XPCredentialValueCssDao _dao = (XPCredentialValueCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCredentialValueCss", pm);
		XPCredentialValueCss _credValue;
		try {
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();
			// The lookup and the detach happen in the same transaction, so the returned value is a
			// detached copy.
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
            	ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            	String memberOfAttribute = config.getLDAPSetting("ldap-group-membership");
            	ctls.setReturningAttributes(new String[]{memberOfAttribute});
            	if(isDebugEnabled) { log.debug("getDirectChildGroups() - Using DN search string: "+config.getLDAPSetting("ldap-group-filter")); }
            	// The group's own DN is the search base, and only the membership attribute is
            	// requested. Those values are the DNs of the group's members.
            	resultEnum = ctx.search(groupDN, config.getLDAPSetting("ldap-group-filter"), ctls);

            	
            	// Only the first search result is read, even with subtree scope.
            	if(resultEnum.hasMoreElements()) {
            		SearchResult result = (SearchResult) resultEnum.nextElement();
					if(result!=null) {
						NamingEnumeration attrs = result.getAttributes().getAll();
						while(attrs.hasMoreElements()) {
							Attribute member = (Attribute) attrs.nextElement();
							for(int indexValue = 0; indexValue < member.size(); indexValue++) {
								String memberDN = (String) member.get(indexValue);
								// Every member DN is tried as a group. Members that do not resolve
								// to a group, such as users, come back null and are left out.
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
	
	public XPGroupCss[] getDirectGroupsOfUser(String userDn)
			throws XPInternalServerException, XPSecurityServiceException {
		// This assumes that the member attribute contains fully-qualified DNs.
		return findGroupsByAttribute(config.getLDAPSetting("ldap-group-membership"), escapeValue(userDn, true), new String[0]);
	}
	
	public XPGroupCss[] getDirectParentGroups(String groupDN)
			throws XPInternalServerException, XPSecurityServiceException {
		// This assumes that the member attribute contains fully-qualified DNs.
		return findGroupsByAttribute(config.getLDAPSetting("ldap-group-membership"), escapeValue(groupDN, true), new String[0]);
	}

}
