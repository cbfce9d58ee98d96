package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/**
 * Represents an HTML table tag. Supported are the align, bgcolor, bordercolor, cellpadding,
 * cellspacing, height and width attributes of the table. Supports the addition of HTMLTableRow as
 * inner elements.
 * 
 */
public class HTMLTable extends HTMLElement {

	static int iNextID = 0;
    /**
     * Static, so setting it affects every HTMLTable.
     */
    public static boolean bEnforceSummary = false;

	private static final byte[] BEGINTAG = ToByteArray("<table");
	private static final byte[] ALIGN_ATTR = ToByteArray(" align=\"");
	private static final byte[] BGCOLOR_ATTR = ToByteArray(" bgcolor=\"");
	private static final byte[] BORDERCOLOR_ATTR = ToByteArray(" bordercolor=\"");
	private static final byte[] CELLPADDING_ATTR = ToByteArray(" cellpadding=\"");
	private static final byte[] CELLSPACING_ATTR = ToByteArray(" cellspacing=\"");
	private static final byte[] HEIGHT_ATTR = ToByteArray(" height=\"");
	private static final byte[] WIDTH_ATTR = ToByteArray(" width=\"");
	private static final byte[] BORDER_ATTR = ToByteArray(" border=\"");
	private static final byte[] SUMMARY_ATTR = ToByteArray(" summary=\"");
    private static final byte[] ON_SELECT_START_ATTR = ToByteArray(" onselectstart=\"");	

	private static final byte[] ENDTAG = ToByteArray("</table>");

	private String sAlign;
	private String sBGColor;
	private String sBorderColor;
	private String sCellPadding;
	private String sCellSpacing;
	private String sHeight;
	private String sWidth;
	private String sBorder;
    private String sOnSelectStart;
    private String sSummary;

	private boolean bErrorCaught = false;
	/**
	 * Set once a form is added. From then on Validate reads rows from the first inner element,
	 * taken to be the form, instead of from the table.
	 */
	private boolean bHousingForm = false;
	/**
	 * -1 means not yet computed. Invalidate restores -1 and Validate fills it in.
	 */
	private int iNumColsSpanned;
	private int iNumRows;
	private boolean bValidated;

	public HTMLTable() {
		sAlign = null;
		sBGColor = null;
		sBorderColor = null;
		sCellPadding = null;
		sCellSpacing = null;
		sHeight = null;
		sWidth = null;
		sBorder = null;
		iNumColsSpanned = -1;
		// Initialized here; the code shown never updates it.
		iNumRows = 0; // num rows added
		bValidated = false;
        sOnSelectStart = null;
        sSummary = null;
	}

	/**
	 * Returns the horizontal alignment attribute of the table
	 * 
	 * @return A string with the horizontal alignment attribute.
	 */
	public String GetAlign() {
		return sAlign;
	}

	/**
	 * Returns the background color attribute of the table
	 * 
	 * @return A string with the background color attribute.
	 */
	public String GetBGColor() {
		return sBGColor;
	}

    /**
     * Returns the current string setting for the border for this element
     * @return String representing the current border for this element
     */
    public String GetBorder() {
        return sBorder;
    }	
    
	/**
	 * Returns the border color attribute of the table.
	 * 
	 * @return A string with the border color attribute.
	 */
	public String GetBorderColor() {
		return sBorderColor;
	}

	/**
	 * Returns the cell padding attribute for this element.
     * 
	 * @return A string with the cell padding attribute.
	 */
	public String GetCellPadding() {
		return sCellPadding;
	}

	/**
	 * Returns the cell spacing attribute for this element.
	 * 
	 * @return A string with the cell spacing attribute.
	 */
	public String GetCellSpacing() {
		return sCellSpacing;
	}

