package com.bea.security.service.css;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.RoleMappingService;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.security.client.css.XPGroupCss;
import com.bea.security.client.css.XPUserCss;
import com.bea.security.client.css.data.XPApplicationCss;
import com.bea.security.client.css.data.XPRoleCss;
import com.bea.security.client.css.data.dao.EntityDaoFactory;
import com.bea.security.client.css.data.dao.XPApplicationCssDao;
import com.bea.security.client.css.data.dao.XPRoleCssDao;
import com.bea.security.client.css.exceptions.XPInternalServerException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.bea.security.client.xacml.PolicyHelper;
import com.bea.security.css.CSS;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.logintoken.LoginTokenProcessorFactory;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jdo.PersistenceManager;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.security.auth.Subject;

import kodo.jdo.KodoPersistenceManager;
import weblogic.management.utils.NotFoundException;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean;
import weblogic.security.service.ApplicationResource;
import weblogic.security.spi.Resource;

/**
 * Answers role, user and group questions by combining the CSS role mapping service, the XACML
 * policies of the role mapper and authorizer MBeans, JDO lookups of role and application rows, and
 * JNDI searches of the LDAP directory. Every method that uses persistence takes its own
 * PersistenceManager and always closes it in a finally block, so returned entities are detached
 * copies.
 */
public class CssSecurityProviderWrapper {

    protected CSS css = null;
    protected SecuritySessionImpl m_security = null;
    protected SecurityClientConfig config = null;
    protected LoggerSpi log = null;
    private String ldapPagingType = null;

    public XPRoleCss[] getDirectRolesOfGroup(String groupName, String applicationUuid) throws XPSecurityServiceException {
        boolean isDebugEnabled = log.isDebugEnabled();
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance(XPRoleCss.class.getName(), pm);

        try {
            // Get the identity of the group we're checking for
            WLSGroupImpl impl = new WLSGroupImpl(groupName);
            HashSet<Principal> principalSet = new HashSet<Principal>();
            principalSet.add(impl);
            // A read-only Subject holding only the group principal, so the role mapper sees the
            // group on its own and not through any user.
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
            // The keys of the returned map are used as role uuids for the database lookup; the
            // values are ignored.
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
            // With no mapped roles the method returns at once, without opening a transaction.
            if (uuids.size() == 0) {
                return new XPRoleCss[0];
            } else {
                // A transaction that is already active is reused rather than begun again; either
                // way it is committed below, or rolled back in finally if still active.
                if (!pm.currentTransaction().isActive()) {
                    pm.currentTransaction().begin();
                }
                List<XPRoleCss> roleObjs = _dao.findByUuids(uuids);
                XPRoleCss[] results = new XPRoleCss[roleObjs.size()];
                roleObjs.toArray(results);

                // Each role is detached while the transaction is open, so the returned objects
                // stay readable after pm.close() in finally.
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
            // Only reached with an active transaction when something failed before commit, so a
            // failed lookup never leaves work pending on the closed manager.
            if (pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            pm.close();
        }
    }

    /**
     * Same lookup as the overload above, but across every application; the role uuids of all
     * applications are gathered into one list and loaded in a single query.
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
            // Runs one getRoles call per application, so cost grows with the number of
            // applications.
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
                // Sized by what the query found, which may be fewer than the uuids gathered when a
                // mapped role has no row.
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
     * The user principal is built from the lowercased name, so mapping is case-insensitive for
     * users; a null name fails inside the try and comes back as XPSecurityServiceException.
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
     * Reads the membership attribute of the group entry itself and turns each value into a user by
     * DN; values with no matching user are dropped.
     */
    public XPUserCss[] getDirectUsersOfGroup(String groupDN) throws XPInternalServerException, XPSecurityServiceException {
        boolean isDebugEnabled = log.isDebugEnabled();
        ArrayList<XPUserCss> users = new ArrayList<XPUserCss>();
        // Only a provider value other than "0" takes the LDAP path; "0" ends in the exception
        // below.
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
                // OBJECT_SCOPE searches only the entry named by groupDN, so at most one result is
                // expected and only the first is read.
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
                                // Each member lookup is a further directory query, so a large
                                // group costs one search per member.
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
                // Close failures are swallowed so they cannot replace the exception thrown from
                // the try block.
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
     * Group names come from the role assignment policy, not from the directory, and each is then
     * resolved with findGroupByName.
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
            // The policy id is derived from the role uuid, and version "1.0" is always read.
            policy = roleMapper.readPolicy(PolicyHelper.getRoleAssignPolicyId(roleUuid), "1.0");
            ArrayList<String> groups = PolicyHelper.getRolePrincipals(policy, 2);
            if (groups.size() > 0) {
                for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                    XPGroupCss groupObj = this.findGroupByName(groups.get(groupIndex), new String[0]);
                    if (groupObj != null) {
                        results.add(groupObj);
                    } else {
                        // A group named in the policy but not found is logged and skipped, so the
                        // result can be shorter than the policy's principal list.
                        log.warn("getGroupsWithDirectRole() - Found group in policy but not in database: " + groups.get(groupIndex));
                    }
                }
            }
        } catch (NotFoundException e) {
            // A role with no assignment policy has no groups; this is returned as an empty array,
            // not as an error.
            return new XPGroupCss[0];
        }
        XPGroupCss[] resultArray = new XPGroupCss[results.size()];
        return results.toArray(resultArray);
    }

