package com.lansadex.remote;

/**
 * Constants used by the remote services.
 */
public class XPConstants {
	// Namespaces used in the SOAP headers of the documents.
	public static String NS_DATA = "lansadex-com:cws:ds";
	public static String NS_CRAWL = "lansadex-com:cws:crawl";
	public static String NS_CARD = "lansadex-com:cws:card";
	public static String NS_AUTH = "lansadex-com:rap:auth";
	public static String NS_PROFILE = "lansadex-com:pws:profile";
	public static String NS_SEARCH = "lansadex-com:sws:search";
	public static String NS_MIGRATION_IMPORT = "lansadex-com:mws:import";
	public static String NS_MIGRATION_EXPORT = "lansadex-com:mws:export";

	/**
	 * Data-source setting keys. DS_SOAP_OPEN has the same value as TAG_CLICK below.
	 */
	public static String DS_PBAGFORMAT = "PTC_PBAGFORMAT";
	public static String DS_SOAP_OPEN = "PTC_SOAP_OPEN";

	/* Authentication Constants ********/

	public static String TAG_CATEGORY = "RAP_AUTH_CATEGORY";

	/**
	 * Authentication and synchronization URL keys. The sync value is spelled "SYNCH_URL", not
	 * "SYNC_URL".
	 */
	public static String TAG_AUTH_URL = "AUTH_URL";
    public static String TAG_SYNC_URL = "SYNCH_URL";

	/**
	 * AUTH_PASSWORD_MUST_CHANGE Authentication succeeded but the user's password must be reset before the next login will be allowed, getting this exception is also considered a success
	 */
	public static final int AUTH_PASSWORD_MUST_CHANGE = -104;

	/**
	 * AUTH_PASSWORD_EXPIRED Authentication failed because the users password has expired.
	 */
	public static final int AUTH_PASSWORD_EXPIRED = -103;

	/**
	 * AUTH_INVALID_USERNAME_OR_PASSWORD Authentication failed because the credentials were invalid.
	 */
	public static final int AUTH_INVALID_USERNAME_OR_PASSWORD = -102;

	/**
	 * AUTH_INVALID_CONFIGURATION Authentication failed because of an invalid configuration
	 */
	public static final int AUTH_INVALID_CONFIGURATION = -101;

	/**
	 * AUTH_GENERAL_FAILURE Authentication failed due to an unknown error.
	 */
	public static final int AUTH_GENERAL_FAILURE = -100;

	/**
	 * AUTH_REMOTE_SERVER_UNREACHABLE Authentication failed because the remote server was not reachable.
	 */
	public static final int AUTH_REMOTE_SERVER_UNREACHABLE = -106;

	/**
	 * AUTH_REMOTE_SERVER_UNAVAILABLE Authentication failed because the remote server was not available.
	 */
	public static final int AUTH_REMOTE_SERVER_UNAVAILABLE = -107;

	/**
	 * AUTH_ACCOUNT_LOCKED Authentication failed because the account is locked.
	 */
	public static final int AUTH_ACCOUNT_LOCKED = -108;

	/**
	 * AUTH_ACCOUNT_EXPIRED Authentication failed because the account has expired.
	 */
	public static final int AUTH_ACCOUNT_EXPIRED = -109;

	/**
	 * AUTH_CUSTOM_AUTH_FAILURE Authentication failed because a custom implementation failed.
	 */
	public static final int AUTH_CUSTOM_AUTH_FAILURE = -110;

	/**
	 * AUTH_CUSTOM_SERVICE_FAILURE A custom service implementation failed.
	 */
	public static final int AUTH_CUSTOM_SERVICE_FAILURE = -111;


	/* End Authentication Constants ********/


	public static String FLATTEN_GROUPS = "PTC_FLATTEN_GROUPS";
	/**
	 * Tag names for crawl settings and document properties, all using the PTC_ prefix.
	 */
	public static String TAG_DEPTH = "PTC_CRAWL_DEPTH";
	public static String TAG_GID = "PTC_SOAP_GID";
	public static String TAG_PATH = "PTC_UNIQUE";
	public static String TAG_PROPERTIES = "PTC_SOAP_USE";
	/**
	 * LOCAL and REMOTE are the two values paired with the TAG_PROPERTIES key above.
	 */
	public static String TAG_PROPERTIES_LOCAL = "LOCAL";
	public static String TAG_PROPERTIES_REMOTE = "REMOTE";
	public static String TAG_THREADS = "PTC_NUM_THREADS";
	/**
	 * Same string as DS_SOAP_OPEN, so both names address one key. Its values are the CLICK_
	 * constants below.
	 */
	public static String TAG_CLICK = "PTC_SOAP_OPEN";
	public static String TAG_TIMEOUT = "PTC_SOAP_TIME";
	public static String TAG_DOC_ID = "PTC_DOC_ID";
	/**
	 * Document type tag. Its values are the DOCTYPE_ strings "1000" to "1005" below.
	 */
	public static String TAG_DOCTYPE = "PTC_DTM_SECT";
	public static String TAG_DESCRIPTION = "PTC_DESCRIPTION";

