package com.lansadex.uiinfrastructure.login;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * A class carrying the information about the current request/response that is needed during login.
 */
public class ApplicationData {
	/* Logger instance */
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "UI_Infrastructure" ),
			"com.lansadex.uiinfrastructure.login.ApplicationData" );
	/**
	 * All five references are set only by the constructor and never null-checked here, so a
	 * missing request or web data fails only when the matching accessor is first used.
	 */
	private IXPRequest m_Request;
	private IWebData m_WebData;
	private IApplication m_Application;
	private ISessionManager m_SubSession;
	private ISessionManager m_PersistentSubSession;
	
	/**
	 * main c'tor for ApplicationData
	 * @param _Request the XPRequest object for this request
	 * @param _WebData the IWebData object for this request
	 * @param _Application the application object for this request
	 * @param _SubSession the session manager corresponding to this sub portal
	 * @param _PersistentSubSession the persistent subsession manager corresponding to this sub portal
	 */
	public ApplicationData(IXPRequest _Request, IWebData _WebData, IApplication _Application, ISessionManager _SubSession, ISessionManager _PersistentSubSession) {
		m_Request = _Request;
		m_WebData = _WebData;
		m_Application = _Application;
		m_SubSession = _SubSession;
		m_PersistentSubSession = _PersistentSubSession;
	}
	/**
	 * Accessor for application
	 * @return application object for this request
	 */
	public IApplication GetApplication() {
		return m_Application;
	}
	/**
	 * Accessor for SubSession 
	 * @return the session manager corresponding to this sub portal
	 */
	public ISessionManager GetSubSession() {
		return m_SubSession;
	}
	
	/**
	 * Accessor for PersistentSubSession
	 * @return the persistent subsession manager corresponding to this sub portal
	 */
	public ISessionManager GetPersistentSubSession() {
		return m_PersistentSubSession;
	}
	/**
	 * Creates a new cookie with the specified name and value, and adds it to the list of cookies which will be written out at the end of a request
	 * @param strCookieName The name of the cookie
	 * @param strCookieValue The value of the cookie
	 */
	public void SetCookie(String strCookieName, String strCookieValue) {
		// The cookie is only queued on the web data; nothing reaches the response until that data
		// is written out.
		m_WebData.AddCookie(new XPCookie(strCookieName, strCookieValue));
	}

	/**
	 * Sets the cookie defined by the _xpCookie object directly.
	 * 
	 * @param _xpCookie
	 *            The cookie to set.
	 */
	public void SetCookie(XPCookie _xpCookie) {
		m_WebData.AddCookie(_xpCookie);
	}
	
	/**
	 * Gets the value of the specified cookie from the request.
	 * @param strCookieName The name of the cookie of which we want to obtain the value
	 * @return The value of the specified cookie, or null if not found
	 */
	public String GetCookie(String strCookieName) {
		// A null or empty name returns null before the request is read, the same result as a
		// cookie that is not present.
		if (strCookieName == null || "".equals(strCookieName)) {
			return null;
		}
		XPCookie[] ca = m_Request.GetCookies();
		String sCookieVal = null;
		// A request with no cookie array is treated like one with no matching cookie.
		if (ca != null) {
			int iNum = ca.length;
			for (int x = 0; x < iNum; x++) {
				XPCookie c = ca[x];
				log.Debug("ApplicationData.GetCookie() examining cookie: "
						+ c.GetName());
				// Names compare case-sensitively, and the first match wins, so later duplicates of
				// the same name are ignored.
				if (strCookieName.equals(c.GetName())) {
					log.Debug("Found cookie.");
					sCookieVal = c.GetValue();
					break;
				}
			}
		}
		
		return sCookieVal;
	}
	/**
	 * Gets the value of the specified header.
	 * @param strHeaderName The name of the header of which we want to obtain the value
	 * @return The value of the specified header
	 */
	public String GetHeader(String strHeaderName) {
		// A null or empty header name returns null without asking the request; any other lookup
		// rules belong to the request.
		if (strHeaderName == null || "".equals(strHeaderName)) {
			return null;
		}
		return m_Request.GetHeader(strHeaderName);
	}
	/**
	 * Sets the content language for this response
	 * @param _sLocale the locale ID to be set as the content-language header
	 */
	public void SetContentLanguage( String _sLocale ) {
		m_WebData.SetContentLanguage(_sLocale);
	}
	/**
	 * Sets the value of the specified header.
	 * @param strHeaderName The name of the header of which we want to set the value
	 * @param strHeaderValue The value to be set for the specified header
	 */
	public void SetHeader(String strHeaderName, String strHeaderValue) {
		m_WebData.SetHeader(strHeaderName, strHeaderValue);
	}

	/**
	 * Sets the state of the response.
	 * @param _nStatus the status code for the response
	 */
	public void SetStatus(int _nStatus) {
		m_WebData.SetStatus(_nStatus);
	}	

	/**
	 * Accessor for the original Request object for this request
	 * @return the original request object
	 */
	public IXPRequest GetRequest() {
		return m_Request;
	}
	/**
	 * Accessor for the URL for this request
	 * @return the string representation of the request URL
	 */
	public String GetRequestURL() {
		return m_Request.GetRequestURL();
	}
	/**
	 * Accessor for the Server corresponding to this request
	 * @return the string representation of the server name
	 */
	public String GetServerName() {
		return m_Request.GetServerName();
	}
	/**
	 * Accessor for the server port corresponding to this request
	 * @return the server port
	 */
	public int GetServerPort() {
		return m_Request.GetServerPort();
	}
	/**
	 * Gets the value of a given parameter from this request, based on the name of the parameter
	 * @return the parameter value
	 */
	public String GetParameterValue(String _sParamName) {
		return m_Request.GetParameterValue( _sParamName );
	}
	
}
