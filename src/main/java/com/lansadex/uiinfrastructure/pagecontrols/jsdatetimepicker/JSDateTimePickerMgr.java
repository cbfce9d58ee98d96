/*
 * Manager for the combined date-time picker, relying wholly on the date picker manager's
 * behaviour.
 */
package com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker;

import com.lansadex.uiinfrastructure.pagecontrols.framework.IJSComponentVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.xpshared.jsutil.JSRegistry;

public class JSDateTimePickerMgr extends JSDatePickerMgr {
	public final static String STR_CLASS_NAME = "JSDateTimePickerMgr";
	
	/**
	 * All three arguments go unchanged to the date picker manager's constructor; nothing else is
	 * set up here.
	 */
	public JSDateTimePickerMgr(JSRegistry _ptJSRegistry, IJSComponentVersionMgr _ptJSCompVerMgr, PageMgr _ptPageMgr){
		 super(_ptJSRegistry, _ptJSCompVerMgr, _ptPageMgr);
	}
}
