/*
 * Holds the UI layer's process-wide configuration in static fields. StaticInit runs once at
 * startup: it caches the image-server URLs from the helper, then reads the doc type, security
 * mode, entry points, server and port settings, connect timeout, URL mapping table, performance
 * flags and platform from the config var pack, returning a ReturnValue that is FATAL at the first
 * failing step. The public getters read these fields without checks, so before a successful
 * StaticInit they return null, empty or default values. GetApplicationBaseURL uses the mapping
 * table to swap a normalized incoming base URL for a configured http or https application URL,
 * chosen by security mode. The remaining methods fetch config values, JavaScript include markup
 * and cached managers from the running application.
 */
package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.jsincluder.JSIncluder;
import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.exceptions.StackTracer;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.application.varpacks.SecureASVarPack;
import com.lansadex.uiinfrastructure.login.HTTPBasicAuthenticator;
import com.lansadex.uiinfrastructure.opener.types.IClassTypeManager;
import com.lansadex.uiinfrastructure.web.Application;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * All members are static, so the configuration is shared by every caller loaded through the same
 * class loader. The write-once flag makes it fixed after the first StaticInit.
 */
public class ConfigHelper
{
	/**
	 * The validators and GetApplicationBaseURLToAS compare these prefixes with a case-sensitive
	 * startsWith. GetApplicationBaseURL searches for the https prefix only after lower-casing the
	 * URL.
	 */
	public static final String HTTP_SCHEME = "http://";
	public static final String HTTPS_SCHEME = "https://";
	   
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.statichelpers.ConfigHelper");
	
	private static String s_strApplicationName = "";
	/**
	 * Set to true at the start of StaticInit, before any step runs. A run that fails part way
	 * therefore still counts as initialized, and later calls return without retrying.
	 */
	private static boolean s_bInitialized = false;
	/**
	 * Written only by SetPlatform, the last step of StaticInit, so both flags stay false if an
	 * earlier step returns FATAL or throws.
	 */
	private static boolean s_bIsJava = false;
	private static boolean s_bIsDotNet = false;

	/**
	 * Index of each slot in the two-element String arrays stored as values in m_htURLMapping.
	 */
	private static final int URL_MAPPING_APPLICATIONURL = 0;
	private static final int URL_MAPPING_SECUREAPPLICATIONURL = 1;
	/**
	 * Has two roles: it is the key of the required catch-all mapping entry, and, as a stored
	 * application URL value, it means "reuse the incoming URL" (an empty string is handled the
	 * same way).
	 */
	private static final String URL_MAPPING_DEFAULT_ENTRY = "*";
	/**
	 * Normalized URLs are lower case, so GetNormalizedBaseURL lower-cases this constant before
	 * searching for it.
	 */
	public static final String GATEWAY_URL = "/gateway/PTARGS_";

	/**
	 * Maps a request URL normalized by GetURLForMapping (or "*") to a String[2] of normalized
	 * application and secure application URLs. LoadMappingURLs replaces it on each call, and it
	 * stays null until that runs.
	 */
	private static XPHashtable m_htURLMapping;
	/**
	 * Read by InitSecurityMode. It is kept even when out of the 0..3 range, but StaticInit then
	 * stops with FATAL.
	 */
	private static int m_nSecurityMode;
	/**
	 * Both values are built by BuildMainServerApplicationURLs from the server name, port, virtual
	 * directory and HTTP entry point, and end in "?".
	 */
	private static String m_sMainServerApplicationURL = "";
	private static String m_sMainServerSecureApplicationURL = "";
	/**
	 * Stored without a trailing "?". StaticInit treats an empty value as fatal.
	 */
	private static String m_sHTTPEntryPoint = "";
	private static String m_sSSOEntryPoint = "";
	/**
	 * Both flags default to true and change only when PerformanceComments holds a value from 0 to
	 * 3.
	 */
	private static boolean m_bArePerformanceCommentsEnabled = true;
	private static boolean m_bArePerformanceStacktracesEnabled = true;
	
	// Defaults to 30s imgsrv connect timeout
	private static int m_nImageserverConnectTimeout = 30; 
	
	/**
	 * Each image-server URL field is null until StaticInit copies it from the ImgSvrURLHelper; the
	 * getters return these cached strings.
	 */
	private static String m_sNonSecureImageServerRootURL;
	private static String m_sNonSecureImageServerBaseURL;
	private static String m_sNonSecurePortalImageServerBaseURL;
	private static String m_sNonSecurePortalImageServerHelpURL;
	private static String m_sNonSecurePortalImageServerImagesURL;
	private static String m_sNonSecurePortalImageServerJavaScriptURL;

	private static String m_sNonSecureSharedImageServerBaseURL;
	private static String m_sNonSecureSharedImageServerImagesURL;
	private static String m_sNonSecureSharedImageServerJavaScriptURL;
	private static String m_sNonSecureSharedImageServerStylesURL;
	
	private static String m_sSecureImageServerRootURL;
	private static String m_sSecureImageServerBaseURL;
	private static String m_sSecurePortalImageServerBaseURL;
	private static String m_sSecurePortalImageServerHelpURL;
	private static String m_sSecurePortalImageServerImagesURL;
	private static String m_sSecurePortalImageServerJavaScriptURL;

	private static String m_sSecureSharedImageServerBaseURL;
	private static String m_sSecureSharedImageServerImagesURL;
	private static String m_sSecureSharedImageServerJavaScriptURL;
	private static String m_sSecureSharedImageServerStylesURL;

	/**
	 * Null means no doctype is rendered; otherwise it holds the full DOCTYPE markup set by
	 * DetermineDocType.
	 */
	private static String m_sHTMLDocType;
	
	public static final String JSCOMPONENT_JSXML = "jsxml";
	public static final String JSCOMPONENT_JSPORTLET = "jsportlet";
	public static final String JSCOMPONENT_JSUTIL = "jsutil";
	public static final String JSCOMPONENT_JSDATEPICKER = "jsdatepicker";
	public static final String JSCOMPONENT_JSPORTALMENU = "jsportalmenus";
    public static final String JSCOMPONENT_JSROBOHELPER = "jsrobohelp";

	/**
	 * Runs its steps in a fixed order because later steps read fields set by earlier ones. The
	 * security mode must be known before mapping entries are validated, and the HTTP entry point
	 * before the main server URLs are built. A step returning FATAL ends the sequence at once.
	 * Steps that throw instead, such as InitHTTPEntryPoint and BuildMainServerApplicationURLs, are
	 * turned into a FATAL result by the catch below. A WARN result is carried through as the final
	 * result.
	 */
	public static ReturnValue StaticInit(String strApplicationName, ConfigVarPack vpConfig, ImgSvrURLHelper ptImageServerHelper)
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializeConfigHelper successful.", null);

		// A repeated call returns the OK value built above, not an error, so callers cannot tell
		// from the result that nothing was applied.
		if (s_bInitialized)
		{
			log.Error("Attempting to initialize confighelper a second time.  Ignoring.");
			return retVal;
		}

		try
		{
			// Set before any step, so even a failed initialization blocks a later retry.
			s_bInitialized = true;
			s_strApplicationName = strApplicationName;
			
			// Each URL is requested once for every combination of secure flag, shared-or-portal
			// directory and subfolder ("", "img", "js", "css", "help"). The getters below return
			// only these cached strings.
			m_sNonSecureImageServerRootURL = ptImageServerHelper.GetRootURL(false);
			m_sNonSecureImageServerBaseURL = ptImageServerHelper.GetDomainRootURL(false);
			
			// Handles the shared virtual directory.
			m_sNonSecureSharedImageServerBaseURL = ptImageServerHelper.GetURL(false, true, "");
			m_sNonSecureSharedImageServerImagesURL = ptImageServerHelper.GetURL(false, true, "img");
			m_sNonSecureSharedImageServerJavaScriptURL = ptImageServerHelper.GetURL(false, true, "js");
			m_sNonSecureSharedImageServerStylesURL = ptImageServerHelper.GetURL(false, true, "css");
			
			// Handles the portal itself.
			m_sNonSecurePortalImageServerBaseURL = ptImageServerHelper.GetURL(false, false, "");
			m_sNonSecurePortalImageServerHelpURL = ptImageServerHelper.GetURL(false, false, "help");
			m_sNonSecurePortalImageServerImagesURL = ptImageServerHelper.GetURL(false, false, "img");
			m_sNonSecurePortalImageServerJavaScriptURL = ptImageServerHelper.GetURL(false, false, "js");
			
			m_sSecureImageServerRootURL = ptImageServerHelper.GetRootURL(true);
			m_sSecureImageServerBaseURL = ptImageServerHelper.GetDomainRootURL(true);
			
			// Handles the shared virtual directory.
			m_sSecureSharedImageServerBaseURL = ptImageServerHelper.GetURL(true, true, "");
			m_sSecureSharedImageServerImagesURL = ptImageServerHelper.GetURL(true, true, "img");
			m_sSecureSharedImageServerJavaScriptURL = ptImageServerHelper.GetURL(true, true, "js");
			m_sSecureSharedImageServerStylesURL = ptImageServerHelper.GetURL(true, true, "css");
			
			// Handles the portal itself.
			m_sSecurePortalImageServerBaseURL = ptImageServerHelper.GetURL(true, false, "");
			m_sSecurePortalImageServerHelpURL = ptImageServerHelper.GetURL(true, false, "help");
			m_sSecurePortalImageServerImagesURL = ptImageServerHelper.GetURL(true, false, "img");
			m_sSecurePortalImageServerJavaScriptURL = ptImageServerHelper.GetURL(true, false, "js");
			
			// Also publishes the doctype to HTMLPage.DOCTYPE_RENDERED, so pages render it even if
			// nothing calls GetHTMLDocType.
			DetermineDocType(vpConfig);
			
			// m_nSecurityMode is assigned inside this call even when the value is invalid. The
			// FATAL check below keeps later steps from using such a value.
			retVal = InitSecurityMode(vpConfig);
			
			if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.FATAL)
				return retVal;
			
