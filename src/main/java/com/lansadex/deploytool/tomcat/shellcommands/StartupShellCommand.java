/*
 * Builds the command that launches Tomcat's startup script, with the bin directory under the given
 * home as the working directory. Windows runs startup.bat via cmd.exe, Unix runs startup.sh via
 * SHELL, and other platforms raise a not-supported error.
 */
package com.lansadex.deploytool.tomcat.shellcommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.error.MissingEnvException;
import com.lansadex.deploytool.util.platform.APlatformShellCommand;
import com.lansadex.deploytool.util.platform.EnvironmentHelper;
import com.lansadex.deploytool.util.platform.Platform;

import java.io.File;

public class StartupShellCommand extends APlatformShellCommand {

	protected File m_fTomcatHome = null;

	public StartupShellCommand(File fTomcatHome) {
		m_fTomcatHome = fTomcatHome;
	}

	public File getWorkingDir(Platform pCurrent) throws DeployException {
        // The constructor does not check its argument, so a null home surfaces here as a
        // NullPointerException.
        return new File(m_fTomcatHome.getAbsolutePath() + File.separatorChar + "bin");        
	}

	public String getCommand(Platform pCurrent) throws DeployException {
		if (Platform.WINDOWS == pCurrent) {
			return "cmd.exe /c startup.bat";
		} else if (pCurrent.isUnix()) {
			String strShell = null;
			try {
				strShell = EnvironmentHelper.getEnv("SHELL");
			} catch (Exception ex) {
				// nothing to do.
			}
			// Any exception from the lookup is ignored, so an unreadable SHELL and an unset SHELL
			// both raise MissingEnvException naming it.
			if (null == strShell) {
				throw new MissingEnvException("SHELL");
			}
			return strShell + " startup.sh"; 
		} else {
			throw new DeployException(EErrorCode.ERROR_PLATFORM_NOT_SUPPORTED);
		}
	}

	public String[] getEnvironment(Platform pCurrent) throws DeployException {
		return null;
	}

}
