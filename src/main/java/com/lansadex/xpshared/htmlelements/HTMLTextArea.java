/*
 * Renders an HTML <textarea> whose cols and rows attributes are fixed at construction and always
 * written, plus an optional tabindex and readonly and disabled flags. Text content goes in as
 * inner strings, because SetValue refuses a value attribute. Inner content is written unformatted,
 * and generated IDs come from a counter shared by all text areas.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

public class HTMLTextArea extends HTMLGenericInputElement {

    /**
     * sCols and sRows keep the caller's original strings once both have parsed as integers;
     * sTabIndex is null when no tabindex should be written.
     */
    private String sCols, sRows, sTabIndex;

    private boolean bDisabled = false, bReadOnly = false;

    static int iNextID = 0;
    private static final byte[] BEGIN_TAG = HTMLElement
            .ToByteArray("<textarea");
    private static final byte[] TAB_INDEX_ATTR = HTMLElement
            .ToByteArray(" tabindex=\"");
    private static final byte[] COLS_ATTR = HTMLElement
            .ToByteArray(" cols=\"");
    private static final byte[] ROWS_ATTR = HTMLElement
            .ToByteArray(" rows=\"");
    private static final byte[] READ_ONLY_ATTR = HTMLElement
            .ToByteArray(" readonly=\"readonly\"");
    private static final byte[] DISABLED_ATTR = HTMLElement
            .ToByteArray(" disabled=\"disabled\"");
    private static final byte[] END_TAG = HTMLElement.ToByteArray("</textarea>");

    // ctor
    public HTMLTextArea(String cols, String rows) {
        super();

        // Validate the rows and columns
        try {
            // The results are discarded: these calls only check that both strings parse, and any
            // exception, for example from "abc", is rethrown as an HTMLException.
            XPConvert.ToInteger(cols);
            XPConvert.ToInteger(rows);
        } catch (Exception nfe) {
            throw new HTMLException(
                    "You must pass String representations of integers to the HTMLTextArea constructor.");
        }

        // Formatting is off here, and InternalWrite also forces bFormat false when writing inner
        // elements.
        SetDoFormat(false);
        sRows = rows;
        sCols = cols;
        sTabIndex = null;

        SetValidateName(false);
    }

    // get/set methods
    public String GetCols() {
        return sCols;
    }

    public boolean GetReadOnly() {
        return bReadOnly;
    }

    public String GetRows() {
        return sRows;
    }

    public void SetReadOnly(boolean bInputReadOnly) {
        bReadOnly = bInputReadOnly;
    }

    @Override
    public void SetDisabled(boolean bInputDisabled) {
        // Stored in this class's own flag, which AppendBeginningOfOpeningTag reads; the base
        // setter is not called.
        bDisabled = bInputDisabled;
    }

    @Override
    public void SetValue(String s) {
        throw new HTMLException(
                "The <textarea> element does not support the value attribute, use addInnerHTMLString().");
    }

    // Inherited methods
    @Override
    public void ValidateName(String s) {
        // Requires the in_ta_ prefix, so "in_ta_notes" passes and "notes" throws.
        if (!s.startsWith("in_ta_")) {
            throw new HTMLException(
                    "The name of a <textarea> element must begin with \"in_ta_\".  "
                            + s + " is an invalid name.");
        }
    }

    @Override
    protected void InternalWrite(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
        // Force bFormat to false because this element
        // does NOT format inner elements.
        super.InternalWrite(false, sb, response);
    }

    @Override
    protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
        WriteNugget(BEGIN_TAG, sb, response);

        if (sTabIndex != null) {
            WriteNugget(TAB_INDEX_ATTR, sb, response);
            WriteNugget(sTabIndex, sb, response);
            WriteNugget(HTMLElement.QUOTE, sb, response);
        }

        // cols and rows are written unconditionally, in that order, after any tabindex.
        WriteNugget(COLS_ATTR, sb, response);
        WriteNugget(sCols, sb, response);
        WriteNugget(HTMLElement.QUOTE, sb, response);

        WriteNugget(ROWS_ATTR, sb, response);
        WriteNugget(sRows, sb, response);
        WriteNugget(HTMLElement.QUOTE, sb, response);

        // Boolean attributes are written with their own name as the value, such as
        // readonly="readonly".
        if (bReadOnly) {
            WriteNugget(READ_ONLY_ATTR, sb, response);
        }

        if (bDisabled) {
            WriteNugget(DISABLED_ATTR, sb, response);
        }
    }

    public String GetTabIndex() {
        return sTabIndex;
    }

    public void SetTabIndex(String _sTabIndex) {
        sTabIndex = _sTabIndex;
    }

    public void ClearTabIndex() {
        sTabIndex = null;
    }

    @Override
    protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
        // No line break follows this closing tag, unlike the table row's closing tag.
        WriteNugget(END_TAG, sb, response);
    }

    @Override
    protected boolean ProvidesClosingTag() {
        return true;
    }

    @Override
    String GetNextID() {
        // Yields textarea0 first, then textarea1, and so on, across all instances.
        String s = "textarea" + iNextID;

        iNextID++;

        return s;
    }

}
