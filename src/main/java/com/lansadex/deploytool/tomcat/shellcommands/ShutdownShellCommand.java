/*
 * Builds the command that runs Tomcat's shutdown script from the bin directory under a given
 * Tomcat home. Windows uses shutdown.bat through cmd.exe, Unix platforms use shutdown.sh through
 * the user's SHELL, and any other platform is rejected.
 */
package com.lansadex.deploytool.tomcat.shellcommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.error.MissingEnvException;
import com.lansadex.deploytool.util.platform.APlatformShellCommand;
import com.lansadex.deploytool.util.platform.EnvironmentHelper;
import com.lansadex.deploytool.util.platform.Platform;

import java.io.File;

public class ShutdownShellCommand  extends APlatformShellCommand {

	protected File m_fTomcatHome = null;

	public ShutdownShellCommand(File fTomcatHome) {
		m_fTomcatHome = fTomcatHome;
	}

	public File getWorkingDir(Platform pCurrent) throws DeployException {
        // A null home passed to the constructor only fails here. For example, a home of
        // /opt/tomcat yields /opt/tomcat/bin.
        return new File(m_fTomcatHome.getAbsolutePath() + File.separatorChar + "bin");        
	}

	public String getCommand(Platform pCurrent) throws DeployException {
		if (Platform.WINDOWS == pCurrent) {
			return "cmd.exe /c shutdown.bat";
		} else if (pCurrent.isUnix()) {
			String strShell = null;
			try {
				strShell = EnvironmentHelper.getEnv("SHELL");
			} catch (Exception ex) {
				// nothing to do.
			}
			// A failed lookup is swallowed above, so both a failed lookup and an unset SHELL end
			// as MissingEnvException. With SHELL=/bin/bash the result is "/bin/bash shutdown.sh".
			if (null == strShell) {
				throw new MissingEnvException("SHELL");
			}
			return strShell + " shutdown.sh"; 
		} else {
			throw new DeployException(EErrorCode.ERROR_PLATFORM_NOT_SUPPORTED);
		}
	}

	public String[] getEnvironment(Platform pCurrent) throws DeployException {
		return null;
	}

}