	public static String TAG_FOLDER_NAME = "PTC_FOLDER_NAME";

	// HTTP Cookie name for the Login Token
	public static String TAG_LOGIN_TOKEN = "CSP-Session-Token";

	// Constants for Connector tags
	public static final String TAG_COMMUNITY_ID = "PTC_SOAP_CID";


	// Constants for DOCTYPE attributes

	public static String DOCTYPE_FILE  	   = "1000";
	/**
	 * Document type codes are strings, not ints, numbered in order from DOCTYPE_FILE at "1000".
	 */
	public static String DOCTYPE_MIME      = "1001";
	public static String DOCTYPE_NOTES     = "1002";
	public static String DOCTYPE_EXCHANGE  = "1003";
	public static String DOCTYPE_DOCUMENTUM= "1004";
	public static String DOCTYPE_OTHER     = "1005";

	// Constants for CLICK attributes

	public static String CLICK_FILE  = "FILE";
	public static String CLICK_URL   = "URL";
	public static String CLICK_GADGET   = "GADGET";

	// Constants for Metadata storage attributes

	public static String STORAGE_INTEGER = "integer";
	public static String STORAGE_STRING  = "string";

	// Constants for Metadata style attributes

	public static String STYLE_NORMAL    = "normal";
	public static String STYLE_IMPORTANT = "important";

	// Constants for Metadata match attributes

	public static String MATCH_TRUE   = "match";
	/**
	 * The negative match value is "not-match", not "false" or an empty string.
	 */
	public static String MATCH_FALSE  = "not-match";

	// Constants for search errors

	public static int SEARCH_ADMIN_PREFS_NOT_SET = 10;
	/**
	 * Search errors 10 to 12 are fixed codes. Custom errors use SEARCH_USER_DEFINED_ERROR, 1000.
	 */
	public static int SEARCH_USER_PREFS_NOT_SET  = 11;
    public static int SEARCH_USER_INFO_NOT_SET   = 12;
    public static int SEARCH_USER_DEFINED_ERROR  = 1000;

    // **** Constants to use for accessing status values when using ContentService ****//

    public static int CWS_STATUS_OK                 =  0;
    /**
     * Statuses 1 to 4 back the content-service exception classes. 0 means success and has no
     * exception class.
     */
    public static int CWS_STATUS_NO_LONGER_EXISTS   =  1;
    public static int CWS_STATUS_TEMP_UNAVAILABLE   =  2;
    public static int CWS_STATUS_ACCESS_DENIED      =  3;
    public static int CWS_STATUS_NOT_INITIALIZED    =  4;

    // **** Constants to use for accessing status values when using ProfileService ****//

    public static int PWS_NO_SUCH_USER   =  1;

    //*** Constants to use for accessing user info pairs ****//

    public static String USERINFO_FULLNAME = "FullName";
    public static String USERINFO_EMAIL = "Email";
    public static String USERINFO_PHONE = "Phone";
    public static String USERINFO_EMPLOYEEID = "EmployeeID";
    public static String USERINFO_DEPARTMENT = "Department";
    public static String USERINFO_TITLE = "Title";
    public static String USERINFO_ZIPCODE = "ZipCode";
    public static String USERINFO_MANAGER = "Manager";
    public static String USERINFO_ACCESSINGFROMINTRANET = "AccessingFromIntranet";

      /*
       * User info pairs that are exceptions to the format (can not be used as profile attributes)
       * name starting with "_"
       */
    // the user id in the profile, the full user name.  This is different than the authenticated id.
    public static String USERINFO_PROFILEUSERID = "_ProfileUserID";

    // The Id of the "WWW" datasource
    public static final int WWW_DATASOURCE_ID = 104;

    /**
     * DocumentFetcher Constants
     */
    public static final String DOCFETCH_CONTENT = "contentType";
    public static final String DOCFETCH_PATH = "path";
    public static final String DOCFETCH_LOCALE = "locale";
    public static final String DOCFETCH_SIGNATURE = "signature";
    public static final String DOCFETCH_FILE = "IEFile";

    /**
     * Keys used to retrieve/store values from the configuration file.
     */
    public static final String LOGGING_VERBOSE_CONFIG_KEY = "ptedk.VerboseLogging";
    /**
     * Every logging configuration key shares the "ptedk." prefix.
     */
    public static final String LOGGING_APPLICATION_CONFIG_KEY = "ptedk.LoggingApplicationName";
    public static final String LOGGING_TO_NETWORK_KEY = "ptedk.LogToNetwork";
}
