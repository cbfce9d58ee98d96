package com.lansadex.runner.persistence.webinjector;

import com.lansadex.runner.webinjector.IInjectorResourceFilterByUrlPattern;

/**
 * Narrows the resource filter by a URL pattern, stored as given without any check.
 */
public class InjectorResourceFilterByUrlPattern extends InjectorResourceFilter implements IInjectorResourceFilterByUrlPattern
{	
	protected String urlPattern;

	public String getUrlPattern() { return urlPattern; }
	public void setUrlPattern(String pattern) { urlPattern = pattern; }
}
