package weblogic.security.providers.authentication;

import java.io.Serializable;

import weblogic.management.security.ProviderMBean;

/*
 * Stand-in for the application server's security framework (not available here): an LDAP authenticator: where the directory is and how users and their groups are found in it.
 */
public class LDAPAuthenticatorMBean extends ProviderMBean {

    private static final long serialVersionUID = 1L;

    private String host;
    private int port;
    private String principal;
    private String credential;
    private boolean SSLEnabled;
    private boolean bindAnonymouslyOnReferrals;
    private boolean propagateCauseForLoginException;
    private boolean cacheEnabled;
    private String userBaseDN;
    private String allUsersFilter;
    private String userObjectClass;
    private String userNameAttribute;
    private String userFromNameFilter;
    private String groupBaseDN;
    private String allGroupsFilter;
    private String groupFromNameFilter;
    private String staticGroupNameAttribute;
    private String staticGroupDNsfromMemberDNFilter;
    private String staticMemberDNAttribute;
    private boolean enableGroupMembershipLookupHierarchyCaching;
    private String groupMembershipSearching;
    private Integer maxGroupMembershipSearchLevel;

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public String getCredential() {
        return credential;
    }

    public void setSSLEnabled(boolean SSLEnabled) {
        this.SSLEnabled = SSLEnabled;
    }

    public boolean isSSLEnabled() {
        return SSLEnabled;
    }

    public void setBindAnonymouslyOnReferrals(boolean bindAnonymouslyOnReferrals) {
        this.bindAnonymouslyOnReferrals = bindAnonymouslyOnReferrals;
    }

    public void setPropagateCauseForLoginException(boolean propagateCauseForLoginException) {
        this.propagateCauseForLoginException = propagateCauseForLoginException;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setUserBaseDN(String userBaseDN) {
        this.userBaseDN = userBaseDN;
    }

    public String getUserBaseDN() {
        return userBaseDN;
    }

    public void setAllUsersFilter(String allUsersFilter) {
        this.allUsersFilter = allUsersFilter;
    }

    public void setUserObjectClass(String userObjectClass) {
        this.userObjectClass = userObjectClass;
    }

    public void setUserNameAttribute(String userNameAttribute) {
        this.userNameAttribute = userNameAttribute;
    }

    public void setUserFromNameFilter(String userFromNameFilter) {
        this.userFromNameFilter = userFromNameFilter;
    }

    public String getUserFromNameFilter() {
        return userFromNameFilter;
    }

    public void setGroupBaseDN(String groupBaseDN) {
        this.groupBaseDN = groupBaseDN;
    }

    public String getGroupBaseDN() {
        return groupBaseDN;
    }

    public void setAllGroupsFilter(String allGroupsFilter) {
        this.allGroupsFilter = allGroupsFilter;
    }

    public void setGroupFromNameFilter(String groupFromNameFilter) {
        this.groupFromNameFilter = groupFromNameFilter;
    }

    public void setStaticGroupNameAttribute(String staticGroupNameAttribute) {
        this.staticGroupNameAttribute = staticGroupNameAttribute;
    }

    public String getStaticGroupNameAttribute() {
        return staticGroupNameAttribute;
    }

    public void setStaticGroupDNsfromMemberDNFilter(String staticGroupDNsfromMemberDNFilter) {
        this.staticGroupDNsfromMemberDNFilter = staticGroupDNsfromMemberDNFilter;
    }

    public String getStaticGroupDNsfromMemberDNFilter() {
        return staticGroupDNsfromMemberDNFilter;
    }

    public void setStaticMemberDNAttribute(String staticMemberDNAttribute) {
        this.staticMemberDNAttribute = staticMemberDNAttribute;
    }

    public void setEnableGroupMembershipLookupHierarchyCaching(boolean enableGroupMembershipLookupHierarchyCaching) {
        this.enableGroupMembershipLookupHierarchyCaching = enableGroupMembershipLookupHierarchyCaching;
    }

    public void setGroupMembershipSearching(String groupMembershipSearching) {
        this.groupMembershipSearching = groupMembershipSearching;
    }

    public String getGroupMembershipSearching() {
        return groupMembershipSearching;
    }

    public void setMaxGroupMembershipSearchLevel(Integer maxGroupMembershipSearchLevel) {
        this.maxGroupMembershipSearchLevel = maxGroupMembershipSearchLevel;
    }

    public Integer getMaxGroupMembershipSearchLevel() {
        return maxGroupMembershipSearchLevel;
    }
}
