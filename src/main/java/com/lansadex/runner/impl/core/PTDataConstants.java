/*
 * Holds shared constants for the runner core: configuration property keys, fixed names and request
 * policy context keys, database field length limits, history action codes, and the text fragments
 * that change-history messages are built from. The class has only static final fields and no
 * methods, so it keeps no state beyond these values. Every field except FIELD_NEWLINE is a
 * compile-time constant. Java copies compile-time constants into each class that reads them, so
 * changing one means recompiling those classes as well.
 */
package com.lansadex.runner.impl.core;

public class PTDataConstants
{
    
    /////////////////////
    // Application Info
    
    public static final String APPINFO_DB_SCHEMA_VERSION = "schema_version";
    public static final String APPINFO_DB_SCHEMA_VERSION_EXPECTED = "10.3.0.0.0";
    public static final String APPINFO_MIGRATION_TOOL_VERSION = "1.0";
    
    
    // name used for the anonymous user
    public static final String ANONYMOUS_USERNAME = "anonymous";
    
    
    // condition manager session key...
    public static final String HTTP_SESSION_KEY_CONDITION_MGR = "ProxyConditionCacheManager";
    
    // open logging logger name(s)
    public static final String LOGGER_ADMINUI = "Runner Admin UI";
    
    // Analytics settings
    public static final String ANALYTICS_ENABLED = "analytics-communication:enabled";
    /**
     * Most keys in this group use a section:key form, but this key, clustering:enabled and the two
     * logging keys do not begin with an analytics section. A lookup by that prefix would miss
     * them.
     */
    public static final String ANALYTICS_UNICAST = "unicast:enabled";
    public static final String ANALYTICS_COLLECTOR_HOST = "analytics-collector:host";
    public static final String ANALYTICS_COLLECTOR_PORT = "analytics-collector:port";
    public static final String ANALYTICS_USERPROFILE_ATTRIBUTES = "analytics:userprofile_attributes";
    public static final String ANALYTICS_EXCLUDED_PARAMETERS = "analytics:excluded_parameters";
    
    public static final String ANALYTICS_CLUSTERING_ENABLED = "clustering:enabled";
    public static final String ANALYTICS_CLUSTER_NAME = "analytics-cluster:name";
    public static final String ANALYTICS_CLUSTER_PORT = "analytics-cluster:listening-port";
    public static final String ANALYTICS_CLUSTER_TIMEOUT = "analytics-cluster:timeout-period";
    
    public static final String ANALYTICS_LOGGING_ENABLED = "console-logging:enabled";
    public static final String ANALYTICS_LOGGING_LEVEL = "logging:level";
    
    // Constants for Security Service configuration properties
    public static final String SECURITYSERVICE_TRANSPORT = "securityclient:server.transport.name.str";
    public static final String SECURITYSERVICE_APPNAME = "securityclient:server.application.name.str";
    public static final String SECURITYSERVICE_SERVERPORT = "securityclient:server.soap.port";
    public static final String SECURITYSERVICE_SERVERNAME = "securityclient:server.host.str";
    
    // Possible values for Security Service transport property
    public static final String SECURITYSERVICE_TRANSPORT_TYPE_RMI = "rmi";
    /**
     * Both transport values are lower case, and String.equals is case-sensitive, so a comparison
     * against them must match that case exactly.
     */
    public static final String SECURITYSERVICE_TRANSPORT_TYPE_SOAP = "soap";
    
    // pagelet XML declaration to look for
    public static final String PAGELET_DECLARATION_TO_LOOK_FOR = "pt:name";
    
    // policy migration
    
    // what prefix to look for when finding getters that take no parameters
    public static final String MIGRATION_EXPORT_REFLECTION_ACCESSOR_PREFIX = "get";
    // for autorepair mode, what suffix should be appended
    public static final String MIGRATION_AUTOREPAIR_NAMECOLLISION_APPEND_STR = "1";
    
