/*
 * Builds a form page's banner header as HTML: a full-width table whose first row holds a spacer,
 * the current page's form title and a right-aligned cell with Finish and Cancel buttons, followed
 * by a divider row. Init must run before Display, because Display and GetFinishButtonText both
 * read the owning activity space that Init stores. Subclasses supply GetName and Create, and may
 * override GetFinishButtonText to change the Finish label. Each button's click calls the
 * client-side postToSelf with a RepostControl finish or cancel action.
 */
package com.lansadex.uiinfrastructure.form;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public abstract class AFormHeaderView implements IView
{

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.form.AFormHeaderView");

	// Button control names
	public final static String HTMLBUTTON_EDITOR_FINISH = "in_bu_Done";
	public final static String HTMLBUTTON_EDITOR_CANCEL = "in_bu_Cancel";
	
	// Object state
	protected AActivitySpace m_asOwner;
	
	//Overridable
	protected String GetFinishButtonText()
	{
		// Default Finish label, taken as message 70 of the ptmsgs_infrastructure bundle;
		// subclasses may return a different message.
		return m_asOwner.GetString(70, "ptmsgs_infrastructure");
	}

	// -- IView methods --

    /**
     * Displays this object as HTML.
     * 
     * @return          HTMLElement object representing this object in HTML
     * @exception       XPException when an error occurs 
	*/
    public HTMLElement Display()
    {
		// Holds the begin comment, the table and the end comment as siblings, so callers get a
		// single element back.
		HTMLElementCollection myResult = new HTMLElementCollection();

    	// Any exception inside is logged and rethrown as an XPException carrying localized message
    	// 72.
    	try
    	{
			// Banner Table
			//  -------------------------------------------
			//  | Spacer       | Title | Buttons          |
			//  -------------------------------------------
			//  | Divider Row                             |
			//  -------------------------------------------
			
			myResult.AddInnerHTMLElement(new HTMLComment("Begin: Header main table"));
			
			HTMLTable myTable = new HTMLTable();
			myResult.AddInnerHTMLElement(myTable);
			// Zero border, padding and spacing make the banner run edge to edge with no gaps
			// between cells.
			myTable.SetBorder("0");
			myTable.SetWidth("100%");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			
			//	Spacer
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);

			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("10");
			// The cast to HTMLImg assumes the SPACER construct yields an image; any other element
			// type raises ClassCastException, which the catch turns into an XPException.
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner);
			HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
			myImage.SetAlt("");
			myImage.SetWidth("10");
			myImage.SetHeight("1");
			myImage.SetBorder("0");
			myCell.AddInnerHTMLElement(myImage);

			//	Title
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetHeight("30");
			myCell.SetStyleClass(PTStyleClass.BAN_TEXT);
			myCell.SetNoWrap(false);
			HTMLH1 headerH1 = new HTMLH1();
			myCell.AddInnerHTMLElement(headerH1);
			// The owner's current page must be an AFormDP, or this cast fails and Display throws
			// an XPException.
			headerH1.AddInnerHTMLString(((AFormDP)m_asOwner.GetCurrentPage()).GetFormTitle());
			headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

			//	Buttons
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// The buttons cell has a fixed width of 300, and the title cell at 100% takes the
			// remaining width.
			myCell.SetWidth("300");
			myCell.SetAlign("right");
			myCell.SetStyleClass(PTStyleClass.BAN_TEXT);
			myCell.AddInnerHTMLElement(new HTMLComment("Begin: Header buttons table"));
			HTMLTable mySubTable = new HTMLTable();
			myCell.AddInnerHTMLElement(mySubTable);
			mySubTable.SetBorder("0");
			mySubTable.SetCellPadding("5");
			mySubTable.SetCellSpacing("0");
			HTMLTableRow mySubRow = new HTMLTableRow();
			mySubTable.AddInnerHTMLElement(mySubRow);
			HTMLTableCell mySubCell = new HTMLTableCell();
			mySubRow.AddInnerHTMLElement(mySubCell);
			mySubCell.SetHeight("20");
			mySubCell.SetAlign("right");
			mySubCell.SetVAlign("middle");
			// No-wrap keeps both buttons on one line inside the 300-wide cell.
			mySubCell.SetNoWrap(true);

			//Button: Finish
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON, HTMLBUTTON_EDITOR_FINISH, "");
			mySubCell.AddInnerHTMLElement(myInput);
			// This virtual call lets a subclass's override supply the label.
			myInput.SetValue(GetFinishButtonText());
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			// Returning false after postToSelf stops the browser from also running the button's
			// default action.
			myInput.SetOnClick("postToSelf(" + RepostControl.POSTTOSELF_ACTION_FINISH + "); return false;");

			// A non-breaking space keeps a gap between the Finish and Cancel buttons.
			mySubCell.AddInnerHTMLString("&nbsp;");
			
			//Button: Cancel
			myInput = new HTMLInput(HTMLInputTypes.BUTTON, HTMLBUTTON_EDITOR_CANCEL, "");
			mySubCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(71, "ptmsgs_infrastructure"));
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			myInput.SetOnClick("postToSelf(" + RepostControl.POSTTOSELF_ACTION_CANCEL + "); return false;");

			// Spacer cell after the buttons
			mySubCell = new HTMLTableCell();
			mySubRow.AddInnerHTMLElement(mySubCell);
			mySubCell.SetWidth("1");
			// A second spacer, this one 1 by 1, pads the right edge of the buttons row.
			myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner);
			myImage = (HTMLImg)myConstruct.GetHTMLElement();
			myImage.SetAlt("");
			myImage.SetWidth("1");
			myImage.SetHeight("1");
			myImage.SetBorder("0");
			mySubCell.AddInnerHTMLElement(myImage);
			
			myCell.AddInnerHTMLElement(new HTMLComment("End: Header buttons table"));

			//	Dividing Row
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// The column span of 3 matches the three cells of the first row; change both together
			// if cells are added or removed.
			myCell.SetColSpan("3");
			
			myResult.AddInnerHTMLElement(new HTMLComment("End: Header main table"));
		}
		catch (Exception e) 
   		{
   			log.Error(e, "Display: The following error occured when trying to display the HTML:");
   			// The wrapped message is localized text, and the original exception is kept as the
   			// cause.
   			throw new XPException(m_asOwner.GetString(72, "ptmsgs_infrastructure"), e);
		}
   		return myResult;
	}

    /**
     * Javascript include for this object.
     * 
     * @return          null; this view has no instance-dependent javascript
	*/
    public HTMLScript DisplayJavascript()
    {
    	// Callers must accept null here as meaning there is no script to add.
    	return null;
	}

    /**
     * Init this view with its owner and reference to its model.
     * 
     * @param m			IModelRO this object already instantiated
     * @param asParent	Object reference to this view's owner
	*/
    public void Init(IModelRO m, AActivitySpace asParent) {
		// The model is not used; only the owner is kept, for strings, page lookup and constructs.
		m_asOwner = asParent;
	}

	public abstract String GetName();
	public abstract Object Create();
}
