package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.web.IXPRequest;

/**
 * Every IHTTPControl is also an IControl, so it is discovered and stored with the controls.
 */
public interface IHTTPControl extends IControl
{
	/**
	* Called for a control that needs to examine HTTP items in order to
	* perform its actions.
	*
	* @param request  An IXPRequest object
	* @param webData The page or document to write, optional
	*/
	void SetHTTPItems(IXPRequest request, IWebData webData);

}
