package com.bea.security.css;

import java.security.Principal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import com.bea.common.security.service.Identity;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.providers.authentication.LDAPAuthenticatorMBean;

/*
 * Stand-in for the application server's security framework (not available here): the realm's
 * LDAP authenticator. A user is found with the configured user filter (%u = login name) under the
 * user base, the password is checked by binding to the directory as that user, and the groups are
 * found with the member filter (%m = member DN) under the group base, nested groups included (to
 * the configured depth when membership searching is "limited").
 */
class LdapAuthenticator {

    private final LDAPAuthenticatorMBean config;

    LdapAuthenticator(LDAPAuthenticatorMBean config) {
        this.config = config;
    }

    /** Checks the password and returns the user's identity with its groups. */
    Identity authenticate(String name, char[] password) throws LoginException {
        if (name == null || name.length() == 0 || password == null || password.length == 0) {
            // an empty password would make an anonymous bind succeed
            throw new FailedLoginException("Name and password are required");
        }
        String dn = userDN(name);
        try {
            connect(dn, new String(password)).close();
        } catch (AuthenticationException e) {
            throw new FailedLoginException("Authentication failed for " + name);
        } catch (NamingException e) {
            throw loginError("Directory error checking the password of " + name, e);
        }
        return identity(name, dn);
    }

    /** The identity of a user that exists in the directory, without a password. */
    Identity impersonate(String name) throws LoginException {
        if (name == null || name.length() == 0) {
            throw new FailedLoginException("A user name is required");
        }
        return identity(name, userDN(name));
    }

    private Identity identity(String name, String dn) throws LoginException {
        Set<Principal> principals = new LinkedHashSet<Principal>();
        principals.add(new WLSUserImpl(name));
        try {
            DirContext ctx = connect(config.getPrincipal(), config.getCredential());
            try {
                for (String group : groupsOf(ctx, dn)) {
                    principals.add(new WLSGroupImpl(group));
                }
            } finally {
                ctx.close();
            }
        } catch (NamingException e) {
            throw loginError("Directory error reading the groups of " + name, e);
        }
        return new SubjectIdentity(principals);
    }

    private String userDN(String name) throws LoginException {
        try {
            DirContext ctx = connect(config.getPrincipal(), config.getCredential());
            try {
                List<SearchResult> found = search(ctx, config.getUserBaseDN(),
                        config.getUserFromNameFilter().replace("%u", escape(name)), new String[0]);
                if (found.isEmpty()) {
                    throw new FailedLoginException("User " + name + " not found");
                }
                return found.get(0).getNameInNamespace();
            } finally {
                ctx.close();
            }
        } catch (NamingException e) {
            throw loginError("Directory error looking up " + name, e);
        }
    }

    /** Names of the groups the member belongs to, directly and through nested groups. */
    private Set<String> groupsOf(DirContext ctx, String memberDN) throws NamingException {
        Set<String> names = new LinkedHashSet<String>();
        Set<String> seen = new HashSet<String>();
        List<String> level = new ArrayList<String>();
        level.add(memberDN);
        boolean limited = "limited".equalsIgnoreCase(config.getGroupMembershipSearching());
        int maxDepth = limited && config.getMaxGroupMembershipSearchLevel() != null ? config.getMaxGroupMembershipSearchLevel() : Integer.MAX_VALUE;
        String nameAttr = config.getStaticGroupNameAttribute();
        for (int depth = 0; !level.isEmpty() && depth <= maxDepth; depth++) {
            List<String> next = new ArrayList<String>();
            for (String dn : level) {
                String filter = config.getStaticGroupDNsfromMemberDNFilter().replace("%m", escape(dn));
                for (SearchResult r : search(ctx, config.getGroupBaseDN(), filter, new String[] { nameAttr })) {
                    String groupDN = r.getNameInNamespace();
                    Attribute a = r.getAttributes().get(nameAttr);
                    if (a != null && a.size() > 0) {
                        names.add(String.valueOf(a.get()));
                    }
                    if (seen.add(groupDN.toLowerCase())) {
                        next.add(groupDN);
                    }
                }
            }
            level = next;
        }
        return names;
    }

    private static List<SearchResult> search(DirContext ctx, String base, String filter, String[] attrs) throws NamingException {
        SearchControls controls = new SearchControls();
        controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        controls.setReturningAttributes(attrs);
        List<SearchResult> results = new ArrayList<SearchResult>();
        NamingEnumeration<SearchResult> e = ctx.search(base, filter, controls);
        try {
            while (e.hasMore()) {
                results.add(e.next());
            }
        } finally {
            e.close();
        }
        return results;
    }

    private DirContext connect(String principal, String credential) throws NamingException {
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, (config.isSSLEnabled() ? "ldaps://" : "ldap://") + config.getHost() + ":" + config.getPort());
        if (principal != null && principal.length() > 0) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, principal);
            env.put(Context.SECURITY_CREDENTIALS, credential == null ? "" : credential);
        }
        return new InitialDirContext(env);
    }

    /** Escapes a value for an LDAP search filter (RFC 4515). */
    static String escape(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
            case '\\':
                sb.append("\\5c");
                break;
            case '*':
                sb.append("\\2a");
                break;
            case '(':
                sb.append("\\28");
                break;
            case ')':
                sb.append("\\29");
                break;
            case '\0':
                sb.append("\\00");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static LoginException loginError(String message, Exception cause) {
        LoginException e = new LoginException(message + ": " + cause.getMessage());
        e.initCause(cause);
        return e;
    }
}
