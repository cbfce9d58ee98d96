package com.lansadex.deploytool.weblogic.util;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.Base64;
import com.lansadex.deploytool.util.DeployHelper;
import com.lansadex.deploytool.weblogic.error.EWeblogicErrorCode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UploadHelper
{
	/**
	 * The same constant is used in the Content-Type header and in the body's start and end lines,
	 * so it must not occur inside the uploaded archive bytes.
	 */
	private static final String MIME_BOUNDARY = "---------------------------66666666666666";
	/**
	 * Header and body lines in HTTP and multipart use CRLF.
	 */
	private static final String NEWLINE = "\r\n";
	
	
	/**
	 * Posts the archive as multipart data and returns the server-side path built from every
	 * response line after the first. A 401 gives ERROR_LOGIN_FAILED. Any other non-2xx status, or
	 * a first line not starting with "OK", gives ERROR_WEBLOGIC_HTTP_COMMAND_FAILED. Any other
	 * exception is wrapped as ERROR_WEBLOGIC_HTTP_ERROR.
	 */
	public static String uploadPackage(URL urlAdminURL, String strAdminUserName, String strAdminPassword, File fEar, String strAppName) throws DeployException
	{
		BufferedInputStream bisRequestBodyIn = null;
		BufferedOutputStream bisRequestBodyOut = null;
		PrintStream posBodyOut = null;
		BufferedReader brResponseBody = null;
		DataOutputStream dataoutputstream = null;
		StringBuffer sbReturnBuffer = new StringBuffer();
		try
		{
			// An absolute path replaces any path already in the admin URL and keeps its scheme,
			// host and port.
			URL urlUpload = new URL(urlAdminURL, "/wl_management_internal2/wl_management");
			// 1. Open connection
			HttpURLConnection objHTTPConnection = (HttpURLConnection)urlUpload.openConnection(); 		 		
			
			// 2. Set connection properties
			//		 URL Connection Properties: 		 			 		 			 		
			objHTTPConnection.setAllowUserInteraction(false);				
			objHTTPConnection.setDoInput( true );
			objHTTPConnection.setDoOutput( true );
			objHTTPConnection.setUseCaches(false);		 
			objHTTPConnection.setRequestProperty("User-Agent", "Lansadex-Deploy-Tool-For-WEBLOGIC/1.0");	
			// Basic auth value is Base64 of "user:password".
			objHTTPConnection.setRequestProperty("Authorization", new StringBuffer().append("Basic ").append(Base64.Encode( new StringBuffer().append(strAdminUserName).append(":").append(strAdminPassword).toString())).toString());					
		 
			objHTTPConnection.setRequestProperty("wl_request_type", "wl_upload_request");		 		
			objHTTPConnection.setRequestProperty("username", strAdminUserName);		 		
			objHTTPConnection.setRequestProperty("password", strAdminPassword);		 		 		
			objHTTPConnection.setRequestProperty("wl_upload_application_name", strAppName);
			objHTTPConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + MIME_BOUNDARY);
			objHTTPConnection.setRequestProperty("archive", "true");		 		
			
			
			URLConnection objRequestBodyConnection = fEar.toURL().openConnection();	 		
			bisRequestBodyIn =
				new BufferedInputStream(objRequestBodyConnection.getInputStream(), 1024);
			
			// Connect!
			objHTTPConnection.connect();
			// 3. Write HTTP Body:
			//		 a. Start body with Boundary.
			//		 b. Get reader of file to be posted
			//		 c. Submit file contents.
			//		 d. After writing all contents, end with boundary.		 			 		 			
			bisRequestBodyOut = new BufferedOutputStream(objHTTPConnection.getOutputStream());
			// The PrintStream and the DataOutputStream both wrap one buffered stream, so the part
			// headers, archive bytes and trailer reach it in write order. The single flush below
			// sends them all.
			posBodyOut = new PrintStream( bisRequestBodyOut );
			 
			/** Part Header:
			* <boundary>
			* Content-Disposition: form-data; name="file"; filename="abc.ear"
			* Content-Type: application/x-zip-compressed
			*
			*/
			// Start boundary
			posBodyOut.print( "--" + MIME_BOUNDARY + NEWLINE );
			// Specify part (disposition)
			posBodyOut.print( "Content-Disposition: form-data; name=\"file\"; " + "filename=\"" + fEar.getName() + "\"" + NEWLINE 
			 +  "Content-Type: application/x-zip-compressed" + NEWLINE );					
			posBodyOut.print( NEWLINE ); 
		 	// 4. Now submit file
			 dataoutputstream = new DataOutputStream(bisRequestBodyOut);
			// The copy is byte by byte, and the 1024-byte input buffer keeps it from reading the
			// file once per byte.
			int i = 0;
			while ((i = bisRequestBodyIn.read()) != -1) 
			{
			  dataoutputstream.write(i);
			}
			// 5. End with boundary (with "--" after)
			posBodyOut.print( NEWLINE + "--" + MIME_BOUNDARY + "--");	
			// Done sending stuff.
			posBodyOut.flush();
			
			// Analyze the response code
			int nResponseCode = objHTTPConnection.getResponseCode();
			
			if ( (nResponseCode >= 200) && (nResponseCode < 300) )
			{
				brResponseBody = new BufferedReader(new InputStreamReader(objHTTPConnection.getInputStream()));
				String strCurrentLine = brResponseBody.readLine();
				boolean bFirstLine = true;
				while (null != strCurrentLine)
				{
					// check for success conditions in 1st line
					if ( bFirstLine ) 
					{
						// The detail text of this failure is the server's first line.
						if ( !strCurrentLine.startsWith("OK"))
							throw new DeployException(EWeblogicErrorCode.ERROR_WEBLOGIC_HTTP_COMMAND_FAILED, strCurrentLine);
						bFirstLine = false;
					}
					else
					{
						// Every kept line, the last included, ends with "\n". An empty body or an
						// "OK" line alone yields "".
						sbReturnBuffer.append(new StringBuffer().append(strCurrentLine).append("\n").toString());
					}
					strCurrentLine = brResponseBody.readLine();
				}
				// The newline after the last kept line is dropped before the path is read.
				String strUploadedPath = sbReturnBuffer.toString();
				if (strUploadedPath.endsWith("\n"))
					strUploadedPath = strUploadedPath.substring(0, strUploadedPath.length() - 1);
				return getUploadedPath(strUploadedPath);
			}
			else // e.g 404
			{	
				if ( 401 == nResponseCode )
				{
					throw new DeployException(EErrorCode.ERROR_LOGIN_FAILED);
				}
				else
				{
					throw new DeployException(EWeblogicErrorCode.ERROR_WEBLOGIC_HTTP_COMMAND_FAILED);
				}
			}
		}
		catch (DeployException de)
		{
			// Rethrown as is, so specific codes are not rewrapped as HTTP errors.
			throw de;
		}
		catch (Exception e)
		{
			// Carries any response text collected before the failure.
			throw new DeployException(EWeblogicErrorCode.ERROR_WEBLOGIC_HTTP_ERROR, sbReturnBuffer.toString(), e);
		}
		finally
		{
			// e.g. in case of errors
			DeployHelper.forceStreamClose(bisRequestBodyIn);
			// Runs on success and failure alike, so streams opened before a failure may still be
			// null here.
			DeployHelper.forceStreamClose(bisRequestBodyOut);
			DeployHelper.forceStreamClose(brResponseBody);
			DeployHelper.forceStreamClose(posBodyOut);
			DeployHelper.forceStreamClose(dataoutputstream);
		}								
	}
	
	
	/**
	 * This gets the uploaded path from the buffer.
	 * @param strHTTPResponse
	 * @return
	 *
	 * "." is turned into the parent of its absolute path; any path whose
	 * second char is not ':' is turned into an absolute path.
	 * 
	 */
	private static String getUploadedPath(String strHTTPResponse)
	{
		if ( null != strHTTPResponse )
		{
			// For example, a working directory of /opt/deploy gives "/opt/deploy/.", whose parent
			// is "/opt/deploy".
			if (strHTTPResponse.equals(".") )
			{
				// special case -> it returns "."!
				File file = new File(new File(strHTTPResponse).getAbsolutePath());
				strHTTPResponse = file.getParent();
			}
			// If the second char is not ':' (no drive letter) convert to an absolute path
			if ( strHTTPResponse.length()>1  &&  strHTTPResponse.charAt(1) != ':')
			{
				// A relative path resolves against this JVM's working directory. A path with a
				// drive letter, such as "C:\apps", or one only a single character long is returned
				// unchanged.
				File file = new File(strHTTPResponse);
				strHTTPResponse = file.getAbsolutePath();
			}
		}
		return strHTTPResponse;
	}
	
}
