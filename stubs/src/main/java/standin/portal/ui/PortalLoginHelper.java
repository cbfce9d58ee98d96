package standin.portal.ui;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ILink;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.login.ILoginHelper;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Stand-in for the portal's login helper (the portal server is not available here): user
 * sessions are the IPTSession objects of the stand-in portal, made by name and password, by
 * guest ID, by Basic credentials or by an autologin token it issued. The default page is the
 * portal's MyPage space, and the Login space for a guest.
 */
public class PortalLoginHelper implements ILoginHelper
{
	/** Autologin tokens issued, to the user ID they log in. */
	private static final ConcurrentHashMap<String, Integer> s_tokens = new ConcurrentHashMap<String, Integer>();

	public Object AttemptLogin(String _strUserName, String _strPassword, Object _oDomain, boolean _bAllowGuest, ISessionManager _sessionManager, IApplication _application, String _strRequestURL)
	{
		IPTSession session = PortalObjectsFactory.Connect(_strUserName, _strPassword);
		if (session.IsGuest() && !_bAllowGuest)
			throw new XPException("A guest account cannot log in.");
		return session;
	}

	public Object AttemptGuestLogin(Object _oGuestUserID, ISessionManager _sessionManager, IApplication _application, String _strRequestURL)
	{
		return GuestSession((null == _oGuestUserID) ? -1 : Integer.parseInt(_oGuestUserID.toString()));
	}

	public Object AttemptGuestLogin(int _nGuestUserID, Object _oGuestName, ISessionManager _sessionManager, IApplication _application, String _strRequestURL)
	{
		return GuestSession(_nGuestUserID);
	}

	/**
	 * @param _nGuestUserID a guest's user ID, -1 for the default guest
	 */
	private static IPTSession GuestSession(int _nGuestUserID)
	{
		IPTSession session = (-1 == _nGuestUserID) ? PortalObjectsFactory.GetGuestReadOnlySession()
			: PortalObjectsFactory.GetSessionOfUser(_nGuestUserID);
		if (!session.IsGuest())
			throw new XPException("User " + _nGuestUserID + " is not a guest.");
		return session;
	}

	/**
	 * Logs in with an autologin token.
	 */
	public Object AttemptLogin(String _strToken, ISessionManager _sessionManager, IApplication _application, String _strRequestURL, IXPRequest _request)
	{
		Integer userID = (null == _strToken) ? null : s_tokens.get(_strToken);
		if (null == userID)
			throw new XPException("The login token is not valid.");
		return PortalObjectsFactory.GetSessionOfUser(userID.intValue());
	}

	/**
	 * @param _strCredentials the Authorization header, "Basic " and the base64 of name:password
	 */
	public Object AttemptBasicAuthLogin(String _strCredentials)
	{
		if (null == _strCredentials || !_strCredentials.regionMatches(true, 0, "Basic ", 0, 6))
			throw new XPException("No Basic credentials.");
		String strPair = new String(Base64.getDecoder().decode(_strCredentials.substring(6).trim()), StandardCharsets.UTF_8);
		int nColon = strPair.indexOf(':');
		if (-1 == nColon)
			throw new XPException("Malformed Basic credentials.");
		IPTSession session = PortalObjectsFactory.Connect(strPair.substring(0, nColon), strPair.substring(nColon + 1));
		if (session.IsGuest())
			throw new XPException("A guest account cannot log in.");
		return session;
	}

	public String GetUserSessionID(Object _userSession)
	{
		return (null == _userSession) ? "" : String.valueOf(((IPTSession) _userSession).GetUserID());
	}

	public String GetUserSessionName(Object _userSession)
	{
		return (null == _userSession) ? "" : ((IPTSession) _userSession).GetUserName();
	}

	public boolean GetIsGuestUser(Object _userSession)
	{
		return null == _userSession || ((IPTSession) _userSession).IsGuest();
	}

	public String GetDetailedFailureMessage(Exception _e, ISessionManager _sessionManager, IApplication _application)
	{
		return (null == _e || null == _e.getMessage()) ? "" : " " + _e.getMessage();
	}

	public ILink GetDefaultPageRedirect(ILink _link, Object _userSession, AActivitySpace _space)
	{
		_link.SetLinkCreateNewSpace(GetIsGuestUser(_userSession) ? LoginAS.STR_MVC_CLASS_NAME : MyPageAS.STR_MVC_CLASS_NAME, _space);
		return _link;
	}

	public ILink GetDefaultPageRedirect(ILink _link, Object _userSession, IXPRequest _request)
	{
		return GetDefaultPageRedirect(_link, _userSession, (AActivitySpace) null);
	}

	/**
	 * Issues a token for the user and sets it as the autologin cookie.
	 * @param _nExpiration the cookie's life in seconds
	 */
	public void SetAutologinToken(IWebData _webData, Object _userSession, int _nExpiration, boolean _bPermanent, boolean _bSecure)
	{
		String strToken = UUID.randomUUID().toString();
		s_tokens.put(strToken, Integer.valueOf(((IPTSession) _userSession).GetUserID()));
		XPCookie cookie = new XPCookie(LoginHelper.LOGIN_TOKEN_COOKIE_NAME, strToken);
		cookie.SetPath("/");
		cookie.SetSecure(_bSecure);
		if (_bPermanent)
			cookie.GetUnderlyingObject().setMaxAge(_nExpiration);
		_webData.AddCookie(cookie);
	}

	/**
	 * Java processes are not recycled: there is never a new session to give.
	 */
	public Object HandleCOMPlusProcessRecycled(Object _oProcess)
	{
		return null;
	}

	/**
	 * The stand-in portal has no style sheets of its own.
	 */
	public HTMLElementCollection GetStyleSheetLinks(Object _userSession, AActivitySpace _space)
	{
		return new HTMLElementCollection();
	}
}
