package com.lansadex.deploytool.tomcat.httpcommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.tomcat.error.ETomcatErrorCode;
import com.lansadex.deploytool.tomcat.error.HTTPCommandException;
import com.lansadex.deploytool.util.Base64;
import com.lansadex.deploytool.util.DeployHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Base for manager commands. Subclasses supply the server URL, command name, query arguments and
 * optional body. runCommand sends the request to /manager/<command>, as GET with no body or as PUT
 * with one.
 */
public abstract class ACatalinaHTTPCommand
{
	/**
	 * returns the base url for all commands
	 * 
	 * @return Returns the base url for all commands
	 * @throws com.lansadex.deploytool.error.DeployException
	 *             if url is invalid or bad.
	 */
	protected abstract URL getBaseURL() throws DeployException;

	/**
	 * returns the command that this object represents.
	 * 
	 * @return Returns the command that this object represents.
	 * @throws com.lansadex.deploytool.error.DeployException
	 *             if the command is invalid
	 */
	protected abstract String getCommand() throws DeployException;

	/**
	 * returns the command args as a hashtable strings. If there are no args needed,
	 * simply return NULL.
	 * 
	 * @return Returns the command args as a hashtable.
	 * @throws com.lansadex.deploytool.error.DeployException
	 *             if there are any problems getting the command args.
	 */
	protected abstract Hashtable getCommandArgs() throws DeployException;

	/**
	 * returns the request body as a URL. If there are no request body, simply return NULL.
	 * 
	 * @return Returns the request body URL, or NULL if there is none.
	 * @throws com.lansadex.deploytool.error.DeployException
	 *             if there are any problems getting the body URL.
	 */
	protected abstract URL getRequestBodyURL() throws DeployException;

