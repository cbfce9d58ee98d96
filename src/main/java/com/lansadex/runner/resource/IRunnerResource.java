package com.lansadex.runner.resource;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.audit.IPersistentAuditableObject;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.webinjector.IInjectorResourceFilter;
import com.lansadex.security.ISecuritySession;

import java.util.List;

/** Data object that represents a resource that is secured by the authenticator. */
public interface IRunnerResource extends IPersistentAuditableObject {
	public String getName();

	public String getDescription();

	public String getOwner();

	public String getPolicyOwner();

	/**
     * Gets the list of strings that specify the external URL prefixes
     * on which this resource may be reached.
     * 
	 * @return the list of external URL prefixes.
	 */
	public List<String> getTransformedExternalURLPrefixStrings();
	/**
	 * Raw strings are the values exactly as given to addExternalURLPrefix, and
	 * removeExternalURLPrefix matches against these, not the transformed form.
	 */
	public List<String> getRawExternalURLPrefixStrings();
    public List<Boolean> getExternalUrlPrefixIgnorePortFlags();
    public List<IExternalUrlPrefix> getExternalUrlPrefixObjs();

	public IOKUrl getInternalURLPrefix();

	/**
	 * The internal prefix is exposed both as IOKUrl and as a string, and each form has its own
	 * setter.
	 */
	public String getInternalURLPrefixStr();

	public IOKUrl getInternalURLSecurePrefix();

	public String getInternalSecureURLPrefixStr();

	public boolean isEnabled();

	public IPolicy getAuthorizationPolicy();

	public IResourceAuthenticationInfo getAuthenticationInfo();

	public IResourceRetrievalInfo getRetrievalInfo();

	public List<IResourceRemoteLoginInfo> getRemoteLoginInfos();

	public List<IPersistentPagelet> getPagelets();

	public IBasicAuthLoginInfo getBasicAuthLoginInfo();

	public boolean getAuditFlag();

	public List<IRunnerResource> getLinkedResources();

	public List<IResourcePart> getResourceParts();

	public int getTimeout();

	public IResourceCSPSettings getCSPSettings();

	public void setName(String name);

	public void setDescription(String description);

	public void setOwner(String owner);

	public void setPolicyOwner(String policyOwner);

	/**
	 * Each child type has create, add and remove methods; removeAllRemoteLoginInfos clears the
	 * whole list.
	 */
	public IResourceRemoteLoginInfo createRemoteLoginInfo();

	public void addRemoteLoginInfo(IResourceRemoteLoginInfo newRemoteLoginInfo);

	public void removeRemoteLoginInfo(IResourceRemoteLoginInfo toRemove);

	public void removeAllRemoteLoginInfos();

	public void setInternalURLPrefix(IOKUrl internalURL);

	public void setInternalURLPrefixStr(String internalURLPrefixStr);

	public void setInternalSecureURLPrefix(IOKUrl internalSecureURL);

	public void setInternalSecureURLPrefixStr(String internalSecureURLPrefixStr);

	public void addExternalURLPrefix(String externalURL, boolean ignorePort);

	/**
	 * Removes an external URL prefix from the list of external URLs that are used by the reverse proxy to serve the
	 * resource. The "raw" external URL value as passed in to the method
	 * {@link #addExternalURLPrefix(String, boolean)} must match the passed
	 * string.
	 * 
	 * @param externalURL the external URL prefix to remove
	 */
	public void removeExternalURLPrefix(String externalURL);

	public void removeAllExternalURLPrefixes();

	/**
	 * Exists alongside isEnabled; setEnabled is the only setter for the enabled state.
	 */
	public boolean getEnabled();

	public void setEnabled(boolean enabled);

	public IPersistentPagelet createPagelet();

	public void addPagelet(IPersistentPagelet newPagelet);

	public void removePagelet(IPersistentPagelet toRemove);

	public void setAuditFlag(boolean auditFlag);

	public void addLinkedResource(IRunnerResource linkedResource);

	public void removeLinkedResource(IRunnerResource linkedResource);

	public void addResourcePart(IResourcePart resourcePart);

	public void removeResourcePart(IResourcePart resourcePart);
	
	public IResourcePart createResourcePart();

	public List<IResourceRole> getRoles();

	public void addRole(IResourceRole newRole);

	public void removeRole(IResourceRole toRemove);

	public IResourceRole createResourceRole();

	public void addInjectorFilter(IInjectorResourceFilter filterToAdd);

	public void removeInjectorFilter(IInjectorResourceFilter filterToRemove);

	public List<IInjectorResourceFilter> getInjectorFilters();

	/**
	 * Sets the filter list as a whole, while add and remove change single entries.
	 */
	public void setInjectorFilters(List<IInjectorResourceFilter> injectorFilterList);

	/**
	 * The timeout is a plain int, and no unit is fixed by this interface.
	 */
	public void setTimeout(int timeout);

	public void setUrlRewritingEnabled(boolean enabled);

	public boolean getUrlRewritingEnabled();

	public void mutateToSpnego();

	public void mutateToSSOLoginResource();

	public boolean isAccessibleSecurely();
	
	public boolean isAccessibleInSecurely();

	/**
	 * The flag says whether the access came over SSL.
	 */
	public boolean isAccessible(boolean accessViaSSL);
	/**
	 * Records an audit event with the given type ID for the acting session.
	 */
	public void generateAuditRecord(int eventTypeID, ISecuritySession actingContext);
	boolean getAllowLoginToken();
	void setAllowLoginToken(boolean allowLoginToken);
	boolean getSendSpnegoToken();
	void setSendSpnegoToken(boolean sendSpnegoToken);
	

}
