/*
 * Lists the applications known to the manager. getListOfApps runs a plain GET to the base URL plus
 * "/manager/list" with no query string, because getCommandArgs and getRequestBodyURL both return
 * null, and hands the response text to AppInfo.parseListResponse.
 */
package com.lansadex.deploytool.tomcat.httpcommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.tomcat.AppInfo;
import com.lansadex.deploytool.tomcat.error.ETomcatErrorCode;

import java.net.URL;
import java.util.Hashtable;

public class ListHTTPCommand extends ACatalinaHTTPCommand
{

	protected String m_strBaseURL = null;

	public ListHTTPCommand(String strBaseURL)
	{
		m_strBaseURL = strBaseURL;
	}

	public AppInfo[] getListOfApps(String strAdminUserName, String strAdminPassword) throws DeployException
	{
		// runCommand has already thrown if the status is outside 200-299 or the first body line
		// does not start with "OK". The string it returns holds only the later lines, each ended
		// with "\n", so a response with just the status line comes back as "".
		String strListResponse = super.runCommand(strAdminUserName, strAdminPassword);
		return AppInfo.parseListResponse(strListResponse);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getBaseURL()
	 */
	@Override
	protected URL getBaseURL() throws DeployException
	{
		try
		{
			return new URL(m_strBaseURL);
		}
		catch (Exception e)
		{
			throw new DeployException(ETomcatErrorCode.ERROR_TOMCAT_INVALID_URL, e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getCommand()
	 */
	@Override
	protected String getCommand() throws DeployException
	{
		return "list";
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getCommandArgs()
	 */
	@Override
	protected Hashtable getCommandArgs() throws DeployException
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lansadex.deploytool.tomcat.httpcommands.ACatalinaHTTPCommand#getRequestBodyURL()
	 */
	@Override
	protected URL getRequestBodyURL() throws DeployException
	{
		return null;
	}
}