    // default Resource Policy name
    public static final String RESOURCE_POLICY_DEFAULT_NAME = "Default policy";
    // default Always True expression name
    public static final String ALWAYS_TRUE_EXPRESSION_NAME = "Always True";
    // request policy context user/identity data keys
    public static final String REQUEST_POLICY_CONTEXT_IDENTITY_KEY = "USER_LOGINNAME";
    // request policy context current user key
    public static final String REQUEST_POLICY_CONTEXT_CURRENT_USER_KEY = "CURRENT_USER";
     // request policy context target rule
    public static final String REQUEST_POLICY_CONTEXT_TARGETRULE_KEY = "TARGET_RULE";
    // request policy context static analysis on (just for disabled resource policy data)
    public static final String REQUEST_POLICY_CONTEXT_STATIC_ANALYSIS_MODE_ON = "STATIC_ANALYSIS_MODE";
    // PolicyRuleActionValue value representing "true"
    public static final int POLICY_RULE_ACTION_VALUE_TRUE = 101;
    // example browser type condition values
    public static final String EXAMPLE_CONDITION_VALUE_BROWSER_TYPE_FIREFOX = "Firefox";
    /**
     * These are short literal tokens, not full browser identification strings.
     */
    public static final String EXAMPLE_CONDITION_VALUE_BROWSER_TYPE_MSIE = "MSIE";
    
    // max length of standard database field
    public static final int MAX_LENGTH_STD_FIELD = 255;
    // max length of medium database field
    public static final int MAX_LENGTH_MEDIUM_FIELD = 512;
    // max length of big database field
    public static final int MAX_LENGTH_LONG_FIELD = 1024;
    // extra max length of big database field
    public static final int MAX_LENGTH_EXTRALONG_FIELD = 2000;
    // maximum allowable evaluation recursion depth
    public static final int MAX_ACCEPTABLE_EVAL_DEPTH = 200;
    // invalid object ID
    public static final int INVALID_OBJECT_ID = -1;
 
    // history logging action types
    public static final int ACTIONTYPE_INVALID = -1;
    /**
     * The action codes run 0, 1 and 2 for creation, change and deletion. ACTIONTYPE_INVALID has
     * the same value, -1, as INVALID_OBJECT_ID, so the two cannot be told apart by value alone.
     */
    public static final int ACTIONTYPE_CREATION = 0;
    public static final int ACTIONTYPE_CHANGE = 1;
    public static final int ACTIONTYPE_DELETION = 2;
    
