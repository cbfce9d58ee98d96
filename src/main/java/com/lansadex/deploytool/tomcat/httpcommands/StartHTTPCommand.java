/*
 * Starts a deployed application by sending a GET to the base URL plus "/manager/start" with a
 * "path" argument built from the app name. No request body is sent, because getRequestBodyURL
 * returns null.
 */
package com.lansadex.deploytool.tomcat.httpcommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.tomcat.error.ETomcatErrorCode;

import java.net.URL;
import java.util.Hashtable;

public class StartHTTPCommand extends ACatalinaHTTPCommand {

	protected String m_strBaseURL = null;
	protected String m_strAppName = null;
	public StartHTTPCommand(String strBaseURL, String strAppName) {
		m_strBaseURL = strBaseURL;
		m_strAppName = strAppName;
	}
	/** 
	 * {@inheritDoc}
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getBaseURL()
	 */
	@Override
	protected URL getBaseURL() throws DeployException {
		try {
			// A malformed base URL string fails here and is rethrown as a DeployException with the
			// invalid-URL code.
			return new URL(m_strBaseURL);
		} catch (Exception e) {
			throw new DeployException(ETomcatErrorCode.ERROR_TOMCAT_INVALID_URL, e);
		}
}
	/** 
	 * {@inheritDoc}
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getCommand()
	 */
	@Override
	protected String getCommand() throws DeployException {
		return "start";
	}

	/** 
	 * {@inheritDoc}
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getCommandArgs()
	 */
	@Override
	protected Hashtable getCommandArgs() throws DeployException {
		Hashtable htArgs = new Hashtable();
		// The path is the app name with a leading slash, so "shop" becomes "/shop"; a null name
		// yields "/null".
		htArgs.put("path", "/" + m_strAppName);
		return htArgs;
	}

	/** 
	 * {@inheritDoc}
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getRequestBodyURL()
	 */
	@Override
	protected URL getRequestBodyURL() throws DeployException  {
		return null;
	}
}
