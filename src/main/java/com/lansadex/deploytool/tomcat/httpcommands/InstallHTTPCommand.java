/*
 * Deploys an application package: runCommand builds the base URL plus "/manager/deploy" with a
 * "path" argument from the app name, and because getRequestBodyURL returns the package file as a
 * URL, it sends a PUT whose body is streamed from that file in 1024-byte chunks. The constructor
 * only stores the three values, and nothing is checked until runCommand calls these overrides.
 */
package com.lansadex.deploytool.tomcat.httpcommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.tomcat.error.ETomcatErrorCode;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;

public class InstallHTTPCommand extends ACatalinaHTTPCommand {

	protected String  m_strBaseURL = null;
	protected String  m_strAppName = null;
	protected File    m_fPackage   = null;

	public InstallHTTPCommand(String strBaseURL, String strAppName, File fPackage) {
		m_strBaseURL = strBaseURL;
		m_strAppName = strAppName;
		m_fPackage   = fPackage; 
	}
	/** 
	 * {@inheritDoc}
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getBaseURL()
	 */
	@Override
	protected URL getBaseURL() throws DeployException {
		try {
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
		return "deploy";
	}

	/** 
	 * {@inheritDoc}
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getCommandArgs()
	 */
	@Override
	protected Hashtable getCommandArgs() throws DeployException {
		Hashtable htArgs = new Hashtable();
		htArgs.put("path", "/" + m_strAppName);
		return htArgs;
	}

	/** 
	 * {@inheritDoc}
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getRequestBodyURL()
	 */
	@Override
	protected URL getRequestBodyURL() throws DeployException  {
		try {
			// runCommand calls this before it builds the command URL, so a null or unconvertible
			// package file fails as an invalid-URL DeployException before any connection is
			// opened.
			return m_fPackage.toURL();
		} catch (Exception e) {
			throw new DeployException(ETomcatErrorCode.ERROR_TOMCAT_INVALID_URL, e);
		}
	}
}
