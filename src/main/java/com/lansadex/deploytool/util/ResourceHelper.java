/*
 * Locates and reads class-path resources. getResource resolves a location against a class and
 * opens it, and the other readers build on it. getResourceToString reads the resource line by line
 * into text with the platform's line ending. getResourceToTempDir copies its bytes into a uniquely
 * named file under a DeployToolTempDir folder in the system temp directory. getPropertiesFile
 * names deploytool.properties in the user's home directory.
 */
package com.lansadex.deploytool.util;

import com.lansadex.deploytool.util.platform.Platform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class ResourceHelper {
	
	/**
	 * Fixed once at class load: "\n" when the current Platform counts as Unix, and "\r\n" for any
	 * other platform, MAC included.
	 */
	private static final String LINE_SEP = Platform.GetCurrentPlatform().isUnix() ? "\n" : "\r\n";
	
	/**
	 * The size of the chunk of data that our buffer reader will read in at a time
	 * when copying data out of resources.
	 */
	private static final int BUFFER_SIZE = 1024;

    /**
     * Only builds the path, and the file is neither created nor checked.
     */
    public static File getPropertiesFile() {
    	File fPropertiesFile = new File(  System.getProperty("user.home")
    			                        + File.separator 
    			                        + "deploytool.properties" );
    	return fPropertiesFile;
    }

	public static String getResourceToString(Class clsCurrentClass, String strResourceLocation) 
			throws Exception {
		
		StringBuffer sbOut 		= new StringBuffer();
		InputStream isResource 	= null;
		BufferedReader brIn		= null;
		
		try {
			isResource = getResource(clsCurrentClass, strResourceLocation);
	
			brIn = new BufferedReader(new InputStreamReader(isResource));
			// readLine strips each line's own ending and LINE_SEP replaces it, so the result
			// always ends with a separator, even when the resource does not.
			for(String strLine = brIn.readLine(); null != strLine; strLine = brIn.readLine() ) {
				sbOut.append(strLine);
				sbOut.append(LINE_SEP);
			}
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			// Both are closed, and forceStreamClose ignores errors, so closing the same underlying
			// stream twice raises nothing here.
			DeployHelper.forceStreamClose(isResource);
			DeployHelper.forceStreamClose(brIn);
		}

		return sbOut.toString();
	}
	
	public static InputStream getResource(Class clsCurrentClass, String strResourceLocation) throws Exception
	{
		/* Find the resource. */
		InputStream isContent = null;
		// Class.getResource resolves relative names against the class's package and names with a
		// leading "/" from the class-path root.
		URL juResource = clsCurrentClass.getResource(strResourceLocation);
		if(null == juResource) {
			throw new Exception("Resource not found: " + strResourceLocation );
		}
		isContent = juResource.openStream();
		if (null == isContent) {
			throw new Exception("Couldn't retrieve resource ("
					+ strResourceLocation
					+ "} as an InputStream."
			);
		}

		return isContent;
	}
	
	public static File getResourceToTempDir(Class clsCurrentClass, String strResourceLocation)
			throws Exception {
		
		InputStream isResource = getResource(clsCurrentClass, strResourceLocation);
		/* Dump it to the filesystem. */
		byte[] buffer = null;
		FileOutputStream foStream = null;
		File fTempResourceFile = null;
		int nBytesLastRead = 0;
		
		/* Create a throwaway temp file just to locate the temp folder. */
		File fTempFile;
		try {
			// This file only serves to find the temp folder and is deleted in the finally block.
			fTempFile = File.createTempFile("youmaydeleteme", ".tmp");
		} catch (IOException ioe) {
			isResource.close();
			throw ioe;
		}
		try {
			/* Now create a temp sub folder to dump the resource into. */
			File fTempDir = fTempFile.getParentFile();
			File fTempSubDir = new File(fTempDir.toString() 
										+ File.separator
										+ "DeployToolTempDir");
			// The result of mkdir is ignored, so an existing folder is simply reused.
			fTempSubDir.mkdir();
			
			/* Find the resource file name and extension. */
          	int nLastSeparator = Math.max(0,
          					Math.max(strResourceLocation.lastIndexOf('\\'),
          							 strResourceLocation.lastIndexOf('/')) + 1);
          	// Takes the name after the last slash or backslash. With neither present, max(-1, -1)
          	// + 1 is 0 and the whole location is used, e.g. "/res/setup.sh" gives "setup.sh".
          	String strResourceName   = strResourceLocation.substring(nLastSeparator);
          	String strResourcePrefix = strResourceName;
          	String strResourceSuffix = "";
          	int nLastPeriod			 = strResourceName.lastIndexOf('.');
          	// Splits at the last dot only when that dot is not the final character, e.g.
          	// "setup.sh" gives "setup" and ".sh", while "README" keeps an empty suffix.
          	// createTempFile rejects prefixes shorter than three characters, so a name like "a.sh"
          	// throws.
          	if(-1 < nLastPeriod
          		&& nLastPeriod < strResourceName.length() - 1 ) {
          		strResourcePrefix = strResourceName.substring(0, nLastPeriod);
          		strResourceSuffix = strResourceName.substring(nLastPeriod);
          	}
		  	
			fTempResourceFile = File.createTempFile(strResourcePrefix, strResourceSuffix, fTempSubDir);
		  	// The copy is removed when the JVM exits normally.
		  	fTempResourceFile.deleteOnExit();
	          	
			foStream = new FileOutputStream(fTempResourceFile);
			buffer = new byte[BUFFER_SIZE];

			nBytesLastRead = isResource.read(buffer, 0, BUFFER_SIZE);
			// read returns -1 at end of stream, and a zero-length read writes nothing and loops
			// again.
			while (-1 < nBytesLastRead) {
				foStream.write(buffer, 0, nBytesLastRead);
				nBytesLastRead = isResource.read(buffer, 0, BUFFER_SIZE);
			}
			
			return fTempResourceFile;
		} finally {
			// Runs on success and failure alike: the resource stream is closed and the locator
			// file removed before the output stream is closed.
			isResource.close();
			fTempFile.delete();
			if(null != foStream) {
				foStream.close();
			}
		}
	}
}
