/*
 * Lists the HTTP header names the gateway writes or reads in the CSP exchange, with toString
 * returning the header name as sent. OUTGOING_HEADERS groups the ones cleared from a request
 * before fresh values are set.
 */
package com.lansadex.runner.csp;

public enum CSPHeaders{
	SESSIONPREFS("CSP-Session-Pref"),
	SETSESSIONPREFS("CSP-Set-Session-Pref"),
	GLOBALPREFS("CSP-Global-Gadget-Pref"),
	SETGLOBALPREFS("CSP-Set-Global-Gadget-Pref"),
	REALMPREFS("CSP-Realm-Pref"),
	SETREALMPREFS("CSP-Set-Realm-Pref"),
	PAGELETREALMPREFS("CSP-Gadget-Realm-Pref"),
	SETPAGELETREALMPREFS("CSP-Set-Gadget-Realm-Pref"),
	USERINFOSETTINGS("CSP-User-Info"),
	GATEWAYSPECIFICCONFIG("CSP-Gateway-Specific-Config"),	
	GATEWAY_TYPE("CSP-Gateway-Type"),
	ACCEPTLANGUAGE("Accept-Language"),
	PROTOCOL_VERSION("CSP-Protocol-Version"),
	SESSION_TOKEN("CSP-Session-Token"),
	ROLES("CSP-Activity-Rights"),
	AGGREGATION_MODE("CSP-Aggregation-Mode"),
	
	PROXY_INSTANCE_PASSES("PT-Proxy-Passes"),
	PROXY_INSTANCE("PT-Proxy-instance"); // add recursion level to tail of this string to get specific header, starting from 0

	/**
	 * Set- headers, Accept-Language and the indexed proxy-instance headers are not in this list;
	 * the processor removes the instance headers separately.
	 */
	public static final CSPHeaders[] OUTGOING_HEADERS = { SESSIONPREFS,
		GLOBALPREFS,
		REALMPREFS,
		PAGELETREALMPREFS,
		USERINFOSETTINGS,
		GATEWAYSPECIFICCONFIG,
		GATEWAY_TYPE,
		PROTOCOL_VERSION,
		SESSION_TOKEN,
		ROLES,
		AGGREGATION_MODE,
		PROXY_INSTANCE_PASSES
	}; 
	private String m_HeaderName;
	
	CSPHeaders(String _headerName ){
		m_HeaderName = _headerName;
	}
	public String toString(){
		return m_HeaderName;
	}
}