    /**
     * Allows for generic creation of an additional HTMLTable instance
     * from this one.
     * @return Object that can be made to be casted correctly (to HTMLTable) representing this HTMLTable
     */
    @Override
    public Object GetClone()
    {
            //get a clone first
            HTMLTable tClone = (HTMLTable)super.GetClone();
            
            //set the cloned table as the parent table of the cloned rows
            IXPEnumerator xpEnumerator = tClone.GetInnerHTMLElements(false);
            while(xpEnumerator.MoveNext())
            {
                HTMLTableRow r = (HTMLTableRow)xpEnumerator.GetCurrent();
                r.SetParentTable(tClone);
            }
                
            return tClone;
        
    }	
	/**
	 * Returns the height attribute for this element.
	 * 
	 * @return A string with the the height attribute.
	 */
	public String GetHeight() {
		return sHeight;
	}

	/**
	 * Gets the number of columns in the table, validating the table first if necessary.
	 * 
	 * @return param0 Int Returns the number of colums in the table
	 */
	public int GetNumColsSpanned() {
		// Validates lazily, so the count reflects rows added since the last Invalidate.
		Validate();
		return iNumColsSpanned;
	}

    /**
     * Returns the onselectstart string. This string gets piped
     * into the onselectstart attribute -- this method returns what it
     * is.
     * @return String representing the onselectstart.
     */
    public String GetOnSelectStart() {
        return sOnSelectStart;
    }
	
    /**
     * See SetSummary() comment for what this does.
     * @return String representing the summary.
     */
    public String GetSummary() {
        return sSummary;
    }
	
	/**
	 * Returns the width attribute for this element.
	 * 
	 * @return A string with the width attribute.
	 */
	public String GetWidth() {
		return sWidth;
	}

	/**
	 * Sets the horizontal alignment attribute for the table
	 * 
	 * @param s String value for the param0 alignment attribute
	 */
	public void SetAlign(String s) {
		sAlign = s;
	}

	/**
	 * Sets the background color attribute for the table.
	 * 
	 * @param s String value for the param0 bgcolor attribute.
	 */
	public void SetBGColor(String s) {
		sBGColor = s;
	}

	/**
	 * Sets the border attribute for the table
	 * 
	 * @param s String value for the param0 border attribute
	 */
	public void SetBorder(String s) {
		sBorder = s;
	}    
    
	/**
	 * Sets the border color attribute for the table.
	 * 
	 * @param s String value for the param0 bordercolor attribute
	 */
	public void SetBorderColor(String s) {
		sBorderColor = s;
	}

	/**
	 * Sets the cell padding attribute for this element.
	 * 
	 * @param s String value to set the cell padding attribute to.
	 */
	public void SetCellPadding(String s) {
		sCellPadding = s;
	}

	/**
	 * Sets the cell spacing attribute for this element.
	 * 
	 * @param s String value to set the param0 cellspacing attribute to.
	 */
	public void SetCellSpacing(String s) {
		sCellSpacing = s;
	}

	/**
	 * Sets the height for this element.
	 * 
	 * @param s String value to set the param0 height attribute to
	 */
	public void SetHeight(String s) {
		sHeight = s;
	}

    /**
     * This string is written into the onselectstart attribute
     * of the HTMLTable instance.
     * 
     * @param s String representing the onselectstart.
     */
    public void SetOnSelectStart(String s) {
        sOnSelectStart = s;
    }	
    
	/**
	 * Sets the summary attribute of the table. If it is not set, no summary attribute is written.
	 * @param s String value to set the param0 summary attribute to
	 */
	public void SetSummary(String s) {
		sSummary = s;
	}    
	
	/**
	 * Sets the width attribute for this element.
	 * 
	 * @param s String value for the width
	 */
	public void SetWidth(String s) {
		sWidth = s;
	}
	
