/*
 * Declares one operation for logging in automatically through an HTML login form found in a remote
 * response.
 */
package com.lansadex.runner.autologin;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface for performing auto-logins against HTML forms.
 */
public interface IFormAutoLoginUtility
{
	/**
	 * Takes the form action, the proxy user session, the resource's remote login info, the
	 * response, and both wrapped and servlet requests; implementations decide what the result
	 * means.
	 */
	boolean GenerateLoginFormActionRequest
			(
				final String             pstrLoginAction,
				final IProxyUserSession  pxProxyUserSession,
				final IResourceRemoteLoginInfo pLoginInfo,
				final IOKHttpResponse    pRes,
				final IPTWrappedRequest  pReq,
				final HttpServletRequest pServletRequest
			);
}
