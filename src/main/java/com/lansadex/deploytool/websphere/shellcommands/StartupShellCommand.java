/*
 * Starts a named WebSphere server by running its startServer script from the install's bin
 * directory, using cmd.exe on Windows and the SHELL variable on Unix. getWorkingDir,
 * getEnvironment and getCommand describe the process. startup launches it through the inherited
 * runCommandWithOutput and consumes the output until the stream ends, so the call blocks for as
 * long as the script keeps writing.
 */
package com.lansadex.deploytool.websphere.shellcommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.error.MissingArgException;
import com.lansadex.deploytool.error.MissingEnvException;
import com.lansadex.deploytool.util.platform.APlatformShellCommand;
import com.lansadex.deploytool.util.platform.EnvironmentHelper;
import com.lansadex.deploytool.util.platform.Platform;
import com.lansadex.deploytool.util.process.IProcessTimeoutListener;
import com.lansadex.deploytool.websphere.EWebsphere51PropInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

public class StartupShellCommand extends APlatformShellCommand
{
	protected static final boolean DEBUG = false;
	
	protected File m_fWebSphereHome = null;	
	protected String m_strServerName =  null;
	
	public StartupShellCommand(File fWebSphereHome, String strServer)
	{		
		m_fWebSphereHome = fWebSphereHome;	
		m_strServerName = strServer;
	}
	
	public File getWorkingDir(Platform pCurrent) throws DeployException
	{
		// E.g. a home of C:\WebSphere\AppServer gives C:\WebSphere\AppServer\bin as the working
		// directory.
		return new File(m_fWebSphereHome.getAbsolutePath() + File.separator
					+ "bin");
	}
	
	public String[] getEnvironment(Platform pCurrent) throws DeployException
	{
		// This command passes no environment of its own.
		return null;
	}
	
	public String getCommand(Platform pCurrent) throws DeployException
	{
		// Anything other than Windows or Unix skips both branches and ends in
		// ERROR_PLATFORM_NOT_SUPPORTED.
		if (pCurrent.isWindows())
		{						
			if (null == m_strServerName)
			{
				throw new MissingArgException(EWebsphere51PropInfo.WS_SERVER.toString());
			}
			
			// E.g. server server1 gives "cmd.exe /c startServer.bat server1".
			return "cmd.exe /c startServer.bat " + m_strServerName;
			
		}
		else if (pCurrent.isUnix())
		{
			String strShell = null;                      			
			try
			{                      			
				// A lookup failure is caught and leaves strShell null, which the check below
				// reports as a missing SHELL.
				strShell = EnvironmentHelper.getEnv("SHELL");               			
			}                     			
			catch (Exception e)
			{		
				/* null is ok */
			}
			
			if (null == strShell)
			{
				throw new MissingEnvException("SHELL");
			}              			

			// The shell check comes first, so a missing SHELL is reported even when the server
			// name is also missing.
			if (null == m_strServerName)
			{
				throw new MissingArgException(EWebsphere51PropInfo.WS_SERVER.toString());
			}

			// E.g. SHELL=/bin/bash and server server1 give "/bin/bash startServer.sh server1".
			return strShell + " startServer.sh " + m_strServerName;
		}
		
		throw new DeployException(EErrorCode.ERROR_PLATFORM_NOT_SUPPORTED);
	}
	
	public void startup(long lTimeout, IProcessTimeoutListener objEventListener)
		throws DeployException
	{
		// lTimeout and objEventListener are handed unchanged to the inherited runner.
		BufferedReader brStartupOut = runCommandWithOutput(lTimeout, objEventListener);							
		try
		{
			/* drain the output until the command finishes */
			String strOutLine = brStartupOut.readLine();
			// The output is read only to wait for it to end; no line is kept or checked.
			while (null != strOutLine)
			{
				strOutLine = brStartupOut.readLine(); 
			}
			
			/* we're done */
			brStartupOut.close();
		}
		catch (IOException ioe)
		{
			// An IOException while reading is rewrapped as ERROR_SHELL_EXECUTION_FAILED.
			throw new DeployException(EErrorCode.ERROR_SHELL_EXECUTION_FAILED, ioe);
		}
		finally
		{
			// A second close runs on every exit, and its errors are ignored, so the reader is
			// released even when reading fails.
			if (null != brStartupOut)
			{
				try
				{
					brStartupOut.close();
				}
				catch (IOException ioe)
				{
					/* do nothing */
				}
			}
		}
	}
}
