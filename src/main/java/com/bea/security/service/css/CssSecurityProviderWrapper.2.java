package com.bea.security.service.css;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.security.client.css.XPGroupCss;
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
import com.bea.security.client.jndi.objectfactory.GroupObjectFactory;
import com.bea.security.client.jndi.objectfactory.PersonObjectFactory;
import com.bea.security.client.xacml.PolicyHelper;
import com.bea.security.css.CSS;
import com.lansadex.openfoundation.util.XPUUID;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.entity.PagedResultInfo;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.jdo.PersistenceManager;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean;

/**
 * Wraps the security provider for applications, roles, capabilities and credential properties,
 * which are stored through JDO, and reads groups from LDAP. Each public method takes its own
 * persistence manager from the session and always closes it before returning. The fields start out
 * null and must be set before any method is called.
 */
public class CssSecurityProviderWrapper {

//  Attributes
	protected CSS css = null;
	protected SecuritySessionImpl m_security = null;
	protected SecurityClientConfig config = null;
	protected LoggerSpi log = null;

	
	/**
     * Creates a new application for the security provider.
     *
     * @param applicationCss The new application for the security provider.
     * @return The new application assigned with a uuid.
     *
     * @throws XPSecurityServiceException
     */
    public XPApplicationCss createApplication(XPApplicationCss applicationCss) throws XPSecurityServiceException {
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
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            // Any UUID the caller set on the application is overwritten. The value is kept in a
            // local because the role and policy steps need it after the commit.
            applicationUuid = XPUUID.GenerateUUID();
            applicationCss.setUuid(applicationUuid);
            _appDao.persistObject(applicationCss);
            applicationName = applicationCss.getName();
            
            // build out the default values for the default application write role and capability
            String capabilityUuid = XPUUID.GenerateUUID();
            // Every application gets a role and a capability with these same fixed names. They are
            // told apart only by their owning application and UUID.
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
            // Uses the generated UUIDs and names, not the persisted objects, so it relies only on
            // the commit above having happened.
            addCapabilityToRole(capabilityUuid, capabilityName, roleUuid);

            // assign the current session user to the new init role
            log.info("createApplication() - adding current user to "
                            + "default role policy \""
                            + roleName + "\"");
            // The session user who creates the application becomes the first member of its write
            // role, so the application does not start with no one in that role.
            addUserToRole(applicationUuid, roleUuid, roleName, getSecurity()
                            .getSessionUser().getLoginName());

            // The commit above ended the first transaction, so a new one is opened for the detach
            // step.
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            // The detached copy is what gets returned. It stays readable after the persistence
            // manager is closed in the finally block.
            applicationCss = (XPApplicationCss) _appDao.getPersistenceManager()
                            .detachCopy(applicationCss);
            pm.currentTransaction().commit();
            log.info("createApplication() - Successfully created new application.");
        }
        catch (Exception e) {
            throw new XPSecurityServiceException(
                            "Error occurred creating application.", e);
        } finally {
            // A transaction is still active here only when an exception interrupted it before
            // commit. Rolling it back keeps the manager from being closed with open work.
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
        // The application is looked up before the persistence manager is opened and outside the
        // try block. A failure here is not wrapped with this method's message, and there is no
        // manager yet to close.
        XPApplicationCss application = findApplicationByUuid(applicationUuid);
        PersistenceManager pm = m_security.getPersistenceManager();
        XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
        try {
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            log.info("createCapability() - Creating capability \"" + capability.getName() + "\"...");
            // Any UUID the caller set is overwritten, and the capability is tied to the looked-up
            // application. The same holds for roles in createRole.
            capability.setUuid(XPUUID.GenerateUUID());
            capability.setApplication(application);
            _dao.persistObject(capability);
            pm.currentTransaction().commit();
            log.info("createCapability() - Capability \"" + capability.getName() + "\" successfully created with UUID: " + capability.getUuid());
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            // Detaching inside a second transaction returns a copy that can still be used after
            // pm.close() below.
            capability = (XPCapabilityCss) _dao.getPersistenceManager().detachCopy(capability);
            pm.currentTransaction().commit();
        }
        catch (Exception e) {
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
        XPApplicationCss application = findApplicationByUuid(applicationUuid);
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance("com.bea.security.client.css.data.XPRoleCss", pm);
        try {
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            log.info("createRole() - Creating role \"" + role.getName() + "\"...");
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
        XACMLRoleMapperMBean roleMapper = null;
        XACMLAuthorizerMBean authorizer = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
        try {
            // The management objects are looked up by provider-type prefix plus the configured
            // provider name. A failed lookup aborts the delete before any policy or row is
            // touched.
            roleMapper = (XACMLRoleMapperMBean) css.getServiceManagementObject("RoleMapperProvider_"+config.getRoleMapperName());
            authorizer = (XACMLAuthorizerMBean) css.getServiceManagementObject("AuthorizerProvider_"+config.getAuthorizerName());
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            XPApplicationCss application = _dao.findByUuid(uuid);
            Set<XPCapabilityCss> capabilities = application.getCapabilities();
            Set<XPRoleCss> roles = application.getRoles();
            log.info("deleteApplication() - Deleting capability policies.");
            // Policies are removed before the application row is deleted, while the capability and
            // role UUIDs can still be read from it. These are management calls on the providers,
            // so the JDO rollback in the finally block does not restore them if the later delete
            // fails.
            for (Iterator capabilityIterator = capabilities.iterator(); capabilityIterator.hasNext(); ) {
                String capabilityUuid = ((XPCapabilityCss)capabilityIterator.next()).getUuid();
                try {
                    // Policy id comes from the capability UUID, and the version is always "1.0".
                    // Any change here must match how the policies were created.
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
                    roleMapper.deletePolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");
                }
                catch (NotFoundException e) {
                    // ignored
                }
            }
            log.info("deleteApplication() - Deleting application " + application.getName() + "[" + uuid + "]");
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
        XACMLAuthorizerMBean authorizer = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPCapabilityCssDao _dao = (XPCapabilityCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPCapabilityCss", pm);
        try {
            authorizer = (XACMLAuthorizerMBean) css.getServiceManagementObject("AuthorizerProvider_"+config.getAuthorizerName());
            try {
                log.info("deleteCapability() - Deleting capability policy.");
                // The policy is removed before the capability is looked up. The delete call is
                // attempted even for a UUID that has no stored capability.
                authorizer.deletePolicy(PolicyHelper.getCapabilityAssignPolicyId(uuid), "1.0");
            }
            catch (NotFoundException e) {
                // ignored
            }
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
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
        XACMLRoleMapperMBean roleMapper = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPRoleCss", pm);
        try {
            roleMapper = (XACMLRoleMapperMBean) css.getServiceManagementObject("RoleMapperProvider_"+config.getRoleMapperName());
            try {
                log.info("deleteRole() - Deleting role policy.");
                // Same order as deleteCapability: the role policy is removed first, and a missing
                // policy is ignored.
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
        XPApplicationCss[] _apps = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory
                .getInstance("com.bea.security.client.css.data.XPApplicationCss", pm);
        // The query runs before the try block and before a transaction begins. The detach steps
        // below are the only ones inside the transaction.
        List _results = _dao.findAll();
        if (log.isDebugEnabled()) {
            log.debug("findAllApplications() - Found " + _results.size()
                    + " applications to return.");
        }
        // The array is sized from the result list, so an empty list yields an empty array, not
        // null. The same holds for the other find-all methods.
        _apps = new XPApplicationCss[_results.size()];
        Iterator _itr = _results.iterator();
        int i = 0;
        try {
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            while (_itr.hasNext()) {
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
        boolean isDebugEnabled = log.isDebugEnabled();
        ArrayList<XPGroupCss> aReturnList = new ArrayList<XPGroupCss>();

        // The first page starts at index 1. Later pages resume from the index stored in the paging
        // info from the previous call.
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
            m_ldapCtx = new InitialLdapContext(env, null);

            SearchControls ctls = new SearchControls();
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // A null attribute list is passed through as null, which SearchControls treats as
            // returning all attributes.
            ctls.setReturningAttributes(getGroupFullReturnAttributes(returnAttributes));
            // Needed so getObject() below yields the object built by the configured JNDI object
            // factory rather than null.
            ctls.setReturningObjFlag(true);

            // setup paging controls
            m_ldapCtx = setupPagingControls(m_ldapCtx, pagedResultInfo,
                            pageSize, new String[] { config.getLDAPSetting("ldap-group-name")});

            String base = config.getLDAPSetting("ldap-group-base-dn");
            String filter = config.getLDAPSetting("ldap-group-filter");
            results = m_ldapCtx.search(base, filter, ctls);

            while (results != null && results.hasMoreElements()) {
                SearchResult aResult = (SearchResult) results.nextElement();

                if (aResult != null) {
                    try {
                        Object marshalledObject = aResult.getObject();
                        // A result that the factory could not turn into a group is logged and
                        // skipped, so one bad entry does not fail the whole page.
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

            // The paging state is read from the same context the search ran on, so this has to
            // happen before the context is closed in finally.
            PagedResultInfo<XPGroupCss> result = setupPagedResultInfo(aReturnList, m_ldapCtx, index, pageSize);

            return result;

        } catch (Exception e) {
            log.error("findAllGroupsPaged() - Error getting groups.", e);
            throw new XPInternalServerException(e);
        } finally {
            // Close errors are swallowed so they cannot replace the page being returned or the
            // exception already being thrown.
            if (results != null) {
                try {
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
        // A null request returns null, meaning all attributes. An empty request returns only the
        // required group and user attributes.
        if (requestedAttributes == null) {
            return null;
        }

        String[] groupRequiredAttributes = new GroupObjectFactory()
                        .getRequiredReturnAttributes();
        String[] userRequiredAttributes = new PersonObjectFactory()
                        .getRequiredReturnAttributes();
        // The order is required group attributes, then required user attributes, then requested
        // ones. Duplicates are kept. For example, 2 group, 3 user and 1 requested gives a length
        // of 6.
        String[] fullAttributes = new String[groupRequiredAttributes.length
                        + userRequiredAttributes.length
                        + requestedAttributes.length];

        System.arraycopy(groupRequiredAttributes, 0, fullAttributes, 0,
                        groupRequiredAttributes.length);
        System.arraycopy(userRequiredAttributes, 0, fullAttributes,
                        groupRequiredAttributes.length,
                        userRequiredAttributes.length);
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
        // Null stays null, meaning all attributes. An empty array returns the required attributes
        // alone, without a copy.
        if (requestedAttributes == null) {
            return null;
        }

        String[] requiredAttributes = new GroupObjectFactory()
                        .getRequiredReturnAttributes();

        if (requestedAttributes.length == 0) {
            return requiredAttributes;
        }

        // Required attributes come first and requested ones after, with no de-duplication. For
        // example, {a, b} plus {c} gives {a, b, c}.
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
        // Same rules as the group variant, but built from the person factory's required
        // attributes.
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
}
