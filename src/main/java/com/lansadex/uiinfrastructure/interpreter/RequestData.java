package com.lansadex.uiinfrastructure.interpreter;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.activityspace.WebData;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.application.varpacks.DevicesVarPack;
import com.lansadex.uiinfrastructure.application.varpacks.URLASMappingsVarPack;
import com.lansadex.uiinfrastructure.common.TimeTracker;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

public class RequestData
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.interpreter.RequestData");

	public AActivitySpace m_asSpace = null;
	public IApplication m_Application;
	public IDisplayPage m_dpNextDisplay = null;
	public ISessionManager m_SessionManager;
	public ISessionManager m_smCache = null;
	public ISessionManager m_smPersonalSettings = null;
	public ISessionManager m_smSandbox = null;
	public ISessionManager m_smPersistentSandbox = null;
	public IXPRequest m_xpRequest;
	public IXPResponse m_xpResponse;
	public String m_sControl = null;
	public String m_sDevicesSpaceNameSuffix = null;
	public String m_sPage = null;	
	public String m_sParentID = null;
	public String m_sParentName = null;
	public String m_sSpaceID = null;
	public String m_sSubSpaceKey = null;
	public WebData m_wdPageData;
	public XPHashtable m_xpmCacheList = null;
	public boolean m_bGetCacheNoID = false, m_bClearSession = false, m_bGuest = true;
	public int m_nSSOState = 0;

	public TimeTracker m_ttTimer = null;

	private Object m_UserSession = null;
	private String m_sRootSpaceName = null;
	private String m_sSpaceName = null;
	private String m_sRequestURL;
	private String m_sRequestFullURL = null;
	private Redirect m_rRedirect = null;
	private XPHashtable m_htQueryString = null;
	private static final String SANDBOXATTRIBUTE = "Sandbox";
	private static final String PERSISTENTSANDBOXATTRIBUTE = "PersistentSandbox";
	private static final String SESSIONATTRIBUTE = "IPTSession";


	public RequestData(IXPRequest request, IXPResponse response, ISessionManager session, IApplication application)
	{
		m_xpRequest = request;
		m_xpResponse = response;
		m_SessionManager = session;
		m_Application = application;

		m_ttTimer = new TimeTracker();

	    // create wdPageData
	    m_smSandbox = (ISessionManager)m_SessionManager.GetSubSession(SANDBOXATTRIBUTE);
	    BrowserType browserType = (BrowserType)m_smSandbox.GetAttribute("objBrowserType");

	    if (null == browserType)
	    {
	    	try
	    	{
	    		browserType = new BrowserType(m_xpRequest); 
	    	}
	    	catch (Exception e) 
	    	{
	    		log.Error(e, "Unable to determine browser type.");	
	    	}
			
	    }
	    
		m_wdPageData = new WebData(
				response,
				ConfigHelper.GetImageServerBaseURL(ConfigHelper.GetIsSpaceSecure(request.IsSecureConnection())), 
				ConfigHelper.GetSecurityMode(), 
				ConfigHelper.GetIsSpaceSecure(request.IsSecureConnection()), 
				browserType
		);

		m_smPersistentSandbox = (ISessionManager)m_SessionManager.GetSubSession(PERSISTENTSANDBOXATTRIBUTE);
		m_smPersonalSettings = (ISessionManager)m_smSandbox.GetSubSession("userprefsss");

		m_UserSession = session.GetAttribute(SESSIONATTRIBUTE);
	}////end public function RequestData(IXPRequest request, IXPResponse response, ISessionManager session, IApplication application)

	public String GetRootSpaceName()
	{
		return m_sRootSpaceName;
	}/////end public function GetRootSpaceName()

	public String GetSpaceName()
	{
		return m_sSpaceName;
	}////end public function GetSpaceName()

	public XPHashtable GetQueryString()
	{
		if (m_rRedirect != null)
		{
			return m_rRedirect.GetControlArguments();
		}/////if control is being overridden
		else if (null != m_htQueryString )
		{
			return m_htQueryString;
		}/////else if cached
		XPHashtable result = new XPHashtable();
		{
			Object oName;
			IXPEnumerator QSNames = m_xpRequest.GetParameterNames();
			while (QSNames.MoveNext())
			{
				oName = QSNames.GetCurrent();
				if(null != oName)
				{
					String sName = (String)oName;

					String sValues[] = m_xpRequest.GetParameterValues(sName);
					result.PutElement(sName, sValues);
				}/////if NULL not returned
			}/////for each query string value
		}/////control scope
		m_htQueryString = result;	
		return result;
	}////end public function GetQueryString

	public boolean GetHasExternalRedirect()
	{
		if(m_rRedirect != null) 
		{
			return m_rRedirect.GetIsExternalURL();
		}
		else 
		{
			return false;
		}
	}

	public boolean GetHasHTTPRedirect()
	{
		if(m_rRedirect != null) 
		{
			return m_rRedirect.GetIsHTTPRedirect();
		}
		else 
		{
			return false;
		}
	}
	
	public Redirect GetRedirect()
	{
		if(m_rRedirect != null) return m_rRedirect;
		Redirect r = new Redirect();
		if(m_bGetCacheNoID)
		{
			r.SetLinkGetSpaceIfCached(this.GetSpaceName(),m_asSpace);
		}
		else if(m_sSpaceID == null)
		{
			r.SetLinkCreateNewSpace(this.GetSpaceName(),m_asSpace);
		}/////if new space
		else if(null == m_xpRequest.GetQueryString() || m_xpRequest.GetQueryString().length() < 1)
		{
			r.SetLinkToExternalURL(GetRequestFullURL());
		}/////else if call to attempt to secure
		else if(m_asSpace == null)
		{
			r.SetLinkCreateNewSpace(GetSpaceName(),null);
			r.AddControlArgument("spaceID",m_sSpaceID);
		}
		else r.SetLinkGetCachedSpace(m_asSpace);
		r.SetDisplayPage(m_sPage);
		r.SetControl(m_sControl);
		r.SetSubSpaceKey(m_sSubSpaceKey);
		return r;
	}/////end public function GetRedirect()

	public String GetRedirectURLFromQS()
	{
		String sRedirectURL = null;
		try
		{
			XPHashtable htArgs = GetQueryString();
			if(htArgs.ContainsKey("redirect"))
			{
				String aData[] = (String[])htArgs.GetElement("redirect");
				sRedirectURL = aData[0];
				if (false == HttpUtils.IsURLOnRequestHost(m_xpRequest, sRedirectURL)) sRedirectURL = null;
			}
		}
		catch(Exception e) 
		{
			log.Error(e, "An unexpected error occured when trying to retrieve the redirect URL from the Query String.");
		}
		return sRedirectURL;
	}/////end public function GetRedirectURLFromQS()

	public void SetRedirect(Redirect newRedirect)
	{
		SetSpaceName(newRedirect.GetSpaceName());
		this.m_sSpaceID = newRedirect.GetSpaceID();
		this.m_bGetCacheNoID = newRedirect.GetCachedNoID();
		this.m_sParentName = newRedirect.GetParentSpaceName();
		this.m_sParentID = newRedirect.GetParentSpaceID();
		this.m_sSubSpaceKey = newRedirect.GetSubSpaceKey();
		this.m_sPage = newRedirect.GetDisplayPage();
		this.m_sControl = newRedirect.GetControl();
		this.m_asSpace = null;
		this.m_dpNextDisplay = null;

		m_rRedirect = newRedirect;
	}////end public function SetRedirect(Redirect newRedirect)

	public String AppendRedirectURLTo302URL(String _sTargetSpace, String _sURL)
	{
		String sNewURL = _sURL;
		try
		{
			//Only append the URL if not using gateway, the security mode is 1 and the target is the Login space
			if( (-1 == XPStringUtility.IndexOf(m_xpRequest.GetRequestURL(), "/gateway/PTARGS_"))
			&&  (ConfigHelper.GetSecurityMode() == ConfigVarPack.SECURITY_MODE_SSL_CRITICAL_AS_ONLY)
			&&  (null != _sTargetSpace)
			&&  ( XPStringUtility.EqualsIgnoreCase( _sTargetSpace, "Login") ) )
			{
				//Get the absolute URL of the current page.
				String sBaseURL = ConfigHelper.GetNormalizedBaseURL(m_xpRequest.GetRequestURL());
				String sQSArgs = m_xpRequest.GetQueryString();
				if(null == sQSArgs) sQSArgs = "";
				
				String sRedirect = "redirect=";
				sRedirect = sRedirect + XPHttpUtility.UrlEncode( sBaseURL + sQSArgs, "UTF-8");

				//Append the ampersand
				if(XPStringUtility.EndsWith(sNewURL,"&") == false) sNewURL += "&";

				//Append the redirect on to the current URL.
				sNewURL += sRedirect;
			}
		}
		catch(Exception e) 
		{
			log.Error(e, "An unexpected error occured when trying to append the current URL to the redirect URL.");
		}
			
		return sNewURL;
	}/////end public function AppendRedirectURLTo302URL(String _sTargetSpace, String _sURL)
	
	
	
	public boolean RedirectWithMetaRefresh(String _sRedirectURL)
	{
		boolean bDoMetaRefresh = false;

		BrowserType browserType = (BrowserType)m_smSandbox.GetAttribute("objBrowserType");

		//Netscape browsers always get an HTTP redirect.
		if( !(browserType.IsNetscape()) )
		{
			boolean bIsSecureRedirect = true;
			
			//Treat the URL as secure if it contains https://
			if(-1 == XPStringUtility.ToLowerCase(_sRedirectURL).indexOf("https://")) bIsSecureRedirect = false;

			if( (m_xpRequest.IsSecureConnection()) && !(bIsSecureRedirect) ) 
			{
				//HTTP redirect is going from a secure to a non-secure page. Mark this up for
				//a Meta Refresh redirect instead of an HTTP redirect.
				bDoMetaRefresh = true;
			}
			else if( !(m_xpRequest.IsSecureConnection()) && (bIsSecureRedirect) ) 
			{
				//HTTP redirect is going from a non-secure to a secure page. Mark this up for
				//for a Meta Refresh redirect instead of an HTTP redirect.
				bDoMetaRefresh = true;
			}
		}		
			
		return bDoMetaRefresh;
	}////end public function RedirectWithMetaRefresh(String _sRedirectURL)

	public void LoadQSSettings()
	{
		IXPRequest request = m_xpRequest;
		// get root space name
		String strRootSpaceName = request.GetParameterValue("space");
		if(strRootSpaceName == null) strRootSpaceName = request.GetParameterValue("in_hi_space");
		if(strRootSpaceName != null && strRootSpaceName.equals("")) strRootSpaceName = null;

		//Check the URLASMappingsVarPack to see if one of the paramters is there
		//In that case, override the space and set the spaceName to the value mapped from the paramter
		if(null == strRootSpaceName)
		{
			URLASMappingsVarPack vpMappings = (URLASMappingsVarPack)m_Application.GetVarPackManager().GetVariablePackage("URLASMappingsVarPack");
			IXPEnumerator myEnum = vpMappings.GetParameterMapKeys();
			if(null != myEnum)
				while(myEnum.MoveNext())
				{
					String strCurrentKey = XPConvert.ToString(myEnum.GetCurrent());
					if(null != request.GetParameterValue(strCurrentKey))
					{
						strRootSpaceName = vpMappings.GetParameterMapValue(strCurrentKey);
						break;
					}
				}

			//Check for the existence of additional path data after the HTTP entry point.
			if(null == strRootSpaceName)
			{
				String strRequestURI = request.GetRequestURI();
				String strHTTPEntryPoint = ConfigHelper.GetHTTPEntryPoint();
				
				//Find the HTTPEntry point within the URI
				int nHTTPEntryPointIndex = strRequestURI.indexOf(strHTTPEntryPoint);
				if(-1 != nHTTPEntryPointIndex)
				{
					//Take the part of the URI that follows the HTTP entry point.
					String strRestOfURL = strRequestURI.substring(nHTTPEntryPointIndex + strHTTPEntryPoint.length());
					
					//check that there is extra data after the entry point that we aren't expecting!
					if( (-1 != strRestOfURL.indexOf("/")) && (strRestOfURL.length()>1))
					{
						//Yes there is, send to the opener page
						strRootSpaceName = "Opener";
					}
				}////end if(-1 != nHTTPEntryPointIndex)
			}////end if(null == strRootSpaceName)

		}///end if(strRootSpaceName == null)

	 	//determine the device used
	    String strAccepts = m_xpRequest.GetHeader("Accept");
	    String strUserHeader = m_xpRequest.GetHeader("User-Agent");
	    DevicesVarPack vpPTDevices = (DevicesVarPack) m_Application.GetVarPackManager().GetVariablePackage("DevicesVarPack");
		m_sDevicesSpaceNameSuffix = vpPTDevices.GetDevice(strAccepts, strUserHeader);
		
		SetSpaceName(strRootSpaceName);

		// get space IDs
		m_sSpaceID = request.GetParameterValue("spaceID");
		if(m_sSpaceID == null) m_sSpaceID = request.GetParameterValue("in_hi_spaceID");
		if(m_sSpaceID != null && m_sSpaceID.equals("")) m_sSpaceID = null;
		

		// get control name
		m_sControl = request.GetParameterValue("control");
		if(m_sControl == null) m_sControl = request.GetParameterValue("in_hi_control");
		if(m_sControl != null && m_sControl.equals("")) m_sControl = null;
		else if (null != strRootSpaceName && strRootSpaceName.equals("Opener")) m_sControl = null;
		
		// get page name
		m_sPage = request.GetParameterValue("page");
		if(m_sPage == null) m_sPage = request.GetParameterValue("in_hi_page");
		if(m_sPage != null && m_sPage.equals("")) m_sPage = null;
		

		// get parent name/ID
		m_sParentName = request.GetParameterValue("parentname");
		if(m_sParentName == null) m_sParentName = request.GetParameterValue("in_hi_parentname");
		if(m_sParentName != null && m_sParentName.equals("")) m_sParentName = null;

		m_sParentID = request.GetParameterValue("parentid");
		if(m_sParentID == null) m_sParentID = request.GetParameterValue("in_hi_parentid");
		if(m_sParentID != null && m_sParentID.equals("")) m_sParentID = null;
		

		// get subspace key
		m_sSubSpaceKey = request.GetParameterValue("subspace");
		if(m_sSubSpaceKey == null) m_sSubSpaceKey = request.GetParameterValue("in_hi_subspace");
		if(m_sSubSpaceKey != null && m_sSubSpaceKey.equals("")) m_sSubSpaceKey = null;
		

		String sCache = null;
		// get 'cached' value
		sCache = request.GetParameterValue("cached");
		if(sCache == null) sCache = request.GetParameterValue("in_hi_cached");
		if(sCache != null && !sCache.equals("")) m_bGetCacheNoID = XPConvert.ToBoolean(sCache);
		else m_bGetCacheNoID = false;
		
		String sCleanSession = null;

		// check if we should clear the user's session
		sCleanSession = request.GetParameterValue("clearsession");
		if( (sCleanSession != null) && !(sCleanSession.equals("")) ) m_bClearSession = XPConvert.ToBoolean(sCleanSession);
		else m_bClearSession = false;

		
		CheckForCrossSiteHacks();
		
	}////end public function LoadQSSettings();

	public void SetSpaceName(String strName)
	{
		m_sRootSpaceName = strName;
		if(m_sDevicesSpaceNameSuffix != null && m_sRootSpaceName != null)
		{
			m_sSpaceName = m_sRootSpaceName + m_sDevicesSpaceNameSuffix;
		}
		else 
		{
			m_sSpaceName = m_sRootSpaceName;
		}
	}////end public function SetSpaceName(String strName)

	private final void CheckForCrossSiteHacks()
	{
		CheckForUnsafeCharacters(m_sControl);
		CheckForUnsafeCharacters(m_sDevicesSpaceNameSuffix);
		CheckForUnsafeCharacters(m_sPage);
		CheckForUnsafeCharacters(m_sParentID);
		CheckForUnsafeCharacters(m_sParentName);
		CheckForUnsafeCharacters(m_sRootSpaceName);
		CheckForUnsafeCharacters(m_sSpaceID);
		CheckForUnsafeCharacters(m_sSpaceName);
		CheckForUnsafeCharacters(m_sSubSpaceKey);
	}
	

	private static final void CheckForUnsafeCharacters(String _strStringIn)
	{
		if(GeneralHelpers.ContainsUnsafeCharacters(_strStringIn, true)) 
				throw new XPException("Query string contained unsafe characters, such as angle braces or curly braces.  Possible hack attempt: " + _strStringIn);
	}/////end private static final void CheckForUnsafeCharacters(String _strStringIn)

	public String GetRequestURL()
	{
		if(m_sRequestURL != null) return m_sRequestURL;
		return m_xpRequest.GetRequestURL();
	}

	public void SetRequestURL(String sRequestURL)
	{
			m_sRequestURL = sRequestURL;
	}

	public String GetRequestFullURL()
	{
		if(null == m_sRequestFullURL) m_sRequestFullURL = HttpUtils.GetRequestFullURL(m_xpRequest);
		return m_sRequestFullURL;
	}
	public void SetRequestFullURL(String sRequestFullURL)
	{
		m_sRequestFullURL = sRequestFullURL;
	}

	public Object GetUserSession()
	{
		return m_UserSession;
	}

	public void SetUserSession (Object oUserSession)
	{
		m_UserSession = oUserSession;
		m_SessionManager.SetAttribute(SESSIONATTRIBUTE, oUserSession );
	}

	public void ClearUserSession ()
	{
			m_UserSession = null;
			m_SessionManager.RemoveAttribute(SESSIONATTRIBUTE);
	}
}	////end public class RequestData
