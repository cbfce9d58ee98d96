package com.lansadex.runner.impl.httputil;

import java.util.Arrays;
import java.util.List;

/**
 * This file is where we can keep parameters used by the framework that are reserved for its
 * internal use.
 * 
 */
public final class InternalParameters
{
    /**
     * This is the name of the single sign-on cookie as specified on the query string of the URL
     * instead of via headers or the current request.
     */
    public static final String SSO_COOKIE_QUERY_STRING_PARAM = "ptssocookie";

    /**
     * The portal_cookie query string parameter.
     */
    public static final String PORTAL_COOKIE_QUERY_STRING_PARAM = "portal_cookie";

    /**
     * Arrays.asList gives a fixed-size list: add and remove throw UnsupportedOperationException. A
     * new list is built on every call.
     */
    public static List<String> getInternalParametersAsList()
    {
        return Arrays.asList(SSO_COOKIE_QUERY_STRING_PARAM, PORTAL_COOKIE_QUERY_STRING_PARAM);
    }
}
