package com.lansadex.deploytool.tomcat;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * AppInfo abstracts the information respective to a Tomcat application.
 */
public class AppInfo
{
	protected String 	m_strName = null;
	protected boolean 	m_bRunning = false;
	protected String 	m_strActiveSessions = null;
	protected String 	m_strPath = null;
	
	private static final String RUNNING = "running";
	private static final String STOPPED = "stopped";
	
	public AppInfo(String strName, boolean bRunning, String strActiveSessions, String strPath)
	{
		m_strName = strName;
		m_bRunning = bRunning;
		m_strActiveSessions = strActiveSessions;
		m_strPath = strPath;
	}
	
	/**
	 * @return	The number of active session for this Tomcat application.
	 */
	public String getActiveSessions()
	{
		return m_strActiveSessions;
	}
	
	/**
	 * @return	The name of this Tomcat application.
	 */
	public String getName()
	{
		return m_strName;
	}
	
	/**
	 * @return	This Tomcat application's path.
	 */
	public String getPath()
	{
		return m_strPath;
	}
	
	/**
	 * @return	Whether or not this Tomcat application is running.
	 */
	public boolean isRunning()
	{
		return m_bRunning;
	}
	
	/**
	 * parseListResponse parses a standard response to the Tomcat list command.
	 * 
	 * @param strListResponse	The Tomcat list command response.
	 * @return					An array of AppInfo objects pulled from the Tomcat list command response.
	 */
	public static AppInfo[] parseListResponse(String strListResponse)
	{
		Vector 		vRunningApps = new Vector();
		
		//Each line is parsed as [name]:[status]:[activesessions]:[path];
		//the leading character of the name and of the path is dropped.
		
		StringTokenizer	stLines = new StringTokenizer(strListResponse, "\n");

		while (stLines.hasMoreElements()) {
			String			strCurrentLine = stLines.nextToken();
			// Each line needs at least four colon-separated fields; a shorter line makes nextToken
			// throw NoSuchElementException and aborts the whole parse.
			StringTokenizer	stFields = new StringTokenizer(strCurrentLine, ":");

			String			strName = stFields.nextToken();
			String			strStatus = stFields.nextToken();
			String			strActiveSessions = stFields.nextToken();
			// With an empty delimiter set this returns the rest of the line, still starting with
			// the ':' separator, so colons inside the path are kept.
			String			strPath = stFields.nextToken("");
			// For "/app:running:0:/app" the name becomes "app" and the path "/app".
			strName = strName.substring(1);
			strPath = strPath.substring(1);
		
			// Only an exact, case-sensitive "running" counts as running; any other status gives
			// false.
			boolean bRunning = 0 == strStatus.compareTo(RUNNING);
			vRunningApps.add(new AppInfo(strName, bRunning, strActiveSessions, strPath));
		}

		return (AppInfo[]) vRunningApps.toArray(new AppInfo[0]);
	}
}
