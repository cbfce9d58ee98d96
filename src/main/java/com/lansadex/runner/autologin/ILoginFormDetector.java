package com.lansadex.runner.autologin;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;

/**
 * Interface for a login detector.
 */
public interface ILoginFormDetector
{
	/**
	 * Determines whether a response can contain a login form.
	 * 
	 * @param res
	 *            An OK HTTP response object.
	 * @return true if the response can contain a login form.
	 */
	public boolean CanContainLoginForm(IOKHttpResponse res);

	/**
	 * Obtain the action of a login form.
	 * 
	 * @param res
	 *            An OK HTTP response object.
	 * @param loginInfo
	 *            the remote login info of the resource
	 * @return A login form action to be used when constructing a login request.
	 */
	public String IsLoginForm(IOKHttpResponse res, IResourceRemoteLoginInfo loginInfo);
}
