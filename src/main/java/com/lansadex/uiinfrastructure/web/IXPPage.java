package com.lansadex.uiinfrastructure.web;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;

/**
 * A page of the UI host: it serves one request of a user's session in an application.
 */
public interface IXPPage
{
	public void DoService(IXPRequest request, IXPResponse response, ISessionManager session, IApplication application);
}
