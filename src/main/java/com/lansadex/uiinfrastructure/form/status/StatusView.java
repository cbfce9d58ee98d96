package com.lansadex.uiinfrastructure.form.status;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The default view to use whenever a "Waiting" display is needed.
 */
public class StatusView implements IView
{
    /**
      * A private static reference to the logging object.
      * Use this for logging information related to this MVC class type.
      */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.form.status.StatusView");

    /** Friendly name of this class type.
    */
    public static final String STR_MVC_CLASS_NAME    = "StatusView";

    /**
     * The ID of the table that holds the status message information.
     */
    private static final String ELEMID_TABLE = "StatusViewTable";

    /**
     * The ID of the table cell that holds the status message information.
     */
    private static final String ELEMID_CELL = "StatusViewCell";

    /**
     * The name of the JavaScript file holding all of the JavaScript functions used
     * for display the standard status page.
     */
    private static final String FILENAME_JS_STATUSPAGE = "ptstatuspage.js";

    /**
     * The string for the JavaScript method that replaces the body contents with
     * the status view.
     */
    private static final String JS_METHOD_SHOW_IN_BODY = "PTStatusPage.replaceBodyWithStatusAndShow";

    /**
      * The AActivitySpace that owns this object.
      */
    protected AActivitySpace m_asOwner;

    /**
     * The default constructor.
     */
    public StatusView()
	{
        // Do nothing.
	}

    /**
     * Initializes the instance with its parents information.
     * @param model the model object in doing MVC control
	 * @param parent the activity space that owns this Model-View-Component combination
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    /**
     * @return The friendly name that the MVC class represents.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * @return A new instance of this view.
     */
    public Object Create()
    {
         return new StatusView();
    }

    /**
     * This is a one-time call that returns the HTMLElement that encapsulates
     * the body of this view.
     * @return An HTML element used to build the waiting view.
     */
    public HTMLElement Display()
    {
        String strLangID = (String)PersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
        return GetDisplay(strLangID);
    }

    public HTMLScript DisplayJavascript()
    {
        return GetDisplayJavascript(m_asOwner.GetIsSecuredSpace());
    }

    /**
     * This is a one-time call that returns the HTMLElement that encapsulates
     * the body of this view.
     * @param strLang The language id to use when adding in any strings.
     * @return An HTML element used to build the waiting view.
     */
	public static HTMLElement GetDisplay(String strLang)
    {
        try
        {
            HTMLElementCollection result = new HTMLElementCollection();

            HTMLSpan mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.DIALOGUE_BG);
            result.AddInnerHTMLElement(mySpan);

            HTMLTable myTable = new HTMLTable();
            myTable.SetID(ELEMID_TABLE);
            myTable.SetBorder("0");
            myTable.SetWidth("100%");
            myTable.SetHeight("90%");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("10");
            myTable.SetStyle("display:none");
            mySpan.AddInnerHTMLElement(myTable);

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);

            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetID(ELEMID_CELL);
            myCell.SetAlign("center");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);

            myCell.AddInnerHTMLString(ConfigHelper.GetResourceManager().GetString(157, "ptmsgs_infrastructure", strLang));

            myCell.AddInnerHTMLElement(new HTMLBr());
            myCell.AddInnerHTMLElement(new HTMLBr());

            PTConstruct   myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_STATUS_BAR);
            HTMLImg       myImage     = (HTMLImg)myConstruct.GetHTMLElement();
            myImage.SetAlt(ConfigHelper.GetResourceManager().GetString(158, "ptmsgs_infrastructure", strLang));
            myCell.AddInnerHTMLElement(myImage);

            return result;
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error displaying the HTML for this view.");
            throw new XPException("Error displaying the HTML for this view.", ex);
        }
    }

    /**
     * @param bIsSecureSpace A boolean telling us if we are in secure space (and therefore need to use HTTPS) or not.
     * @return The JavScript needed to include the external JavaScript library
     */
    public static HTMLScript GetDisplayJavascript(boolean bIsSecureSpace)
    {
        HTMLScript myScript = new HTMLScript("text/javascript");
        myScript.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(bIsSecureSpace) + FILENAME_JS_STATUSPAGE);
        return myScript;
    }

    /**
     * @return The JavaScript method call for showing the status view in the document's body.
     */
    public static String GetJSShowStatusInBody()
    {
        return JS_METHOD_SHOW_IN_BODY + "('" + StatusView.ELEMID_TABLE + "');\n";
    }

    /**
     * @return The JavScript method call for showing the status view in the document's body,
	 * restricted to certain repost values.
	 * @param strRepostArgument The name of the parameter containing the information to compare
	 * with the repost values array.
     * @param aRepostValues The array of values for which the status view is shown.
     * @param strSpacing The indentation to prefix each generated line with.
     */
    public static String GetJSShowStatusInBodyRestricted(String strRepostArgument, int[] aRepostValues, String strSpacing)
    {
		// Handle spacing value
		if (null == strSpacing)
		{
			strSpacing = "";
		}
		// Optimization condition
		if (null == aRepostValues)
		{
			return (strSpacing + StatusView.GetJSShowStatusInBody());
		}
		XPStringBuilder sb = new XPStringBuilder(300);

		// if (in_hi_operation_type == 1 || in_hi_operation_type == 2)
		// {
		//     PTStatusPage.replaceBodyWithStatusAndShow('StatusViewTable');
		// }
		sb.Append(strSpacing).Append("if (");
		for (int ii = 0; ii < aRepostValues.length; ii++)
		{
			sb.Append("(").Append(strRepostArgument).Append(" == ").Append(aRepostValues[ii]).Append(") || ");
		}
		sb.Append("false)\n");
		sb.Append(strSpacing).Append("{\n");
		sb.Append(strSpacing).Append(strSpacing).Append(GetJSShowStatusInBody());
		sb.Append(strSpacing).Append("}\n");
		
		return sb.ToString();
    }
}
