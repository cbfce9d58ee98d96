package com.lansadex.uiinfrastructure.activityspace.utils;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * This Class handles the Browser and Platform Type
 * 
 * 
 */
public class BrowserType {
	/**
	 * logger
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
					OpenLogService.GetComponent("UI_Infrastructure"),
							"com.lansadex.uiinfrastructure.activityspace.utils.BrowserType");

	private String m_strBrowserName = "";
	private float m_nBrowserVersion = 1.0f;
	private int m_nGeckoVersion = 0;
	private String m_strBrowserPlatform = UNKNOWN;

	public static final String MSIE = "MSIE"; // IE's agent name
	public static final String OPERA = "Opera"; // Opera's agent name
	public static final String MOZILLA = "Mozilla"; // Mozilla's agent name
	public static final String NETSCAPE = "Netscape"; // Netscape's agent name
	public static final String FIREFOX = "Firefox"; // Firefox's agent name
	public static final String SAFARI = "Safari"; // Safari's agent name

	public static final String WINDOWS = "Windows"; // Windows Platform
	public static final String UNIX = "Unix"; // Unix Platform
	public static final String SUNOS = "SunOS"; // SUN OS Platform
	public static final String LINUX = "Linux"; // Linux Platform
	public static final String MACINTOSH = "Macintosh"; // Macintosh Platform

	public static final String UNKNOWN = "unknown"; // Unknown Platform

	public BrowserType(IXPRequest request) {
		this(request.GetHeader("User-Agent"));
	}

	/**
	 * Later checks overwrite earlier ones, so order sets priority: Safari beats Opera, which beats
	 * Firefox, Netscape and MSIE. For platform, X11 beats Mac, which beats Windows.
	 */
	public BrowserType(String userAgentString) {
		try {
			if (null == userAgentString) {
				// If we couldn't find the User-Agent header, we won't be able
				// to parse it. So the best we can do in this case is fail and
				// assume the lowest supported browser type.
				m_strBrowserName = UNKNOWN;
				log
								.Warn("Unable to find the browser's name or version number from the User-Agent header. "
												+ "Dropping to lowest supported browser type.");
				return;
			}

			// For "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT)" the first "/" and first space
			// give name "Mozilla" and version "4.0".
			int versionStartIndex = userAgentString.indexOf("/");
			int versionEndIndex = userAgentString.indexOf(" ");

			try {
				// With no "/" the end index is -1, substring throws, and the name falls back to
				// UNKNOWN.
				m_strBrowserName = userAgentString.substring(0,
								versionStartIndex);
			} catch (Exception e) {
				m_strBrowserName = UNKNOWN;
			}
			try {
				String agentSubstring = null;
				if (versionEndIndex < 0) {
					// no space in the agent string: the version runs to the end
					agentSubstring = userAgentString
									.substring(versionStartIndex + 1);
				} else {
					agentSubstring = userAgentString.substring(
									versionStartIndex + 1, versionEndIndex);
				}
				// A version that will not parse leaves the default 1.0.
				m_nBrowserVersion = GetVersionNumber(agentSubstring);
			} catch (Exception e) {
			}

			// Determine Internet Explorer Version
			if (userAgentString.indexOf(MSIE) != -1) {
				// The +1 skips the space after "MSIE". "MSIE 6.0;" yields "6.0".
				versionStartIndex = userAgentString.indexOf(MSIE)
								+ MSIE.length() + 1;
				// With no ";" after the version the substring throws, and the version from the
				// leading token stays.
				versionEndIndex = userAgentString.indexOf(";", versionStartIndex);
				m_strBrowserName = MSIE;
				try {
					m_nBrowserVersion = GetVersionNumber(userAgentString
									.substring(versionStartIndex, versionEndIndex));
				} catch (Exception e) {
				}
			}

			// Determine Mozilla/Netscape Version
			if (userAgentString.indexOf(NETSCAPE) != -1) {
				m_strBrowserName = NETSCAPE;
				versionStartIndex = userAgentString.indexOf(NETSCAPE)
								+ NETSCAPE.length() + 1;
				versionEndIndex = userAgentString
								.indexOf(" ", versionStartIndex);
				// A token at the end of the agent has no trailing space, so the version runs to
				// the end.
				if (versionEndIndex == -1) {
					versionEndIndex = userAgentString.length();
				}
				try {
					m_nBrowserVersion = GetVersionNumber(userAgentString
									.substring(versionStartIndex, versionEndIndex));
				} catch (Exception e) {
				}
			}
			// Determine Firefox Version
			if (userAgentString.indexOf(FIREFOX) != -1) {
				m_strBrowserName = FIREFOX;
				versionStartIndex = userAgentString.indexOf(FIREFOX)
								+ FIREFOX.length() + 1;
				versionEndIndex = userAgentString
								.indexOf(" ", versionStartIndex);

				if (versionEndIndex == -1) {
					versionEndIndex = userAgentString.length();
				}
				try {

					m_nBrowserVersion = GetVersionNumber(userAgentString
									.substring(versionStartIndex, versionEndIndex));
				} catch (Exception e) {
				}
			}
			if (userAgentString.indexOf(OPERA) != -1) {
				versionStartIndex = userAgentString.indexOf(OPERA)
								+ OPERA.length() + 1;
				// Opera has no end-of-string fallback. A version at the very end throws, and the
				// earlier version stays.
				versionEndIndex = userAgentString.indexOf(" ", versionStartIndex);
				m_strBrowserName = OPERA;
				try {
					m_nBrowserVersion = GetVersionNumber(userAgentString
									.substring(versionStartIndex, versionEndIndex));
				} catch (Exception e) {
				}

			}

			/*
			 * Safari - safari sends up the safari version last, so we make sure
			 * we choke out a 1.1 for anything returned 100 or above and a 1.0
			 * for anything below
			 */
			if (userAgentString.indexOf(SAFARI) != -1) {
				// The Safari value runs to the end of the agent, e.g. "Safari/412" gives build 412
				// and version 1.1.
				versionStartIndex = userAgentString.indexOf(SAFARI)
								+ SAFARI.length() + 1;

				m_strBrowserName = SAFARI;
				try {
					// If the rest cannot be converted, the exception is swallowed and the version
					// parsed earlier stays, though the name is already SAFARI.
					float browserBuild = GetVersionNumber(userAgentString
									.substring(versionStartIndex));
					if (browserBuild < 100.0f) {
						m_nBrowserVersion = 1.0f;
					} else if (browserBuild >= 100.0f)
						m_nBrowserVersion = 1.1f;
				} catch (Exception e) {
				}
			}
			// Determine Platform Type
			if ((userAgentString.indexOf(WINDOWS) != -1)
							|| (userAgentString.indexOf("WinNT") != -1)
							|| (userAgentString.indexOf("Win98") != -1)
							|| (userAgentString.indexOf("Win95") != -1)) {
				m_strBrowserPlatform = WINDOWS;
			}

			if (userAgentString.indexOf("Mac") != -1) {
				m_strBrowserPlatform = MACINTOSH;
			}

			if (userAgentString.indexOf("X11") != -1) {
				if (userAgentString.indexOf(SUNOS) != -1) {
					m_strBrowserPlatform = SUNOS;
				} else if (userAgentString.indexOf(LINUX) != -1) {
					m_strBrowserPlatform = LINUX;

				} else {
					m_strBrowserPlatform = UNIX;
				}
			}
		} catch (Exception e) {
			// Only failures outside the inner try blocks reach here. Per-browser parse errors
			// never do.
			log.Error(e,
							"Unable to parse browser information to determine browser type, version, and platform.");
			throw new XPException(
							"Unable to parse browser information to determine browser type, version, "
											+ "and platform.", e); // fatal error - unable to
													// determine what type of
													// browser it is, no way to
													// continue...
		}
	}