	/**
	 * Adds an HTMLTableRow, an HTMLForm, or an HTMLElementCollection of HTMLTableRow elements.
	 * @param e HTMLElement to add to this HTMLTable
	 */
	@Override
	public void AddInnerHTMLElement(HTMLElement e)
    {
		// Only rows, forms and collections of rows are accepted. Anything else throws before any
		// state changes.
		if (!(e instanceof HTMLTableRow) && !(e instanceof HTMLElementCollection) && !(e instanceof HTMLForm))
        {
			throw new HTMLException("You may only add HTMLRow, HTMLForm, or HTMLElementCollection elements to an HTMLTable.");
        }
 	    else if(e instanceof HTMLForm)
		{
			bHousingForm = true;
			// The form is stored directly and told its parent table; its rows are validated
			// through it.
			HTMLForm f = (HTMLForm)e;
			f.SetParentTable(this);
			super.AddInnerHTMLElement(f);
			
		}
        else if(e instanceof HTMLElementCollection)
        {
            // Rows of a collection are added one by one and the collection itself is not stored. A
            // null enumerator or an empty collection adds nothing.
            IXPEnumerator enumItems = e.GetInnerHTMLElements(false);
            if(enumItems != null)
            {
                while(enumItems.MoveNext())
                {
                    HTMLElement eTemp = (HTMLElement)enumItems.GetCurrent();
                    if(eTemp instanceof HTMLTableRow)
                    {
                        ProcessRowForAdding((HTMLTableRow)eTemp);
                    }
                    else
                    {
                        // Rows read from the collection before the bad element have already been
                        // added.
                        throw new HTMLException("You may only add an HTMLElementCollection containing HTMLTableRow elements to an HTMLTable element.  You are attempting to add an: " + eTemp);
                    }
                }
            }
        }
		else
		{
			ProcessRowForAdding((HTMLTableRow)e);      
		}
		// Every add clears the cached column count, even an add that contributes no rows.
		Invalidate();
	}

