/*
 * Renders a single-line text input page control as an HTML element collection. Init builds the
 * text-type HTMLInput with the component's HTML name and an empty value. Each GetComponentHTML
 * call passes that input through SetParameters and wraps it in a new collection. Create returns a
 * fresh instance that has not been through Init, so callers must run Init before rendering it.
 */
package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;

public class HTMLTextBox extends AHTMLComponent implements IPageControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLTextBox");
	private static final String STR_HTML_INPUT_BASE_NAME = "in_tx_pc";
	public static final String STR_MVC_CLASS_NAME = "HTMLTextBox";
	public HTMLInput m_ptHTMLInput;

	public HTMLTextBox()
	{
	}

	public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID)
	{
		super.Init(_ptPageMgr, _strUniqueInstanceID);
		// The input exists only after this line, so calling GetComponentHTML before Init would
		// hand a null field to SetParameters.
		this.m_ptHTMLInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, GetHTMLComponentName(), "");
	}

	protected String GetHTMLComponentBaseName()
	{
		return STR_HTML_INPUT_BASE_NAME;
	}

	public HTMLElementCollection GetComponentHTML()
	{
		HTMLElementCollection retValue = new HTMLElementCollection();
		// The field is replaced by whatever SetParameters returns, so later renders start from
		// that result.
		this.m_ptHTMLInput = SetParameters(this.m_ptHTMLInput);
		
		retValue.AddInnerHTMLElement(this.m_ptHTMLInput);
		return retValue;
	}

	public Object Create()
	{
		return new HTMLTextBox();
	}

	public String GetName()
	{
		return "HTMLTextBox";
	}
}
