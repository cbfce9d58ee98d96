/*
 * Writes the holder div for date picker popups before the page form and passes its ID to
 * registered date pickers. GetPagePreFormContent(String) names the div "dpDiv" plus the given ID
 * and remembers that ID. RegisterComponent then copies the ID into each JSDatePicker registered
 * afterwards. Pickers registered before that call, or while the ID is still empty, keep their own
 * ID, so the order of calls decides which div a picker targets.
 */
package com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker;

import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.IJSComponentVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.framework.JSComponentMgr;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.jsutil.JSRegistry;

public class JSDatePickerMgr extends JSComponentMgr
{
	public static final String STR_JS_COMPONENT_NAME = "jsdatepicker";
	private static final String STR_DP_DIV_ID = "dpDiv";
	private String m_strJSDatePickerMgrID = "";

	public JSDatePickerMgr(JSRegistry _ptJSRegistry, IJSComponentVersionMgr _ptJSCompVerMgr, PageMgr _ptPageMgr)
	{
		super("jsdatepicker", _ptJSRegistry, _ptJSCompVerMgr, _ptPageMgr);
	}

	/**
	 * Leaves the stored ID untouched, so GetPreFormDivID still reports "dpDiv" plus any ID set
	 * earlier.
	 */
	public HTMLElementCollection GetPagePreFormContent()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		HTMLDiv myDiv = new HTMLDiv();
		myDiv.SetID("dpDiv");
		myDiv.SetStyleClass(PTStyleClass.CAL_DIV);

		result.AddInnerHTMLElement(myDiv);
		return result;
	}

	public HTMLElementCollection GetPagePreFormContent(String strDatePickerMgrID)
	{
		HTMLElementCollection result = new HTMLElementCollection();
		HTMLDiv myDiv = new HTMLDiv();
		myDiv.SetID("dpDiv" + strDatePickerMgrID);
		myDiv.SetStyleClass(PTStyleClass.CAL_DIV);

		result.AddInnerHTMLElement(myDiv);
		this.m_strJSDatePickerMgrID = strDatePickerMgrID;
		return result;
	}

	public void RegisterComponent(IPageControl _ptComponent)
	{
		super.RegisterComponent(_ptComponent);

		// Other component types, and any registration while no ID is stored, get only the base
		// registration.
		if (("".equals(this.m_strJSDatePickerMgrID)) || (!(_ptComponent instanceof JSDatePicker)))
		{
			return;
		}

		((JSDatePicker)_ptComponent).SetDatePickerMgrID(this.m_strJSDatePickerMgrID);
	}

	public String GetPreFormDivID()
	{
		return "dpDiv" + this.m_strJSDatePickerMgrID;
	}
}
