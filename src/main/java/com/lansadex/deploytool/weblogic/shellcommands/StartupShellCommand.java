package com.lansadex.deploytool.weblogic.shellcommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.error.MissingArgException;
import com.lansadex.deploytool.error.MissingEnvException;
import com.lansadex.deploytool.util.platform.APlatformShellCommand;
import com.lansadex.deploytool.util.platform.EnvironmentHelper;
import com.lansadex.deploytool.util.platform.Platform;
import com.lansadex.deploytool.util.process.IProcessTimeoutListener;
import com.lansadex.deploytool.weblogic.EWeblogic81PropInfo;

import java.io.File;

/**
 * Command to start a server 
 *
 */
public class StartupShellCommand extends APlatformShellCommand
{	
	/**
	 * The home of the weblogic domain that will be started
	 */
	protected File m_fWeblogicDomainHome = null;
	
	/**
	 * The weblogic windows service name that will be started (optional)
	 */
	protected String m_strWindowsServiceName = null;	
	
	/**
	 * The weblogic domain Name
	 */
	protected String m_strDomain = null;		

		/**
		* Constructor.
		* 
		*/
		public StartupShellCommand(File fWeblogicDomainHome, String strWindowsServiceName, String strDomain)
		{
			// The domain home must not be null, because getWorkingDir dereferences it to set the
			// directory the start script runs in.
			m_fWeblogicDomainHome = fWeblogicDomainHome;
			m_strWindowsServiceName = strWindowsServiceName;
			m_strDomain = strDomain;
		}
		
		/**
		 * Gets the directory in which the command is to be executed
		 * 
		 * @param pCurrent - the current platform
		 * @return
		 * @throws DeployException
		 */
		public File getWorkingDir(Platform pCurrent) throws DeployException
		{
			// working dir is the weblogic domain home 
			return new File(m_fWeblogicDomainHome.getAbsolutePath());
		}
		
		/**
		 * Gets the command; this may be platform dependent
		 * 
		 * @param pCurrent - the current platform
		 * @return
		 * @throws DeployException
		 */
		public String getCommand(Platform pCurrent) throws DeployException
		{
			// Weblogic has a simple start script - which is different on Win/Unix
			if ( pCurrent.isWindows() ) 
			{
				// Run as a Win service
				if ( null == m_strWindowsServiceName ) throw new MissingArgException(EWeblogic81PropInfo.WL_SERVICE.getName());
				// Windows starts the named service through net start. The quotes keep a service
				// name with spaces as one argument. A null name fails with MissingArgException for
				// the WL_SERVICE property.
				return new StringBuffer().append("cmd.exe /c net start \"").append(m_strWindowsServiceName).append("\"").toString();
			}
			else if ( pCurrent.isUnix())
			{
				String strShell = null;
				// Any failure of the lookup is swallowed, so it ends in the same
				// MissingEnvException as an unset SHELL.
				try { strShell = EnvironmentHelper.getEnv("SHELL"); } catch (Exception e) {};
				if ( null == strShell ) throw new MissingEnvException("SHELL");
				// The script path is relative, so this relies on getWorkingDir returning the
				// domain home.
				return new StringBuffer().append(strShell).append(" startWebLogic.sh").toString();
			}
			else
			{
				throw new DeployException(EErrorCode.ERROR_PLATFORM_NOT_SUPPORTED);
			}
		}
		
		/**
		 * Gets the environment; this may be platform dependent
		 * 
		 * @param pCurrent - the current platform
		 * @return
		 * @throws DeployException
		 */
		public String[] getEnvironment(Platform pCurrent) throws DeployException
		{
			return null;
		}
		
	/**
	 * Windows runs the command in the calling thread. Unix runs it asynchronously with shell
	 * conversion off, because getCommand already prefixes the user's shell.
	 */
	public void startup(long lTimeout, IProcessTimeoutListener objEventListener) throws DeployException
	{
		
		if ( Platform.GetCurrentPlatform().isWindows() )
		{
			// run in same thread on windows
			runCommandSync(lTimeout, objEventListener);
		}
		else if ( Platform.GetCurrentPlatform().isUnix() )
		{
			// run asynchronously with bConvertToShell = false
			runCommandAsync(false, lTimeout, objEventListener);
		}
		else
		{
			throw new DeployException(EErrorCode.ERROR_PLATFORM_NOT_SUPPORTED);
		}
	}	
}
