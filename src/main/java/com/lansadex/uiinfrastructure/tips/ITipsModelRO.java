/*
 * Read-only view of the tips state that TipsView renders: primary, secondary and default tips with
 * their titles, the generating class, and whether the tips box is expanded.
 */
package com.lansadex.uiinfrastructure.tips;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface ITipsModelRO extends IModelRO {

	HTMLElement GetDefaultTip();

	String GetDefaultTipTitle();
	String GetGeneratingClass();
	boolean GetDisplayGeneratingClass();

	boolean GetDoDisplayTipsBox();

	HTMLElement GetSecondaryTip();

	String GetSecondaryTipTitle();

	HTMLElement GetTip();

	String GetTipTitle();

}
