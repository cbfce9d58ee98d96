package com.bea.security.service.css;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.security.client.css.XPGroupCss;
import com.bea.security.client.css.XPPrincipalCss;
import com.bea.security.client.css.XPUserCss;
import com.bea.security.client.css.data.XPRoleCss;
import com.bea.security.client.css.data.dao.EntityDaoFactory;
import com.bea.security.client.css.data.dao.XPRoleCssDao;
import com.bea.security.client.css.exceptions.XPInternalServerException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.entity.IXPApplication;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.jdo.PersistenceManager;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

public class CssSecurityProviderWrapper {
	protected SecuritySessionImpl m_security = null;
	protected SecurityClientConfig config = null;
	protected LoggerSpi log = null;

	/**
	 * Searches the group base with the configured group filter, ANDed with one attribute test when
	 * an attribute is given. With a null or empty attribute, every group that matches the
	 * configured filter is returned. The search value goes into the filter unchanged. Any failure
	 * during the search, including one raised inside the loop, reaches the caller as
	 * XPInternalServerException. The non-LDAP provider type is rejected.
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

				// For attribute "cn" and value "*ab*" this builds (&(groupFilter)(cn=*ab*)).
				// Without an attribute it builds (&(groupFilter)).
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
				// Without the object flag, getObject() returns no bound object. Every result would
				// then fail the instanceof test and be skipped.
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
							// Entries that do not convert to the expected type are logged and left
							// out, so the result may hold fewer items than the directory matched.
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

			// When nothing matches, an empty array is returned, never null.
			XPGroupCss[] groupArray = new XPGroupCss[groups.size()];

			return groups.toArray(groupArray);
		} else {
			throw new XPSecurityServiceException(
					"findGroupsByAttribute for non-LDAP provider type not yet implemented.");
		}
	}

	/**
	 * A null or empty name returns all groups. Otherwise the escaped name is wrapped in wildcards
	 * for a substring match, for example "ab" becomes "*ab*". findGroupsByAttribute adds no
	 * escaping of its own.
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
	 * Returns one page of groups. Pass null pagedResultInfo to get the first page, then the
	 * previous result to get the next page. The attribute value is escaped here, unlike the
	 * unpaged variant.
	 */
	public PagedResultInfo<XPGroupCss> findGroupsByAttributePaged(
			String attributeName, String attributeValue, int pageSize,
			PagedResultInfo pagedResultInfo, String[] returnAttributes)
			throws XPInternalServerException, XPSecurityServiceException {
		boolean isDebugEnabled = this.log.isDebugEnabled();

		ArrayList<XPGroupCss> groups = new ArrayList<XPGroupCss>();

		// The first page uses index 1. Later pages continue from the index stored in the previous
		// PagedResultInfo.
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

				// This gets the still-open context. It runs before the finally block closes ctx,
				// so it must not be moved after the try.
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
		if (partialName != null && partialName.length() > 0) {
			StringBuilder sFilterVal = new StringBuilder("*");
			if (!partialName.equalsIgnoreCase("*")) {
				sFilterVal.append(this.escapeValue(partialName, false)).append(
						"*");
			}
			// The value is escaped here, then findGroupsByAttributePaged escapes it again before
			// it enters the filter. "ab" becomes "*ab*", and a lone "*" stays "*", which matches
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
	 * Returns one page of mixed groups and users found under the general base DN. Paging keys on
	 * both the user and group name attributes.
	 */
	public PagedResultInfo<XPPrincipalCss> findPrincipalsByPartialNamePaged(
			String partialName, int pageSize, PagedResultInfo pagedResultInfo,
			String[] returnAttributes) throws XPInternalServerException,
			XPSecurityServiceException {
		boolean isDebugEnabled = log.isDebugEnabled();

		ArrayList<XPPrincipalCss> principals = new ArrayList<XPPrincipalCss>();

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

				// Groups and users are searched in one pass as an OR of two ANDs. For "ab" the
				// filter is (|(&(groupFilter)(groupName=*ab*))(&(userFilter)(userName=*ab*))).
				// With no name, each branch keeps only its configured filter.
				StringBuffer filter = new StringBuffer("(|");

				// create filter for groups
				filter.append("(&");
				filter.append("(");
				filter
						.append(config
								.getLDAPSetting("ldap-group-filter"));
				filter.append(")");
				// The escaped value replaces partialName, so the group and user branches below
				// both use the same escaped text.
				if (partialName != null && !partialName.equals("")) {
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

	/**
	 * Each role lookup opens its own PersistenceManager and always closes it. The returned role is
	 * a detached copy, so it stays usable after close.
	 */
	public XPRoleCss findRoleByName(String name, IXPApplication application)
			throws XPSecurityServiceException {
		PersistenceManager pm = m_security.getPersistenceManager();

		XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance(
				XPRoleCss.class.getName(), pm);

		try {
			// A transaction is begun only when none is active. Whether or not it was begun here,
			// it is committed on success.
			if (!pm.currentTransaction().isActive())
				pm.currentTransaction().begin();

			XPRoleCss role = null;
			role = (XPRoleCss) _dao.findByName(name, application);
			// The copy is detached before commit, because the managed instance cannot be used once
			// the manager is closed.
			role = (XPRoleCss) _dao.getPersistenceManager().detachCopy(role);

			pm.currentTransaction().commit();

			return role;
		} catch (Exception e) {
			throw new XPSecurityServiceException(
					"Error occurred finding role.", e);
		} finally {
			// This is reached only when commit did not happen, so a failed lookup leaves nothing
			// pending before close.
			if (pm.currentTransaction().isActive())
				pm.currentTransaction().rollback();

			pm.close();
		}
	}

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
	 * The DAO query runs before the transaction is opened; only the detaching is done inside it.
	 * No match yields an empty array.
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
		
		// The array is sized from the query result, and each element is filled with a detached
		// copy in iteration order.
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
	 * Returns the first result that converts to a user. Later results are not read, and null is
	 * returned when none converts. The value is escaped here with the flag set to true.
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

				// For attribute "uid" and value "jdoe" this builds (&(userFilter)(uid=jdoe)).
				// Without an attribute it builds (&(userFilter)).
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

				while (resultEnum.hasMoreElements()) {
					SearchResult result = (SearchResult) resultEnum
							.nextElement();
					if (result != null) {
						try {
							Object marshalledObject = result.getObject();
							if (marshalledObject instanceof XPUserCss) {
								user = (XPUserCss) marshalledObject;
								// Leaving early leaves the enumeration partly read. The finally
								// block still closes it.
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
	 * Object scope tests only the entry named by dnValue against the user filter. An entry that is
	 * not a user therefore gives no results, and null is returned.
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

				// No extra filter is built here. The configured user filter alone decides whether
				// the entry counts as a user.
				SearchControls ctls = new SearchControls();
				ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
				ctls.setReturningAttributes(getUserFullReturnAttributes(returnAttributes));
				ctls.setReturningObjFlag(true);

				// Search for objects using the filter
				resultEnum = ctx.search(dnValue, config
						.getLDAPSetting("ldap-user-filter"), ctls);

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
}
