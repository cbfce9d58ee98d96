package com.lansadex.uiinfrastructure.tempfile;

import com.lansadex.openfoundation.io.XPDirectory;
import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.io.XPFileSystemObject;
import com.lansadex.openfoundation.io.XPFileWriter;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

public class TempFile
{
	/**
	 * All state is static. StaticInit must run once before any other method.
	 */
	public TempFile()
	{
	}
	
	
	/**
	* All of the external components that need to use temp files should
	* use the same base directory to store the data.
	*/
	public static String BASE_TEMP_DIR= null;
			
	/**
	 * The getLogger instance for logging capabilities.
	 */
	private static OpenLogger log= OpenLogService.GetLogger( OpenLogService.GetComponent( "UI_Infrastructure" ),
			"com.lansadex.uiinfrastructure.tempfile.TempFile" );

	/**
	* The maximum number of temp files to determine too many temp files
	*/
	public static final int MAX_TEMP_FILES= 1028;
	
	//Flag to check if StaticInit called once before any other call into this class.
	private static boolean s_bInitialized = false;
	
	/**
	* Used to create a temporary file in the temp dir. BASE_TEMP_DIR should be set at init time
	* in order to create a temp directory based on the passed in temp directory to use.
	* @param strSubDirectory The subdirectory of the base temp dir to create the file in.
	* @param strFilePrefix The prefix of the filename (Ex. "setup" in "setup.ini"
	* @param strFileExtension The file extension to the filename (Ex. ".ini" in "setup.ini").
	* @param nExpireFilesOlderThanMinutes Any files older than this # of minutes will be expired.
	* @return The full path of the file created. Null if the base temp directory does not exist.
	*/
	public static String CreateTempFile( String strSubDirectory,
			String strFilePrefix,
			String strFileExtension,
			int nExpireFilesOlderThanMinutes )
	{
		// Convert to ASCII.
		String strAsciiFilePrefix= AsciiEncode( strFilePrefix );
    
		// The prefix is encoded before this check, so a null prefix fails even before the init
		// check.
		if (!s_bInitialized)
		{
			throw new XPException( "TempFile.StaticInit has not been called. StaticInit must be " +
					"called before any other method on TempFile." );
		}
			
		try
		{
			XPDirectory xpBaseTempDir = new XPDirectory( BASE_TEMP_DIR );
			
			if (!xpBaseTempDir.Exists())
			{
				log.Error( "CreateTempFile could not find the BASE temp directory. " +
						"Please ensure that the TempHome variable in x_config.xml is set properly." );
				return null;
			}
			
			// Before anything, find old temp files and delete them.
			ExpireTempFiles( strSubDirectory, nExpireFilesOlderThanMinutes );
			
			// Now try to create the temp subdirectory.
			XPDirectory xpSubTempDir = null;
			// Expiration has already pruned this subdirectory. Its errors are only logged, so
			// creation goes ahead regardless.
			xpSubTempDir = new XPDirectory( xpBaseTempDir.GetFullPath() + 
						XPFileSystemObject.GetPathSeparator() + 
						strSubDirectory );
			if (!xpSubTempDir.Exists())
			{
				xpSubTempDir.Create();
			}
			
			// If the file can't be created with the given prefix, retry with the ASCII-encoded one.
			XPFile xpTempFile = null;
			// Any exception on the first attempt triggers the encoded-prefix retry, including the
			// too-many-files error. A second failure is wrapped by the outer catch.
			try
			{
				xpTempFile = GenerateNewFile( xpSubTempDir.GetFullPath(), strFilePrefix, strFileExtension );
			}
			catch( Exception e )
			{
				xpTempFile = GenerateNewFile( xpSubTempDir.GetFullPath(), strAsciiFilePrefix, strFileExtension );
			}
			
			// The file is left on disk. It is removed only by a later expiration pass.
			return xpTempFile.GetFullPath();
			
		}
		catch(Exception e)
		{
			String strException = "CreateTempFile: Error attempting to create temp file. e: " + e.getMessage();
			log.Error( e, strException );
			throw new XPException( strException, e );
		}
	} // End CreateTempFile
	
	
	/**
	* Deletes all entries in the given subdirectory of the base temp dir
	* that were last modified before the expiration time.
	* @param strSubDirectory The subdirectory off of base temp dir.
	* @param nExpireFilesOlderThanMinutes Any files older than this # of minutes will be expired.
	*/
	public static void ExpireTempFiles( String strSubDirectory,
			int nExpireFilesOlderThanMinutes )
	{
		
		if (!s_bInitialized)
		{
			throw new XPException( "TempFile.StaticInit has not been called. StaticInit must be " +
					"called before any other method on TempFile." );
		}
		
		try
		{
			XPDirectory xpBaseTempDir = new XPDirectory( BASE_TEMP_DIR );
			
			if (!xpBaseTempDir.Exists())
			{
				log.Error( "CreateTempFile could not find the BASE temp directory. " +
						"Please ensure that the TempHome variable in x_config.xml is set properly." );
				return;
			}
			
			// Check for the temp subdirectory.
			XPDirectory xpSubTempDir = null;
			xpSubTempDir = new XPDirectory( xpBaseTempDir.GetFullPath() + 
						XPFileSystemObject.GetPathSeparator() + 
						strSubDirectory );
			if (!xpSubTempDir.Exists())
			{
				// No expiration is necessary.
				return;
			}
			
			// Every child counts, whether file or directory, and is deleted if last modified
			// before the cutoff.
			XPFileSystemObject[] xparFSOChildren= xpSubTempDir.GetChildren();
			for( int nIndex= 0; nIndex < xparFSOChildren.length; nIndex++ )
			{
				XPFileSystemObject xpfsoCurrent= xparFSOChildren[ nIndex ];
				XPDateTime xpdtModified= xpfsoCurrent.GetLastModifiedTime();
				// The current time is read again for each child, so the cutoff moves forward
				// slightly during the loop.
				XPDateTime xpdtNow= XPCalendar.GetInstance().GetTime();
				long lNowMilliseconds= xpdtNow.GetTimeInMilliSeconds();
				// For example, 30 minutes gives 30 * 1000 * 60 = 1,800,000 ms before now. The long
				// literals keep the product from overflowing int. Zero expires anything modified
				// before now; a negative value puts the cutoff in the future.
				long lExpiresMilliseconds= lNowMilliseconds - (nExpireFilesOlderThanMinutes * 1000L * 60L);
				XPDateTime xpdtExpires= new XPDateTime( lExpiresMilliseconds );
				if( xpdtModified.Before( xpdtExpires ) )
				{
					xpfsoCurrent.Delete();
				}
			}
		}
		catch( Exception e )
		{
			String strException= "ExpireTempFiles: Unknown error attempting to expire old temp files. " +
				"e: " + e.getMessage();
			log.Error( e, strException );
			
			// Errors are only logged, not rethrown.
		}
	} // End ExpireTempFiles
	
