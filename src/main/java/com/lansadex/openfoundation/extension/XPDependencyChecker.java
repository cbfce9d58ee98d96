package com.lansadex.openfoundation.extension;

import com.lansadex.openfoundation.util.XPClassNotFoundException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.openfoundation.util.XPURL;

/**  
 * Provides a basic diagnostic to determine whether certain third party dependencies are
 * available in the current distribution. 
 */
public class XPDependencyChecker
{
	/**
	 * Determines if the WSE 2.0 library is installed. Always reports it as available.
	 */
	public static boolean WebServicesEnhancements2Available()
	{
		// The result is fixed, so checkWebServicesEnhancements2Available never throws.
		return true;
	}
	
	/**
	 * Check that WebServicesEnhancements2Available is installed correctly.
	 * If not throw Exception with information on how to install.
	 */
	public static void checkWebServicesEnhancements2Available() throws XPClassNotFoundException
	{
		if (!WebServicesEnhancements2Available())
			throw new XPClassNotFoundException("Microsoft WSE 2.0 not installed. Please install WSE 2.0 (http://msdn.microsoft.com/webservices/building/wse/) for document transfer functionality.");
	}

	/**
	 * Caches the result of the first SSLSupportAvailable probe. Null means no probe has run yet.
	 */
	private static Boolean sslSupportAvailable = null;
	
	/**
	 * Determines if the SSL (JSSE) library is installed.
	 */
	public static boolean SSLSupportAvailable()
	{
		if (sslSupportAvailable == null)
		{
			try 
			{
				// Only XPMalformedURLException counts as no SSL. Any other exception propagates
				// and leaves the cache unset, so the next call probes again.
				new XPURL("https://test.url");
				sslSupportAvailable = Boolean.TRUE;
			}
			catch (XPMalformedURLException xmue)
			{
				// an https URL that cannot be built means SSL is not supported
				sslSupportAvailable = Boolean.FALSE;
			}
		}
		return sslSupportAvailable.booleanValue();
	}
}
