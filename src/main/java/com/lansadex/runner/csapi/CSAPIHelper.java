package com.lansadex.runner.csapi;

import com.lansadex.runner.pagelets.PageletConstants;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Builds the JavaScript of the pagelet client API (CSAPI) that the proxy puts into pages: the
 * portlet object of an injected pagelet (PTPortlet), the page context (PTPortalContext), the
 * include of the API's script component from the image server (PTIncluder), and the injector
 * function that pages call to get a pagelet from the proxy's inject/v2 URLs.
 */
public class CSAPIHelper
{
    /** The portlet object of a pagelet, from its constructor data. */
    public HTMLScript GetCSAPIConstructor(CSAPIData data)
    {
        return GetCSAPIConstructor(data.m_ID, data.m_name, data.m_containerElement, data.m_internalURL,
                                   data.m_baseURL, data.m_gatewayURL, data.m_gatewaySecureURL, data.m_refreshURL,
                                   data.m_refreshInterval, data.m_callingApplication);
    }

    /**
     * The portlet object of a pagelet: var rp_ID = new PTPortlet(...), the name on which the rewritten
     * markup calls it (rp_page for a resource's page, rp_INSTANCE for a pagelet).
     */
    public HTMLScript GetCSAPIConstructor(String strID, String strName, String strContainerElement,
                                          String strInternalURL, String strBaseURL, String strGatewayURL,
                                          String strGatewaySecureURL, String strRefreshURL,
                                          String strRefreshInterval, String strCallingApplication)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("var ").append(PageletConstants.CSAPI_PREFIX).append(ToIdentifier(strID)).append(" = (typeof PTPortlet != 'undefined') ? new PTPortlet(");
        sb.append(JSString(strID)).append(", ").append(JSString(strName)).append(", ");
        sb.append(JSString(strContainerElement)).append(", ").append(JSString(strInternalURL)).append(", ");
        sb.append(JSString(strBaseURL)).append(", ").append(JSString(strGatewayURL)).append(", ");
        sb.append(JSString(strGatewaySecureURL)).append(", ").append(JSString(strRefreshURL)).append(", ");
        sb.append(JSString(strRefreshInterval)).append(", ").append(JSString(strCallingApplication));
        sb.append(") : null;\n");
        HTMLScript script = new HTMLScript(HTMLScript.TYPE_JAVASCRIPT);
        script.AddInnerHTMLString(sb.toString());
        return script;
    }

    /**
     * The script in a script tag (with src when strSrc is given); bDefer adds the defer attribute.
     */
    public String WrapInJSScripTags(String strSrc, String strScript, boolean bDefer)
    {
        StringBuilder sb = new StringBuilder("<script type=\"text/javascript\"");
        if (null != strSrc)
            sb.append(" src=\"").append(strSrc).append('"');
        if (bDefer)
            sb.append(" defer=\"defer\"");
        sb.append('>');
        if (null != strScript)
            sb.append(strScript);
        return sb.append("</script>").toString();
    }

    /** A script that writes the markup into the page where it runs. */
    public String WrapInDocumentWrite(String strMarkup)
    {
        return WrapInJSScripTags(null, "document.write('" + escapeJS(strMarkup) + "');", false);
    }

    /**
     * The JavaScript answer of a pagelet injected by script: writes the markup (already escaped with
     * escapeJS) into the page.
     */
    public String GetMarkupInjectScript(String strEscapedMarkup)
    {
        return "document.write('" + strEscapedMarkup + "');\n";
    }

    /**
     * The function injectpagelet(library, name, params) that loads a pagelet from the proxy at
     * strHost (scheme, host and port) by a script tag on inject/v2/pagelet/library/name.
     */
    public String GetPageletInjectorFN(String strHost)
    {
        return "function injectpagelet(library, name, params) {\n"
               + "  var url = '" + escapeJS(strHost) + "/inject/v2/pagelet/' + encodeURIComponent(library) + '/' + encodeURIComponent(name);\n"
               + "  if (params) { url += '?' + params; }\n"
               + "  document.write('<scr' + 'ipt type=\"text/javascript\" src=\"' + url + '\"></scr' + 'ipt>');\n"
               + "}\n";
    }

    /**
     * Sets up PTIncluder to load the script component componentName from
     * imageServerURL + basePath, in the language and country, and includes it.
     */
    public String GetCSAPIPTIncluder(String strImageServerURL, String strBasePath, String strLanguage,
                                     String strCountryCode, String strDebug, String strComponentName)
    {
        String base = strImageServerURL + strBasePath;
        String src = base + strComponentName + "/LATEST/" + strComponentName
                     + ("true".equalsIgnoreCase(strDebug) ? "-debug" : "") + ".js";
        return "var PTIncluder = { imageServerURL: '" + escapeJS(strImageServerURL) + "', basePath: '"
               + escapeJS(strBasePath) + "', language: '" + escapeJS(strLanguage) + "', country: '"
               + escapeJS(strCountryCode) + "', debug: " + ("true".equalsIgnoreCase(strDebug) ? "true" : "false")
               + " };\n" + "document.write('<scr' + 'ipt type=\"text/javascript\" src=\"" + escapeJS(src)
               + "\"></scr' + 'ipt>');\n";
    }

    /** The page context: the page's endpoint, its URL without the endpoint, the request URL, locale and user. */
    public String GetPTPORTALCONTEXTJavascript(String strEndpoint, String strURLMinusEndpoint, String strRequestURL,
                                               String strLocale, String strUsername)
    {
        return "var PTPortalContext = { endpoint: " + JSString(strEndpoint) + ", baseURL: "
               + JSString(strURLMinusEndpoint) + ", requestURL: " + JSString(strRequestURL) + ", locale: "
               + JSString(strLocale) + ", userName: " + JSString(strUsername) + " };\n";
    }

    /** The text escaped for a single- or double-quoted JavaScript string (and safe inside a script tag). */
    public static String escapeJS(String str)
    {
        if (null == str)
            return "";
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            switch (c)
            {
            case '\\': sb.append("\\\\"); break;
            case '\'': sb.append("\\'"); break;
            case '"': sb.append("\\\""); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '\t': sb.append("\\t"); break;
            case '<': sb.append("\\u003C"); break;
            case '>': sb.append("\\u003E"); break;
            default:
                if (c < 0x20 || c == '\u2028' || c == '\u2029')
                    sb.append(String.format("\\u%04X", (int) c));
                else
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String JSString(String str)
    {
        return null == str ? "null" : "'" + escapeJS(str) + "'";
    }

    private static String ToIdentifier(String str)
    {
        return null == str ? "" : str.replaceAll("[^A-Za-z0-9_$]", "_");
    }
}
