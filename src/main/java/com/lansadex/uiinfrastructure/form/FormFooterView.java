package com.lansadex.uiinfrastructure.form;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Footer bar with OK and Cancel buttons; the markup depends on the owner's access style. Init must
 * run before Display.
 */
public class FormFooterView implements IView
{

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.form.FormFooterView");

	// MVC class names
	public final static String STR_MVC_CLASS_NAME = "FormFooter";
	/**
	 * Same control names as AFormHeaderView uses for its buttons.
	 */
	public final static String HTMLBUTTON_EDITOR_FINISH = "in_bu_Done";
	public final static String HTMLBUTTON_EDITOR_CANCEL = "in_bu_Cancel";
	
	// Object state
	private AActivitySpace m_asOwner;
	
	// -- IView methods --

    /**
     * Creates a new instance of this view object
     * 
     * @return          New FormFooterView
	*/
    public Object Create() {
     	return new FormFooterView();
	}

    /**
     * Displays this object as HTML.
     * 
     * @return          HTMLElement object representing this object in HTML
     * @exception       XPException when an error occurs 
	*/
    public HTMLElement Display()
    {
 		// Any access style other than STANDARD gets submit inputs that work without script.
 		boolean bNoJavascript = (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD);

		HTMLElementCollection myResult = new HTMLElementCollection();
		try
		{		
			myResult.AddInnerHTMLElement(new HTMLComment("Begin: Footer buttons table"));
			HTMLTable myTable = new HTMLTable();
			myResult.AddInnerHTMLElement(myTable);
			myTable.SetBorder("0");
			myTable.SetWidth("100%");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("10");
			myTable.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetAlign("center");

			if (bNoJavascript)
			{
				String strOK = m_asOwner.GetString(66, "ptmsgs_infrastructure");
				// The trailing 2 and 3 in these control names match the values the script buttons
				// pass to postToSelf.
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.SUBMIT, "in_su_508PostToSelf_2", "");
				myCell.AddInnerHTMLElement(myInput);
				myInput.SetValue(strOK);
				myInput.SetAlt(strOK);
				// The access keys and titles come from the quick-key message file, not from
				// ptmsgs_infrastructure.
				myInput.SetAccessKey(m_asOwner.GetString(26, "ptmsgs_portal508quickkeymsgs"));
				myInput.SetTitle(m_asOwner.GetString(28, "ptmsgs_portal508quickkeymsgs"));
				myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);

				myCell.AddInnerHTMLString("&nbsp;");
			
				String strCancel = m_asOwner.GetString(67, "ptmsgs_infrastructure");
				myInput = new HTMLInput(HTMLInputTypes.SUBMIT, "in_su_508PostToSelf_3", "");
				myCell.AddInnerHTMLElement(myInput);
				myInput.SetValue(strCancel);
				myInput.SetAlt(strCancel);
				myInput.SetAccessKey(m_asOwner.GetString(27, "ptmsgs_portal508quickkeymsgs"));
				myInput.SetTitle(m_asOwner.GetString(29, "ptmsgs_portal508quickkeymsgs"));
				myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			}
			else
			{
				//Button: Done
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON, HTMLBUTTON_EDITOR_FINISH, "");
				myCell.AddInnerHTMLElement(myInput);
				// Same labels (messages 66 and 67) as the no-script branch; only the way the form
				// posts differs.
				myInput.SetValue(m_asOwner.GetString(66, "ptmsgs_infrastructure"));
				myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
				// Returning false stops the button's default action, so only postToSelf posts the
				// form.
				myInput.SetOnClick("postToSelf(" + RepostControl.POSTTOSELF_ACTION_FINISH + "); return false;");

				//Button: Cancel
				myInput = new HTMLInput(HTMLInputTypes.BUTTON, HTMLBUTTON_EDITOR_CANCEL, "");
				myCell.AddInnerHTMLElement(myInput);
				myInput.SetValue(m_asOwner.GetString(67, "ptmsgs_infrastructure"));
				myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
				myInput.SetOnClick("postToSelf(" + RepostControl.POSTTOSELF_ACTION_CANCEL + "); return false;");
			}
			myCell.AddInnerHTMLElement(new HTMLComment("End: Footer buttons table"));
		}
		catch (Exception e) 
   		{
   			log.Error(e, "Display: The following error occured when trying to display the HTML:");
   			// Logged and rethrown with a localized message; the caller gets no partial footer.
   			throw new XPException(m_asOwner.GetString(68, "ptmsgs_infrastructure"), e);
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
    	return null;
	}

    /**
     * Returns an internal name for this object.
     * 
     * @return String representing an internal name for this object in an MVC scenario 
	*/
    public String GetName() {
    	return STR_MVC_CLASS_NAME;
	}
	
    /**
     * Init this view with its owner and reference to its model.
     * 
     * @param m			IModelRO this object already instantiated
     * @param asParent	Object reference to this view's owner
	*/
    public void Init(IModelRO m, AActivitySpace asParent) {
		m_asOwner = asParent;
	}
}
