/*
 * Declares page-level controller steps: start actions, redirect handling that returns a Redirect,
 * and finish actions that build an HTMLElement, each working on RequestData.
 */
package com.lansadex.uiinfrastructure.interpreter;

import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface IMVCController
{
	public void DoOnPageStartActions(Redirect request, RequestData rd, String asSpaceLevelXPath);
	
	public Redirect HandleRedirect(Redirect request, RequestData rd);
	
	public HTMLElement DoOnPageFinishActions(RequestData rd, String asSpaceLevelXPath);

}
