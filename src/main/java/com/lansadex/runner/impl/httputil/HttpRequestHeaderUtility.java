package com.lansadex.runner.impl.httputil;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openkernel.http.IOKUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * This class represents a collection of utilities that act on http request header.
 * 
 */
public class HttpRequestHeaderUtility
{
    /**
     * Static string constants that represent standard HTTP Request header fields
     */
    // Host

    /**
     * Host header key constant.
     */
    public static final String HOST_HEADER = "Host";

    // Integrated Login
    /**
     * Authorization header key constant.
     */
    public static final String AUTHORIZATION_HEADER = "Authorization";

    public static final String METHOD_GET = "GET";

    public static final String METHOD_POST = "POST";

    /**
     * User-agent header key constant.
     */
    public static final String USERAGENT_HEADER = "User-Agent";

    /**
     * Returns the value of the host header from the request. This method is a pass-through
     * convenience method.
     * 
     * @param request the request header that the header value will be interpreted from
     * @return the header value or null if that value is was not found.
     */
    public String getHostHeader(HttpServletRequest request)
    {
        // The servlet API returns null when the header is absent.
        return request.getHeader(HOST_HEADER);
    }

    /**
     * Get domain from a request, using the request name, falling back to the host header if
     * necessary.
     */
    public String getDomainFinalTwoParts(HttpServletRequest request)
    {
        // The Host header is only consulted when the server name has fewer than two parts, for
        // example localhost.
        String serverName = request.getServerName();
        String domain = getDomainFinalTwoParts(serverName);
        if (domain == null)
        {
            String host = getHostHeader(request);
            domain = getDomainFinalTwoParts(host);
        }
        return domain;

    }

    /**
     * Returns the final two parts of a fully qualified domain name.
     * 
     * @param fullyQualifiedDomainName the domain name to take the final two parts from
     * @return the final two parts of the fully qualified domain name or null if the name is null
     *         or has fewer than two parts
     */
    public String getDomainFinalTwoParts(String fullyQualifiedDomainName)
    {
        String finalTwoDomainParts = null;

        if (fullyQualifiedDomainName != null)
        {
            // StringTokenizer skips empty tokens, so repeated, leading or trailing dots add no
            // empty parts: "a..b." gives [a, b].
            StringTokenizer serverTokenizer = new StringTokenizer(fullyQualifiedDomainName,
                                                                  HttpConstants.DOT);

            ArrayList<String> allParts = new ArrayList<String>();
            String domainPiece;

            while (serverTokenizer.hasMoreTokens())
            {
                domainPiece = (String) serverTokenizer.nextElement();
                allParts.add(domainPiece);
            }

            // we want the last two (e.g., .example.com)
            if (allParts.size() >= 2)
            {
                String middlePart = allParts.get(allParts.size() - 2);
                String lastPart = allParts.get(allParts.size() - 1);
                finalTwoDomainParts = HttpConstants.DOT + middlePart + HttpConstants.DOT + lastPart;
            }
        }
        return finalTwoDomainParts;
    }

    /**
     * Determines the server name from a URL by removing everything BEFORE the server name, and
     * AFTER the server name.
     * 
     * @param requestURL The URL to interpret.
     */
    public String getServerName(String requestURL)
    {
        if (requestURL == null)
            return null;

        String serverName = requestURL;
        // Only the first match is removed, and the match is case-sensitive. Because of [s]*, any
        // number of s characters is accepted.
        serverName = serverName.replaceFirst("http[s]*://", "");

        int indexOfColon = serverName.indexOf(":");
        int indexOfForwardSlash = serverName.indexOf("/");

        if ((indexOfColon > 0) && ((indexOfForwardSlash < 0) || (indexOfColon < indexOfForwardSlash)))
        {
            serverName = serverName.substring(0, indexOfColon);
        }
        else
        {
            if (indexOfForwardSlash > 0)
            {
                serverName = serverName.substring(0, indexOfForwardSlash);
            }
        }

        return serverName;
    }

    /**
     * Returns a new string containing the URL along with query string
     * 
     * @param request the request whose URL and query string should be returned as a String
     * @return A String created by concatenation of the URL and the query string
     */
    public String getFullRequestURL(HttpServletRequest request)
    {
        StringBuffer requestURLBuffer = request.getRequestURL();

        // It does not matter if querystring is null or empty string.
        if (requestURLBuffer != null)
        {
            String queryString = request.getQueryString();

            // A null query string appends nothing. An empty one appends a lone '?'.
            if (queryString != null)
            {
                requestURLBuffer.append(HttpConstants.QUESTION_MARK);
                requestURLBuffer.append(queryString);
            }
        }

        return requestURLBuffer.toString();
    }

