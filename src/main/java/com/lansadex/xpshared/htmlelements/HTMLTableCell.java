package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/** 
 * TD tags represent an author's cells (&lt;td ...&gt... &lt;/td&gt;).
 * Generally speaking, it is better to use the HTMLTable methods to manipulate
 * cells in a table. 
 */
public class HTMLTableCell extends HTMLElement
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.xpshared.htmlelements.HTMLTableCell"); 

	/**
	 * Shared by every cell and only ever incremented. HTMLTableHeader declares its own counter, so
	 * cell ids and header ids are numbered independently.
	 */
	static int iNextID = 0;

	private static final byte[] BEGINTAG = ToByteArray("<td");
	
	private static final byte[] ALIGN_ATTR = ToByteArray(" align=\"");
	
	private static final byte[] VALIGN_ATTR = ToByteArray(" valign=\"");
	
	private static final byte[] BGCOLOR_ATTR = ToByteArray(" bgcolor=\"");
	
	private static final byte[] HEADERS_ATTR = ToByteArray(" headers=\"");
	
	private static final byte[] HEIGHT_ATTR = ToByteArray(" height=\"");
	
	private static final byte[] WIDTH_ATTR = ToByteArray(" width=\"");
	
	private static final byte[] NOWRAP_ATTR = ToByteArray(" nowrap=\"nowrap\"");
	
	private static final byte[] COLSPAN_ATTR = ToByteArray(" colspan=\"");
	
	private static final byte[] ROWSPAN_ATTR = ToByteArray(" rowspan=\"");
	
	private static final byte[] ENDTAG = ToByteArray("</td>");
	
	/**
	 * This is the default column span. SetAutoFit(true) resets the span back to this value.
	 */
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
	private String					sBGColor		= null;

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
    public HTMLTableCell(HTMLTableRow rParent)
    {
		// rParent is dereferenced at once, so it must not be null. Use the no-argument constructor
		// for a cell without a row.
		bAutoFit = false;
		
		myParentTable = rParent.GetParentTable();
		myParentRow = rParent;
    }
    
    /**
     * Constructor that takes no parent row. 
     */
    public HTMLTableCell()
    {
		// A cell built this way cannot render until SetParentRow is called, because Validate
		// throws while the row is null.
		myParentTable = null;
		myParentRow = null;
    }
	
	/**
	 * Indicates if the cell will be autofitted as the table changes.
	 */
	public boolean GetAutoFit()
	{
		return bAutoFit;
	}

	/**
	 * Gets the current align value for this cell.
	 */
	public String GetAlign()
	{
		return sAlign;
	}

	/**
	 * Gets the current color of the cell. Can be a HEX color specification (i.e. #F09122)
	 * or a recognized color name like "Green".
	 */
	public String GetBGColor()
	{
		return sBGColor;
	}

	/**
	 * Gets the current column span of this cell.
	 */
	public String GetColSpan()
	{
		return sColSpan;
	}

	/**
	 * Get the cell's row span.
	 */
	public String GetRowSpan()
	{
		return sRowSpan;
	}

	/**
	 * Gets the current column span as an int.
	 */
	public int GetColSpanAsInt()
	{
		// Returns 0 when the span is null or XPConvert cannot parse it. The failure is logged, not
		// thrown. With the default "1" this returns 1.
		int i = 0;

		try
		{			
			if ( null != sColSpan )
			{
				i = XPConvert.ToInteger(sColSpan);
			}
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
	public int GetRowSpanAsInt()
	{
		// The row span defaults to null, so this returns 0 unless SetRowSpan has been called.
		int i = 0;

		try
		{	
			if ( null != sRowSpan)
			{
				i = XPConvert.ToInteger(sRowSpan);
			}
		}
		catch ( Exception e )
		{
			log.Info(e, "Unable to convert RowSpanAsInt.");
		}

		return i;
	}
	
	/**
	 * Gets the id's of the headers associated with this cell. These ids help screenreaders and other agents.
	 */
	public String GetHeaders()
	{
		return sHeaders;
	}

	/**
	 * Gets the cell's height.
	 */
	public String GetHeight()
	{
		return sHeight;
	}

	/**
	 * Determines if the cell should wrap text.
	 */
	public boolean GetNoWrap()
	{
		return bNoWrap;
	}

	/**
	 * Gets the cell's vertical alignment.
	 */
	public String GetVAlign()
	{
		return sVAlign;
	}

	/**
	 * Gets the cell's width.
	 */
	public String GetWidth()
	{
		return sWidth;
	}

	/**
	 * Sets the alignment of the cell. One of right, center, left, justify or
	 * char.
	 */
	public void SetAlign(String s)
	{
			sAlign = s;			
	}
	
	/**
	 * Turns autofitting of this cell on or off. Turning it on resets the
	 * column span to one.
	 */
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
	public void SetBGColor(String str)
	{
		sBGColor = str;
	}

	/**
	 * Set the cell's column span.
	 */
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
	 * Set the cell's row span.
	 */
	public void SetRowSpan(String str)
	{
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
	public void SetHeaders(String s)
	{
		sHeaders = s;
	}
	
	/**
	 * Sets the cell's height. Can be a positive integer measured in pixels (i.e. "64")
	 * or a percentage of the table's height (i.e. "20%").
	 */
	public void SetHeight(String str)
	{
		sHeight = str;
	}
	
	/**
	 * Set to true if the cell should not wrap its text.
	 */
	public void SetNoWrap(boolean b)
	{
		bNoWrap = b;
	}
	
	/**
	 * Sets the cell's vertical alignment. One of top, baseline, bottom or middle.
	 */
	public void SetVAlign(String str)
	{
		sVAlign = str;
	}
	
	/**
	 * Sets the cell's width. Can be a positive integer measured in pixels (i.e. "100")
	 * or a percentage of the table's width (i.e. "50%").
	 */
	public void SetWidth(String str)
	{
		sWidth = str;
	}

	/**
	 * Appends the beginning of the opening TD tag.
	 * @param xpsb The StringBuilder where the opening tag will be stored.
	 */
	@Override
	protected void AppendBeginningOfOpeningTag(boolean nouse, XPStringBuilder xpsb, IXPResponse oResponse)
    {
		// This must run first. It throws when no parent row is set, and it refreshes myParentTable
		// from the row before both parents are read below.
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
			// A row span takes precedence over the column span, so a cell never writes both.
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
			// computed. For example, if the table spans 5 columns and the row 3, the cell writes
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
	 * Write the closing tag and line break for a TD.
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
	 * Get the next ID to associate with a cell.
	 */
	@Override
	String GetNextID()
	{
		// Ids run "tabcell0", "tabcell1", and so on, in call order.
		String sRet = "tabcell" + iNextID;
		
		iNextID++;
		
		return sRet;
	}

	/**
	 * Get the parent row.
	 */
	HTMLTableRow GetParentRow()
	{
		return myParentRow;
	}

	/**
	 * Get the parent table.
	 */
	HTMLTable GetParentTable()
	{
		return myParentTable;
	}

	/**
	 * Set the parent row.
	 */
	void SetParentRow(HTMLTableRow r)
	{
		myParentRow = r;
	}

	/**
	 * Set the parent table.
	 */
	void SetParentTable(HTMLTable t)
	{
		myParentTable = t;
	}

	/**
	 * Invalidate the row and parent table.
	 */
	void Invalidate()
	{
		// Either parent may be null for a cell without a row, so each one is invalidated only if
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
	
	void Validate()
	{
		if ( bValidated )
		{
			return;
		}

		if ( null == myParentRow )
		{
			throw new HTMLException("The parent row of this cell has not been set.");
		}

		// Any table set through SetParentTable is replaced here by the row's table, so the row
		// decides which table is read at render time.
		myParentTable = myParentRow.GetParentTable();
	}	
}