	/**
	 * @param _strAgent
	 * @return Returns a float that shows the longest possible browser version.
	 */
	protected float GetVersionNumber(String _strAgent) {
		// take the string like an agent of 6.0.2.4214.40 and return 6.0
		int nFirstDecimal = XPStringUtility.IndexOf(_strAgent, '.');
		// Strips from the last dot until one dot at most remains: "6.0.2.4214.40" gives
		// "6.0.2.4214", then "6.0.2", then "6.0", which returns 6.0f.
		int nLastDecimal = XPStringUtility.LastIndexOf(_strAgent, '.');
		if (nFirstDecimal != nLastDecimal)
			return (GetVersionNumber(XPStringUtility.Substring(_strAgent, 0,
							nLastDecimal)));
		return (XPConvert.ToFloat(_strAgent));
	}

	/**
	 * @return Returns a true if ecmascript works for the browser
	 */
	public boolean IsECMAScriptOK() {
		// UNKNOWN and Safari always return false here.
		if (IsIE() && GetBrowserVersion() >= 5.0f)
			return true;
		if ((IsFirefox() || IsMozilla()) && GetBrowserVersion() >= 1.0f)
			return true;
		if (IsNetscape() && GetBrowserVersion() >= 7.0f)
			return true;
		if (IsOpera() && GetBrowserVersion() >= 7.0f)
			return true;
		return false;
	}

