package com.lansadex.runner.sso.interactive;

public enum SSOVendor
{
	SPNEGO("SPNEGO"),
	ORACLECOREID("COREid"),
	SITEMINDER("SiteMinder"),
	CUSTOM("CUSTOM"),
	/** During Interactive login, need to supply the SSO vendor used by the Protected Resource. */
	INTERACTIVE("INTERACTIVE");
	
	private String name;
	
	private SSOVendor(String symbolicName)
	{
		this.name = symbolicName;
	}
	
	@Override
	public String toString()
	{
		return name;
	}
}