    /**
     * Removes parameters from a query string and returns a new query string containing only the
     * remaining parameters.
     * 
     * @param queryString The query string from where the parameters should be removed.
     * @param delimitedParameterList The list of parameters which should be removed, delimited with
     *            the supplied delimiter.
     * @return A query string without parameters which were passed as parameters in the list.
     */
    public String removeQueryStringParametersFromQueryString(String queryString,
                                                             String delimitedParameterList,
                                                             String delimiter)
    {
        HashMap<String, String> parameterMap = new HashMap<String, String>();

        if ((queryString != null) && (delimitedParameterList != null))
        {
            // Empty tokens from "&&" are skipped.
            StringTokenizer st = new StringTokenizer(queryString, HttpConstants.AMPERSAND, false);
            int indexOfEquals;
            String nextParameter;
            String nextParameterName;

            // First, create a HashMap of all of the parameters with keys that consist of lower case
            // Strings.
            while (st.hasMoreTokens())
            {
                nextParameter = st.nextToken();
                indexOfEquals = nextParameter.indexOf(HttpConstants.EQUALS);

                // A token starting with '=' has index 0, so the whole token becomes its key.
                if (indexOfEquals > 0)
                {
                    // Keys are lowercased so that removal ignores case. A name that appears twice
                    // keeps only its last occurrence.
                    parameterMap.put(nextParameter.substring(0, indexOfEquals).toLowerCase(),
                                     nextParameter);
                }
                else
                {
                    // No value associated with the parameter
                    parameterMap.put(nextParameter.toLowerCase(), nextParameter);
                }
            }

            // Now, extract the parameter names from the delimited parameters, and remove them from
            // the HashMap.
            st = new StringTokenizer(delimitedParameterList, delimiter, false);

            // The names to remove are lowercased too, so "PORTAL_COOKIE" removes portal_cookie=x.
            while (st.hasMoreTokens())
            {
                // Get the next parameter, and turn it into lower case
                nextParameterName = st.nextToken().toLowerCase();

                if (parameterMap.containsKey(nextParameterName))
                {
                    parameterMap.remove(nextParameterName);
                }
            }

            // Now, we can write out the parameters which are left in the HashMap

            StringBuffer modifiedQueryString = new StringBuffer();
            // HashMap iteration order decides the output order, so kept parameters need not stay
            // in their original order. For "a=1&B=2&c" with list "b,c" and delimiter ",", the
            // result is "a=1".
            for (String parameter : parameterMap.values())
            {
                modifiedQueryString.append(parameter);
                modifiedQueryString.append(HttpConstants.AMPERSAND);
            }

            // Trim the last "&"
            if (modifiedQueryString.length() > 0)
            {
                // Drops the trailing '&' added after the last parameter. An empty map leaves an
                // empty string.
                modifiedQueryString.deleteCharAt(modifiedQueryString.length() - 1);
            }

            return modifiedQueryString.toString();
        }

        // A null query string or a null list returns the query string unchanged.
        return queryString;
    }

