/*
 * Holds the fixed values the CSP processor writes into outgoing request headers: the gateway type
 * and protocol version, the aggregation modes, and the parts of the gateway-specific config
 * string.
 */
package com.lansadex.runner.csp;

public class CSPConstants {

	//CSP value
	public static final String CSP_GATEWAY_TYPE_PROXY_VALUE			= "Proxy";
	public static final String CSP_VERSION_VALUE 					= "1.4"; 
	 
	public static final String g_lpctstrActivityRightSeparator      = ", ";
	//CSP CVS Aggregation types
	public static final String	CSP_MULTIPLE_AGGREGATION    = "Multiple";  
	public static final String	CSP_SINGLE_AGGREGATION      = "Single";
	public static final String	CSP_REFRESH_AGGREGATION	    = "Refresh";
	/**
	 * The separator and equals sign join the gateway-specific config into key=value pairs, and the
	 * separator also joins role names in the activity-rights header.
	 */
	public static final char	GSC_EQUALS = '=';
	public static final char	GSC_SEPARATOR = ',';
	public static final String	GSC_CHARSET_VALUE = "UTF-8";
	public static final String	GSC_ISGUESTUSER	= "1";
	public static final String	GSC_ISNOTGUESTUSER	= "0";
	public static final String	GSC_ALIGNMENT_NONE = "0";
	public static final String	GSC_CONTENT_MODE_PORTLET = "1";
	/**
	 * Starting capacity of the builder for the gateway-specific config; a sizing hint, not a
	 * limit.
	 */
	public static final int		INT_AVERAGE_GCS_LENGTH	= 750;
	public static final int		INT_MAX_USERPROFILE_PROPS = 20; 
	public static final int		GSC_RESOURCE_INSTANCE_ID = 1;

    //User Information Name Attribute Strings
	public static final String	USERINFO_CV_USERNAME = "CredentialVaultUsername";
	public static final String	USERINFO_CV_PASSWORD = "CredentialVaultPassword";
	public static final String	USERINFO_CV_ENCRYPTIONTYPE = "CredentialVaultEncryptionType";
	
	//Constants for use with CSPHeader.USERINFOSETTINGS		
	public static final String CV_ENCRYPTIONTYPE_BASE64		= "Base64";	// Encryption Formats for Credential Vault
	public static final String CV_ENCRYPTIONTYPE_RSA       = "RSA";
	
}