    /**
     * Create the base temp dir if needed and store its full path.
     */
    public static void StaticInit( String strTempHome )
	{		
        // A second call throws even if the first one failed.
        if (s_bInitialized)
        {
        	throw new XPException( "TempFile.StaticInit can only be called once." );
        }
        
        // The flag is set before the directory work. If creation fails, the error is only logged,
        // BASE_TEMP_DIR stays null, and StaticInit cannot be retried.
        s_bInitialized = true;
				
        try
        {
        	String strBaseTempDir = strTempHome;
			XPDirectory xpdBaseTempDir = new XPDirectory( strBaseTempDir );
            if (!xpdBaseTempDir.Exists())
            {
				xpdBaseTempDir.Create();
            }
            
			// The stored path is the full path, and all later paths are built from it.
			TempFile.BASE_TEMP_DIR = xpdBaseTempDir.GetFullPath();
			
			log.Info( "Temp Directory: " + TempFile.BASE_TEMP_DIR );
		}
        catch (Exception e)
        {
			log.Error( "Temp Directory could not be found/created. Please ensure that the TempHome variable in x_config.xml is set properly." );
        }
		
	} // End StaticInit()
	
	
	/**
	* Used in CreateTempFile
	*/
	private static String AsciiEncode( String strIn )
	{
		XPStringBuilder xpstrOut = new XPStringBuilder();
    
		int nMaxLen = strIn.length();
		for (int nIndex = 0; nIndex<nMaxLen; nIndex++)
		{
			char chCurrent = XPStringUtility.CharAt( strIn, nIndex );
			if (InASCIIRange( chCurrent ))
			{
				xpstrOut.Append( chCurrent );
			}
			else
			{
				// A non-ASCII character becomes '#' plus its decimal code, so 'é' becomes "#233".
				// ASCII characters are copied unchanged.
				xpstrOut.Append( '#' );
				xpstrOut.Append( (int)chCurrent );
			}
		}
    
		return xpstrOut.toString();
	} // End AsciiEncode

	/**
	* Used in AsciiEncode.
	*/
	private static boolean InASCIIRange( char ch )
	{
		if( ch >= 0x00 && ch <= 0x7F )
		{
			return true;
		}
    
		return false;
	} // End InASCIIRange
	
	
	private static XPFile GenerateNewFile( String strParentDir, String strFilePrefix, String strFileExtension)
	{
		XPFile xpTempFile = null;
		//		Get next available file name.
		boolean bNewFileFound = false;
		int nDuplicateCount = 0;
		while (!bNewFileFound)
		{
			// Suffixes start at 1. Prefix "setup" with ".ini" tries "setup1.ini", then
			// "setup2.ini", and so on, taking the first name not on disk, so gaps left by expired
			// files are reused.
			++nDuplicateCount;
			
			// After 1028 occupied names for this prefix, generation stops with an exception.
			if( nDuplicateCount > MAX_TEMP_FILES )
			{
				String strException = "CreateTempFile: Too many temp files (over " +
						XPConvert.ToString( MAX_TEMP_FILES ) + "). Assuming an error.";
				log.Error( strException );
				throw new XPException( strException );
			}
			xpTempFile = new XPFile( strParentDir +
						XPFileSystemObject.GetPathSeparator() +
						strFilePrefix +
						XPConvert.ToString( nDuplicateCount ) +
						strFileExtension );
			if (!xpTempFile.Exists())
			{
				bNewFileFound = true;
			}
		}
	
		//		Create the file with placeholder content.
		XPFileWriter xpFW = xpTempFile.CreateText();
		try
		{
			// Some text is written so the file exists on disk with content. Callers write their own
			// data to the returned path.
			xpFW.Write( "This file was created by Acme and can be safely deleted after reboot. (TempFile::CreateTempFile)" );
		}
		finally
		{
			xpFW.Close();
		}
    
		return xpTempFile;
	}
	

} // End TempFile
