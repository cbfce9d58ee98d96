/*
 * Renders an HTML anchor. InternalWrite writes an optional HTML comment, then the opening <a href
 * tag with each optional attribute that is set, then the common attributes and the closing
 * bracket, the inner HTML, the </a> end tag, and an optional trailing comment. When the href is
 * null and null hrefs are not allowed, only the inner HTML is written, so the content appears
 * without a link. All output goes through WriteNugget to the builder or response the caller passes
 * in. Ids come from a static counter that every anchor instance shares.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

public class HTMLAnchor extends HTMLElement implements TabableHTMLElement
{
    /**
     * The tag text ends with the opening quote of href, so the href value and a closing QUOTE must
     * be written right after it.
     */
    private static final byte[] BEGINTAG = HTMLElement.ToByteArray("<a href=\"");

    private static final byte[] TAB_ATTR = HTMLElement.ToByteArray(" tabindex=\"");
    private static final byte[] TARGET_ATTR = HTMLElement.ToByteArray(" target=\"");
    private static final byte[] TITLE_ATTR = HTMLElement.ToByteArray(" title=\"");
    private static final byte[] ACCESSKEY_ATTR = HTMLElement.ToByteArray(" accesskey=\"");
    private static final byte[] ONCONTEXTMENU_ATTR = HTMLElement.ToByteArray(" oncontextmenu=\"");

    private static final byte[] ENDTAG = HTMLElement.ToByteArray("</a>");

    /**
     * Counter used by GetNextID to build unique ids
     */
    static int iNextID = 0;


    public String GetAccessKey()
    {
        return sAccessKey;
    }

    public String GetHRef()
    {
        return sHRef;
    }

    public String GetTabIndex()
    {
        return sTabIndex;
    }

    public String GetTarget()
    {
        return sTarget;
    }

    public String GetTitle()
    {
        return sTitle;
    }

    public void SetAccessKey(String accessKey)
    {
        sAccessKey = accessKey;
    }

    public void SetAllowNullHRef(boolean allowNullHRef)
    {
        bAllowNullHref = allowNullHRef;
    }

    public void SetHRef(String sAnchorHRef)
    {
        sHRef = sAnchorHRef;
    }

    public String GetOnContextMenu(String context)
    {
        return sOnContextMenu;
    }

    public void SetOnContextMenu(String onContextMenu)
    {
        if (!bAllowEvents)
        {
        }
        this.sOnContextMenu = onContextMenu;
    }

    public void SetTabIndex(String tabIndex)
    {
        sTabIndex = tabIndex;
    }

    public void SetTarget(String target)
    {
        sTarget = target;
    }

    public void SetTitle(String title)
    {
        sTitle = title;
    }

    /**
     * Setting the tab index back to null stops the tabindex attribute from being written.
     */
    public void ClearTabIndex()
    {
        sTabIndex = null;
    }

    /**
     * Every optional attribute starts null, so none is written until it is set; formatting is
     * switched off for anchors through SetDoFormat(false).
     */
    public HTMLAnchor(String sAnchorHRef)
    {
        this.sHRef = sAnchorHRef;

        this.sTarget = null;
        this.sTitle = null;
        this.sTabIndex = null;

        SetDoFormat(false);
    }

    protected void InternalWrite(boolean bFormat, XPStringBuilder sbLocal, IXPResponse response)
    {
        // With no href and null hrefs not allowed, the tag is dropped and only the contents are
        // written; for example, new HTMLAnchor(null) outputs just its inner HTML.
        if ((sHRef == null) && !bAllowNullHref)
        {
            GetInnerHTML(sbLocal, response, false);
            return;
        }

        String sComment = GetPreComment();
        // The pre-comment is wrapped in <!-- --> only when it is non-null and the inherited
        // print-comments flag is on.
        if ((sComment != null) && bPrintComments)
        {
            WriteNugget("<!--", sbLocal, response);
            WriteNugget(sComment, sbLocal, response);
            WriteNugget("-->", sbLocal, response);
        }
        AppendBeginningOfOpeningTag(false, sbLocal, response);

        AppendCommonAttributes(sbLocal, response);
        // AppendBeginningOfOpeningTag leaves the tag open, so the common attributes must be added
        // before this bracket closes it.
        WriteNugget(CLOSE_BRACKET, sbLocal, response);


        GetInnerHTML(sbLocal, response, false);

        AppendClosingTag(false, sbLocal, response);

        sComment = GetPostComment();
        if ((sComment != null) && bPrintComments)
        {
            WriteNugget("<!--", sbLocal, response);
            WriteNugget(sComment, sbLocal, response);
            WriteNugget("-->", sbLocal, response);
        }
    }

    /**
     * Writes the attributes in a fixed order, href, tabindex, target, accesskey, title and
     * oncontextmenu, and writes each optional one only when it is non-null; for example, href
     * "x.html" and target "_top" produce <a href="x.html" target="_top".
     */
    protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response)
    {
        WriteNugget(BEGINTAG, sb, response);
        WriteNugget(sHRef, sb, response);
        WriteNugget(QUOTE, sb, response);

        if (sTabIndex != null)
        {
            WriteNugget(TAB_ATTR, sb, response);
            WriteNugget(sTabIndex, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (sTarget != null)
        {
            WriteNugget(TARGET_ATTR, sb, response);
            WriteNugget(sTarget, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (sAccessKey != null)
        {
            WriteNugget(ACCESSKEY_ATTR, sb, response);
            WriteNugget(sAccessKey, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (sTitle != null)
        {
            WriteNugget(TITLE_ATTR, sb, response);
            WriteNugget(sTitle, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        else
        {
            if (!bEnforceTitle && GetDo508CheckingForThisInstance())
            {
            }
        }
        // The context-menu handler is written whenever it is non-null.
        if (sOnContextMenu != null)
        {
            if (bAllowEvents)
            {
                if (GetDo508CheckingForThisInstance())
                {
                }
            }
            else
            {
            }
            WriteNugget(ONCONTEXTMENU_ATTR, sb, response);
            WriteNugget(sOnContextMenu, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
    }

    protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response)
    {
        WriteNugget(ENDTAG, sb, response);
    }

    /**
     * Reports that this element supplies its own end tag, which AppendClosingTag writes as </a>.
     */
    protected boolean ProvidesClosingTag()
    {
        return true;
    }

    /**
     * Yields anchor0, anchor1 and so on, in call order across all anchors.
     */
    String GetNextID()
    {
        String id = "anchor" + iNextID;
        iNextID++;
        return id;
    }

    private String sAccessKey;
    private String sHRef;
    private String sTabIndex;
    private String sTarget;
    private String sTitle;
    private boolean bAllowNullHref;
    /**
     * Public and static, so a single value applies to every anchor.
     */
    public static boolean bEnforceTitle = false;
    private String sOnContextMenu;

    {
        // Null hrefs are disallowed by default; SetAllowNullHRef(true) lets the tag be written
        // with a null href.
        bAllowNullHref = false;
    }
}
