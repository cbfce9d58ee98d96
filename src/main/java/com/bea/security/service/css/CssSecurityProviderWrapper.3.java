package com.bea.security.service.css;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.security.client.css.XPGroupCss;
import com.bea.security.client.css.XPUserCss;
import com.bea.security.client.css.data.XPApplicationCss;
import com.bea.security.client.css.data.XPCapabilityCss;
import com.bea.security.client.css.data.XPCredentialPropertyCss;
import com.bea.security.client.css.data.XPRoleCss;
import com.bea.security.client.css.data.dao.EntityDaoFactory;
import com.bea.security.client.css.data.dao.XPApplicationCssDao;
import com.bea.security.client.css.data.dao.XPCapabilityCssDao;
import com.bea.security.client.css.data.dao.XPCredentialPropertyCssDao;
import com.bea.security.client.css.data.dao.XPRoleCssDao;
import com.bea.security.client.css.exceptions.XPInternalServerException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.entity.IXPApplication;
import com.lansadex.security.entity.util.UUID;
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

/**
 * Class wrapping the security provider. 
 */
public class CssSecurityProviderWrapper
{    
   protected SecuritySessionImpl m_security = null;
   
   /** Holds the wrapper's current request's security config object. */
   protected SecurityClientConfig config = null;
   
   /** Logger for debug, warning & info entries. */ 
   protected LoggerSpi log = null;

