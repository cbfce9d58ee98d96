/*
 * Shared string constants for building links: the UTF-8 encoding name and the separators of a URL
 * query string.
 */
package com.lansadex.uiinfrastructure.activityspace;

public final class LinkConstants
{
    public final static String UTF_8_ENCODING = "UTF-8";
    public static final String QUESTION = "?";
    public static final String AMPERSAND = "&";
    public static final String EQUALS = "=";
    public static final String XML_AMPERSAND = "&amp;";
}