			// This must happen before anything else that requires the HTTPEntryPoint.
			InitHTTPEntryPoint(vpConfig);
			InitSSOEntryPoint(vpConfig);
			
			// Concatenates m_sHTTPEntryPoint into both main URLs, so it must run after
			// InitHTTPEntryPoint.
			BuildMainServerApplicationURLs(vpConfig);

			// Returns either OK or FATAL. After a conversion failure the field keeps its previous
			// value, which is 30 on the first run.
			retVal = InitImageserverConnectTimeout(vpConfig);
			if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.FATAL)
				return retVal;
			
			// Validates entries against m_nSecurityMode, which InitSecurityMode has already set.
			retVal = LoadMappingURLs(vpConfig);
			if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.FATAL)
				return retVal;
			
			// A non-numeric value yields WARN, not FATAL, so initialization continues and the WARN
			// becomes StaticInit's result.
			retVal = SetPerformanceCommentsEnabled(vpConfig);
			if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.FATAL)
				return retVal;
			
			// Runs only when every earlier step returned without FATAL.
			SetPlatform(vpConfig);
		}
		catch (Exception e)
		{
			// Wraps any exception a step throws, including the XPException from the entry point
			// and virtual directory checks.
			retVal =
				new ReturnValue(
					PT_STARTUP_RESULTCODES.FATAL,
					"Config Helper intiialization FAILURE.",
					XPException.GetInstance(e));
		}

		return retVal;
	}

	/**
	 * Reports only that StaticInit was entered, not that it succeeded.
	 */
	public static boolean IsInitialized()
	{
		return s_bInitialized;
	}

    /**
     * <p>If you do not know if the connection is going to be HTTP or HTTPS, use the GetApplicationBaseURL(String _sNormalizedBaseURL) method
     * which will determine which base URL to return based on the incoming base URL.</p>
     *
     * <p>If you know the connection you want to build is going to be HTTP (for example after a _space object is set to non secure), pass the _bSecure
     * parameter as false.</p>
     *
     * <p>If you know the connection you want to build is going to be HTTPS (for example after a _space object is set to secure),
     * pass the _bSecure parameter as true.</p>
     *
     * <p>You could call the GetIsSpaceSecure() method. This is the "official" way to determine if the connection you want to build is HTTP or HTTPS.</p>
     *
     * @param _sNormalizedBaseURL
     * @param _bSecure
     * @return
     */
    public static final String GetApplicationBaseURL(String _sNormalizedBaseURL, boolean _bSecure)
	{
		// The key must already be in GetURLForMapping form (lower case, default port removed,
		// trailing "?") to match. Any other value falls back to the "*" entry, which
		// LoadMappingURLs requires. This needs m_htURLMapping, so it can only be used after
		// StaticInit has loaded the mapping.
		String[] arrApplicationURLs;
		if (m_htURLMapping.ContainsKey(_sNormalizedBaseURL))
			arrApplicationURLs = (String[])m_htURLMapping.GetElement(_sNormalizedBaseURL);
		else
			arrApplicationURLs = (String[])m_htURLMapping.GetElement(URL_MAPPING_DEFAULT_ENTRY);

		// In security mode 0 (non secure), an incoming URL containing https keeps the secure application URL.
		// In security modes 2 and 3 the _bSecure parameter is already true.
        if (ConfigVarPack.SECURITY_MODE_NO_SSL == m_nSecurityMode)
        {
            if (-1 != XPStringUtility.ToLowerCase(_sNormalizedBaseURL).indexOf(HTTPS_SCHEME))
			{
				_bSecure = true;
			}
		}

		if (_bSecure)
		{
			if (!URL_MAPPING_DEFAULT_ENTRY.equals(arrApplicationURLs[URL_MAPPING_SECUREAPPLICATIONURL])
				&& !"".equals(arrApplicationURLs[URL_MAPPING_SECUREAPPLICATIONURL]))
			{
				return arrApplicationURLs[URL_MAPPING_SECUREAPPLICATIONURL];
			}
			else
			{
				return _sNormalizedBaseURL;
			}
		}
		else
		{
			if (!URL_MAPPING_DEFAULT_ENTRY.equals(arrApplicationURLs[URL_MAPPING_APPLICATIONURL])
				&& !"".equals(arrApplicationURLs[URL_MAPPING_APPLICATIONURL]))
			{
				return arrApplicationURLs[URL_MAPPING_APPLICATIONURL];
			}
			else
			{
				return _sNormalizedBaseURL;
			}
		}
	}

    /**
     * Should be the one applied/using by developers
     * @param asSpace
     * @return
     */
    public static final String GetApplicationBaseURL(AActivitySpace asSpace)
	{
		// Uses the space's current normalized base URL, and the security mode alone chooses the
		// slot, not whether this space is secured.
		return GetApplicationBaseURL(asSpace.GetCurrentNormalizedBaseURL());
	}

	public static final String GetApplicationBaseURL(String _sNormalizedBaseURL)
	{
		// In SSL_ALL and SSL_ACCELERATOR modes every lookup uses the secure slot. In
		// SSL_CRITICAL_AS_ONLY mode this overload always uses the application slot; in NO_SSL mode
		// the https test in the two-argument overload can still switch to the secure slot.
		if (ConfigVarPack.SECURITY_MODE_SSL_ALL == m_nSecurityMode
			|| ConfigVarPack.SECURITY_MODE_SSL_ACCELERATOR == m_nSecurityMode)
		{
			return GetApplicationBaseURL(_sNormalizedBaseURL, true);
		}
		else
		{
			return GetApplicationBaseURL(_sNormalizedBaseURL, false);
		}
	}

	public static final String GetApplicationBaseURLToAS(String _sNormalizedBaseURL, String _sASName, boolean _bIsSubSpace)
	{
		// When a sub-space is already reached over https, the secure slot is used without checking
		// the per-space setting. The startsWith test is case-sensitive, which matches normalized
		// lower-case URLs.
		if (_bIsSubSpace && _sNormalizedBaseURL.startsWith(HTTPS_SCHEME))
			return GetApplicationBaseURL(_sNormalizedBaseURL, true);
        else
        {
		    // Otherwise the target space's name and the security mode decide, through
		    // IsSpaceSecured.
		    boolean bIsSecure = IsSpaceSecured(_sASName);
            return GetApplicationBaseURL(_sNormalizedBaseURL, bIsSecure);
        }
    }

	/**
	 * Returns the URLs built once at startup; they do not depend on the incoming request.
	 */
	public static final String GetMainServerApplicationURL(boolean _bIsSecure)
	{
		if (_bIsSecure)
			return m_sMainServerSecureApplicationURL;
		else
			return m_sMainServerApplicationURL;
	}

	public static final String GetHTTPEntryPoint()
	{
		return m_sHTTPEntryPoint;
	}

	public static final boolean GetPerformanceCommentsEnabled()
	{
		return m_bArePerformanceCommentsEnabled;
	}

	public static final boolean GetPerformanceStacktracesEnabled()
	{
		return m_bArePerformanceStacktracesEnabled;
	}

	/**
	 * Reads the mode through the getter, which returns the same static field used elsewhere in
	 * this class.
	 */
	public static final boolean GetIsSpaceSecure(boolean _bIsConnectionSecure)
	{
        // In security mode 3, https is always used.
        // In the other modes, _bIsConnectionSecure decides.
		if (ConfigVarPack.SECURITY_MODE_SSL_ACCELERATOR == ConfigHelper.GetSecurityMode())
        {
			return true;
        }
		else
        {
			return _bIsConnectionSecure;
        }
    }

	/**
	 * A non-null, non-empty sub-space key means the redirect targets a sub-space. The redirect
	 * itself must not be null.
	 */
	public static final boolean IsGoingToSubSpace(Redirect _myRedirect)
	{
		boolean bIsSubSpace = false;

        if((null != _myRedirect.GetSubSpaceKey() )&& !"".equals(_myRedirect.GetSubSpaceKey()))
			bIsSubSpace = true;
		
        return bIsSubSpace;
	}

	/**
	 * Scans the flattened settings table for keys "URLMappingURLFromRequest0",
	 * "URLMappingURLFromRequest1" and so on, together with their ApplicationURL and
	 * SecureApplicationURL partners. Each entry is validated and stored by AddToURLMapping. A
	 * failing entry does not stop the loop, so every error is logged and the last FATAL becomes
	 * the result. After the loop, the table must be non-empty and contain "*", and the raw
	 * application URLs must meet the rules of the current security mode.
	 */
	private final static ReturnValue LoadMappingURLs(ConfigVarPack _vpConfig)
	{
    	ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializeConfigHelper successful.", null);

		try
		{
			XPHashtable htConfigXMLSettings = _vpConfig.GetConfigXMLSettings();
			String sSection = "URLMapping";
			Object oURLFromRequest;
			Object oApplicationURL;
			Object oSecureApplicationURL;
			int i = 0;

			XPArrayList localApplicationURLMapping = new XPArrayList();
			XPArrayList localSecureApplicationURLMapping = new XPArrayList();

			// The table is rebuilt from scratch, so calling this again discards earlier mappings.
			m_htURLMapping = new XPHashtable();
			// The scan stops at the first missing index. With entries 0, 1 and 3, only 0 and 1 are
			// loaded.
			while (htConfigXMLSettings.ContainsKey(sSection + "URLFromRequest" + i))
			{
				oURLFromRequest = htConfigXMLSettings.GetElement(sSection + "URLFromRequest" + i);
				oApplicationURL = htConfigXMLSettings.GetElement(sSection + "ApplicationURL" + i);
				oSecureApplicationURL = htConfigXMLSettings.GetElement(sSection + "SecureApplicationURL" + i);

				ReturnValue retEntry = AddToURLMapping(i, oURLFromRequest, oApplicationURL, oSecureApplicationURL);
				// A later entry that succeeds does not clear an earlier FATAL, because retVal is
				// replaced only by FATAL results.
				if (retEntry.getResultCode() == PT_STARTUP_RESULTCODES.FATAL)
					retVal = retEntry;

				// Collects the raw, un-normalized values, skipping nulls, for the per-mode checks
				// below. A non-String value makes the cast throw, and the outer catch turns that
				// into FATAL.
				if (oApplicationURL != null)
					localApplicationURLMapping.Add((String)oApplicationURL);

				if (oSecureApplicationURL != null)
					localSecureApplicationURLMapping.Add((String)oSecureApplicationURL);

				i++;
			}

			// Every loop pass stores an entry, so the table is empty only when URLFromRequest0 is
			// missing.
			if (0 == m_htURLMapping.GetSize())
			{
				log.Fatal("Invalid Mapping URL: The URLMapping section was not found in portalconfig.xml.");
				retVal = new ReturnValue(
					PT_STARTUP_RESULTCODES.FATAL,
					"Invalid Mapping URL: The URLMapping section was not found in portalconfig.xml.",
					StackTracer.MakeXPException("URLMapping section is null!"));
			}

			// GetApplicationBaseURL falls back to "*" for any unknown URL, so the default entry is
			// required.
			if (!m_htURLMapping.ContainsKey(URL_MAPPING_DEFAULT_ENTRY))
			{
				log.Fatal("Invalid Mapping URL: The URL Mapping doesn't contain the default entry."
                    + " Check the URLMapping section in portalconfig.xml and add one parameter called URLFromRequest0 and equals to \"" + URL_MAPPING_DEFAULT_ENTRY + "\".");
				retVal = new ReturnValue(
					PT_STARTUP_RESULTCODES.FATAL,
					"Invalid Mapping URL: The URL Mapping doesn't contain the default entry."
                    + " Check the URLMapping section in portalconfig.xml and add one parameter called URLFromRequest0 and equals to \"" + URL_MAPPING_DEFAULT_ENTRY + "\".",
                    StackTracer.MakeXPException("URLMapping contains no default mapping!"));
			}

			// There are some restrictions on the application and secure application URL when using URL mapping.
			switch (m_nSecurityMode)
			{
				// Non-SSL mode adds no rules beyond the per-entry checks in AddToURLMapping.
				case ConfigVarPack.SECURITY_MODE_NO_SSL:
					{
						break;
					}
				case ConfigVarPack.SECURITY_MODE_SSL_CRITICAL_AS_ONLY:
					{
						// Only non-null ApplicationURL values were collected, so this fails when
						// every entry leaves the application URL out.
						if (0 == localApplicationURLMapping.GetSize())
						{
							log.Fatal("Invalid Mapping URL: In security mode 1, you must have specified an application URL mapping because we need both the non secure and the secure application URL");
							retVal = new ReturnValue(
								PT_STARTUP_RESULTCODES.FATAL,
								"Invalid Mapping URL: In security mode 1, you must have specified an application URL mapping because we need both the non secure and the secure application URL",
								StackTracer.MakeXPException("URLMapping security mode rules violation!"));
						}
						// Any entry whose raw application URL is literally "*" fails. An empty
						// string is not compared here, because this list holds the raw values.
						IXPEnumerator enumerator = localApplicationURLMapping.GetEnumerator();

						while (enumerator.MoveNext())
						{
							String appMap = (String)enumerator.GetCurrent();

							if (appMap.compareTo(URL_MAPPING_DEFAULT_ENTRY) == 0)
							{
								log.Fatal("Invalid Mapping URL: In security mode 1, the application URL cannot be "
                                    + "\"" + URL_MAPPING_DEFAULT_ENTRY + "\" because we need both the non secure and the secure application URL");
								retVal = new ReturnValue(
									PT_STARTUP_RESULTCODES.FATAL,
									"Invalid Mapping URL: In security mode 1, the application URL cannot be "
                                        + "\"" + URL_MAPPING_DEFAULT_ENTRY + "\" because we need both the non secure and the secure application URL",
									StackTracer.MakeXPException("URLMapping security mode rules violation!"));
							}
						}

						break;
					}
				case ConfigVarPack.SECURITY_MODE_SSL_ALL:
					{
						// Both https modes need at least one non-null SecureApplicationURL, and
						// none of them may be literally "*".
						if (0 == localSecureApplicationURLMapping.GetSize())
						{
							log.Fatal("Invalid Mapping URL: In security mode 2, you must have specified a secure application URL mapping.");
							retVal = new ReturnValue(
								PT_STARTUP_RESULTCODES.FATAL,
								"Invalid Mapping URL: In security mode 1,  you must have specified a secure application URL mapping.",
								StackTracer.MakeXPException("URLMapping security mode rules violation!"));
						}

						IXPEnumerator enumerator = localSecureApplicationURLMapping.GetEnumerator();

						while (enumerator.MoveNext())
						{
							String appMap = (String)enumerator.GetCurrent();

							if (appMap.compareTo(URL_MAPPING_DEFAULT_ENTRY) == 0)
							{
								log.Fatal("Invalid Mapping URL: In security mode 2, the secure application URL cannot be \"*\""
                                    + " because if the incoming URL was http we need to force the redirect to https");
								retVal = new ReturnValue(
									PT_STARTUP_RESULTCODES.FATAL,
									"Invalid Mapping URL: In security mode 2, the secure application URL cannot be \"*\""
                                        + " because if the incoming URL was http we need to force the redirect to https",
                                    StackTracer.MakeXPException("URLMapping security mode rules violation!"));
							}
						}

						break;
					}
				case ConfigVarPack.SECURITY_MODE_SSL_ACCELERATOR:
					{
						if (0 == localSecureApplicationURLMapping.GetSize())
						{
							log.Fatal("Invalid Mapping URL: In security mode 3, you must have specified a secure application URL mapping.");
							retVal = new ReturnValue(
								PT_STARTUP_RESULTCODES.FATAL,
								"Invalid Mapping URL: In security mode 3, you must have specified a secure application URL mapping.",
								StackTracer.MakeXPException("URLMapping security mode rules violation!"));
						}

						// The same rules as SSL_ALL apply, checked separately so that the log
						// names security mode 3.
						IXPEnumerator enumerator = localSecureApplicationURLMapping.GetEnumerator();

						while (enumerator.MoveNext())
						{
							String appMap = (String)enumerator.GetCurrent();

							if (appMap.compareTo(URL_MAPPING_DEFAULT_ENTRY) == 0)
							{
								log.Fatal("Invalid Mapping URL: In security mode 3, the secure application URL "
                                    + "cannot be \"" + URL_MAPPING_DEFAULT_ENTRY + "\" because the incoming URL will be http (coming "
                                    + "from the bigIP) whereas the application URL has to be https");
								retVal = new ReturnValue(
									PT_STARTUP_RESULTCODES.FATAL,
									"Invalid Mapping URL: In security mode 3, the secure application URL cannot be \"" + URL_MAPPING_DEFAULT_ENTRY + "\""
                                        + " because the incoming URL will be http (coming from the bigIP) whereas the application URL has to be https",
									StackTracer.MakeXPException("URLMapping security mode rules violation!"));
							}
						}

						break;
					}
				default:
					break;
			}
		}
		catch (Exception e)
		{
			// Catches unchecked failures such as a non-String setting; errors from the per-entry
			// validators already come back through retEntry.
			retVal =
				new ReturnValue(
					PT_STARTUP_RESULTCODES.FATAL,
					"Error loading the mapping URLs from portalconfig.xml.  "
                        + "Please check that they are both correct and match your security mode specific requirements.",
					XPException.GetInstance(e));
		}

		return retVal;
	}

	/**
	 * Maps PerformanceComments to the two flags. A missing or empty value leaves both flags at
	 * their current values (true by default) and returns OK. A number outside 0..3 is only logged
	 * and still returns OK. If conversion throws, the error is logged and WARN is returned.
	 */
	private final static ReturnValue SetPerformanceCommentsEnabled(ConfigVarPack _vpConfig)
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializeConfigHelper successful.", null);
		String strPerformanceCommentsEnabled = _vpConfig.GetConfigValueAsString("SystemProperties", "PerformanceComments", "value");
		if (strPerformanceCommentsEnabled != null && !"".equals(strPerformanceCommentsEnabled))
		{
			try
			{
				int nPerformanceCommentsEnabled = XPConvert.ToInteger(strPerformanceCommentsEnabled);
				if (nPerformanceCommentsEnabled == 0) // Neither comments nor stack traces
				{
					m_bArePerformanceCommentsEnabled = false;
					m_bArePerformanceStacktracesEnabled = false;
				}
				else	if (nPerformanceCommentsEnabled == 1) // Both comments and stack traces
				{
					m_bArePerformanceCommentsEnabled = true;
					m_bArePerformanceStacktracesEnabled = true;
				}
				else	if (nPerformanceCommentsEnabled == 2) // Comments but not stack traces
				{
					m_bArePerformanceCommentsEnabled = true;
					m_bArePerformanceStacktracesEnabled = false;
				}
				else	if (nPerformanceCommentsEnabled == 3) // Stack traces but not comments
				{
					m_bArePerformanceCommentsEnabled = false;
					m_bArePerformanceStacktracesEnabled = true;
				}
				else
				{
					// The message reports only the comments flag, although the stack-trace flag
					// also keeps its current value.
					log.Error("Invalid Performance Comments value (" + strPerformanceCommentsEnabled + ") in System Properties section in portalconfig.xml.  Using default value (" + XPConvert.ToString(m_bArePerformanceCommentsEnabled) + ").");
				}
			}
			catch(Exception e)
			{
				log.Error(e, "Unable to read Performance Comments value (" + strPerformanceCommentsEnabled + ") in System Properties section in portalconfig.xml.  Using default value (" + XPConvert.ToString(m_bArePerformanceCommentsEnabled) + ").");
				retVal = new ReturnValue(PT_STARTUP_RESULTCODES.WARN, "Unable to read Performance Comments value (" + strPerformanceCommentsEnabled + ") in System Properties section in portalconfig.xml.  Using default value (" + XPConvert.ToString(m_bArePerformanceCommentsEnabled) + ").", null);
			}
		}
 		return retVal;
	}

	/**
	 * Validates one mapping entry against the current security mode and stores it under its
	 * normalized request URL. A validation failure sets a FATAL result, but the entry is still
	 * stored, so later entries are still checked against it for duplicates. Null or empty
	 * application URLs are stored as "" through GetURLForMapping, which GetApplicationBaseURL
	 * treats like "*". The exception is the default entry in non-SSL mode, where they are stored
	 * as "*".
	 */
	private final static ReturnValue AddToURLMapping(
		int _nIndex,
		Object _oURLFromRequest,
		Object _oApplicationURL,
		Object _oSecureApplicationURL)
	{
    	ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializeConfigHelper successful.", null);

		// URLFromRequest cannot be null
		// ApplicationURL and SecureApplicationURL can be null.  In that case they are assumed to be the URLFromRequest.
		String sURLFromRequest = "";
		try
		{
			// If the cast fails, the key stays empty and CheckEmptyURL below turns it into "*".
			// The entry is then handled as the default one, with FATAL already set.
			sURLFromRequest = (String)_oURLFromRequest;
		}
		catch (Exception e)
		{
			log.Fatal("Invalid Mapping URL: Mapping URLs have to be Strings. Check the value of URLFromRequest" + _nIndex + " in portalconfig.xml.");
			retVal = new ReturnValue(
				PT_STARTUP_RESULTCODES.FATAL,
				"Invalid Mapping URL: Value of URLFromRequest" + _nIndex + " is invalid in portalconfig.xml",
				StackTracer.MakeXPException("URL Mapping Rules Violation"));
		}
		// A null or empty request URL is treated as the default "*" entry.
		sURLFromRequest = CheckEmptyURL(sURLFromRequest);

		try
		{
			if (URL_MAPPING_DEFAULT_ENTRY.equals(sURLFromRequest))
			{
				// A second "*" entry sets FATAL here and still reaches the store step below, where
				// the key collision is reported again.
				if (m_htURLMapping.ContainsKey(URL_MAPPING_DEFAULT_ENTRY))
				{
					log.Fatal("Invalid Mapping URL: You can have only one entry with the default value \"" + URL_MAPPING_DEFAULT_ENTRY
						+ "\". Check the value of URLFromRequest" + _nIndex + " in portalconfig.xml.");
					retVal = new ReturnValue(
						PT_STARTUP_RESULTCODES.FATAL,
						"Invalid Mapping URL: You can have only one entry with the default value \"" + URL_MAPPING_DEFAULT_ENTRY
							+ "\". Check the value of URLFromRequest" + _nIndex + " in portalconfig.xml.",
						StackTracer.MakeXPException("URL Mapping Rules Violation"));
				}
				else
				{
					// For the default entry, the rules depend on the mode. Non-SSL mode allows "*"
					// or empty application URLs, validating only explicit ones. Critical-spaces
					// mode requires both an http and an https URL. The two all-SSL modes check
					// only the https secure URL and leave the application URL unchecked.
					switch (m_nSecurityMode)
					{
						case ConfigVarPack.SECURITY_MODE_NO_SSL :
							{
								// The parameters are reassigned so that the stored slots become
								// "*", not "", and the equality checks below see "*".
								_oApplicationURL = CheckEmptyURL(_oApplicationURL);
								_oSecureApplicationURL = CheckEmptyURL(_oSecureApplicationURL);
								if (!URL_MAPPING_DEFAULT_ENTRY.equals(_oApplicationURL))
								{
									ValidateMappingURL(_oApplicationURL, "ApplicationURL" + _nIndex);
									ValidateHTTPMappingURL((String)_oApplicationURL, "ApplicationURL" + _nIndex);
								}
								if (!URL_MAPPING_DEFAULT_ENTRY.equals(_oSecureApplicationURL))
								{
									ValidateMappingURL(_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
									ValidateHTTPSMappingURL((String)_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
								}
								break;
							}
						case ConfigVarPack.SECURITY_MODE_SSL_CRITICAL_AS_ONLY :
							{
								ValidateMappingURL(_oApplicationURL, "ApplicationURL" + _nIndex);
								ValidateHTTPMappingURL((String)_oApplicationURL, "ApplicationURL" + _nIndex);
								ValidateMappingURL(_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
								ValidateHTTPSMappingURL((String)_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
								break;
							}
						case ConfigVarPack.SECURITY_MODE_SSL_ALL :
							{
								ValidateMappingURL(_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
								ValidateHTTPSMappingURL((String)_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
								break;
							}
						case ConfigVarPack.SECURITY_MODE_SSL_ACCELERATOR :
							{
								ValidateMappingURL(_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
								ValidateHTTPSMappingURL((String)_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
								break;
							}
						default:
							break;
					}
				}
			}
			else
			{
				// A non-default key must itself start with "http", which admits both schemes; its
				// exact scheme is not checked.
				ValidateMappingURL(sURLFromRequest, "URLFromRequest" + _nIndex);
				switch (m_nSecurityMode)
				{
					// For explicit entries, non-SSL mode falls through to the critical-spaces
					// rules, so both URLs are required even without SSL.
					case ConfigVarPack.SECURITY_MODE_NO_SSL :
					case ConfigVarPack.SECURITY_MODE_SSL_CRITICAL_AS_ONLY :
						{
							ValidateMappingURL(_oApplicationURL, "ApplicationURL" + _nIndex);
							ValidateHTTPMappingURL((String)_oApplicationURL, "ApplicationURL" + _nIndex);
							ValidateMappingURL(_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
							ValidateHTTPSMappingURL((String)_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
							break;
						}
					case ConfigVarPack.SECURITY_MODE_SSL_ALL :
						{
							ValidateMappingURL(_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
							ValidateHTTPSMappingURL((String)_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
							break;
						}
					case ConfigVarPack.SECURITY_MODE_SSL_ACCELERATOR :
						{
							ValidateMappingURL(_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
							ValidateHTTPSMappingURL((String)_oSecureApplicationURL, "SecureApplicationURL" + _nIndex);
							break;
						}
					default:
						break;
				}
			}

		}
		catch (XPException e)
		{
			// Only XPException from the validators is caught here; a ClassCastException on a
			// non-String value propagates to LoadMappingURLs, which reports FATAL.
			retVal =
				new ReturnValue(
					PT_STARTUP_RESULTCODES.FATAL,
					"Invalid Mapping URL Error",
					XPException.GetInstance(e));
		}

		// Stores normalized values, so "*" stays "*", null becomes "", and real URLs become lower
		// case with a trailing "?".
		String[] arrApplicationURLs = new String[2];
		arrApplicationURLs[URL_MAPPING_APPLICATIONURL] = GetURLForMapping(_oApplicationURL);
		arrApplicationURLs[URL_MAPPING_SECUREAPPLICATIONURL] = GetURLForMapping(_oSecureApplicationURL);

		Object oOldValue= m_htURLMapping.PutElement(GetURLForMapping(sURLFromRequest), arrApplicationURLs);
		
        if(null != oOldValue)
		{
			// Two entries normalize to the same key.
			log.Fatal(
				"Invalid Mapping URL: You can have only one entry with the key \""
					+ sURLFromRequest
					+ "\". "
					+ "Check the value of "
					+ "URLFromRequest"
					+ _nIndex
					+ " in portalconfig.xml.");
			
            retVal =
				new ReturnValue(
					PT_STARTUP_RESULTCODES.FATAL,
					"Invalid Mapping URL: You can have only one entry with the key \""
						+ sURLFromRequest
						+ "\". "
						+ "Check the value of "
						+ "URLFromRequest"
						+ _nIndex
						+ " in portalconfig.xml.",
                    StackTracer.MakeXPException("URL Mapping Rules Violation"));
		}
		else
		{
			log.Info("Added new value to URL Mapping: " +
					_nIndex +
					" - " +
					GetURLForMapping(sURLFromRequest) +
					" --> " +
					GetURLForMapping(_oApplicationURL) +
					" and " +
					GetURLForMapping(_oSecureApplicationURL) +
					".");
		}
		return retVal;
	}

	/**
	 * Returns "*" for null, an empty string or a non-String object; any other string is returned
	 * unchanged, including whitespace-only values.
	 */
	private static String CheckEmptyURL(Object _oURL)
	{
		String sURL = "*";
		try
		{
			sURL = (String)_oURL;
		}
		catch (Exception e)
		{
			// The input object is not a String.  We want to return the default entry "*".
			return sURL;
		}
		if (null == sURL || 0 == sURL.length())
		{
			sURL = "*";
		}
		return sURL;
	}

	private final static void ValidateHTTPMappingURL(String _sURL, String _sConfigXMLParamName)
	{
		if (!_sURL.startsWith(HTTP_SCHEME))
		{
			log.Fatal(
				"Invalid Mapping URL: Value of "
					+ _sConfigXMLParamName
					+ " in portalconfig.xml should start with \""
					+ HTTP_SCHEME
					+ "\".");
			throw new XPException(
				"Invalid Mapping URL: Value of "
					+ _sConfigXMLParamName
					+ " in portalconfig.xml should start with \""
					+ HTTP_SCHEME
					+ "\".");
		}
	}

	private final static void ValidateHTTPSMappingURL(String _sURL, String _sConfigXMLParamName)
	{
		if (!_sURL.startsWith(HTTPS_SCHEME))
		{
			log.Fatal(
				"Invalid Mapping URL: Value of "
					+ _sConfigXMLParamName
					+ " in portalconfig.xml should start with \""
					+ HTTPS_SCHEME
					+ "\".");
			throw new XPException(
				"Invalid Mapping URL: Value of "
					+ _sConfigXMLParamName
					+ " in portalconfig.xml should start with \""
					+ HTTPS_SCHEME
					+ "\".");
		}
	}

	/**
	 * A null value or one not starting with "http" is rejected. The scheme-specific check that
	 * callers run next narrows this further.
	 */
	private final static void ValidateMappingURL(Object _oURL, String _sConfigXMLParamName)
	{
		if (null == _oURL)
		{
			log.Fatal("Invalid Mapping URL: Value of " + _sConfigXMLParamName + " in portalconfig.xml cannot be null.");
			throw new XPException("Invalid Mapping URL: Value of " + _sConfigXMLParamName + " in portalconfig.xml cannot be null.");
		}

		String sURL = (String)_oURL;

		if (!sURL.startsWith("http"))
		{
			log.Fatal("Invalid Mapping URL: Value of " + _sConfigXMLParamName + " in portalconfig.xml is not a valid URL.");
			throw new XPException("Invalid Mapping URL: Value of " + _sConfigXMLParamName + " in portalconfig.xml is not a valid URL.");
		}
	}

	public static final String GetNormalizedBaseURL(String _sURL)
	{
		String sNormalizedURL = GetURLForMapping(_sURL);

		if (-1 != sNormalizedURL.indexOf(m_sHTTPEntryPoint))
		{
			sNormalizedURL = sNormalizedURL.substring(0, sNormalizedURL.indexOf(m_sHTTPEntryPoint) + m_sHTTPEntryPoint.length());
		}
		else
			if (-1 != sNormalizedURL.indexOf(XPStringUtility.ToLowerCase(GATEWAY_URL)))
			{
				sNormalizedURL = sNormalizedURL.substring(0, sNormalizedURL.indexOf(XPStringUtility.ToLowerCase(GATEWAY_URL)));
			}
			else
				if (-1 != sNormalizedURL.indexOf("?"))
				{
					// GetURLForMapping appends "?" to every real URL, so when the first two rules
					// miss, this branch cuts at the first "?" in the URL.
					sNormalizedURL = sNormalizedURL.substring(0, sNormalizedURL.indexOf("?") + 1);
				}

		// If the normalized URL does not finish yet with a ?, we make sure to add it.
		if (!sNormalizedURL.endsWith("?"))
			sNormalizedURL += "?";

		// Restores the configured case of the SSO entry point in the lower-cased URL.
		if (-1 != sNormalizedURL.indexOf(XPStringUtility.ToLowerCase(m_sSSOEntryPoint)))
		{
			sNormalizedURL = sNormalizedURL.substring(0, sNormalizedURL.indexOf(XPStringUtility.ToLowerCase(m_sSSOEntryPoint)))
												+ m_sSSOEntryPoint
												+ sNormalizedURL.substring(sNormalizedURL.indexOf(XPStringUtility.ToLowerCase(m_sSSOEntryPoint))
																			+ m_sSSOEntryPoint.length(), sNormalizedURL.length());
		}

		return sNormalizedURL;
	}

	/**
	 * Strips a single trailing "?" and keeps the configured case, which GetNormalizedBaseURL
	 * relies on to restore the spelling. An empty value is allowed here, unlike the HTTP entry
	 * point.
	 */
	private final static void InitSSOEntryPoint(ConfigVarPack _vpConfig)
	{
		m_sSSOEntryPoint = _vpConfig.GetConfigValueAsString("SystemProperties", "SSOServletName", "value");
		if (m_sSSOEntryPoint.endsWith("?"))
			m_sSSOEntryPoint = m_sSSOEntryPoint.substring(0, (m_sSSOEntryPoint.length() - 1));

		log.Info("Config value: SSO Entry point is : " + m_sSSOEntryPoint);

	}

	private final static String GetURLForMapping(Object _oURL)
	{
		if ((null != _oURL) && !"".equals(_oURL))
		{
			String sURL = (String)_oURL;
			String sNewURL;

			if (URL_MAPPING_DEFAULT_ENTRY.equals(sURL))
			{
				return sURL;
			}
			else
			{
				// We check if the port number are specified even though they are the standard ones.
				// If yes, we remove them to avoid having different URLs which point to the same location
				// (Because the ports are implied, some incoming requests will not specify 80 or 443 where
				// some others will only if their browser automatically appends them to the URL).
				if (-1 != sURL.indexOf(":80/"))
				{
					sNewURL = GeneralHelpers.Replace(sURL, ":80/", "/");
				}
				else
					if (-1 != sURL.indexOf(":443/"))
					{
						sNewURL = GeneralHelpers.Replace(sURL, ":443/", "/");
					}
					else
					{
						sNewURL = sURL;
					}

				if (!sNewURL.endsWith("?"))
					sNewURL += "?";

				return XPStringUtility.ToLowerCase(sNewURL);
			}
		}

		return "";
	}

	/**
	 * Strips one trailing "?", so "main?" is stored as "main". An empty result throws XPException,
	 * which StaticInit reports as FATAL before any URL is built from it.
	 */
	private final static void InitHTTPEntryPoint(ConfigVarPack _vpConfig)
	{
		m_sHTTPEntryPoint = _vpConfig.GetConfigValueAsString("SystemProperties", "HTTPEntryPoint", "value");
		if (m_sHTTPEntryPoint.endsWith("?"))
			m_sHTTPEntryPoint = m_sHTTPEntryPoint.substring(0, (m_sHTTPEntryPoint.length() - 1));

		log.Info("Config value: HTTP Entry point is : " + m_sHTTPEntryPoint);

		if (0 == m_sHTTPEntryPoint.length())
		{
			log.Fatal("Config value: HTTP Entry point cannot be empty. Check the value of HTTPEntryPoint in portalconfig.xml.");
			throw new XPException("HTTP Entry point is invalid.");
		}
	}

	private final static void BuildMainServerApplicationURLs(ConfigVarPack _vpConfig)
	{
		String sPortNumber = "";
		String sSecurePortNumber = "";
		String sVirtualDirectoryPath = "";

		// Build non secure communication string --> http://servername:portnumber/
		sPortNumber = _vpConfig.GetConfigValueAsString("SystemProperties", "HTTPPort", "value");

		if ((null == sPortNumber)
			|| (sPortNumber.equals("0"))
			|| ("".equals(sPortNumber))
			|| (sPortNumber.equals("80")))
		{ // If either port is not specifed, we use the default ports
			sPortNumber = "";
		}
		else
		{
			sPortNumber = ":" + sPortNumber;
		}

		sSecurePortNumber = _vpConfig.GetConfigValueAsString("SystemProperties", "HTTPSecurePort", "value");

		if ((null == sSecurePortNumber)
			|| (sSecurePortNumber.equals("0"))
			|| ("".equals(sSecurePortNumber))
			|| (sSecurePortNumber.equals("443")))
		{ // If either port is not specifed, we use the default ports
			sSecurePortNumber = "";
		}
		else
		{
			sSecurePortNumber = ":" + sSecurePortNumber;
		}

		String sServerName = _vpConfig.GetConfigValueAsString("SystemProperties", "ServerName", "value");
		sVirtualDirectoryPath = _vpConfig.GetConfigValueAsString("SystemProperties", "VirtualDirectoryPath", "value");

		if (0 == sVirtualDirectoryPath.length())
		{
			// We know this part of the config is valid, it just means the portal is not installed in a virtual directory
			// so we set it to root.
			sVirtualDirectoryPath = "/";
		}

		// A virtual directory path without a leading "/" throws, and StaticInit turns that into
		// FATAL. A missing trailing "/" is added instead, so "/app" becomes "/app/".
		if (!sVirtualDirectoryPath.startsWith("/"))
		{
			log.Fatal("Config value: Virtual Directory path should start with a \"/\". Check the value of VirtualDirectoryPath in portalconfig.xml.");
			throw new XPException("HTTP Entry point is invalid.");
		}

		if (!sVirtualDirectoryPath.endsWith("/"))
			sVirtualDirectoryPath += "/";

		m_sMainServerApplicationURL = HTTP_SCHEME + sServerName + sPortNumber;
		m_sMainServerApplicationURL += sVirtualDirectoryPath + m_sHTTPEntryPoint + "?";
	   
		log.Info("Config value: Main Server Application Base URL is : " + m_sMainServerApplicationURL);
		
		m_sMainServerSecureApplicationURL = HTTPS_SCHEME + sServerName + sSecurePortNumber;
		m_sMainServerSecureApplicationURL += sVirtualDirectoryPath + m_sHTTPEntryPoint + "?";

		log.Info("Config value: Main Server Secure Application Base URL is : " + m_sMainServerSecureApplicationURL);
	}

	/**
	 * Accepts only values 0 to 3, which match the four SECURITY_MODE constants used in the
	 * switches of this class; any other value yields FATAL.
	 */
	private final static ReturnValue InitSecurityMode(ConfigVarPack _vpConfig)
	{
    	ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializeConfigHelper successful.", null);

		m_nSecurityMode = _vpConfig.GetConfigValueAsInt("Security", "SecurityMode", "value");
		log.Info("Config value: Security Mode is : " + m_nSecurityMode);

		if ((m_nSecurityMode > 3) || (m_nSecurityMode < 0))
		{
			log.Fatal("Config value: The Security Mode is invalid. Only Security Modes 0, 1, 2 and 3 are supported.Check the value of SecurityMode in portalconfig.xml.");
			retVal = new ReturnValue(
				PT_STARTUP_RESULTCODES.FATAL,
                "Security Mode is invalid. Value '" + new Integer(m_nSecurityMode).toString() + "'is outside the range of 0 to 3",
                StackTracer.MakeXPException("Security Mode Violation"));

		}
		return retVal;
	}
 
	/**
	 * Reads the timeout in seconds, from -1 to 6000 inclusive. If conversion throws, FATAL is set
	 * and the field keeps its earlier value, which then passes the range check, so that FATAL
	 * stands. A value such as 7000 fails the range check and sets FATAL.
	 */
	private final static ReturnValue InitImageserverConnectTimeout(ConfigVarPack _vpConfig)
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializeConfigHelper successful.", null);
		
		try
		{
			m_nImageserverConnectTimeout = _vpConfig.GetConfigValueAsInt("MainURLs", "ImageServerConnectionURLTimeout", "value");
			log.Info("Config value: Imageserver Connect Timeout is : " + m_nImageserverConnectTimeout);
		}
		catch (Exception e)
		{
			log.Fatal("Config value: The ImageServerConnectionURLTimeout in portalconfig.xml is invalid.  Are you sure it is an integer?");
			retVal = new ReturnValue(
				PT_STARTUP_RESULTCODES.FATAL,
                "Imageserver Connect Timeout is invalid. Are you sure it is an integer?",
                XPException.GetInstance(e));
		}

		if ((m_nImageserverConnectTimeout < -1) || (m_nImageserverConnectTimeout> 6000))
		{
			log.Fatal("Config value: The Imageserver Connect Timeout is invalid. Please limit yourself to the numeric range -1 (disabled) to 6000 (100 minutes).");
			retVal = new ReturnValue(
				PT_STARTUP_RESULTCODES.FATAL,
				"Imageserver Connect Timeout is invalid. Value '" + new Integer(m_nImageserverConnectTimeout).toString()
					+ "'is outside the range of -1 (disabled) to 6000",
				StackTracer.MakeXPException("Imageserver Connect Timeout rules violation"));
		}
		return retVal;
	}

	public static final int GetImageserverConnectTimeout()
	{
		return m_nImageserverConnectTimeout;
	}

	public static final String GetMainApplicationName()
	{
		return s_strApplicationName;
	}

	public static final String GetHTMLDocType()
	{
		return m_sHTMLDocType;
	}

	/**
	 * A non-numeric setting is used verbatim as the doctype markup, so a custom DOCTYPE line can
	 * be configured directly. The value 1, or any unlisted number, means no doctype; 2 to 5 select
	 * fixed W3C doctypes. For example, "3" selects HTML 4.01 Transitional.
	 */
	private static void DetermineDocType(ConfigVarPack vpConfig)
	{

		int nDocType;
		String strDocType =
			vpConfig.GetConfigValueAsString("SystemProperties", "DoctypeSpecification", "value");
	
        try
        {
            nDocType = XPConvert.ToInteger(strDocType);
        }
        catch(Exception e)
        {
            nDocType = -1;
        }
        switch(nDocType)
        {
        case -1:
            m_sHTMLDocType = strDocType;
            break;
        case 1:
            m_sHTMLDocType = null;
            break;
        case 2:
            m_sHTMLDocType = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">";
            break;
        case 3:
            m_sHTMLDocType = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">";
            break;
        case 4:
            m_sHTMLDocType = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Frameset//EN\" \"<http://www.w3.org/TR/REC-html40/frameset.dtd>\">";
            break;
        case 5:
            m_sHTMLDocType = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">";
            break;
        default:
            log.Error("Config value: The DoctypeSpecification is invalid (" + strDocType + "). Setting doctype to none.");
            m_sHTMLDocType = null;
            break;
        }
		// Also copies the value into HTMLPage's static field, which is where page rendering reads
		// it.
		HTMLPage.DOCTYPE_RENDERED = m_sHTMLDocType;
	}

    /**
     * The boolean overloads pick the cached secure or non-secure value. The AActivitySpace
     * overloads below pass the space's GetIsSecuredSpace flag.
     */
    public static final String GetImageServerRootURL(boolean bSecure)
	{
		if (bSecure)
			return m_sSecureImageServerRootURL;
		else
			return m_sNonSecureImageServerRootURL;	 
	}

    public static final String GetImageServerRootURL(AActivitySpace asOwner)
	{
		return GetImageServerRootURL(asOwner.GetIsSecuredSpace());
	}

	public static final String GetImageServerBaseURL(boolean bSecure)
	{
		if (bSecure)
			return m_sSecureImageServerBaseURL;
		else
			return m_sNonSecureImageServerBaseURL;
	}

	public static final String GetImageServerBaseURL(AActivitySpace asOwner)
	{
		return GetImageServerBaseURL(asOwner.GetIsSecuredSpace());
	}

	public static final String GetSharedImageServerBaseURL(boolean bSecure)
	{
		if (bSecure)
			return m_sSecureSharedImageServerBaseURL;
		else
			return m_sNonSecureSharedImageServerBaseURL;
	}

	public static final String GetSharedImageServerBaseURL(AActivitySpace asOwner)
	{
		return GetSharedImageServerBaseURL(asOwner.GetIsSecuredSpace());
	}

	public static final String GetSharedImageServerImagesURL(boolean bSecure)
	{
		if (bSecure)
			return m_sSecureSharedImageServerImagesURL;
		else
			return m_sNonSecureSharedImageServerImagesURL;
	}

	public static final String GetSharedImageServerImagesURL(AActivitySpace asOwner)
	{
		return GetSharedImageServerImagesURL(asOwner.GetIsSecuredSpace());
	}

	public static final String GetSharedImageServerJavaScriptURL(boolean bSecure)
	{
		if (bSecure)
			return m_sSecureSharedImageServerJavaScriptURL;
		else
			return m_sNonSecureSharedImageServerJavaScriptURL;
	}

	public static final String GetSharedImageServerJavaScriptURL(AActivitySpace asOwner)
	{
		return GetSharedImageServerJavaScriptURL(asOwner.GetIsSecuredSpace());
	}

	public static final String GetSharedImageServerStylesURL(boolean bSecure)
	{
		if (bSecure)
			return m_sSecureSharedImageServerStylesURL;
		else
			return m_sNonSecureSharedImageServerStylesURL;
	}

	public static final String GetSharedImageServerStylesURL(AActivitySpace asOwner)
	{
		return GetSharedImageServerStylesURL(asOwner.GetIsSecuredSpace());
	}

	public static final String GetStyleSheetsBaseURL(AActivitySpace asOwner)
	{
		return GetImageServerBaseURL(asOwner.GetIsSecuredSpace()) + "common/public/css/";
	}
    
	public static final String GetStyleSheetsBaseURL(boolean bSecure)
	{
		return GetImageServerBaseURL(bSecure) + "common/public/css/";
	}
    
	public static final String GetPortalImageServerBaseURL(boolean bSecure)
	{
		if (bSecure)
			return m_sSecurePortalImageServerBaseURL;
		else
			return m_sNonSecurePortalImageServerBaseURL;
	}	

	/**
	 * Unlike the cached getters, this reads the setting from the space's application config on
	 * every call and ignores whether the space is secured.
	 */
	public static final String GetPortalImageServerConnectionURL(AActivitySpace asOwner)
	{
		return GetConfigVariableAsString("MainURLs", "ImageServerConnectionURL", "value", asOwner);  
	}

	public static final String GetPortalImageServerBaseURL(AActivitySpace asOwner)
	{
		return GetPortalImageServerBaseURL(asOwner.GetIsSecuredSpace());
	}

	public static final String GetPortalImageServerImagesURL(boolean bSecure)
	{
		if (bSecure)
			return m_sSecurePortalImageServerImagesURL;
		else
			return m_sNonSecurePortalImageServerImagesURL;
	}	

	public static final String GetPortalImageServerImagesURL(AActivitySpace asOwner)
	{
		return GetPortalImageServerImagesURL(asOwner.GetIsSecuredSpace());
	}

	public static final String GetPortalImageServerJavaScriptURL(boolean bSecure)
	{
		if (bSecure)
			return m_sSecurePortalImageServerJavaScriptURL;
		else
			return m_sNonSecurePortalImageServerJavaScriptURL;
	}	

	public static final String GetPortalImageServerJavaScriptURL(AActivitySpace asOwner)
	{
		return GetPortalImageServerJavaScriptURL(asOwner.GetIsSecuredSpace());
	}

	public static final String GetPortalImageServerHelpURL(boolean bSecure)
	{
		if (bSecure)
			return m_sSecurePortalImageServerHelpURL;
		else
			return m_sNonSecurePortalImageServerHelpURL;
	}	

	public static final String GetPortalImageServerHelpURL(AActivitySpace asOwner)
	{
		return GetPortalImageServerHelpURL(asOwner.GetIsSecuredSpace());
	}

	public static final HTMLElementCollection GetCommonJSIncludes(
			String _strComponentName,
			String strLangID,
			boolean _bIsSecureImgSvr)
		{
			// Requests every include type through the "all" value.
			return GetCommonJSIncludes(_strComponentName,strLangID, _bIsSecureImgSvr, "all");
		}

	/**
	 * Picks the main application's cached JS registry: "ptSecureJSReg" for a secure image server,
	 * otherwise "JSRegistry". It then generates include markup for the component and locale and
	 * wraps it in a collection. The registry and component lookups run outside the try, so their
	 * failures propagate unwrapped; only failures while building the collection are rethrown as
	 * XPException.
	 */
	public static final HTMLElementCollection GetCommonJSIncludes(
		String _strComponentName,
		String strLangID,
		boolean _bIsSecureImgSvr,
        String strIncludeType)
	{
		XPLocale locale = new XPLocale(strLangID);
		IApplication application =ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		JSRegistry jsReg = null;
		if (_bIsSecureImgSvr)
		{
			jsReg = (JSRegistry) (application.GetCachingManager().
					GetEntry("ptSecureJSReg"));
		}
		else
		{
			jsReg = (JSRegistry) (application.GetCachingManager().
					GetEntry("JSRegistry"));	
		}
		String strHTMLLinks = jsReg.GetJSComponent(_strComponentName).
		   GenIncludes(strIncludeType,locale);
		
		HTMLElementCollection myLinksElement=null;
		try
			{
			myLinksElement = new HTMLElementCollection();
		
			myLinksElement.AddInnerHTMLString(strHTMLLinks);
		
			return myLinksElement;
			}
		catch (Exception e)
			{
				throw XPException.GetInstance(e);
			}
	}

    /**
		 * Returns the version of a JSIncluder JS Component
		 * @param strJSComponentName
		 */
	public static String GetJSIncluderComponentVersion(
		String strJSComponentName
		)
    {
		// Returns "LATEST" for any component name.
		return "LATEST";
	}

	public static String GetJSIncluderVersionPrefix(String strJSComponentName)
	{
		// Returns "window." for any component name.
		return "window.";
	}
    
    /**
     * Returns a specific JSIncluder JS Component path
     * @param strJSComponentName
     * @return base URL of the component on the image server
     */
    public static String GetJSIncluderComponentPath(
        String strJSComponentName,
		String strImageServerURL)
    {
		// Selects the includer by image server URL, so different image servers yield separate base
		// URLs.
		return JSIncluder.GetIncluder(strImageServerURL).GetBaseURL(strJSComponentName);
	}
    
    /**
     * Returns a specific JSIncluder JS Component Include
     * @param strJSComponentName
     * @return the script includes of the component
     */
    public static HTMLElementCollection GetJSIncluderJSComponentInclude(String strJSComponentName,AActivitySpace owner) 
    {
		// The locale comes from the owner's "strLocale" personal setting, and the image server
		// root follows the owner's secured-space flag.
		String strLocaleID = (String) PersonalSettingsHelper.GetPersonalSettingValue("strLocale", owner);
		String strImageServerURL = GetImageServerRootURL(owner);
		XPLocale locale = new XPLocale(strLocaleID);
		HTMLGenericElement el = new HTMLGenericElement(JSIncluder.GetIncluder(strImageServerURL).GenerateIncludes(strJSComponentName,locale));		
		HTMLElementCollection ret = new HTMLElementCollection();
		ret.AddInnerHTMLElement(el);
		return ret;
	}

	public static HTMLElementCollection GetJSIncluderJSComponentInclude(
		String strJSComponentName, 
		boolean bEnableDebug,
		AActivitySpace owner, 
		XPLocale locale)
    {
		String strImageServerURL = GetImageServerRootURL(owner);
		JSIncluder includer = JSIncluder.GetIncluder(strImageServerURL);
		// Debug mode is set on the includer for this image server URL before generating. The
		// caller's locale is used instead of the personal setting.
		includer.SetDebugEnabled(bEnableDebug);
		HTMLElementCollection ele = new HTMLElementCollection();
		ele.AddInnerHTMLElement(new HTMLGenericElement(includer.GenerateIncludes(strJSComponentName, locale)));
		return ele;
	}
    
	/**
	 * Looks up the "ConfigVarPack" package from the space's application on each call; the value is
	 * not cached here.
	 */
	public static int GetConfigVariableAsInt(String strSection, String strSubSection, String strAttribute, AActivitySpace space)
	{
		return ((ConfigVarPack)space.GetApplication().GetVarPackManager().GetVariablePackage("ConfigVarPack")).GetConfigValueAsInt(strSection, strSubSection, strAttribute);
	}
	
	public static int GetConfigVariableAsInt(String strSection, String strSubSection, String strAttribute, Application application)
	{
	    ConfigVarPack pack = null;
	    int nValue = 0;
	    
	    try
	    {
	        pack = ((ConfigVarPack)application.GetVarPackManager().GetVariablePackage("ConfigVarPack"));
	        nValue = pack.GetConfigValueAsInt(strSection, strSubSection, strAttribute);
	    }
	    catch (XPException e)
	    {
	        // Only XPException is wrapped, adding the attribute name to the message; other
	        // exceptions pass through unchanged.
	        throw new XPException("Unable to retrieve the requested variable: " + strAttribute, e);
	    }
	    
		return nValue;
	}
	
	public static String GetConfigVariableAsString(String strSection, String strSubSection, String strAttribute, AActivitySpace owner)
	{
		return ((ConfigVarPack)owner.GetApplication().GetVarPackManager().GetVariablePackage("ConfigVarPack")).GetConfigValueAsString(strSection, strSubSection, strAttribute);
	}

	public static String GetConfigVariableAsString(String strSection, String strSubSection, String strAttribute, IApplication app)
	{
		return ((ConfigVarPack)app.GetVarPackManager().GetVariablePackage("ConfigVarPack")).GetConfigValueAsString(strSection, strSubSection, strAttribute);
	}
	
	public static Object[] GetConfigVariables(String strSection, String strSubSection, String strAttribute, AActivitySpace owner)
	{
		return ((ConfigVarPack)owner.GetApplication().GetVarPackManager().GetVariablePackage("ConfigVarPack")).GetConfigValues(strSection, strSubSection, strAttribute);
	}

	public static Object[] GetConfigVariables(String strSection, String strSubSection, String strAttribute, IApplication application)
	{
		return ((ConfigVarPack)application.GetVarPackManager().GetVariablePackage("ConfigVarPack")).GetConfigValues(strSection, strSubSection, strAttribute);
	}

    public static final String GetFullAdminSiteURL()
    {
    	// Uses the name saved by StaticInit, whereas GetTypeDescrManager and GetCommonJSIncludes
    	// use AppConstants.MAIN_APPLICATION_NAME.
    	IApplication application =ApplicationManager.GetInstance().GetApplication(s_strApplicationName);
        String sAdminSiteURL = ((ConfigVarPack)application.GetVarPackManager().GetVariablePackage("ConfigVarPack")).GetConfigValueAsString("MainURLs", "AdminSiteBaseURL", "value");

    	if (sAdminSiteURL.endsWith("/"))
    	{
    		sAdminSiteURL = sAdminSiteURL.substring(0, sAdminSiteURL.length()-1);
    	}
    	return sAdminSiteURL;
    }
	
	public static final XPResourceManager GetResourceManager()
	{
		IApplication application = ApplicationManager.GetInstance().GetApplication(s_strApplicationName);

		// Returns whatever the caching manager holds under "ResourceManager", cast to
		// XPResourceManager.
		return (XPResourceManager)(application.GetCachingManager().GetEntry("ResourceManager"));
	}

	public static final int GetSecurityMode()
	{
		return m_nSecurityMode;
	}

	public static final IClassTypeManager GetTypeDescrManager()
	{
		IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());

		// Reads the cached "ClassDescMgr" entry of the main application.
		return (IClassTypeManager)(application.GetCachingManager().GetEntry("ClassDescMgr"));
	}

    public static final boolean IsSpaceSecured(String _sASName)
    {
        boolean bIsSecure;

        // Only critical-spaces mode consults the per-space SecureASVarPack by name. Both all-SSL
        // modes are always secure, and non-SSL mode or any other value is never secure.
        switch (m_nSecurityMode)
        {
            case ConfigVarPack.SECURITY_MODE_NO_SSL:
                bIsSecure = false;
                break;
            case ConfigVarPack.SECURITY_MODE_SSL_CRITICAL_AS_ONLY:
                IApplication application = ApplicationManager.GetInstance().GetApplication(s_strApplicationName);
                SecureASVarPack vpSecureAS = (SecureASVarPack)(application.GetVarPackManager().GetVariablePackage("SecureASVarPack"));

                if (vpSecureAS.IsSpaceSecured(_sASName))
                {
                    bIsSecure = true;
                }
                else
                {
                    bIsSecure = false;
                }
                break;
            case ConfigVarPack.SECURITY_MODE_SSL_ALL:
                bIsSecure = true;
                break;
            case ConfigVarPack.SECURITY_MODE_SSL_ACCELERATOR :
            	bIsSecure = true;
                break;
            default:
                bIsSecure = false;
                break;
        }
        return bIsSecure;
    }

    
    /**
     * Determines if the user is logging on with SSL based on the login space and the presence of basic auth URL
     *
     * @param strCurrentRequestURL Request URL containing protocol to be examined
     * @return boolean
     */
	public static boolean IsLoginTokenSecure(String strCurrentRequestURL)
	{
        // Outside security mode 0 and basic auth, the login space setting decides
		if (ConfigVarPack.SECURITY_MODE_NO_SSL != ConfigHelper.GetSecurityMode() &&
			!HTTPBasicAuthenticator.GetInstance().IsBasicAuthURL(strCurrentRequestURL))
		{
			// In this branch the "Login" space setting decides, through the same per-mode rules as
			// IsSpaceSecured.
			return ConfigHelper.IsSpaceSecured("Login");
		}
		else
		{
			// In non-SSL mode, or for a basic-auth URL, only the scheme of the request URL
			// decides.
			return XPStringUtility.StartsWith(strCurrentRequestURL, HTTPS_SCHEME);
		}
	}
	
	private final static void SetPlatform(ConfigVarPack _vpConfig)
	{
		// Copies the platform flags from the var pack last, after every fatal check in StaticInit
		// has passed.
		s_bIsDotNet =  _vpConfig.GetIsDotNet();
		s_bIsJava = _vpConfig.GetIsJava();
	}

	public static final boolean GetIsDotNet()
	{
		return s_bIsDotNet;
	}
	
	public static final boolean GetIsJava()
	{
		return s_bIsJava;
	}
}
