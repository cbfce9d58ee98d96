/*
 * Shared codes: user property value types, server protocol prefixes, principal kinds, token types,
 * and service numbers that ServiceUnavailableException.create turns into readable names.
 */
package com.lansadex.security;

public class SecurityConstants
{
    public static final int USER_PROPERTY_TYPE_INT = 0;
    public static final int USER_PROPERTY_TYPE_DOUBLE = 1;
    public static final int USER_PROPERTY_TYPE_DATETIME = 2;
    public static final int USER_PROPERTY_TYPE_STRING = 3;
    public static final String SERVER_PROTOCOL_STR_HTTP = "http://";
    public static final String SERVER_PROTOCOL_STR_RMI = "rmi://";
    public static final int PRINCIPAL_USER = 1;
    public static final int PRINCIPAL_GROUP = 2;
    public static final int TOKEN_TYPE_LOGINTOKEN = 1;
    /**
     * An alias: TOKEN_TYPE_ALI_TOKEN and TOKEN_TYPE_LOGINTOKEN both equal 1, so code comparing
     * values cannot tell them apart.
     */
    public static final int TOKEN_TYPE_ALI_TOKEN = TOKEN_TYPE_LOGINTOKEN;
    public static final int TOKEN_TYPE_SAML2_ASSERTION = 2;
    
    /**
     * Service numbers run 1 through 9; any other value is labelled UNKNOWN in
     * ServiceUnavailableException messages.
     */
    public static final int DIRECTORY_SERVICE = 1;
    
    public static final int STORE_SERVICE = 2;
    
    public static final int KEY_SERVICE = 3;
    
    public static final int SSO_SERVICE = 4;
    
    public static final int CREDENTIAL_MAPPER_SERVICE = 5;
    
    public static final int IDENTITY_ASSERTER_SERVICE = 6;
    
    public static final int IDENTITY_IMPERSONATION_SERVICE = 7;
    
    public static final int ROLE_MAPPER_SERVICE = 8;

    public static final int AUTHORIZATION_SERVICE = 9;
}
