/*
 * Renders an image-map area tag with optional shape, alt, coords, href and target attributes and a
 * nohref marker. SetShape and SetTarget accept only fixed keyword lists and throw HTMLException
 * otherwise, while the constructors and the other setters store values unchecked.
 * AppendBeginningOfOpeningTag writes whichever attributes are set in a fixed order, and
 * AppendClosingTag adds </area>.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

public class HTMLArea extends HTMLElement
{
    /**
     * Counter used by GetNextID to build unique ids
     */
    static int iNextID = 0;

    private static final byte[] BEGIN_TAG = HTMLElement.ToByteArray("<area");

    private static final String RECT = "rect";
    private static final String RECTANGLE = "rectangle";
    private static final String CIRC = "circ";
    private static final String CIRCLE = "circle";
    private static final String POLY = "poly";
    private static final String POLYGON = "polygon";

    private static final String BLANK = "_blank";
    private static final String PARENT = "_parent";
    private static final String SELF = "_self";
    private static final String TOP = "_top";

    private static final byte[] ALT_ATTR = HTMLElement.ToByteArray(" alt=\"");
    private static final byte[] COORDS_ATTR = HTMLElement.ToByteArray(" coords=\"");
    private static final byte[] HREF_ATTR = HTMLElement.ToByteArray(" href=\"");
    /**
     * Carries both the attribute's value and a trailing space, so no QUOTE is written after it.
     */
    private static final byte[] NOHREF_ATTR = HTMLElement.ToByteArray(" nohref=\"true\" ");
    private static final byte[] SHAPE_ATTR = HTMLElement.ToByteArray(" shape=\"");
    private static final byte[] TARGET_ATTR = HTMLElement.ToByteArray(" target=\"");    

    private static final byte[] ENDTAG = HTMLElement.ToByteArray("</area>");

    /**
     * The fields are package-private, so code in this package can set them directly and skip the
     * checks in SetShape and SetTarget.
     */
    String sCoords = null;
    String sAlt;
    String sHref = null;
    boolean bNohref = false;
    String sShape = null;
    String sTarget = null;


    public HTMLArea(String alt)
    {
        sAlt = alt;

    }

    /**
     * The shape is stored without the keyword check that SetShape applies, so any string is
     * accepted here.
     */
    public HTMLArea(String shape, String alt, String coords, String href)
    {
        sAlt = alt;
        sShape = shape;
        sCoords = coords;
        sHref = href;
    }

    public String GetAlt()
    {
        return sAlt;
    }

    public boolean GetNohref()
    {
        return bNohref;
    }

    public String GetCoords()
    {
        return sCoords;
    }

    public String GetHref()
    {
        return sHref;
    }

    public String GetShape()
    {
        return sShape;
    }

    public String GetTarget()
    {
        return sTarget;
    }

    public void SetNohref(boolean bNohref)
    {
        this.bNohref = bNohref;
    }

    public void SetCoords(String sCoords)
    {
        this.sCoords = sCoords;
    }

    public void SetHref(String sHref)
    {
        this.sHref = sHref;
    }

    public void SetTarget(String sTarget)
    {
        // The comparison is case-sensitive, so "_TOP" throws HTMLException, and a null argument
        // throws NullPointerException from equals.
        if (!sTarget.equals(BLANK) && !sTarget.equals(PARENT) && !sTarget.equals(SELF) && !sTarget.equals(TOP))
            throw new HTMLException("The target on an HTMLArea must be \"_blank\", \"_parent\", \"_self\", or \"_top\",");

        this.sTarget = sTarget;
    }

    public void SetAlt(String alt)
    {
        sAlt = alt;
    }

    public void SetShape(String strShape)
    {
        // Both the short and the long keyword forms are accepted and stored as given; "Rect" is
        // rejected because equals is case-sensitive.
        if (!strShape.equals(RECT) && !strShape.equals(RECTANGLE) && !strShape.equals(CIRC) && !strShape.equals(CIRCLE) && !strShape.equals(POLY)
                && !strShape.equals(POLYGON))
            throw new HTMLException("The shape on an HTMLArea must be \"rect\", \"rectangle\", \"circ\",\"circle\",\"poly\", or \"polygon\",");
        sShape = strShape;
    }

    /**
     * Writes shape, alt, coords, href and target in that order, each only when non-null, then
     * nohref when its flag is set; nohref is checked separately from href, so both can appear on
     * one tag.
     */
    protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response)
    {
        WriteNugget(BEGIN_TAG, sb, response);

        if (sShape != null)
        {
            WriteNugget(SHAPE_ATTR, sb, response);
            WriteNugget(sShape, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (sAlt != null)
        {
            WriteNugget(ALT_ATTR, sb, response);
            WriteNugget(sAlt, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (sCoords != null)
        {
            WriteNugget(COORDS_ATTR, sb, response);
            WriteNugget(sCoords, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (sHref != null)
        {
            WriteNugget(HREF_ATTR, sb, response);
            WriteNugget(sHref, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (sTarget != null)
        {
            WriteNugget(TARGET_ATTR, sb, response);
            WriteNugget(sTarget, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (bNohref)
        {
            WriteNugget(NOHREF_ATTR, sb, response);
        }
    }

    protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response)
    {
        WriteNugget(ENDTAG, sb, response);
    }

    protected boolean ProvidesClosingTag()
    {
        return true;
    }

    String GetNextID()
    {
        // Ids run img0, img1 and so on, from this class's own counter.
        String id = "img" + iNextID;
        iNextID++;
        return id;
    }

}
