/*
 * Unit tests for addQueryStringParam, covering a URL with an existing query, one without a query,
 * and one whose query holds another full URL.
 */
package com.lansadex.ensemble.ssointegration;

import junit.framework.TestCase;

public class PortalIntegrationServletTests extends TestCase {

    /**
     * Because a '?' is present, the new pair is joined with '&' after the existing a and b pairs.
     */
    public void testAddQueryStringParam1() {
        String url = "http://www.site.example/something?a=v1&b=v2";
        String newParam = "portal_cookie";
        String value = "asdf";

        String expectedResult="http://www.site.example/something?a=v1&b=v2&portal_cookie=asdf";

        String testResult = PortalIntegrationServlet
            .addQueryStringParam(url, newParam, value);
        assertEquals("this should equal",testResult,expectedResult);

    }
    
    /**
     * With no '?', the new pair starts the query string.
     */
    public void testAddQueryStringParam2() {
        String url = "http://www.site.example/something";
        String newParam = "portal_cookie";
        String value = "asdf";

        String expectedResult="http://www.site.example/something?portal_cookie=asdf";

        String testResult = PortalIntegrationServlet
            .addQueryStringParam(url, newParam, value);
        assertEquals("this should equal",testResult,expectedResult);
    }
    
    /**
     * The embedded URL in the parameter value holds no '?', so the first '?' is the only one. The
     * portal_cookie pair is appended after '&' at the very end, and the embedded URL is left
     * unescaped.
     */
    public void testAddQueryStringParam3() {
        String url = "http://portal-host.example/login/loginpage.jsp?post_login_redirect_url=http://portal-host.example/sample-auto-login/loggedin.jsp";
        String newParam = "portal_cookie";
        String value = "asdf";

        String expectedResult="http://portal-host.example/login/loginpage.jsp?post_login_redirect_url=http://portal-host.example/sample-auto-login/loggedin.jsp&portal_cookie=asdf";

        String testResult = PortalIntegrationServlet
            .addQueryStringParam(url, newParam, value);
        assertEquals("this should equal",testResult,expectedResult);
    }
    
   
}
