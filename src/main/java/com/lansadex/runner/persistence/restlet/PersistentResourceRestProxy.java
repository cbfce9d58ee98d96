/*
 * Flattens a PersistentResource into a JAXB-serializable Resource element, including its
 * authentication settings, login-token settings and external URL prefixes. After the base class
 * has run, marshalPropertiesForExport reads each value from the resource, its authenticationInfo
 * and its CSP settings, and keeps the resource in obj. unmarshalPropertiesForImport hands that
 * stored resource back without applying any field, so it returns null unless export ran first on
 * this proxy.
 */
package com.lansadex.runner.persistence.restlet;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.resource.PersistentResource;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Names like BUrlRewritingEnabled keep both capitals because JavaBeans decapitalization leaves a
 * name unchanged when its first two letters are uppercase, as in isBUrlRewritingEnabled.
 * autoLoginDisabled comes from the accessor isAutoLoginDisabled, not from the field name.
 */
@XmlRootElement(name="Resource",namespace = "http://social.bea.com/ensemble")
@XmlType(propOrder = {"externalUrlPrefixes", 
					  "internalURLPrefixStr",
					  "internalSecureURLPrefixStr", 
					  "BUrlRewritingEnabled", 
					  "BAllowLoginToken", 
					  "requiredAuthLevel", 
					  "logoutUrlPatterns", 
					  "autoLoginDisabled", 
					  "BSendSpnegoToken", 
					  "sendPortalLoginToken", 
					  "owner", 
					  "policyOwner", 
					  "timeout", 
					  "enabled", 
					  "auditFlag"})
public class PersistentResourceRestProxy extends APersistentRestObjectProxy {
		
	PersistentResource obj = null;

	private boolean enabled;
	private boolean auditFlag;
	private boolean bUrlRewritingEnabled;
	private boolean bAllowLoginToken;
	private boolean bSendSpnegoToken;
	// The empty-string defaults hold only until export overwrites them with whatever the resource
	// returns, which may be null.
	private String owner = "";
	private String policyOwner = "";
	private String internalURLPrefixStr = "";
	private String internalSecureURLPrefixStr = "";
	private int timeout;
	// Stays -1 until export copies the resource's required authentication level.
	private int requiredAuthLevel = -1;
	private List<String> logoutUrlPatterns;
	private boolean isAutoLoginDisabled;
	private boolean sendPortalLoginToken;
	private List<String> externalUrlPrefixes;
	
	public PersistentResourceRestProxy()
	{
	}

	// An argument that is not a PersistentResource fails at the cast. The resource must also have
	// non-null authenticationInfo and CSP settings.
	public void marshalPropertiesForExport(IPersistentObject unmarshaledObject)
	{
		super.marshalPropertiesForExport(unmarshaledObject);
		obj = (PersistentResource)unmarshaledObject;
		this.setEnabled(obj.isEnabled());
		this.setAuditFlag(obj.getAuditFlag());
		this.setBUrlRewritingEnabled(obj.getUrlRewritingEnabled());
		this.setBAllowLoginToken(obj.getAllowLoginToken());
		this.setBSendSpnegoToken(obj.getSendSpnegoToken());
		this.setOwner(obj.getOwner());
		this.setPolicyOwner(obj.getPolicyOwner());
		this.setInternalURLPrefixStr(obj.getInternalURLPrefixStr());
		this.setInternalSecureURLPrefixStr(obj.getInternalSecureURLPrefixStr());
		this.setTimeout(obj.getTimeout());
		this.setRequiredAuthLevel(obj.authenticationInfo.getRequiredAuthenticationLevel());
		this.setLogoutUrlPatterns(obj.authenticationInfo.getInternalLogoutURLPatterns());
		this.setAutoLoginDisabled(obj.authenticationInfo.getIsAutoLoginDisabled());
		this.setSendPortalLoginToken(obj.getCSPSettings().isSendLoginToken());		
		// The prefix list is created only when absent and is then appended to, so exporting twice
		// into one proxy lists each prefix twice.
		if(null == this.getExternalUrlPrefixes()){
			this.setExternalUrlPrefixes(new LinkedList<String>());
		}
		// Copies the transformed prefix strings, the same list that the pagelet proxy records for
		// its parent resource.
		for (String externalUrlPrefix : obj.getTransformedExternalURLPrefixStrings()){
			this.getExternalUrlPrefixes().add(externalUrlPrefix);
		}	
	}
	
	// Returns the resource stored by export exactly as it is; none of this proxy's fields are
	// copied onto it.
	public IPersistentObject unmarshalPropertiesForImport()
	{
		IRunnerResource rr = obj;
		return obj;
		
		
		
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setAuditFlag(boolean auditFlag) {
		this.auditFlag = auditFlag;
	}

	public boolean isAuditFlag() {
		return auditFlag;
	}

	public void setBUrlRewritingEnabled(boolean bUrlRewritingEnabled) {
		this.bUrlRewritingEnabled = bUrlRewritingEnabled;
	}

	public boolean isBUrlRewritingEnabled() {
		return bUrlRewritingEnabled;
	}

	public void setBAllowLoginToken(boolean bAllowLoginToken) {
		this.bAllowLoginToken = bAllowLoginToken;
	}

	public boolean isBAllowLoginToken() {
		return bAllowLoginToken;
	}

	public void setBSendSpnegoToken(boolean bSendSpnegoToken) {
		this.bSendSpnegoToken = bSendSpnegoToken;
	}

	public boolean isBSendSpnegoToken() {
		return bSendSpnegoToken;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setPolicyOwner(String policyOwner) {
		this.policyOwner = policyOwner;
	}

	public String getPolicyOwner() {
		return policyOwner;
	}

	public void setInternalURLPrefixStr(String internalURLPrefixStr) {
		this.internalURLPrefixStr = internalURLPrefixStr;
	}

	public String getInternalURLPrefixStr() {
		return internalURLPrefixStr;
	}

	public void setInternalSecureURLPrefixStr(String internalSecureURLPrefixStr) {
		this.internalSecureURLPrefixStr = internalSecureURLPrefixStr;
	}

	public String getInternalSecureURLPrefixStr() {
		return internalSecureURLPrefixStr;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setRequiredAuthLevel(int requiredAuthLevel) {
		this.requiredAuthLevel = requiredAuthLevel;
	}

	public int getRequiredAuthLevel() {
		return requiredAuthLevel;
	}

	public void setLogoutUrlPatterns(List<String> logoutUrlPatterns) {
		this.logoutUrlPatterns = logoutUrlPatterns;
	}

	public List<String> getLogoutUrlPatterns() {
		return logoutUrlPatterns;
	}

	public void setAutoLoginDisabled(boolean isAutoLoginDisabled) {
		this.isAutoLoginDisabled = isAutoLoginDisabled;
	}

	public boolean isAutoLoginDisabled() {
		return isAutoLoginDisabled;
	}

	public void setSendPortalLoginToken(boolean sendPortalLoginToken) {
		this.sendPortalLoginToken = sendPortalLoginToken;
	}

	public boolean isSendPortalLoginToken() {
		return sendPortalLoginToken;
	}

	public void setExternalUrlPrefixes(List<String> externalUrlPrefixes) {
		this.externalUrlPrefixes = externalUrlPrefixes;
	}

	public List<String> getExternalUrlPrefixes() {
		return externalUrlPrefixes;
	}

}
