/*
 * Declares two void evaluation hooks, for a subportal action and for the log-in destination, each
 * given the activity space, application, request and an untyped context object.
 */
package com.lansadex.uiinfrastructure.interpreter;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.web.IApplication;

public interface IExpressionEvaluator
{
	public void EvaluateExpressionForSubportalAction(AActivitySpace _asSpace, IApplication _App, IXPRequest request, Object oContext);

	public void EvaluateExpressionForLogInDestination(AActivitySpace _asSpace, IApplication _App, IXPRequest request, Object oContext);

}
