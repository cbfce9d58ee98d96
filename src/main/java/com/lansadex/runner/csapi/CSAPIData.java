/*
 * Holds, as public mutable fields, the identifiers and URLs that describe one container Runner
 * works with, and the constructor copies its nine arguments into the matching fields.
 */
package com.lansadex.runner.csapi;

// These are the data points that are needed by Runner to interface with a container
public class CSAPIData {

	public String m_ID;
	public String m_name;
	public String m_containerElement;
	public String m_internalURL;
	public String m_baseURL;
	public String m_gatewayURL;
	public String m_gatewaySecureURL;
	public String m_refreshURL;
	public String m_refreshInterval;
	public String m_callingApplication;
	
	public CSAPIData(String _ID, String _name, String _containerElement, 
			 String _internalURL, String _baseURL, String _gatewayURL, String _gatewaySecureURL,
			 String _refreshURL, String _refreshInterval){
	
		m_ID = _ID;
		m_name = _name;
		m_containerElement = _containerElement;
		m_internalURL = _internalURL;
		m_baseURL = _baseURL;
		m_gatewayURL = _gatewayURL;
		m_gatewaySecureURL = _gatewaySecureURL;
		m_refreshURL = _refreshURL;
		m_refreshInterval = _refreshInterval;
		// The calling application is not a constructor argument, so every instance starts with
		// "2", although the public field can be reassigned.
		m_callingApplication = "2"; // hard coded
	}
}