	public String runCommand(String strAdminUserName, String strAdminPassword) throws DeployException
	{
		String strReturnValue = null;
		BufferedInputStream bisRequestBodyIn = null;
		BufferedOutputStream bisRequestBodyOut = null;
		BufferedReader brResponseBody = null;
		StringBuffer sbReturnBuffer = new StringBuffer();
		String strCurrentLine = null;
		boolean bFirstLine = true;

		// Called outside the try, so a DeployException from the subclass reaches the caller
		// without being wrapped as an HTTP error.
		URL urlRequestBodyLocation = this.getRequestBodyURL();

		try
		{
			// create the URL...
			URL ACatalinaURL = createCommandURL();

			// make HTTP connection.
			HttpURLConnection objHTTPConnection = (HttpURLConnection)ACatalinaURL.openConnection();

			objHTTPConnection.setAllowUserInteraction(false);
			objHTTPConnection.setDoInput(true);
			objHTTPConnection.setUseCaches(false);

			objHTTPConnection.setRequestProperty("User-Agent", "Lansadex-Deploy-Tool-For-TOMCAT/1.0");
			// HTTP Basic credentials are the Base64 of "user:password".
			objHTTPConnection.setRequestProperty("Authorization", "Basic "
					+ Base64.Encode(strAdminUserName + ":" + strAdminPassword));
			if (null == urlRequestBodyLocation)
			{
				objHTTPConnection.setRequestMethod("GET");
				objHTTPConnection.setDoOutput(false);
				objHTTPConnection.connect();
			}
			else
			{
				objHTTPConnection.setRequestMethod("PUT");
				objHTTPConnection.setDoOutput(true);

				// connection to the request body.
				URLConnection objRequestBodyConnection = urlRequestBodyLocation.openConnection();

				// The length is read from the source connection before sending, so the header can
				// be set while the request is still unsent.
				String strContentLength = String.valueOf(objRequestBodyConnection.getContentLength());
				objHTTPConnection.setRequestProperty("Content-Length", strContentLength);
				objHTTPConnection.setRequestProperty("Content-Type", "application/octet-stream");

				// The body source is opened before connect(), so a missing package fails before
				// the server sees the request.
				bisRequestBodyIn = new BufferedInputStream(objRequestBodyConnection.getInputStream(), 1024);

				// actually do the connect..
				objHTTPConnection.connect();

				bisRequestBodyOut = new BufferedOutputStream(objHTTPConnection.getOutputStream());
				byte[] buffer = new byte[1024];

				int nBytesRead = bisRequestBodyIn.read(buffer);
				// read() returns -1 only at end of stream, so a zero-length read just writes
				// nothing and loops again.
				while (nBytesRead >= 0)
				{
					bisRequestBodyOut.write(buffer, 0, nBytesRead);
					nBytesRead = bisRequestBodyIn.read(buffer);
				}

				// Without this, the last partly filled buffer could stay unsent when
				// getResponseCode() completes the request.
				bisRequestBodyOut.flush();
			}

			// check for response code.
			int nResponseCode = objHTTPConnection.getResponseCode();
			System.out.println("[HTTP response code]" + nResponseCode);

			// A non-2xx status throws before the body is read. 401 means a login failure; any
			// other status means a failed command.
			if ((nResponseCode < 200) || (nResponseCode >= 300))
			{
				if (401 == nResponseCode)
				{
					throw new DeployException(EErrorCode.ERROR_LOGIN_FAILED);
				}

				else
				{
					throw new DeployException(ETomcatErrorCode.ERROR_TOMCAT_HTTP_COMMAND_FAILED);
				}
			}

			brResponseBody = new BufferedReader(new InputStreamReader(objHTTPConnection.getInputStream()));

			// the first line carries the status, the rest is the result
			strCurrentLine = brResponseBody.readLine();
			while (null != strCurrentLine)
			{
				System.out.println("[HTTP response]" + strCurrentLine);
				if (bFirstLine)
				{
					if (!strCurrentLine.startsWith("OK"))
					{
						throw new HTTPCommandException(ETomcatErrorCode.ERROR_TOMCAT_HTTP_COMMAND_FAILED,
								strCurrentLine);
					}
					else
					{
						bFirstLine = false;
					}
				}
				else
				{
					sbReturnBuffer.append(strCurrentLine + "\n");
				}
				strCurrentLine = brResponseBody.readLine();
			}
			strReturnValue = sbReturnBuffer.toString();
		}
		catch (DeployException de)
		{
			// DeployExceptions pass through as thrown. Anything else is wrapped together with
			// whatever response text was gathered so far.
			throw de;
		}
		catch (Exception e)
		{
			throw new HTTPCommandException(ETomcatErrorCode.ERROR_TOMCAT_HTTP_ERROR, sbReturnBuffer.toString(), e);
		}
		finally
		{
			// Runs on every path. Streams that were never opened are still null here.
			DeployHelper.forceStreamClose(bisRequestBodyIn);
			DeployHelper.forceStreamClose(bisRequestBodyOut);
			DeployHelper.forceStreamClose(brResponseBody);
		}
		return strReturnValue;
	}

	protected URL createCommandURL() throws DeployException
	{
		try
		{
			// build the query string
			String strQuery = "";
			Hashtable htArgs = this.getCommandArgs();
			if (null != htArgs)
			{
				Enumeration enumArgs = htArgs.keys();
				while (enumArgs.hasMoreElements())
				{
					String strArg = (String)enumArgs.nextElement();
					String strValue = (String)htArgs.get(strArg);
					if (strQuery.length() <= 0)
					{
						strQuery = "?" + strArg + "=" + DeployHelper.encodeURLQuery(strValue);
					}
					else
					{
						strQuery += "&" + strArg + "=" + DeployHelper.encodeURLQuery(strValue);
					}
				}
			}
			// create the URL now....
			return new URL(getBaseURL(), "/manager/" + getCommand() + strQuery);
		}
		catch (Exception e)
		{
			// Any failure while building the URL is reported as ERROR_TOMCAT_HTTP_ERROR.
			throw new DeployException(ETomcatErrorCode.ERROR_TOMCAT_HTTP_ERROR, e);
		}
	}

}