    /**
     * The result is cached in ldapPagingType after the first lookup that finds a control; if the
     * server lists neither control, the field stays null, so every call reconnects and returns
     * null.
     */
    public String getLdapPagingType() throws XPSecurityServiceException {
        boolean isDebugEnabled = log.isDebugEnabled();
        if (ldapPagingType == null) {
            if (isDebugEnabled) {
                log.debug("getLdapPagingType() - Determining LDAP paging type...");
            }
            try {
                Hashtable env = config.getJndiContextEnvironment();
                InitialLdapContext m_ldapCtx = new InitialLdapContext(env, null);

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

                    // The first of the two controls in the server's list wins; the debug messages
                    // name them PagedResults and VirtualListView.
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
                    // A server that does not publish supportedControl is assumed to support the
                    // PagedResults control.
                    ldapPagingType = "1.2.840.113556.1.4.319";
                    if (isDebugEnabled) {
                        log.debug("getLdapPagingType() - No supported controls specified.  Trying PagedResultsControl.");
                    }
                }
            } catch (Exception e) {
                throw new XPSecurityServiceException("Error determining LDAP paging type.", e);
            }
        }
        return ldapPagingType;
    }

    private LoginTokenProcessorFactory getLoginTokenProcessorFactory() {
        return getSecurity().getSecurityConfig().getLoginTokenProcessorFactory();
    }

    public XPRoleCss[] getRolesInApplication(String applicationUuid) throws XPSecurityServiceException {
        // Looked up before this method's own manager is opened, so a failure here is not wrapped
        // below.
        XPApplicationCss application = this.findApplicationByUuid(applicationUuid);
        PersistenceManager pm = m_security.getPersistenceManager();
        XPApplicationCssDao _dao = (XPApplicationCssDao) EntityDaoFactory.getInstance(XPApplicationCss.class.getName(), pm);
        try {
            if (!pm.currentTransaction().isActive()) {
                pm.currentTransaction().begin();
            }
            // The application comes back detached from another manager and is attached to this one
            // so its roles collection can be read inside this transaction.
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

    public XPRoleCss[] getRolesWithCapability(String capabilityUuid) throws XPSecurityServiceException {
        XACMLAuthorizerMBean authorizer = null;
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao) EntityDaoFactory.getInstance(XPRoleCss.class.getName(), pm);
        try {
            // The inner try sits inside the outer one so that the rollback and close in finally
            // also run for the NotFoundException return and for a failed MBean lookup.
            try {
                authorizer = (XACMLAuthorizerMBean) css.getServiceManagementObject(
                        "AuthorizerProvider_" + config.getAuthorizerName());
                Policy policy = null;
                XPRoleCss[] results = null;
                // The policy id is derived from the capability uuid; its role entries are treated
                // as role uuids for findByUuids.
                policy = authorizer.readPolicy(PolicyHelper.getCapabilityAssignPolicyId(capabilityUuid), "1.0");
                ArrayList<String> roles = PolicyHelper.getCapabilityRoles(policy);

                if (roles.size() > 0) {
                    if (!pm.currentTransaction().isActive()) {
                        pm.currentTransaction().begin();
                    }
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
                // A capability with no assignment policy has no roles; this gives an empty array,
                // not an error.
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

    protected SecuritySessionImpl getSecurity() {
        return m_security;
    }

    /**
     * Principal names from the role assignment policy are matched against the LDAP attribute
     * configured as "ldap-user-auth-name".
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
            ArrayList<String> users = PolicyHelper.getRolePrincipals(policy, 1);
            if (log.isDebugEnabled()) {
                log.debug("getUsersWithDirectRole() - Found " + users.size() + " users with role " + roleUuid);
            }

            if (users.size() > 0) {
                for (int userIndex = 0; userIndex < users.size(); userIndex++) {
                    XPUserCss userObj = this.findUserByAttribute(config.getLDAPSetting("ldap-user-auth-name"), users.get(userIndex),
                            new String[0]);
                    // Names with no matching directory user are dropped without a warning, unlike
                    // missing groups in getGroupsWithDirectRole.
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
}
