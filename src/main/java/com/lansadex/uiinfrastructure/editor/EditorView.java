/*
 * Abstract base for editor views: subclasses supply Create, GetName and Display, and inherit
 * helpers that build HTML spacer tables, empty cells and rows, and an object banner header. Init
 * must run first, since it stores the model and the owning activity space that the error paths and
 * the banner helper read. Instance helpers log failures and rethrow them as XPException with a
 * localized message, while the static spacer builders only log them and return whatever table was
 * built.
 */
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public abstract class EditorView implements IView
{	
    // logging support
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.editor.EditorView");

	/**
	 * HTML non-breaking space entity, added as raw markup so an empty cell still renders and so
	 * the accessible banner title starts with a space.
	 */
	public static final String SPACE = "&nbsp;";
	
	protected IModelRO m_model;
	/**
	 * Set only by Init, and only once the parent passes the EditorAS cast; until then it is null,
	 * and the localized error messages and banner construction rely on it.
	 */
	protected AActivitySpace m_asOwner;
	
	public abstract Object Create();
	
	public abstract String GetName();
	
	/**
	 * Builds a full-width table with no border, padding or spacing, holding one row and one cell
	 * whose only content is a 1x5 spacer image; GetSpacerTable does the same with a 1x15 image.
	 */
	public static HTMLTable GetShortSpacerTable()
	{
        	HTMLTable mySpacerTable = new HTMLTable();

        	try
        	{
            	mySpacerTable.SetWidth("100%");
				mySpacerTable.SetBorder("0");
 				mySpacerTable.SetCellPadding("0");
				mySpacerTable.SetCellSpacing("0");

            	HTMLTableRow myRow = new HTMLTableRow();
            	mySpacerTable.AddInnerHTMLElement(myRow);

            	HTMLTableCell myCell = new HTMLTableCell();
            	myRow.AddInnerHTMLElement(myCell);

            	PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
            	// Assumes the SPACER construct yields an HTMLImg; any exception lands in the catch
            	// below, which leaves the cell empty but still returns the table.
            	HTMLImg myImage = (HTMLImg) (myConstruct.GetHTMLElement());

            	myImage.SetAlt("");
            	myImage.SetWidth("1");
            	myImage.SetHeight("5");
            	myImage.SetBorder("0");

            	myCell.AddInnerHTMLElement(myImage);
        	}
			catch (Exception e)
       	{
            	log.Error(e, "EditorView::GetShortSpacerTable The following error occured when trying to display the HTML.");
        	}

           	return mySpacerTable;
	}
	
	public static HTMLTable GetSpacerTable()
    {
            HTMLTable mySpacerTable = new HTMLTable();

            try
            {
                    mySpacerTable.SetWidth("100%");
			mySpacerTable.SetBorder("0");
 			mySpacerTable.SetCellPadding("0");
			mySpacerTable.SetCellSpacing("0");

                    HTMLTableRow myRow = new HTMLTableRow();
                    mySpacerTable.AddInnerHTMLElement(myRow);

                    HTMLTableCell myCell = new HTMLTableCell();
                    myRow.AddInnerHTMLElement(myCell);

                    PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
                    HTMLImg myImage = (HTMLImg) (myConstruct.GetHTMLElement());

                    myImage.SetAlt("");
			myImage.SetWidth("1");
			myImage.SetHeight("15");
 			myImage.SetBorder("0");

                    myCell.AddInnerHTMLElement(myImage);
            }
		catch (Exception e)
            {
                    log.Error(e, "EditorView::GetSpacerTable The following error occured when trying to display the HTML.");
            }

            return mySpacerTable;
    }
	/**
	 * Passing an empty width makes the overload skip the width attribute, so the browser sizes the
	 * cell.
	 */
	public void AddEmptyCellToRow(HTMLTableRow _myRow)
    {
        AddEmptyCellToRow(_myRow, "");    
    }
	
	public void AddEmptyCellToRow(HTMLTableRow _myRow, String _sWidth)
	{
		try
		{
			HTMLTableCell myCell = new HTMLTableCell();   
			_myRow.AddInnerHTMLElement(myCell);
			// Nowrap plus the non-breaking space content keeps the cell from collapsing to zero
			// width.
			myCell.SetNoWrap(true);
			if(!"".equals(_sWidth))
                myCell.SetWidth(_sWidth);
			myCell.AddInnerHTMLString(SPACE);
		}
		catch(Exception e)
		{		
			log.Error(e, "EditorView::AddEmptyCellToRow The following error occured when trying to display the HTML.");
			// Rethrows with localized message 46, looked up through m_asOwner, so Init must have
			// run.
			throw new XPException(m_asOwner.GetString(46, "ptmsgs_infrastructure"), e);
		}
	}

	public void AddEmptyRowToTable(HTMLTable _myTable)
    {
        // Default row height of "3", passed through as the cell's height attribute.
        AddEmptyRowToTable(_myTable, "3");    
    }
	
	public void AddEmptyRowToTable(HTMLTable _myTable, String _sHeight)
	{
		try
		{
			HTMLTableRow myRow = new HTMLTableRow();   
			_myTable.AddInnerHTMLElement(myRow);

			HTMLTableCell myCell = new HTMLTableCell();   
			myRow.AddInnerHTMLElement(myCell);

			myCell.SetNoWrap(true);
			// The row has no content, so its height comes only from this cell's height setting.
			myCell.SetAutoFit(true);
			myCell.SetHeight(_sHeight);
		}
		catch(Exception e)
		{
			log.Error(e, "EditorView::AddEmptyRowToTable The following error occured when trying to display the HTML.");
			throw new XPException(m_asOwner.GetString(45, "ptmsgs_infrastructure"), e);
		}
	}
	
	/* (non-Javadoc)
	 * @see IView#Display()
	 */
	public abstract HTMLElement Display();
	
	/**
	 * Returning null means the view contributes no script; subclasses may override.
	 */
	public HTMLScript DisplayJavascript()
	{
		return null;
	}
	
	/**
	 * Chooses the standard OBJECT banner or the OBJECT_508 banner from the access style of
	 * _asOwner, fills the title slot with the header title (prefixed with SPACE in the 508
	 * variant), and empties the subtitle slot.
	 */
	protected HTMLElement GetHeaderViewHelper(AActivitySpace _asOwner, String _sHeaderTitle)
	{
		PTConstruct myViewBanner;
		
		try
		{
			if(_asOwner.GetIsAccessStyleStandard())
			{
				myViewBanner = UIConstructFactory.GetConstruct(PTBannerType.OBJECT, true, m_asOwner);
				
				myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.TITLE_ELEMENT_NAME, _sHeaderTitle);
				myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.SUBTITLE_ELEMENT_NAME, "");
			}
			else
			{
				myViewBanner = UIConstructFactory.GetConstruct(PTBannerType.OBJECT_508, true, m_asOwner);   
				myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT_508.TITLE_ELEMENT_NAME, SPACE + _sHeaderTitle);
				myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT_508.SUBTITLE_ELEMENT_NAME, "");
			}
		}
		catch(Exception e)
		{
			log.Error(e, "EditorView::GetHeaderView The following error occured when trying to display the HTML.");
			throw new XPException(m_asOwner.GetString(47, "ptmsgs_infrastructure"), e);
		}
		
		// Every failure above is rethrown, so myViewBanner is always assigned when this line runs.
		return myViewBanner.GetHTMLElement();  
	}

	
	/**
	 * Create the Header view of this editor: an object banner showing the given title
	 * and an empty subtitle.
     * @return HTMLElement the Header View
     */
	public HTMLElement GetHeaderView(String _sHeaderTitle) 
	{
		return GetHeaderViewHelper(m_asOwner, _sHeaderTitle);
	}

	public void Init(IModelRO model, AActivitySpace parent) 
	{
		// The model is stored before the cast, so it stays set even when Init then throws.
		this.m_model=model;
		try
		{
			try
			{
				// XPException.GetInstance turns a failed cast into XPClassCastException, which the
				// outer catch logs and rethrows as XPException naming the parent object.
				this.m_asOwner = (EditorAS) parent;
			}
			catch(Exception e)
			{
				// converts a failed cast into an XPClassCastException
				throw XPException.GetInstance(e);
			}
		}
		catch(XPClassCastException cce)
		{
			log.Error(cce, "EditorView::Init Unable to cast the Object " + parent + " to EditorAS. The following exception occured");
			throw new XPException("Unable to cast the Object " + parent + " to EditorAS.", cce);
		}

	}
	
}