   /**
    * Finds and returns all roles. 
    * 
    * @return the array of all roles found
    * @throws XPSecurityServiceException
    */
   public XPRoleCss [] findAllRoles() throws XPSecurityServiceException
   {
      XPRoleCss [] _roles = null;
      // Each finder takes its own PersistenceManager from m_security and closes it in its finally
      // block, so one manager is never reused across calls.
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPRoleCss", pm);
      // The query runs before the transaction is begun. Only the detachCopy loop below runs inside
      // it.
      List _results = _dao.findAll();
      if (log.isDebugEnabled())
        log.debug("findAllRoles() - Found " + _results.size() +
                       " roles to return.");
      // The array is sized from the query result. An empty result gives a zero-length array, never
      // null.
      _roles = new XPRoleCss[_results.size()];
      Iterator _itr = _results.iterator();
      
      int i = 0;
      
      try 
      {
         // A transaction already active on this manager is joined rather than begun again. It is
         // still committed or rolled back and the manager closed below.
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         while (_itr.hasNext()) {
            // Detached copies are returned so the objects stay usable after the manager is closed
            // in the finally block.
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
         // The transaction is still active only if commit was never reached or failed, so this
         // rolls back just the failed case.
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
		ArrayList<XPUserCss> aReturnList   = new ArrayList<XPUserCss>();
		// The first page starts at index 1. Later pages continue from the index stored in the
		// previous page's info.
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
		   ctls.setReturningAttributes(getUserFullReturnAttributes(returnAttributes));
		   ctls.setReturningObjFlag(true);
		      
		   // Set up paging controls on the context, sorted by the user name attribute.
		   m_ldapCtx = setupPagingControls(m_ldapCtx, 
				   						 pagedResultInfo, 
				   						 pageSize, 
				   						 new String [] {config.getLDAPSetting("ldap-user-name")});
		      
		   String base = config.getLDAPSetting("ldap-user-base-dn");
		   String filter = config.getLDAPSetting("ldap-user-filter");
		   // Subtree search under the configured user base DN, with the configured user filter
		   // used as it stands.
		   results     = m_ldapCtx.search(base, filter, ctls);

		   while (results != null && results.hasMoreElements()) {
		      SearchResult aResult = (SearchResult) results.nextElement();
                if (aResult != null) {
                    try {
                        Object marshalledObject = aResult.getObject();
                        // Results that did not come back as XPUserCss are logged and skipped. A
                        // page can therefore hold fewer users than pageSize.
                        if (marshalledObject instanceof XPUserCss) {
                            aReturnList.add((XPUserCss) marshalledObject);
                            continue;
                        }
                        log.warn("findAllUsersPaged() - LDAP Search returned a user ["
                                 + aResult.getNameInNamespace()
                                 + "] of unrecognized objectClass or incompatible schema (missing attribute?). "
                                 + "This result will be IGNORED.");
                    } catch (ClassCastException e) {
                        // This exception is caught by the outer catch below and rethrown wrapped
                        // in XPInternalServerException.
                        throw new XPSecurityServiceException("Could not convert search result to a user object." +
                                                             " Make sure directory user settings are correct.", e);
                    }
                }
		   } 
		   
		   // This is built while the context is still open. The finally block closes it only after
		   // this returns.
		   PagedResultInfo<XPUserCss> result = setupPagedResultInfo(aReturnList, m_ldapCtx, index, pageSize);
		   
		   return result;
		}
		catch (Exception e)
		{
			// Any failure, including a failed cast above, leaves this method as
			// XPInternalServerException.
			log.error("findAllUsersPaged() - Error getting users.", e);
			throw new XPInternalServerException(e);
		}
		finally
		{
			// The enumeration is closed before its context. Close errors are ignored so they
			// cannot replace the returned page or the original exception.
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
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
      
      try 
      {
         // As in findAllRoles, an already active transaction is joined, then committed or rolled
         // back here.
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         XPApplicationCss app = _dao.findByName(name);
         // Return a detached copy of the app.
         app = (XPApplicationCss) _dao.getPersistenceManager().detachCopy(app);
      
         // The detached copy is returned after commit. On any failure the finally block rolls
         // back, since the transaction is still active.
         pm.currentTransaction().commit();
         return app;
      }
      catch (Exception e)
      {
         throw new XPSecurityServiceException("Error occurred finding application.", e);
      }
      finally
      {
         // After a successful commit the transaction is inactive, so this only rolls back when an
         // exception came before or during commit.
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
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
      
      try 
      {
         // Same transaction pattern as findApplicationByName, keyed on the UUID instead.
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
      XPApplicationCss [] _apps = null;
      
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
      // Matches on the "name" property. The match rule itself is left to the DAO.
      List _results = _dao.findByStringPropertyPartialValue("name", partialName);
      if (log.isDebugEnabled())
        log.debug("findApplicationsByPartialName() - Found " + _results.size() +
                       " applications with partial name: " + partialName);
      // An empty match gives a zero-length array, never null.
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
      XPCapabilityCss [] _capabilities = null;
      
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
      List _results = _dao.findByStringPropertyPartialValue("name", partialName);
      if (log.isDebugEnabled())
         log.debug("findCapabilitiesByPartialName() - Found " + _results.size() +
                        " capabilities with partial name: " + partialName);
      // An empty match gives a zero-length array, never null.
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
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
      
      try 
      {
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         // The lookup is scoped to the given application as well as the name.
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
      PersistenceManager pm = m_security.getPersistenceManager();
      
      XPCredentialPropertyCssDao _dao = (XPCredentialPropertyCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPCredentialPropertyCss", pm);
      
      try
      {
         if (!pm.currentTransaction().isActive()) {
            pm.currentTransaction().begin();
         }
      
         // Same transaction pattern as the other single-entity finders. The detached copy is
         // returned after commit.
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
      
      boolean isDebugEnabled = log.isDebugEnabled();
      XPGroupCss group = null;
      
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
            filter.append(config.getLDAPSetting("ldap-group-filter"));
            filter.append(")");
            // With a null or empty attribute, only the base group filter is applied. The first
            // group it matches is then returned.
            if (searchAttribute != null && !searchAttribute.equals("")) {
               filter.append("(");
               filter.append(searchAttribute);
               filter.append("=");
               // Only the value is escaped. The attribute name is inserted as given.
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
            
            // The first result that is an XPGroupCss wins and later ones are ignored. If none
            // qualifies, null is returned.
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
                     // The outer catch rethrows this wrapped in XPInternalServerException.
                     throw new XPSecurityServiceException("Could not convert search result to a group object." +
                                                          " Make sure directory group settings are correct.", e);
                  }
               }
            }
         }
         catch (Exception e) {
            throw new XPInternalServerException("Error occurred retrieving group with attribute: " + searchAttribute + " and value: " + searchValue,e);
            }
         
         finally {
            // The enumeration is closed before the context, and close errors are swallowed so they
            // cannot replace the result or the original exception.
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
            // Object scope examines only the entry at dnValue itself, still filtered by the group
            // filter. A DN that exists but is not a group yields null.
            ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
            ctls.setReturningAttributes(getGroupFullReturnAttributes(returnAttributes));
            ctls.setReturningObjFlag(true);
            
            // dnValue is used directly as the search base, so it must be a full DN.
            resultEnum = ctx.search(dnValue,
					    config.getLDAPSetting("ldap-group-filter"),
					    ctls);
            
            while (resultEnum.hasMoreElements()) {
               SearchResult result = (SearchResult) resultEnum.nextElement();
               if (result != null) {
                  try {
                     Object marshalledObject = result.getObject();
                     // A result that is not an XPGroupCss is logged and skipped. With object scope
                     // there is at most the one entry.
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
            // The finally block still runs and closes the context on this path.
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
      // If "ldap-group-name" is unset or empty, the attribute check in findGroupByAttribute is
      // skipped. The first group matching the base filter comes back.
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
         // uuid must not be null. It is dereferenced here when debug is on and again below.
         log.debug("findGroupByUuid() - Finding group: " + uuid.getUUIDString());
      }
      
      String ldapUuid = config.getLDAPSetting("ldap-group-unique-name");
      
      // Without a configured unique-name attribute, the UUID string is taken to be the group's DN.
      // A missing entry then returns null.
      if (ldapUuid == null || ldapUuid.equals("")) 
      {
         return findGroupByDN(uuid.getUUIDString(), returnAttributes);
      }
         
      // Otherwise the UUID string is matched as an escaped value of the configured unique-name
      // attribute.
      return findGroupByAttribute(ldapUuid, uuid.getUUIDString(), returnAttributes);
   }
}
