package com.lansadex.deploytool.util.platform;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Provides a simple way to access environment variables.  Under Windows, the CaSe of these
 * variables will be normalized to upper case.  Under nix, they'll be left alone, since
 * nix is case sensitive about this.
 */
public class EnvironmentHelper {
	
	/**
	 * Spawns a process on every call. On Windows, keys are upper-cased, so names differing only in
	 * case collapse and the later line wins.
	 */
	public static synchronized Hashtable listEnv() throws DeployException, IOException {
		Hashtable htEnv = new Hashtable();
		
		/* Run the platform's command for listing the environment. */
		Process	prcGetEnv			= null;
		boolean bIsWindows			= false;
		if( null == Platform.GetCurrentPlatform() ) {
			throw new DeployException(EErrorCode.ERROR_PLATFORM_NOT_SUPPORTED);
		} else if( Platform.GetCurrentPlatform().isWindows() ) {
			// "set" prints one NAME=value line per variable.
			prcGetEnv = Runtime.getRuntime().exec("cmd.exe /c set");
			bIsWindows = true;
		} else if (Platform.GetCurrentPlatform().isUnix() ) {
			prcGetEnv = Runtime.getRuntime().exec("env");
		} else {
			throw new DeployException(EErrorCode.ERROR_PLATFORM_NOT_SUPPORTED);
		}
		
		if( null == prcGetEnv ) {
			throw new DeployException(EErrorCode.ERROR_PLATFORM_NOT_SUPPORTED);
		}
		
		/* Parse its NAME=value output lines. */
		BufferedReader brEnv	= new BufferedReader(new InputStreamReader(prcGetEnv.getInputStream()));
		String strCurrentLine	= brEnv.readLine();
		while( null != strCurrentLine ) {
			// Splitting at the first '=' lets values contain '='. Lines without '=' are skipped.
			int nFirstEquals = strCurrentLine.indexOf('=');
			
			if( -1 < nFirstEquals ) {
				String strKey 		= strCurrentLine.substring(0, nFirstEquals);
				if ( bIsWindows ) {
					strKey = strKey.toUpperCase();
				}
				String strValue 	= strCurrentLine.substring(nFirstEquals + 1);
				htEnv.put(strKey, strValue);
			}
			
			strCurrentLine = brEnv.readLine();
		}
		
		// Destroyed only after its stdout has been read to the end.
		prcGetEnv.destroy();
		
		return htEnv;
	}
	
	/**
	 * Returns an environment variable.
	 * If you want something, but don't er, want something to go wrong,
	 * then you might want to use getEnv(String, String), which allows you
	 * to override null values with something else that makes your life easier.
	 * @param  strEnvKey The name of the environment variable.
	 * @return null if the requested variable isn't found.
	 */
	public static synchronized String getEnv(String strEnvKey) throws DeployException, IOException {
		// The whole environment is re-read for every lookup. Windows keys are matched upper-cased
		// to fit listEnv.
		Hashtable htEnv = listEnv();
		if ( Platform.GetCurrentPlatform().isWindows() ) {
			strEnvKey = strEnvKey.toUpperCase();
		}
		
		if(!htEnv.containsKey(strEnvKey) ) {
			return null;
		}
		
		return (String) htEnv.get(strEnvKey);
	}
	
	/**
	 * A missing variable or any exception yields strDefault.
	 */
	public static synchronized String getEnv(String strEnvKey, String strDefault) {
		try {
			String strOut = getEnv(strEnvKey);
			if ( null != strOut) {
				return strOut;
			}
		} catch (Exception e) { /* ignore */ }
		
		return strDefault;
	}
}
