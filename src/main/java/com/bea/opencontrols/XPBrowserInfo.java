package com.bea.opencontrols;

/**
 * What a request's User-Agent header says about the browser.
 */
public class XPBrowserInfo
{
    private final String m_strBrowserName;

    public XPBrowserInfo(String strUserAgent)
    {
        m_strBrowserName = DetectBrowserName(null == strUserAgent ? "" : strUserAgent);
    }

    /** Edge, Opera, Chrome, Safari, Firefox, Internet Explorer, Netscape or Unknown. */
    public String GetBrowserName()
    {
        return m_strBrowserName;
    }

    private static String DetectBrowserName(String ua)
    {
        // Order matters: Edge and Opera say Chrome, Chrome says Safari, Netscape and IE say Mozilla.
        if (ua.contains("Edg/") || ua.contains("Edge/"))
            return "Edge";
        if (ua.contains("OPR/") || ua.contains("Opera"))
            return "Opera";
        if (ua.contains("Chrome/") || ua.contains("Chromium/"))
            return "Chrome";
        if (ua.contains("Safari/"))
            return "Safari";
        if (ua.contains("Firefox/"))
            return "Firefox";
        if (ua.contains("MSIE") || ua.contains("Trident/"))
            return "Internet Explorer";
        if (ua.contains("Netscape") || ua.startsWith("Mozilla/4"))
            return "Netscape";
        return "Unknown";
    }
}