    /**
     * Removes parameters from the query string, if present, and returns a new URL so that no
     * changes are made to the original URL passed in.
     * 
     * @param requestURLWithQueryString URL which may or may not contain parameters to remove from
     *            query string, for example, portal_cookie.
     * @return A new URL without the given query string parameter.
     */
    public String removeQueryStringParameter(String requestURLWithQueryString,
                                             String parameterToRemove)
    {
        String rval = requestURLWithQueryString;
        // Precondition: the URL must be non-null. A '?' at index 0 is not treated as starting a
        // query string.
        int indexOfQuestionMark = rval.indexOf(HttpConstants.QUESTION_MARK);

        // Make sure we have a query string
        if (indexOfQuestionMark > 0)
        {
            boolean madeChanges = false;
            String requestURL = rval.substring(0, indexOfQuestionMark);
            StringBuffer newQueryString = new StringBuffer();

            // Lift the old query string out of the URL. String length should be one character
            // greater than the indexOfQuestionMark, or else nothing is there.

            if (rval.length() > indexOfQuestionMark)
            {
                String originalQueryString = rval.substring(indexOfQuestionMark + 1);
                StringTokenizer tokenizer = new StringTokenizer(originalQueryString,
                                                                HttpConstants.AMPERSAND,
                                                                false);
                while (tokenizer.hasMoreTokens())
                {
                    // Keep the parameter, unless we have a match
                    boolean shouldAddParameter = true;

                    String paramAndValue = tokenizer.nextToken();

                    // The prefix test is only a quick filter. Tokens with '=' are dropped only on
                    // an exact, case-sensitive match of the name before the first '='. Bare tokens
                    // without '=' are dropped only when they equal the name.
                    if ((paramAndValue != null) && paramAndValue.startsWith(parameterToRemove))
                    {
                        // Now, we need to lift the parameter without the value out
                        // of the parameter=value pair. We do not do this with the
                        // tokenizer because someone may have put the recognized
                        // delimiter in a parameter value by mistake!

                        int indexOfEquals = paramAndValue.indexOf(HttpConstants.EQUALS);

                        if (indexOfEquals > 0)
                        {
                            String parameter = paramAndValue.substring(0, indexOfEquals);

                            // If this parameter is equal to the one to remove, do not append it
                            if ((parameter != null) && parameter.equals(parameterToRemove))
                            {
                                // We have a match, so do not append the parameter=value to the list
                                shouldAddParameter = false;
                                madeChanges = true;
                            }
                        }
                        else if (paramAndValue.equals(parameterToRemove))
                        {
                            // No value associated with the parameter, so do not append the
                            // parameter to the list
                            shouldAddParameter = false;
                            madeChanges = true;
                        }
                    }

                    // If we didn't find a match, add the parameter. Note that
                    // we do not use the delimiter, because we are not re-tokenizing
                    // the string.
                    if (shouldAddParameter)
                    {
                        // If this is not the first kept query string parameter, append an "&" to
                        // separate the values
                        if (newQueryString.length() > 0)
                        {
                            newQueryString.append(HttpConstants.AMPERSAND);
                        }
                        newQueryString.append(paramAndValue);
                    }

                } // End while for query string tokens
            } // End if

            // Build up the new query string and return it
            if (madeChanges)
            {
                // Only put query string parameters back in if there are some
                if (newQueryString.length() > 0)
                {
                    // Insert a question mark
                    newQueryString.insert(0, HttpConstants.QUESTION_MARK);
                }
                // The URL is rebuilt only when something was removed; otherwise the input string
                // is returned as it was. "/p?portal_cookie=x&a=1" gives "/p?a=1". If every
                // parameter goes, the '?' is omitted as well, giving "/p".
                rval = requestURL + newQueryString.toString();
            }
        } // End if

        return rval;
    }

    /**
     * Determines whether the given URL matches a given pattern.
     * 
     * @param checkURL the url to check.
     * @param sPattern the pattern that the url needs to match.
     * @return true if the url matches the pattern.
     */
    public boolean isURLMatchedByPattern(IOKUrl checkURL,
                                            String sPattern)
    {
        // A null url is deemed not matched by the pattern.
        if (checkURL == null)
            return false;

        // A null URL never matches. Otherwise the canonical form is matched.
        return isURLMatchedByPattern(checkURL.GetCanonicalForm(), sPattern);
    }

    /**
     * Determines whether the given URL matches a given pattern.
     * 
     * @param sURL the url to check.
     * @param sPattern the pattern that the url needs to match.
     * @return true if the url matches the pattern.
     */
    public boolean isURLMatchedByPattern(String sURL,
                                            String sPattern)
    {
        XPArrayList asChunks = new XPArrayList();
        int nChar;
        String sChunk;

        // A null pattern or URL never matches.
        if((null == sPattern)
                        || (null == sURL))
            return false;

        boolean bAnchorStart = !sPattern.startsWith(HttpConstants.ASTERISK);

        // Splits the pattern on '*' and drops empty pieces, so "**" acts like "*".
        while (-1 != (nChar = sPattern.indexOf(HttpConstants.ASTERISK.charAt(0))))
        {
            sChunk = sPattern.substring(0, nChar);

            if((null != sChunk)
                            && (sChunk.length() > 0))
                asChunks.Add(sChunk);

            sPattern = sPattern.substring(nChar + 1);
        }

        boolean bAnchorEnd = (sPattern.length() > 0);

        if (sPattern.length() > 0)
            asChunks.Add(sPattern);

        nChar = 0;

        for (int lChunk = 0; lChunk < asChunks.GetSize(); ++lChunk)
        {
            sChunk = (String) asChunks.GetElement(lChunk);
            if ((0 == lChunk) && bAnchorStart)
                nChar = sURL.startsWith(sChunk) ? 0 : -1;
            else if ((asChunks.GetSize() - 1 == lChunk) && bAnchorEnd)
                nChar = (sURL.endsWith(sChunk) && (sURL.length() - sChunk.length() >= nChar))
                                ? sURL.length() - sChunk.length() : -1;
            else
                nChar = sURL.indexOf(sChunk, nChar);

            if (-1 == nChar)
                return false;

            nChar += sChunk.length();
        }

        if (bAnchorEnd && (nChar != sURL.length()))
            return false;

        return true;
    }
}
