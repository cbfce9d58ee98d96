package com.lansadex.runner.persistence.webinjector;

import com.lansadex.runner.webinjector.IInjectorLocatorBasic;
import com.lansadex.runner.webinjector.InjectorLocatorBasicScope;

/**
 * Locates where markup is injected: a target markup string within a scope, matched with or without
 * case.
 */
public class InjectorLocatorBasic implements IInjectorLocatorBasic
{
	protected InjectorLocatorBasicScope scope;
	protected String targetMarkup;
	protected boolean bCaseSensitive;
	
	public InjectorLocatorBasicScope getScope() { return scope; }
	public void setScope(InjectorLocatorBasicScope scope) { this.scope = scope; }
	/**
	 * The scope is kept as its constant name. valueOf rejects names that match no constant.
	 */
	private String getScopeEnum() { return scope.toString(); }
	private void setScopeEnum(String scopeStr) { scope = InjectorLocatorBasicScope.valueOf(scopeStr); }
	
	public String getTargetMarkup() { return targetMarkup; }
	public void setTargetMarkup(String markup) { targetMarkup = markup; }
	
	public void setIsCaseSensitive(boolean bCase) { bCaseSensitive = bCase; }
	public boolean getIsCaseSensitive() { return bCaseSensitive; }	 	   
}
