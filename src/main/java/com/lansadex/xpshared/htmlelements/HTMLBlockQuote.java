/*
 * Renders a blockquote element whose opening tag carries a cite attribute only when one has been
 * set; AppendClosingTag writes the matching </blockquote> end tag. Ids come from a static counter
 * shared by every instance.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

public class HTMLBlockQuote extends HTMLElement
{
    /**
     * Counter used by GetNextID to build unique ids
     */
    static int iNextID = 0;

    private static final byte[] BEGIN_TAG = HTMLElement.ToByteArray("<blockquote");
    private static final byte[] CITE_ATTR = HTMLElement.ToByteArray(" cite=\"");
    private static final byte[] END_TAG = HTMLElement.ToByteArray("</blockquote>");

    /**
     * Yields blockquote0, blockquote1 and so on, in call order.
     */
    String GetNextID()
    {
        String id = "blockquote" + iNextID;
        iNextID++;
        return id;
    }

    protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response)
    {
        WriteNugget(BEGIN_TAG, sb, response);
        // A null cite leaves the attribute out entirely; otherwise its value is written between
        // the quotes as given.
        if (sCite != null)
        {
            WriteNugget(CITE_ATTR, sb, response);
            WriteNugget(sCite, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
    }

    protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response)
    {
        WriteNugget(END_TAG, sb, response);
    }

    protected boolean ProvidesClosingTag()
    {
        return true;
    }

    public String GetCite()
    {
        return sCite;
    }

    public void SetCite(String sInputCite)
    {
        sCite = sInputCite;
    }

    /**
     * Starts null, so no cite attribute is written until SetCite supplies one.
     */
    private String sCite = null;

}