    // constant stuff for change history logging
    public static final String AP_RES_DELETION = "Resource deleted.";
    /**
     * Most AP_ fragments end in ": " or a trailing space, so a value can be appended directly. For
     * example, AP_NAME + "X" + FIELD_DIVIDER + AP_TYPE + "Y" gives "Name: X; Type: Y". The two
     * deletion messages here are exceptions: they are full sentences ending in a period.
     */
    public static final String AP_POLICY_DELETION = "Policy deleted.";
    public static final String AP_RESID = "Resource ID: ";
    public static final String AP_NAME = "Name: ";
    public static final String AP_TYPE = "Type: ";
    public static final String AP_VALUE = "Value: ";
    public static final String AP_USERNAMEFIELD = "User Name Field: ";
    public static final String AP_PWFIELD = "Password Field: ";
    public static final String AP_LOGINFORMURL = "Login Form URL: ";
    public static final String AP_LOGINACTIONURL = "Login Action URL: ";
    public static final String AP_LOGINFORMTEXTPATTERN = "Login Form Text Pattern: ";
    public static final String AP_LOGINFORMFIELDS = "Login Form Fields: ";
    public static final String AP_LOGINFORMFIELD = "Login Form Field: ";
    public static final String AP_REQAUTHENTICATIONLEVEL = "Required authentication level: ";
    public static final String AP_CHECKLOGINRES = "Login Resource? ";
    public static final String AP_INTERNALLOGOUTURLPATTERNS = "Internal Logout URL Patterns: ";
    public static final String AP_PARENTRESOURCEID = "Parent Resource ID: ";
    public static final String AP_PROXYTOREMOTEHEADERSFILTER = "Proxy to remote headers filter: ";
    public static final String AP_REMOTETOPROXYHEADERSFILTER = "Remote to proxy headers filter: ";
    public static final String AP_PROXYTOREMOTEHEADER = "Proxy to remote header: ";
    public static final String AP_REMOTETOPROXYHEADER = "Remote to proxy header: ";
    /**
     * AP_SET, AP_CHANGED, AP_ADD, AP_REMOVE and AP_CLEAR end in a space and read as the start of a
     * sentence. For example, AP_ADD + "Login Form Fields" gives "Added to Login Form Fields".
     */
    public static final String AP_SET = "Set a new ";
    public static final String AP_CHANGED = "Changes made to ";
    public static final String AP_ADD = "Added to ";
    public static final String AP_REMOVE = "Removed from ";
    public static final String AP_CLEAR = "Cleared ";
    /**
     * The divider already carries its trailing space, so no extra separator is needed after it.
     */
    public static final String FIELD_DIVIDER = "; ";
    /**
     * This is the only field initialized from a system property, read once when the class is
     * initialized. Because it is not a compile-time constant, readers always see the runtime value
     * rather than a copy. That value differs by platform: "\n" on Unix-like systems and "\r\n" on
     * Windows.
     */
    public static final String FIELD_NEWLINE = System.getProperty("line.separator");
    /**
     * On its own this fragment has no value. Followed by one of the next two fields it forms
     * "Submit Action as POST." or "Submit Action as GET.", with the final period supplied by the
     * second field.
     */
    public static final String AP_SUBMITACTION = "Submit Action as ";
    public static final String AP_SUBMITACTION_POST = "POST.";
    public static final String AP_SUBMITACTION_GET = "GET.";
    /**
     * Unlike the prefixes around it, this is a complete message with no trailing separator.
     */
    public static final String AP_NOTINITIALIZED = "Not Initialized!";
    public static final String AP_CHANGE_NAME = "Resource Name set: ";
    public static final String AP_CHANGE_OWNER = "Resource Owner set: ";
    public static final String AP_CHANGE_ADDREMOTELOGININFOS = "Remote Login Info added: ";
    public static final String AP_CHANGE_REMOVEREMOTELOGININFOS = "Remove Login Info removed: ";
    /**
     * The four AP_USETP strings are complete sentences in true/false pairs: one pair for login
     * page detection and one for the login post URL. Each pair is picked by a flag rather than
     * followed by a value.
     */
    public static final String AP_USETP_PAGEDETECTION_TRUE = "Login Form text pattern used for login page detection.";
    public static final String AP_USETP_PAGEDETECTION_FALSE= "Login Form URL used for login page detection.";
    public static final String AP_USETP_ACTIONURL_TRUE = "Login Form text pattern used for login post URL.";
    public static final String AP_USETP_ACTIONURL_FALSE = "Login Form URL used for login post URL.";
    public static final String AP_CHANGE_ADDEXTERNALURLPREFIX = "External URL Prefix added: ";
    public static final String AP_CHANGE_REMOVEEXTERNALURLPREFIX = "External URL Prefix removed: ";
    public static final String AP_CHANGE_SETAUTHENTICATIONINFO = "Authentication Info set: ";
    public static final String AP_CHANGE_SETENABLED = "Enabled flag set: ";
    public static final String AP_CHANGE_SETINTERNALURLPREFIX = "Internal URL Prefix set: ";
    public static final String AP_CHANGE_SETINTERNALSECUREURLPREFIX = "Internal secure URL Prefix set: ";
    public static final String AP_CHANGE_SETDESCRIPTION = "Description set: ";
    public static final String AP_CHANGE_CLEARBASICAUTHLOGININFO = "Basic Auth login info cleared from: ";
    /**
     * The "(old => new)" in this label marks two values after it: the previous setting first, then
     * the new one.
     */
    public static final String AP_CHANGE_SETBASICAUTHLOGININFO = "Basic Auth login info set (old => new): ";
    public static final String AP_CHANGE_SETAUDITFLAG = "Audit flag set: "; 
    public static final String AP_CHANGE_SETTRANSPARENTMODE = "Transparent mode set: ";
    public static final String AP_CHANGE_ADDRESOURCEPART = "Resource part added: ";
    public static final String AP_CHANGE_REMOVERESOURCEPART = "Resource part removed: ";
    public static final String AP_CHANGE_SETRESOURCEPARTS = "Resource parts set: ";
    public static final String AP_CHANGE_SETTIMEOUT = "Timeout set: ";
    /**
     * These three lack the "set" or "added" wording of the AP_CHANGE_ fields and read as plain
     * labels, like the field labels near the top of the group.
     */
    public static final String AP_SENDLOGINTOKEN = "Send Login Token: ";
    public static final String AP_USERINFOPREFNAMES = "User Info Pref Names: ";
    public static final String AP_SESSIONPREFNAMES = "Session Pref Names: ";
    public static final String AP_CHANGE_SETSETTINGSCSP = "SettingsCSP set: ";
    public static final String AP_CHANGE_SETPOLICYOWNER = "Policy owner set: ";
    public static final String AP_CHANGE_SETAPPLICATIONUUID = "Application UUID set: ";
}
