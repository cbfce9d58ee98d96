/*
 * Copies the portal's remember-me login cookie to another host by sending the browser through
 * redirects. If a request carries the cookie, its value is Base64-encoded and added as the
 * portal_cookie query parameter to an allowed post-login URL. If a later request brings that
 * parameter back, the value is decoded and set as the cookie on this host, and the browser is sent
 * on with a marker value. Every path first takes the target URL from one of two request parameters
 * and checks it with isAllowedRedirect. When no allowed target exists, a short HTML error page is
 * written instead.
 */
package com.lansadex.ensemble.ssointegration;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.encoding.Base64;

public class PortalIntegrationServlet extends HttpServlet {

    /**
     * Set only when the container passes a non-null config. isAllowedRedirect reads its host list
     * from this config and treats a null config as no extra hosts.
     */
    private ServletConfig servletConfig = null;
    private String REDIRECT_URL = "post_login_redirect_url";
    private String REDIRECT_URL2="ptssologindomainredirect";
    private String PORTAL_COOKIE="portal_cookie";
    /**
     * This value and IS_REPLICATED are markers sent in portal_cookie in place of a cookie value,
     * so they are never Base64-decoded.
     */
    private String NO_COOKIE_FOUND="did_not_find_cookie";
    private String IS_REPLICATED = "cookie_has_been_replicated";
    private String PORTAL_REMEMBER_ME_COOKIE_NAME = "ptLTCN";

    public void init(ServletConfig servletConfig)
        throws ServletException {
        if (servletConfig != null) {
            this.servletConfig = servletConfig;
        }
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        out.write("\r\n");
        out
            .write("\r\n");
        out
            .write("<html>\r\n");
        out
            .write("<head><title>Portal/Ensemble Integration page</title></head>\r\n");
        out.write("\r\n");
        out
            .write("<body>\r\n");
        // Every cookie is scanned; if several share the remember-me name, the last one wins.
        Cookie[] requestCookies = request.getCookies();
        Cookie portalSSOCookie=null;
        
        if (requestCookies != null) {
            for (int i = 0; i < requestCookies.length; i++) {
                Cookie current=requestCookies[i];
                if (current.getName().equals(PORTAL_REMEMBER_ME_COOKIE_NAME))
                {
                    // Remember me mode, this is the correct cookie!
                    portalSSOCookie=current;
                }
            }

        }
         String redirectUrl = request.getParameter(REDIRECT_URL);
         String redirectUrl2 = request.getParameter(REDIRECT_URL2);

        String finalBaseURL=null;
        // post_login_redirect_url wins when both redirect parameters are present.
        if (redirectUrl!=null)
        {
            finalBaseURL=redirectUrl;
        }
        else if (redirectUrl2!=null)
        {
            finalBaseURL=redirectUrl2;
        }
        // The page head is already written, so the error text only needs the body and html tags
        // closed after it.
        if (finalBaseURL==null || !isAllowedRedirect(request, finalBaseURL))
        {
            System.out.println("Error, this request has no allowed post login redirect url");
            out
                    .write("Error, this request has no allowed post login redirect url");
            out
                    .write("</body>\r\n");
            out
                    .write("</html>");
            out.flush();
            out.close();
            return;
        }
        
        String portal_cookie_from_qs = request.getParameter(PORTAL_COOKIE);
        // A request carrying portal_cookie is answered from that parameter alone, even if the
        // cookie is also present. Either marker value skips the decoding but still redirects with
        // the replicated marker.
        if (null!=portal_cookie_from_qs)
        {
            // The cookie came on the query string: decode it, set it as the remember-me cookie
            // and redirect with a marker saying it has been replicated
            if (!IS_REPLICATED.equals(portal_cookie_from_qs) && !NO_COOKIE_FOUND.equals(portal_cookie_from_qs))
            {
                // The container has already URL-decoded the parameter, which undoes the URLEncoder
                // step applied when the parameter was added below.
                String decoded_remember_me=new String(Base64.decode(portal_cookie_from_qs), "UTF-8");
                Cookie replicated_cookie=new Cookie(PORTAL_REMEMBER_ME_COOKIE_NAME, decoded_remember_me);
                // 60*60*24*7 = 604800 seconds, so the copied cookie lasts one week.
                replicated_cookie.setMaxAge(60*60*24*7);
                response.addCookie(replicated_cookie);
            }
            finalBaseURL=addQueryStringParam(finalBaseURL, PORTAL_COOKIE, IS_REPLICATED);
            response.sendRedirect(finalBaseURL);
            return;
        }
        if (portalSSOCookie!=null)
        {
            // encode the value of that cookie and stick it on the redirect, then send the redirect!
            String LoginTokenValue=portalSSOCookie.getValue();
            // Base64 output can contain '+', '/' and '=', so the next line URL-encodes it to keep
            // the query value intact.
            String base64_loginTokenValue=new String(Base64.encode(LoginTokenValue.getBytes("UTF-8")));
            finalBaseURL=addQueryStringParam(finalBaseURL, PORTAL_COOKIE, URLEncoder.encode(base64_loginTokenValue, "UTF-8"));
            System.out.println("Redirecting with encoded portal cookie");
            response.sendRedirect(finalBaseURL);
        }
        else
        {
            finalBaseURL=addQueryStringParam(finalBaseURL, PORTAL_COOKIE, NO_COOKIE_FOUND);
            response.sendRedirect(finalBaseURL);
        }

    }

    /**
     * The login token goes only to this host or to a host that the allowed-redirect-hosts init
     * parameter lists (comma separated), over http or https; a path on this host is allowed too.
     */
    private boolean isAllowedRedirect(HttpServletRequest request, String url) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null && uri.getRawAuthority() == null) {
                // With no scheme and no authority this is a relative reference, allowed only as a
                // path starting with "/" on this host. "//host" has an authority and does not
                // reach this branch.
                return url.startsWith("/");
            }
            // Rejects URLs with user info such as user@host, URLs with no host, and any scheme
            // other than http or https.
            if (uri.getRawUserInfo() != null || uri.getHost() == null
                || !("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
                return false;
            }
            String allowed = servletConfig == null ? null : servletConfig.getInitParameter("allowed-redirect-hosts");
            // With server name a.example and init parameter "b.example, c.example", this gives
            // three entries; each is trimmed and compared with the URL host ignoring case.
            String hosts = request.getServerName() + (allowed == null ? "" : "," + allowed);
            for (String host : hosts.split(",")) {
                if (host.trim().equalsIgnoreCase(uri.getHost())) {
                    return true;
                }
            }
            return false;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Only the presence of a '?' decides the separator, and newParam and value are appended
     * without encoding, so callers must pass them already encoded.
     */
    public static String addQueryStringParam(String origRequestUrl,
                                             String newParam, String value) {
        String queryString = null;
        String origRequestUrlwithoutQueryString = null;
        int indexOfQuestionMark = origRequestUrl.indexOf("?");
        if (-1 != indexOfQuestionMark) {
            queryString = origRequestUrl.substring(indexOfQuestionMark);
            origRequestUrlwithoutQueryString = origRequestUrl.substring(0,
                indexOfQuestionMark);
        }

        if (queryString == null) {
            // the original request URL had no query String, so we just start on with a question mark
            return origRequestUrl + "?" + newParam + "=" + value;

        } else {
            // The original had a queryString, so we just append this one
            return origRequestUrl + "&" + newParam + "=" + value;
        }

    }
}
