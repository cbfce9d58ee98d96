package com.lansadex.runner.impl.httputil;

import javax.servlet.http.HttpServletResponse;

/**
 * This class represents a collection of utilities that act on http response header. It is comprised
 * of convenience setter methods, constants for response header fields, and constants for the
 * possible values of the response header fields.
 * 
 */
public class HttpResponseHeaderUtility
{
    /** Static string constants that represent standard HTTP Response header fields **/
    // Content Type
    public static final String CONTENT_TYPE_HEADER = "Content-Type";
    public static final String CONTENT_TYPE_VALUE_TEXT = "text/";
    public static final String CONTENT_TYPE_VALUE_HTML = "text/html";
    public static final String CONTENT_TYPE_VALUE_UTF8 = "charset=utf-8";
    public static final String CONTENT_TYPE_VALUE_JS = "application/x-javascript";
    /**
     * Yields "text/html;charset=utf-8", with no space after the semicolon.
     */
    public static final String CONTENT_TYPE_VALUE_HTMLUTF8 = CONTENT_TYPE_VALUE_HTML
                    + HttpConstants.SEMICOLON + CONTENT_TYPE_VALUE_UTF8;

    // Integrated Login
    public static final String AUTHENTICATE_HEADER = "WWW-Authenticate";

    public static final String AUTHENTICATE_VALUE_BASIC = "Basic";

    public static final String AUTHENTICATE_VALUE_REALM = "realm";

    public static final String AUTHENTICATE_VALUE_NEGOTIATE = "Negotiate";

    public static final String AUTHENTICATE_VALUE_NTLM = "NTLM";

    public static final String CACHE_CONTROL_HEADER = "Cache-Control";

    public static final String CACHE_CONTROL_VALUE_NOCACHE = "no-cache";

    public static final String CACHE_CONTROL_VALUE_DISABLE = "no-store, no-cache, must-revalidate, max-age=0, post-check=0, pre-check=0";

    public static final String CONTENT_LENGTH_HEADER = "Content-Length";

    public static final String CONTENT_DISPOSITION_HEADER = "Content-Disposition";

    public static final String CONTENT_LANGUAGE_HEADER = "Content-Language";

    public static final String PRAGMA_HEADER = "Pragma";

    public static final String LAST_MODIFIED_HEADER = "Last-Modified";

    public static final String EXPIRES_HEADER = "Expires";

    public static final String DATE_HEADER = "Date";

    public static final String SERVER_HEADER = "Server";

    public static final String LOCATION_HEADER = "Location";

    /**
     * Sets the content-type header for the response.
     * 
     * @param response the servlet response header that the content-type header will be set in
     * @param value the value of the content-type header
     */
    public void setContentType(HttpServletResponse response,
                               String value)
    {
        // setHeader replaces any earlier Content-Type value rather than adding a second header.
        response.setHeader(CONTENT_TYPE_HEADER, value);
    }

    /**
     * Sets the content-type header for the response to HTML in UTF-8 encoding.
     * 
     * @param response the servlet response header that the content-type header will be set in
     */
    public void setContentTypeHTMLUTF8(HttpServletResponse response)
    {
        setContentType(response, CONTENT_TYPE_VALUE_HTMLUTF8);
    }

    /**
     * Adds an authenticate header to the response.
     * 
     * @param response the servlet response header that the authentication header will be set in
     * @param value the value of the authentication header
     */
    public void addAuthenticate(HttpServletResponse response,
                                String value)
    {
        // addHeader appends, so several WWW-Authenticate challenges can be offered in one
        // response.
        response.addHeader(AUTHENTICATE_HEADER, value);
    }

    /**
     * Adds an authenticate header with a realm to the response.
     * 
     * @param response the servlet response header that will use the authentication header
     * @param type the type of authentication (i.e. negotiate, basic, NTLM, etc)
     * @param realm the realm of the authentication
     */
    public void addAuthenticateWithRealm(HttpServletResponse response,
                                         String type,
                                         String realm)
    {
        // For type Basic and realm Portal this builds: Basic realm="Portal". The realm is inserted
        // between the quotes as it is.
        String authenticateValue = type + " " + AUTHENTICATE_VALUE_REALM + "=\"" + realm + "\"";
        response.addHeader(AUTHENTICATE_HEADER, authenticateValue);
    }

    /**
     * Disables cache for a response.
     * 
     * @param response the servlet response header that will be set with values
     */
    public void disableCache(HttpServletResponse response)
    {
        // HTTP 1.0 header
        response.addHeader(PRAGMA_HEADER, CACHE_CONTROL_VALUE_NOCACHE);

        // HTTP 1.1 header
        setCacheControl(response, CACHE_CONTROL_VALUE_DISABLE);
    }

    /**
     * Sets the cache control header for the response.
     * 
     * @param response the servlet response header that will use the cache control header
     * @param value the cache control
     */
    public void setCacheControl(HttpServletResponse response,
                                String value)
    {
        response.setHeader(CACHE_CONTROL_HEADER, value);
    }

    /**
     * Sets the location header for the response.
     * 
     * @param response the servlet response header that will use the location header
     * @param where URL as a String, could be relative or absolute
     */
    public void setLocation(HttpServletResponse response,
                            String where)
    {
        // The value is set as passed, so relative and absolute URLs are both accepted.
        response.setHeader(LOCATION_HEADER, where);
    }
}