	/**
	 * @return Returns a true if the Portal Menu Javascript code works for the
	 *         browser
	 */
	public boolean IsJSPortalMenuCompliant() {
		if ((IsNetscape() && GetBrowserVersion() >= 4.0f)
						|| (IsIE() && !IsMac()) || IsFirefox() || IsMozilla())
			return true;
		// The constructor gives Safari 1.0 or 1.1 when its build parses. This passes only when
		// that parse failed and a version of at least 2.0 from the leading token remained.
		if (IsSafari() && GetBrowserVersion() >= 2.0f) {
			return true;
		}

		return false;
	}

	/**
	 * @return Returns a true if the Portlet Javascript code works for the browser
	 */
	public boolean IsJSPortletCompliant() {
		if ((IsIE()) || IsNetscape() || IsFirefox() || IsMozilla())
			return true;
		return false;
	}

	/**
	 * @return Returns a true if the Drag Drop Layout code works for the browser
	 */
	public boolean IsDragDropLayoutCompliant() {
		// IsNetscape4 tests for the Mozilla name with a version below 5, not for the Netscape
		// token.
		if ((IsIE()) || IsNetscape4()) {
			if (IsMac()) {
				return false;
			} else
				return true;
		}
		return false;
	}

	/**
	 * @return Returns a true if the browser type is IE
	 */
	public boolean IsIE() {
		// Identity comparison works only because the constructor assigns these constants
		// themselves. Setting the name from a parsed string would break it.
		return (MSIE == m_strBrowserName);
	}

	/**
	 * @return Returns a true if the browser type is Safari
	 */
	public boolean IsSafari() {
		return (SAFARI == m_strBrowserName);
	}

	/**
	 * @return Returns a true if the browser type is FireFox
	 */
	public boolean IsFirefox() {
		return (FIREFOX == m_strBrowserName);
	}

	/**
	 * @return Returns a true if the browser type is Mozilla
	 */
	public boolean IsMozilla() {
		// the name comes from a substring of the agent, so compare by value
		return MOZILLA.equals(m_strBrowserName);
	}

	/**
	 * @return Returns a true if the browser type is Opera
	 */
	public boolean IsOpera() {
		return (OPERA == m_strBrowserName);
	}

	/**
	 * @return Returns a true if the browser type is Netscape
	 */
	public boolean IsNetscape() {
		return (NETSCAPE == m_strBrowserName);
	}

	/**
	 * @return Returns a true if the browser type is Mozilla with a version below 5
	 */
	public boolean IsNetscape4() {
		// "Mozilla/4.7 [en] (X11; Linux)" has no other browser token, so it counts here.
		return IsMozilla() && (m_nBrowserVersion < 5.0);
	}

	/**
	 * @return Returns a true if the browser type is Netscape with a version above 6.0
	 */
	public boolean IsNetscape67() {
		return IsNetscape() && (m_nBrowserVersion > 6.0);
	}

	/**
	 * @return Returns true if the browser is installed on Windows
	 */
	public boolean IsWindows() {
		return (WINDOWS == m_strBrowserPlatform);
	}

	/**
	 * @return Returns true if the browser is installed on Mac OS
	 */
	public boolean IsMac() {
		return (MACINTOSH == m_strBrowserPlatform);
	}

	/**
	 * @return Returns true if the browser is installed on Solaris
	 */
	public boolean IsSunOS() {
		return (SUNOS == m_strBrowserPlatform);
	}

	/**
	 * @return Returns the name of the Browser
	 */
	public String GetBrowserName() {
		return m_strBrowserName;
	}

	/**
	 * @return Returns the version of the Browser
	 */
	public float GetBrowserVersion() {
		return m_nBrowserVersion;
	}

}
