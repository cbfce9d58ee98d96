/*
 * Models an HTML table row that renders as a <tr> element with optional align, bgcolor,
 * bordercolor and valign attributes and holds only table cells as inner elements. Adding cells
 * checks their type and which row owns them, then invalidates the row and its parent table. The
 * total column span and the auto-fit flag are cached and recomputed lazily by Validate, which the
 * getters and the opening-tag writer call before reading them. Cloning points each cloned cell
 * back at the cloned row.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

public class HTMLTableRow extends HTMLElement {

    /**
     * Each attribute is written only when non-null, so null means the attribute is left out of the
     * tag.
     */
    private String sAlign = null, sBGColor = null, sBorderColor = null, sVAlign = null;

    /**
     * iNumColsSpanned is the sum of the cells' column spans as of the last Validate; iIndexInTable
     * stays -1 until SetIndexInTable is called.
     */
    private int iNumColsSpanned = 0, iIndexInTable = -1;

    private HTMLTable myParentTable = null;

    /**
     * bValidated guards the two cached values above: Invalidate clears it and Validate sets it.
     */
    private boolean bHasAutoFitElement = false, bValidated = false;

    /**
     * Static, so all rows share one counter and generated IDs run tabrow0, tabrow1 and so on
     * across every row instance.
     */
    static int iNextID = 0;
    private static final byte[] BEGINTAG = HTMLElement.ToByteArray("<tr");
    private static final byte[] ALIGN_ATTR = HTMLElement
            .ToByteArray(" align=\"");
    private static final byte[] BGCOLOR_ATTR = HTMLElement
            .ToByteArray(" bgcolor=\"");
    private static final byte[] BORDERCOLOR_ATTR = HTMLElement
            .ToByteArray(" bordercolor=\"");
    private static final byte[] VALIGN_ATTR = HTMLElement
            .ToByteArray(" valign=\"");
    private static final byte[] ENDTAG = HTMLElement.ToByteArray("</tr>");

    public HTMLTableRow(HTMLTable tParent) {
        myParentTable = tParent;
    }

    public HTMLTableRow() {
        myParentTable = null;
    }

    @Override
    public Object GetClone() {

        HTMLTableRow rClone = null;
        HTMLTableCell c = null;

        IXPEnumerator xpEnumerator = null;

        // Each cloned cell is pointed back at the cloned row through SetParentRow.
        rClone = (HTMLTableRow) super.GetClone();

        // The cast to HTMLTableCell relies on AddInnerHTMLElement having admitted only cells into
        // this row.
        xpEnumerator = rClone.GetInnerHTMLElements(false);

        while (xpEnumerator.MoveNext()) {
            c = (HTMLTableCell) xpEnumerator.GetCurrent();
            c.SetParentRow(rClone);
        }

        return rClone;

    }

    @Override
    String GetNextID() {
        // The current counter value is used first and then advanced, so the first call yields
        // tabrow0 and the next tabrow1.
        String s = "tabrow" + iNextID;

        iNextID++;

        return s;
    }

    int GetIndexInTable() {
        return iIndexInTable;
    }

    void SetIndexInTable(int i) {
        iIndexInTable = i;
    }

    @Override
    protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
        // Refreshes the cached span and auto-fit values before the tag is written, so cells added
        // since the last render are counted.
        Validate();

        WriteNugget(BEGINTAG, sb, response);

        if (sAlign != null) {
            WriteNugget(ALIGN_ATTR, sb, response);
            WriteNugget(sAlign, sb, response);
            WriteNugget(HTMLElement.QUOTE, sb, response);
        }

        if (sBGColor != null) {
            WriteNugget(BGCOLOR_ATTR, sb, response);
            WriteNugget(sBGColor, sb, response);
            WriteNugget(HTMLElement.QUOTE, sb, response);
        }

        if (sBorderColor != null) {
            WriteNugget(BORDERCOLOR_ATTR, sb, response);
            WriteNugget(sBorderColor, sb, response);
            WriteNugget(HTMLElement.QUOTE, sb, response);
        }

        if (sVAlign != null) {
            WriteNugget(VALIGN_ATTR, sb, response);
            WriteNugget(sVAlign, sb, response);
            WriteNugget(HTMLElement.QUOTE, sb, response);
        }
    }

    @Override
    protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
        WriteNugget(ENDTAG, sb, response);

        // Unlike the opening tag, the closing tag is followed by a line break.
        AppendClosingLineBreak(sb, response);
    }

    @Override
    protected boolean ProvidesClosingTag() {
        return true;
    }

    /*
     * Get Methods
     */
    public HTMLTable GetParentTable() {
        return myParentTable;
    }

    void SetParentTable(HTMLTable t) {
        myParentTable = t;
    }

    public boolean GetHasAutoFitElement() {
        Validate();
        return bHasAutoFitElement;
    }

    /*
     * Set methods
     */
    public void SetAlign(String s) {
        sAlign = s;
    }

    public String GetAlign() {
        return sAlign;
    }

    public void SetBGColor(String s) {
        sBGColor = s;
    }

    public String GetBGColor() {
        return sBGColor;
    }

    public void SetBorderColor(String s) {
        sBorderColor = s;
    }

    public String GetBorderColor() {
        return sBorderColor;
    }

    public void SetVAlign(String s) {
        sVAlign = s;
    }

    public String GetVAlign() {
        return sVAlign;
    }

    public int GetNumColsSpanned() {
        Validate();
        return iNumColsSpanned;
    }

    /**
     * Marks this row's cache stale and passes the invalidation on to the parent table when one is
     * set.
     */
    void Invalidate() {
        bValidated = false;

        // Tell parent to invalidate
        if (myParentTable != null) {
            myParentTable.Invalidate();
        }
    }

    /**
     * Folds one cell into the running totals; for example, cells spanning 1, 2 and 1 columns give
     * 4, and any auto-fit cell sets the flag.
     */
    private void ProcessCellForValidation(HTMLTableCell c) {
        if (c.GetAutoFit()) {
            if (bHasAutoFitElement) {
                // More than one auto-fit cell in this row; nothing is done about it.
            }
            bHasAutoFitElement = true;
        }

        iNumColsSpanned += c.GetColSpanAsInt();

    }

    /**
     * Recomputes only when the cache is stale; if the enumerator is null, the previous totals are
     * kept but the row is still marked valid.
     */
    void Validate() {

        if (bValidated) {
            return;
        }

        HTMLTableCell c = null;

        IXPEnumerator e = GetInnerHTMLElements(false);

        if (e != null) {
            // Both values are reset before the loop because ProcessCellForValidation only adds to
            // them.
            iNumColsSpanned = 0;
            bHasAutoFitElement = false;

            while (e.MoveNext()) {
                c = (HTMLTableCell) e.GetCurrent();
                ProcessCellForValidation(c);
            }
        }
        bValidated = true;
    }

    /*
     * Other Public Methods
     */
    @Override
    public void AddInnerHTMLElement(HTMLElement e) {
        IXPEnumerator enumItems = null;
        HTMLElement eTemp = null;
        boolean bDerivedOK = true;
        // A collection is scanned fully before anything is added, so a single non-cell member
        // rejects the whole collection and none of its cells are added.
        if ((e instanceof HTMLTableCell) || (e instanceof HTMLElementCollection)) {
            if (e instanceof HTMLElementCollection) {
                // Validate elements in the collection, then add each element if okay.
                enumItems = e.GetInnerHTMLElements(false);
                if (enumItems != null) {
                    while (enumItems.MoveNext()) {
                        eTemp = (HTMLElement) (enumItems.GetCurrent());
                        if (!(eTemp instanceof HTMLTableCell)) {
                            bDerivedOK = false;
                            break;
                        }
                    }
                    if (bDerivedOK) {
                        // A fresh enumerator is taken because the checking pass has already
                        // consumed the previous one.
                        enumItems = e.GetInnerHTMLElements(false);
                        while (enumItems.MoveNext()) {
                            ProcessCellForAdding((HTMLTableCell) enumItems.GetCurrent());
                        }
                    }
                }
            } else {
                // Validate and add HTMLTableCell.
                ProcessCellForAdding((HTMLTableCell) e);
            }
        } else {
            // Generate exception
            throw new HTMLException(
                    "You may only add HTMLCell or HTMLElementCollection elements to an HTMLTableRow.");
        }

        // Invalidation runs once, after all cells are added; a collection whose enumerator is null
        // counts as accepted and still invalidates.
        if (bDerivedOK) {
            Invalidate();
        } else {
            throw new HTMLException(
                    "You may only add an HTMLElementCollection containing HTMLTableCell elements to an HTMLTableRow element.  You are attempting to add an: "
                            + eTemp);
        }

    }

    /**
     * A cell with no parent row is adopted by this row; a cell bound to another row is rejected; a
     * cell already bound to this row passes straight to the base add.
     */
    private void ProcessCellForAdding(HTMLTableCell c) {
        if (c.GetParentRow() == null) {
            c.SetParentRow(this);
        } else if (c.GetParentRow() != this) {
            throw new HTMLException(
                    "You may only add HTMLTableCell objects constructed with a reference to this instance of an HTMLTableRow.");
        }

        super.AddInnerHTMLElement(c);
    }

}
