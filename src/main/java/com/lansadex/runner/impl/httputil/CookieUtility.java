package com.lansadex.runner.impl.httputil;

import com.lansadex.openfoundation.util.XPBase64Coder;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPEncoding;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * This class represents a collection of utilities that act on cookies.
 * 
 */
public class CookieUtility
{

    /**
     * HttpRequestHeaderUtility instance to avoid additional constructions.
     */
    protected HttpRequestHeaderUtility headerUtil = null;

    /**
     * Class constructor.
     */
    public CookieUtility()
    {
        // Built once per instance and reused by setCookieDomainFromRequestDomain.
        this.headerUtil = new HttpRequestHeaderUtility();
    }

    /**
     * Gets the cookie with the given name from the request.
     * 
     * @param request the servlet request header that has cookies
     * @param cookieName the name of the cookie being queried for
     * 
     * @return the cookie with the matching name or null if a matching cookie is not found
     */
    public Cookie getCookie(HttpServletRequest request,
                            String cookieName)
    {
        // The servlet API returns null when the request carries no cookies; the array overload
        // treats that as no match.
        Cookie[] cookies = request.getCookies();
        return getCookie(cookies, cookieName);
    }

    /**
     * Gets the cookie with the given name from the list of cookies.
     * 
     * @param cookies the cookies to search
     * @param cookieName the name of the cookie being queried for
     * 
     * @return the cookie with the matching name or null if a matching cookie is not found
     */
    public Cookie getCookie(Cookie[] cookies,
                            String cookieName)
    {
        // A null or empty array gives null, the same result as no matching name.
        if ((cookies == null) || (cookies.length == 0))
            return null;

        for (Cookie cook : cookies)
        {
            // Null entries and null names are skipped. The name match is case-sensitive, and the
            // first match wins when names repeat.
            if ((cook != null) && (cook.getName() != null) && (cook.getName().equals(cookieName)))
            {
                return cook;
            }
        }

        return null;
    }

    /**
     * Encode a string using Base 64 encoding. Used to encode cookie values (since they can't have
     * certain characters in them)
     * 
     * @param rawValue the raw string to be base64 encoded.
     * @return a base64 encoded version of the given string.
     */
    public String base64Encode(String rawValue)
    {
        if (rawValue == null)
        {
            // Null is rejected with a message naming the parameter, rather than failing later
            // inside the conversion.
            throw new NullPointerException("The parameter rawValue was null.");
        }

        // Change the string to bytes
        byte[] valueBytes = XPConvert.ToByteArray(rawValue, HttpConstants.UTF8_ENCODING);

        // Encode the bytes
        String encodedValue = XPBase64Coder.Encode(valueBytes);

        return encodedValue;
    }

    /**
     * Decode a string using Base 64 encoding. Used to decode cookie values (since they can't have
     * certain characters in them)
     * 
     * @param base64EncodedString a base 64 encoded string to decode.
     * @return the actual string that was encoded to begin with.
     */
    public String base64Decode(String base64EncodedString)
    {
        if (base64EncodedString == null)
        {
            throw new NullPointerException("The parameter base64EncodedString was null.");
        }

        // Decoding reads the bytes as UTF-8 to match base64Encode. A value encoded from another
        // charset will not round-trip.
        byte[] decodedBytes = XPBase64Coder.Decode(base64EncodedString);
        String decodedValue = XPEncoding.GetString(decodedBytes, HttpConstants.UTF8_ENCODING);

        return decodedValue;
    }

    /**
     * Set the cookies domain based on the request domain. This method will automatically set the
     * domain to the final two parts of the interpreted domain name.
     * 
     * @param request the request header that the domain will be interpreted from
     * @param cookieToSet the cookie to set the domain of
     * @return true if the domain was successfully set
     */
    public boolean setCookieDomainFromRequestDomain(HttpServletRequest request, Cookie cookieToSet)
    {
        if (cookieToSet == null)
            throw new NullPointerException("The parameter cookieToSet was null.");

        String domain = headerUtil.getDomainFinalTwoParts(request);

        // Null means neither source had two dot-separated parts. The cookie is left untouched and
        // false is returned.
        if (domain != null)
        {
            cookieToSet.setDomain(domain);
            return true;
        }
        return false;
    }
}
