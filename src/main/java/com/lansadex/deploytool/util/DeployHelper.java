/*
 * Static helpers for the deploy tool. They read named arguments out of a Hashtable, with or
 * without defaults, and trim class names to their last segment. They also escape a URL query,
 * close any stream or reader without letting failures escape, and build classpath and file path
 * strings. The methods keep no state and can be called in any order.
 */
package com.lansadex.deploytool.util;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.error.MissingArgException;
import com.lansadex.deploytool.util.props.EPropInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;

public class DeployHelper {
	
	/**
	 * Returns the text after the last dot, e.g. "a.b.Foo" gives "Foo". A name with no dot, or one
	 * ending in a dot, comes back whole.
	 */
	public static String localClassName(String strClassName) {
		
		int nLastDot = strClassName.lastIndexOf('.');
		
		if ( 0 <= nLastDot
				&& nLastDot < strClassName.length()-1 ) {
			return strClassName.substring(nLastDot + 1);
		}
		
		return strClassName;
	}
	
	/**
	 * Throws MissingArgException when the table is null, lacks the key, or yields null for it.
	 * Otherwise it returns the value cast to String.
	 */
	public static String getReqArgument(String strArgToCheck, Hashtable htArgs) throws DeployException {
		if ( (null == htArgs)
				|| (!htArgs.containsKey(strArgToCheck)) ) {
			throw new MissingArgException(strArgToCheck);
		}
		String strOut = (String) htArgs.get(strArgToCheck);
		if ( null == strOut ) {
			throw new MissingArgException(strArgToCheck);
		}
		return strOut;
	}
	
	public static String getArgument(String strArgToCheck, Hashtable htArgs) {
		return getArgument(strArgToCheck, htArgs, null);
	}
	
	/**
	 * Falls back to strDefault only when the table is null or has no such key.
	 */
	public static String getArgument(String strArgToCheck, Hashtable htArgs, String strDefault) {
		if ( (null == htArgs)
				|| (!htArgs.containsKey(strArgToCheck)) ) {
			return strDefault;
		}
		return (String) htArgs.get(strArgToCheck);
	}
	
	/**
	 * Uses the property's name as the key and its default value as the fallback.
	 */
	public static String getArgument(EPropInfo epiIn, Hashtable htArgs) {
		return getArgument(epiIn.getName(), htArgs, epiIn.getDefaultValue());
	}
	
	public static String encodeURLQuery(String strQuery) {
		/* Only '%' and '#' are escaped; '%' goes first so the new escapes stay intact. */
		String strOut = strQuery.replaceAll("%", "%25");
		strOut = strOut.replaceAll("#", "%23");
		
		return strOut;
	}
	
	/**
	 * Closes the object as whichever of InputStream, OutputStream, Reader or Writer it is. Any
	 * exception from close is swallowed, so callers can use this in finally blocks.
	 */
	public static void forceStreamClose(Object objStreamOrReader) {
		if ( null == objStreamOrReader ) {
			return;
		}
		try {
			if ( objStreamOrReader instanceof InputStream )
				((InputStream) objStreamOrReader).close();
			if ( objStreamOrReader instanceof OutputStream )
				((OutputStream) objStreamOrReader).close();
			if ( objStreamOrReader instanceof Reader )
				((Reader) objStreamOrReader).close();
			if ( objStreamOrReader instanceof Writer )
				((Writer) objStreamOrReader).close();
			
			/* Always thrown, and swallowed just below. */
			throw new DeployException(EErrorCode.ERROR_INVALID_ARG);
		} catch(Exception e) { /* ignore */ }
	}
	
	public static String buildClassPath(String[] arsClassPathEntries) throws DeployException {
		
		// The path starts with ".", so the current directory always comes first. Each entry
		// follows the platform path separator as an absolute path, e.g. on Unix, run from /opt,
		// {"lib/a.jar"} gives ".:/opt/lib/a.jar".
		StringBuffer sbClasspath = new StringBuffer(".");
		
		for(int nIndex = 0; nIndex < arsClassPathEntries.length; ++nIndex) {
			String 	strCurrEntry 	= arsClassPathEntries[nIndex];
			File	fCurrEntry		= new File(strCurrEntry);
			// Fails on the first entry that does not exist and reports its absolute path.
			if ( !fCurrEntry.exists() ) {
				throw new DeployException( EErrorCode.ERROR_INVALID_ARG,
						"Classpath entry could not be found! Missing entry: "
						+ fCurrEntry.getAbsolutePath()
				);
			}
			
			sbClasspath.append(File.pathSeparatorChar);
			sbClasspath.append(fCurrEntry.getAbsolutePath());
		}
		
		return sbClasspath.toString();
	}
	
	/**
	 * One leading slash or backslash is stripped so the child is joined under fBase, e.g. base
	 * /opt with "/conf" gives /opt/conf.
	 */
	public static String appendPath(File fBase, String strChildPath) {
		if ( strChildPath.startsWith("\\")
				|| strChildPath.startsWith("/") ) {
			strChildPath = strChildPath.substring(1);
		}
		File fChild = new File(fBase.getAbsolutePath() + File.separator + strChildPath);
		return fChild.getAbsolutePath(); 
	}
}