	/**
	 * Writes out the opening tag of this HTMLTable with its attributes
	 * 
	 * @param response The response with the bytes added to the data buffer
	 */
	@Override
	protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response)
	{
		// Make sure all the information is correct that goes into the tag
		Validate();

		// write out tag with begin tag info
		WriteNugget(BEGINTAG, sb, response);

		// write properties to output

		if(sAlign!=null)
		{
			WriteNugget(ALIGN_ATTR, sb, response);
			WriteNugget(sAlign, sb, response);
			WriteNugget(QUOTE, sb, response);
		}

		if(sBGColor!=null)
		{
			WriteNugget(BGCOLOR_ATTR, sb, response);
			WriteNugget(sBGColor, sb, response);
			WriteNugget(QUOTE, sb, response);
		}

		if(sBorderColor!=null)
		{
			WriteNugget(BORDERCOLOR_ATTR, sb, response);
			WriteNugget(sBorderColor, sb, response);
			WriteNugget(QUOTE, sb, response);
		}

		if(sCellPadding!=null)
		{
			WriteNugget(CELLPADDING_ATTR, sb, response);
			WriteNugget(sCellPadding, sb, response);
			WriteNugget(QUOTE, sb, response);
		}

		if(sCellSpacing!=null)
		{
			WriteNugget(CELLSPACING_ATTR, sb, response);
			WriteNugget(sCellSpacing, sb, response);
			WriteNugget(QUOTE, sb, response);
		}

		if(sHeight!=null)
		{
			WriteNugget(HEIGHT_ATTR, sb, response);
			WriteNugget(sHeight, sb, response);
			WriteNugget(QUOTE, sb, response);
		}

		if(sWidth!=null)
		{
			WriteNugget(WIDTH_ATTR, sb, response);
			WriteNugget(sWidth, sb, response);
			WriteNugget(QUOTE, sb, response);
		}
        
        if(sBorder!=null)
        {
            WriteNugget(BORDER_ATTR, sb, response);
            WriteNugget(sBorder, sb, response);
            WriteNugget(QUOTE, sb, response);
        }        
        
        if(sOnSelectStart!=null)
        {
            WriteNugget(ON_SELECT_START_ATTR, sb ,response);
            WriteNugget(sOnSelectStart, sb, response);
            WriteNugget(QUOTE, sb, response);
        }

        // The summary attribute is written only when set.
        if(sSummary!=null)
        {
            WriteNugget(SUMMARY_ATTR, sb ,response);
            WriteNugget(sSummary, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        else
        {
            if(bEnforceSummary || GetDo508CheckingForThisInstance())
            {
                if (bErrorCaught == false) {
                    bErrorCaught = true;
                    bErrorCaught = false;
                }                
            }
        }
	}

	/**
	 * Writes out the ending tags of this HTMLTable
	 * 
	 * @param response The response with the bytes added to the data buffer
	 */
	@Override
	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
		// write out end tag info
		WriteNugget(ENDTAG, sb, response);
		
		// The table is the element here that writes a line break after its closing tag.
		AppendClosingLineBreak(sb, response);
	
	}

	@Override
	protected boolean ProvidesClosingTag() {
		return true;
	}

	boolean IsValidated() {
		return bValidated;
	}

	/** Gets the current index and increments it for next call */
	@Override
	String GetNextID() {
		String s = "table" + iNextID;
		iNextID++;
		return s;
	}

	/** Makes sure the added row does not already belong to another table. */
	void ProcessRowForAdding(HTMLTableRow r) {
		// A row with no parent is claimed by this table, and a row already owned by this table is
		// added again. A row owned by another table throws before anything is added.
		if (r.GetParentTable() == null) {
			r.SetParentTable(this);
		} else if (r.GetParentTable() != this) {
			throw new HTMLException("You may only add a given HTMLTableRow to a single given HTMLTable.");
		}
		super.AddInnerHTMLElement(r);
	}

	/**
	 * Marks the element as invalid so that it will be re-validated when necessary .... as in, when someone
	 * tries to use this feature of the API.
	 */
	void Invalidate() {
		// Forces the next GetNumColsSpanned or write to recount columns.
		bValidated = false;
		iNumColsSpanned = -1;
	}

	private void Validate() {
		// The cached result stands until Invalidate runs.
		if (bValidated) {
			return;
		}
		
		IXPEnumerator e = GetInnerHTMLElements(false);
		// Reads the first inner HTMLForm and validates its rows. Any other element of this table
		// is not validated.
		if(bHousingForm)
		{
			while (e.MoveNext() && !(e.GetCurrent() instanceof HTMLForm)) {}
			HTMLForm f = (HTMLForm)e.GetCurrent();
			e = f.GetInnerHTMLElements(false);
		}
		int iMaxColsSpanned = 0;
		int iRowIndex = 0;

		// only HTMLTableRow elements are validated; other elements are skipped
		if (e != null)
		{
            
			while (e.MoveNext())
			{
				HTMLElement eTemp = (HTMLElement)e.GetCurrent();
				// Non-row elements neither get an index nor count toward the column total.
				if(!(eTemp instanceof HTMLTableRow))
				{
					continue;
				}
				HTMLTableRow r = (HTMLTableRow)e.GetCurrent();
				//Have the row set its index to the number of other rows we have encountered
				r.SetIndexInTable(iRowIndex);
				// Each row gets its position among rows only, starting at 0, and is validated
				// before its span is read.
				r.Validate();  //r is now validated.  Need that to find the value returned by GetNumColsSpanned( )
				// The first fixed-size row sets the column count. For example, a fixed row of 3
				// followed by an autofit row of 5 gives a count of 3.
				if(!r.GetHasAutoFitElement())
				{
					int iRowColsSpanned = r.GetNumColsSpanned();
					if(iNumColsSpanned == -1)
					{
						iNumColsSpanned = iRowColsSpanned;
					}
					else if(iRowColsSpanned != iNumColsSpanned)
					{
						// rows of differing size are tolerated
					}
					// Once any fixed-size row is seen, the running maximum is reset to the fixed
					// count.
					iMaxColsSpanned = iNumColsSpanned;
				}
				else
				{
					// Autofit rows only raise the running maximum and never set the count
					// directly.
					int iRowColSpan = r.GetNumColsSpanned();
					if(iRowColSpan > iMaxColsSpanned)
					{
						iMaxColsSpanned = iRowColSpan;					
					}
					// an autofit row may span more columns than the other rows
					if(iNumColsSpanned != -1 && iRowColSpan > iNumColsSpanned)
					{
						
					}	
				}
				iRowIndex++;
			}
		}
        // with no fixed-size row, use the widest row
		if (iNumColsSpanned == -1)
		{
			// Reached only when every row is autofit or there are no rows. For example, autofit
			// rows of 2 and 4 give 4, and no rows give 0.
			iNumColsSpanned = iMaxColsSpanned;
		}
		// Cached until the next Invalidate.
		this.bValidated = true;


	}
}
