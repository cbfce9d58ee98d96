package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/** 
 * TH tags represent an author's column or row headers (&lt;th  ...&gt... &lt;/th&gt;)
 * Can be (and should be) row or column headers. 
 * Note that this class is built on HTMLTableCell code so the same methods are available here.
 *  
 *  @see HTMLTable
 *  @see HTMLTableRow
 *  @see HTMLTableCell  
 */
public class HTMLTableHeader extends HTMLTableCell
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.xpshared.htmlelements.HTMLTableHeader"); 
	
	/**
	 * This hides HTMLTableCell.iNextID, so ids "tabheader0", "tabheader1", and so on count
	 * separately from cell ids.
	 */
	static int iNextID = 0;

	private static final byte[] BEGINTAG = ToByteArray("<th");
	
	private static final byte[] ALIGN_ATTR = ToByteArray(" align=\"");
	
	private static final byte[] VALIGN_ATTR = ToByteArray(" valign=\"");
	
	private static final byte[] BGCOLOR_ATTR = ToByteArray(" bgcolor=\"");
	
	private static final byte[] HEADERS_ATTR = ToByteArray(" headers=\"");
	
	private static final byte[] HEIGHT_ATTR = ToByteArray(" height=\"");
	
	private static final byte[] WIDTH_ATTR = ToByteArray(" width=\"");
	
	private static final byte[] NOWRAP_ATTR = ToByteArray(" nowrap=\"nowrap\" ");
	
	private static final byte[] COLSPAN_ATTR = ToByteArray(" colspan=\"");
	
	private static final byte[] ROWSPAN_ATTR = ToByteArray(" rowspan=\"");
	
	private static final byte[] ENDTAG = ToByteArray("</th>");
	
	private static final String ONE = "1"; 
	
	/**
	 * The parent table. 
	 */
	private HTMLTable					myParentTable;

	/**
	 * The parent row.
	 */
	private HTMLTableRow				myParentRow;

	/**
	 * The alignment of the cell. One of right, center, left, justify or
	 * char. 
	 */
	private  String				sAlign			= null;
	
	/**
	 * Implements the "bgcolor='#hex'" attribute.
	 */
	private String					sBGColor;
	
	/**
	 * Implements the "colspan='#'" attribute.
	 */
	private String					sColSpan		= ONE;
	
	/**
	 * Implements the "rowspan='#'" attribute.
	 */
	private String					sRowSpan		= null;
	
	/**
	 * Implements the "headers" attribute.
	 */
	private String					sHeaders		= null;

	/**
	 * Implements the "height='#'" attribute.
	 */
	private String					sHeight			= null;

	/**
	 * Implements the "valign='alignment'" attribute.
	 * One of top, baseline, middle, bottom.
	 */
	private String				sVAlign			= null;

	/**
	 * Implements the "width='#'" attribute.
	 */
	private String					sWidth			= null;

	/**
	 * If true, this cell will be expanded to account for
	 * any inconsistencies in the total number of columns
	 * in each row of this table.
	 */
	private boolean					bAutoFit;
	
	/**
	 * Implements the "nowrap='nowrap'" attribute.
	 */
	private boolean					bNoWrap			= false;

	/**
	 * Has this cell been validated.
	 */
	private boolean					bValidated		= false;

	/**
	 * Constructor that takes a parent row.
	 */
    public HTMLTableHeader(HTMLTableRow rParent)
    {
		// These private fields belong to the header alone. HTMLTableCell's fields of the same
		// names are separate and stay at the values set by its no-argument constructor, which runs
		// implicitly here. Any inherited method that is not overridden in this class would read
		// those fields, not these.
		bAutoFit = false;	
		myParentTable = rParent.GetParentTable();
		myParentRow = rParent;
    }
    
    /**
     * Constructor that takes no parent row. 
     */
    public HTMLTableHeader()
    {
		// A header built this way cannot render until SetParentRow is called, because Validate
		// throws while the row is null.
		myParentTable = null;
		myParentRow = null;
    }
	
	/**
	 * Indicates if the cell will be autofitted as the table changes.
	 */
	@Override
	public boolean GetAutoFit()
	{
		return bAutoFit;
	}

	/**
	 * Gets the current align value for this cell.
	 */
	@Override
	public String GetAlign()
	{
		return sAlign;
	}

	/**
	 * Gets the current color of the cell. Can be a HEX color specification (i.e. #F09122)
	 * or a recognized color name like "Green".
	 */
	@Override
	public String GetBGColor()
	{
		return sBGColor;
	}

	/**
	 * Gets the current column span of this cell.
	 */
	@Override
	public String GetColSpan()
	{
		return sColSpan;
	}

	/**
	 * Get the cell's row span.
	 */
	@Override
	public String GetRowSpan()
	{
		return sRowSpan;
	}

	/**
	 * Gets the current column span as an int.
	 */
	@Override
	public int GetColSpanAsInt()
	{
		// Returns 0 when XPConvert throws. The failure is logged at Info level rather than
		// rethrown.
		int i = 0;

		try
		{			
			i = XPConvert.ToInteger(sColSpan);
		}
		catch ( Exception e )
		{
			log.Info(e, "Unable to convert ColSpanAsInt.");
		}

		return i;
	}
	
	/**
	 * Gets the current row span as an int. 
	 */
	@Override
	public int GetRowSpanAsInt()
	{
		// Returns 0 when XPConvert throws. The row span defaults to null, so callers should expect
		// 0 unless SetRowSpan was called.
		int i = 0;

		try
		{	
			i = XPConvert.ToInteger(sRowSpan);
		}
		catch ( Exception e )
		{
			log.Info(e, "Unable to get RowSpanAsInt.");
		}

		return i;
	}
	
	/**
	 * Gets the id's of the headers associated with this cell. These ids help screenreaders and other agents.
	 */
	@Override
	public String GetHeaders()
	{
		return sHeaders;
	}

	/**
	 * Gets the cell's height.
	 */
	@Override
	public String GetHeight()
	{
		return sHeight;
	}

	/**
	 * Determines if the cell should wrap text.
	 */
	@Override
	public boolean GetNoWrap()
	{
		return bNoWrap;
	}

	/**
	 * Gets the cell's vertical alignment.
	 */
	@Override
	public String GetVAlign()
	{
		return sVAlign;
	}

	/**
	 * Gets the cell's width.
	 */
	@Override
	public String GetWidth()
	{
		return sWidth;
	}

	/**
	 * Sets the alignment of the cell. One of right, center, left, justify or
	 * char.
	 */
	@Override
	public void SetAlign(String s)
	{
			sAlign = s;			
	}
	
	/**
	 * If true, sets the cell to autofit the empty space and resets the
	 * column span to one.
	 */
	@Override
	public void SetAutoFit(boolean b)
	{
		// Only a real change of the flag invalidates the parents. The colspan reset below writes
		// the field directly and does not invalidate again.
		if ( b != bAutoFit )
		{
			Invalidate();
		}
		
		bAutoFit = b;
		
		if ( b )
		{
			sColSpan = ONE;
		}
	}
	
	/**
	 * Sets the color of the cell. Can be a HEX color specification (i.e. #F09122)
	 * or a recognized color name like "Green".
	 */
	@Override
	public void SetBGColor(String str)
	{
		sBGColor = str;
	}

	/**
	 * Set the column span for the header.
	 */
	@Override
	public void SetColSpan(String str)
	{
		// A null current value always invalidates, even when the new value is also null.
		if ( sColSpan == null || !sColSpan.equals(str) )
		{
			Invalidate();
		}
		
		sColSpan = str;	
	}
	
	/**
	 * Set the row span for the header.
	 */
	@Override
	public void SetRowSpan(String str)
	{
		// The parents are invalidated before the new value is stored, and only when the value
		// differs or the current one is null.
		if ( sRowSpan == null || !sRowSpan.equals(str) )
		{
			Invalidate();
		}
		
		sRowSpan = str;
	}
	
	/**
	 * Specify the id of any headers associated with this cell. This helps screenreaders
	 * and other agents determine what headers should be associated with the cell's data (important
	 * in complex tables).
	 */
	@Override
	public void SetHeaders(String s)
	{
		sHeaders = s;
	}
	
	/**
	 * Sets the cell's height. Can be a positive integer measured in pixels (i.e. "64")
	 * or a percentage of the table's height (i.e. "20%").
	 */
	@Override
	public void SetHeight(String str)
	{
		sHeight = str;
	}
	
	/**
	 * Set to true if the cell should not wrap its text.
	 */
	@Override
	public void SetNoWrap(boolean b)
	{
		bNoWrap = b;
	}
	
	/**
	 * Sets the cell's vertical alignment. One of top, baseline, bottom or middle.
	 */
	@Override
	public void SetVAlign(String str)
	{
		sVAlign = str;
	}
	
	/**
	 * Sets the cell's width. Can be a positive integer measured in pixels (i.e. "100")
	 * or a percentage of the table's width (i.e. "50%").
	 */
	@Override
	public void SetWidth(String str)
	{
		sWidth = str;
	}

	/**
	 * Appends the beginning of the opening TH tag.
	 * @param xpsb The StringBuilder where the opening tag will be stored.
	 */
	@Override
	protected void AppendBeginningOfOpeningTag(boolean nouse, XPStringBuilder xpsb, IXPResponse oResponse)
    {
		// This must run first. It throws when no parent row is set, and it refreshes myParentTable
		// from the row before both parents' column counts are read.
		Validate();
		int iNumColsInParentTable = myParentTable.GetNumColsSpanned();
		int iNumColsInParentRow = myParentRow.GetNumColsSpanned();
		
				
		// Attributes are always written in the same order: align, valign, bgcolor, headers,
		// height, width, nowrap, then at most one span attribute.
		WriteNugget(BEGINTAG, xpsb, oResponse);

		if ( sAlign != null )
		{
			WriteNugget(ALIGN_ATTR, xpsb, oResponse);
			WriteNugget(sAlign, xpsb, oResponse);
			WriteNugget(QUOTE, xpsb, oResponse);
		}

		if ( sVAlign != null )
		{
			WriteNugget(VALIGN_ATTR, xpsb, oResponse);
			WriteNugget(sVAlign, xpsb, oResponse);
			WriteNugget(QUOTE, xpsb, oResponse);			
		}

		if ( sBGColor != null )
		{
			WriteNugget(BGCOLOR_ATTR, xpsb, oResponse);
			WriteNugget(sBGColor, xpsb, oResponse);
			WriteNugget(QUOTE, xpsb, oResponse);			
		}

		if ( sHeaders != null )
		{
			WriteNugget(HEADERS_ATTR, xpsb, oResponse);
			WriteNugget(sHeaders, xpsb, oResponse);
			WriteNugget(QUOTE, xpsb, oResponse);			
		}

		if ( sHeight != null )
		{
			WriteNugget(HEIGHT_ATTR, xpsb, oResponse);
			WriteNugget(sHeight, xpsb, oResponse);
			WriteNugget(QUOTE, xpsb, oResponse);			
		}

		if ( sWidth != null )
		{
			WriteNugget(WIDTH_ATTR, xpsb, oResponse);
			WriteNugget(sWidth, xpsb, oResponse);
			WriteNugget(QUOTE, xpsb, oResponse);						
		}

		if ( bNoWrap )
		{
			WriteNugget(NOWRAP_ATTR, xpsb, oResponse);	
		}		
		
		if ( !bAutoFit )
		{			
			// A row span takes precedence over the column span, so a header never writes both.
			if( sRowSpan != null )
			{
				WriteNugget(ROWSPAN_ATTR, xpsb, oResponse);
				WriteNugget(sRowSpan, xpsb, oResponse);
				WriteNugget(QUOTE, xpsb, oResponse);						
			}
			else if ( sColSpan != null )
			{
				WriteNugget(COLSPAN_ATTR, xpsb, oResponse);
				WriteNugget(sColSpan, xpsb, oResponse);
				WriteNugget(QUOTE, xpsb, oResponse);						
			}
		}
		else //autofit
		{
			// span the columns this row is missing compared to the table
			int iTemp = iNumColsInParentTable - iNumColsInParentRow + 1;
			
			// In autofit mode the stored colspan is only tested for null, and the written value is
			// computed. For example, if the table spans 5 columns and the row 3, the header writes
			// colspan="3".
			if( sRowSpan != null )
			{
				WriteNugget(ROWSPAN_ATTR, xpsb, oResponse);
				WriteNugget(sRowSpan, xpsb, oResponse);
				WriteNugget(QUOTE, xpsb, oResponse);						
			}
			else if ( sColSpan != null )
			{
				WriteNugget(COLSPAN_ATTR, xpsb, oResponse);
				WriteNugget(XPConvert.ToString(iTemp), xpsb, oResponse);
				WriteNugget(QUOTE, xpsb, oResponse);						
			}
		} //end autofit	

    }

	/**
	 * Write the closing tag and line break for a TH.
	 * @param xpsb The StringBuilder where the tag will be stored.
	 */
	@Override
	protected void AppendClosingTag(boolean bFormat, XPStringBuilder xpsb, IXPResponse oResponse)
	{
		WriteNugget(ENDTAG, xpsb, oResponse);
		AppendClosingLineBreak(xpsb, oResponse);
	}

	/**
	 * Should this element output a closing tag ?
	 */
	@Override
	protected boolean ProvidesClosingTag()
	{
		return true;
	}


	/**
	 * Get the next ID to associate with a header.
	 */
	@Override
	String GetNextID()
	{
		// Ids run "tabheader0", "tabheader1", and so on, in call order.
		String sRet = "tabheader" + iNextID;
		
		iNextID++;
		
		return sRet;
	}

	/**
	 * Get the parent row.
	 */
	@Override
	HTMLTableRow GetParentRow()
	{
		return myParentRow;
	}

	/**
	 * Get the parent table.
	 */
	@Override
	HTMLTable GetParentTable()
	{
		return myParentTable;
	}

	/**
	 * Set the parent row.
	 */
	@Override
	void SetParentRow(HTMLTableRow r)
	{
		myParentRow = r;
	}

	/**
	 * Set the parent table.
	 */
	@Override
	void SetParentTable(HTMLTable t)
	{
		myParentTable = t;
	}

	/**
	 * Invalidate the row and parent table.
	 */
	@Override
	void Invalidate()
	{
		// Either parent may be null for a header without a row, so each one is invalidated only if
		// present.
		if ( null != myParentTable )
		{
			myParentTable.Invalidate();
		}
		
		if ( null != myParentRow )
		{
			myParentRow.Invalidate();
		}
		
		bValidated = false;
	}
	
	@Override
	void Validate()
	{
		if ( bValidated )
		{
			return;
		}

		if ( null == myParentRow )
		{
			throw new HTMLException("The parent row of this header has not been set.");
		}

		// Any table set through SetParentTable is replaced here by the row's table, so the row
		// decides which table is read at render time.
		myParentTable = myParentRow.GetParentTable();
	}	
}
