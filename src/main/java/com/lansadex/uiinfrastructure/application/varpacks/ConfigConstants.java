/*
 * Holds only public static final String keys and no behaviour. Because they are compile-time
 * constants, Java inlines their values into the classes that use them, so changing a value means
 * recompiling every one of those classes.
 */
package com.lansadex.uiinfrastructure.application.varpacks;

/*------------------------------------------------------------
  This class contains constants that are used for accessing values 
  in section-subsection format from the portal_config.
  ------------------------------------------------------------  */
public class ConfigConstants 
{
	/**
	 * This is the only attribute-level key. The rest are named as sections or subsections, or
	 * carry no suffix at all.
	 */
	public static final String VALUE_ATTRIBUTE = "value";
	
	public static final String AUTHENTICATION_SECTION = "Authentication";
	public static final String GUEST_ACCESS_SUBSECTION = "AllowGuestAccess";
	public static final String GUEST_ACCESS_STYLE_OVERRIDE = "OverrideGuestAccessStyle";
	/**
	 * These two keys have no _SECTION or _SUBSECTION suffix, so their names do not show where they
	 * sit in the section-subsection layout.
	 */
	public static final String AUTHTOKENEXPIRATION = "AuthTokenExpiration" ;
	public static final String AUTHOVERRIDESSO = "AuthOverrideSSO" ;		
	public static final String PERSONAL_SETTINGS_SECTION = "PersonalSettings";
	public static final String ACCESSIBILITY_SUBSECTION = "Accessibility";
	public static final String SECURITY_SECTION = "Security";
	public static final String SECURITY_MODE_SUBSECTION = "SecurityMode";
	public static final String INTERNATIONAL_SECTION = "International";
	public static final String LOCALE_SUBSECTION = "Locale";
	public static final String TIMEZONE_SUBSECTION = "TimeZone";
	public static final String URL_MAPPING_SECTION = "URLMapping";
	public static final String URL_FROM_REQUEST_SUBSECTION = "URLFromRequest";
	public static final String APPLICATION_URL_SUBSECTION = "ApplicationURL";
	public static final String SECURE_APPLICATION_URL_SUBSECTION = "SecureApplicationURL";
	public static final String MAIN_URLS_SECTION = "MainURLs";
	/**
	 * The image server keys also lack a suffix, even though they are declared next to the MainURLs
	 * section.
	 */
	public static final String IMAGE_SERVER_CONNECTION_URL = "ImageServerConnectionURL";	
	public static final String IMAGE_SERVER_CONNECTION_URL_TIMEOUT = "ImageServerConnectionURLTimeout";
	/**
	 * The subsections that follow are declared after this section, but that grouping is only
	 * textual. Nothing in the type ties a subsection to a section.
	 */
	public static final String SYSTEM_PROPERTIES_SECTION = "SystemProperties";
	public static final String MACHINE_NAME_SUBSECTION = "MachineName";
	public static final String SERVER_NAME_SUBSECTION = "ServerName";
	public static final String PERFORMANCE_COMMENTS_SUBSECTION = "PerformanceComments";
	public static final String LAYOUT_MODE_SUBSECTION = "LayoutMode";
	public static final String HTTP_ENTRY_POINT_SUBSECTION = "HTTPEntryPoint";
	public static final String HTTP_PORT_SUBSECTION = "HTTPPort";
	public static final String HTTP_SECURE_PORT_SUBSECTION = "HTTPSecurePort";
	public static final String VIRTUAL_DIRECTORY_PATH_SUBSECTION = "VirtualDirectoryPath";
	public static final String MAX_REQUEST_QUEUE_LENGTH_SUBSECTION = "MaxRequestQueueLength";
	public static final String _SUBSECTION = "";
	public static final String SSO_SERVLET_NAME_SUBSECTION = "SSOServletName";
	/**
	 * No subsection constant is declared for this section in this class.
	 */
	public static final String CACHED_SETTINGS_SECTION = "CachedSettings";

}
