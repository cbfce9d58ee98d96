/*
 * Names the keys of the gateway-specific config header, each constant holding the key text as
 * sent, such as PT-User-Name for USER_NAME.
 */
package com.lansadex.runner.csp;

// Keys used inside the CSP-Gateway-Specific-Config header.
public enum CSPGatewaySpecificConfigTypes {
	USER_NAME("PT-User-Name"),
	HOSTPAGE_URI("PT-Hostpage-URI"),
	IMAGESERVER_URI("PT-Imageserver-URI"),
	GUESTUSER("PT-Guest-User"),
	USER_CHARSET("PT-User-Charset"),
	PORTAL_UUID("PT-Portal-UUID"),
	PAGELET_AND_GADGET_ID("PT-Gadget-ID"),
	UI_TYPE("PT-UI-Type"),
	IDENTIFIER("PT-Identifier"),
	USER_ID("PT-User-ID"),
	SOAP_API_URI("PT-SOAP-API-URI"),
	STYLESHEET_URI("PT-Stylesheet-URI"),
	RETURN_URI("PT-Return-URI"),
	LEGACY_ALIGNMENT("PT-Alignment"),
	LEGACY_CONTENT_MODE("PT-Content-Mode"),
	LEGACY_PAGE_ID("PT-Page-ID"),
	LEGACY_GATEWAY_VERSION("PT-Gateway-Version"),
	LEGACY_CLASS_ID("PT-Class-ID"),
	LEGACY_SUBPORTAL_ID("PT-Subportal-ID"),
	LEGACY_COMMUNITY_ACL("PT-Community-ACL");

	private String m_Name;

	/**
	 * The key text is stored once per constant and returned unchanged by toString.
	 */
	CSPGatewaySpecificConfigTypes(String _name){m_Name = _name; }

	public String toString(){
		return m_Name;
	}
}
