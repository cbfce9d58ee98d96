package com.lansadex.runner.impl.httputil;

/**
 * This class represents HTTP constants such as delimiters, protocols, methods and other
 * miscellaneous constants.
 * 
 */
public class HttpConstants
{
    /** Constants for delimiters **/
    public static final String DOT = ".";
    public static final String QUESTION_MARK = "?";
    public static final String AMPERSAND = "&";
    public static final String EQUALS = "=";
    public static final String SEMICOLON = ";";
    public static final String COMMA = ",";
    public static final String FORWARD_SLASH = "/";
    public static final String COLON = ":";
    public static final String SPACE = " ";
    public static final String ASTERISK = "*";

    /** CONSTANTS FOR PROTOCOLS **/
    public static final String PROTOCOL_STRING_HTTP = "http";
    public static final String PROTOCOL_STRING_HTTPS = "https";

    public static final String PROTOCOL_DELIMITER = COLON + FORWARD_SLASH + FORWARD_SLASH;
    public static final String PROTOCOL_STRING_HTTP_WITH_DELIMITER = PROTOCOL_STRING_HTTP
                    + PROTOCOL_DELIMITER;
    public static final String PROTOCOL_STRING_HTTPS_WITH_DELIMITER = PROTOCOL_STRING_HTTPS
                    + PROTOCOL_DELIMITER;

    public static final String LOCALHOST_SERVERNAME = "localhost";

    /** UTF8 CONSTANTS **/
    public static final String UTF8_ENCODING = "utf-8";

    /** HTTP METHOD CONSTANTS **/
    public static final String POST = "POST";
    public static final String GET = "GET";

    public static final String HTTP_VERSION_1_0 = "HTTP/1.0";
    public static final String HTTP_VERSION_1_1 = "HTTP/1.1";

    public static final String PROXY_INSTANCE_PASSES_HEADER = "PT-Proxy-Passes";
    public static final String PROXY_INSTANCE = "PT-Proxy-instance";

    /**
     * Gets the starting index of the port substring.
     * 
     * @param url the url to find the port substring in.
     */
    public static int getPortStartIndex(String url)
    {
        // Valid url **MUST** be prefixed with http:// or https://
        if (url.startsWith(HttpConstants.PROTOCOL_STRING_HTTP_WITH_DELIMITER))
        {
            // The subsequent colon must be the port delimiter ...
            int startIndex = url.indexOf(HttpConstants.COLON,
                                         HttpConstants.PROTOCOL_STRING_HTTP_WITH_DELIMITER
                                                         .length());
            if (startIndex == -1 || startIndex > getAuthorityEndIndex(url,
                            HttpConstants.PROTOCOL_STRING_HTTP_WITH_DELIMITER.length()))
                return -1;

            return (startIndex + 1); // index for the port value
        }
        else if (url.startsWith(HttpConstants.PROTOCOL_STRING_HTTPS_WITH_DELIMITER))
        {
            // The subsequent colon must be the port delimiter ...
            int startIndex = url.indexOf(HttpConstants.COLON,
                                         HttpConstants.PROTOCOL_STRING_HTTPS_WITH_DELIMITER
                                                         .length());
            if (startIndex == -1 || startIndex > getAuthorityEndIndex(url,
                            HttpConstants.PROTOCOL_STRING_HTTPS_WITH_DELIMITER.length()))
                return -1;

            return (startIndex + 1); // index for the port value
        }

        return -1;
    }

    /**
     * Gets the ending index of the port substring.
     * 
     * @param url the url to find the port substring in.
     */
    public static int getPortEndIndex(String url)
    {
        int startIndex = getPortStartIndex(url);

        if (startIndex == -1)
            return -1;

        // The subsequent forward slash, query, fragment or end of url ends the port substring ...
        return getAuthorityEndIndex(url, startIndex);
    }

    private static int getAuthorityEndIndex(String url, int fromIndex)
    {
        int end = url.length();
        for (char c : "/?#".toCharArray())
        {
            int i = url.indexOf(c, fromIndex);
            if (i != -1 && i < end)
                end = i;
        }
        return end;
    }
}
