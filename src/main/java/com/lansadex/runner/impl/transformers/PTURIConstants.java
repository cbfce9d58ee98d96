package com.lansadex.runner.impl.transformers;

import com.bea.baseappkit.application.BaseApp;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.modules.IIntermoduleData;

public class PTURIConstants
{
	public String GetImageServerURI(IIntermoduleData _intermoduleData)
	{
		boolean bSecure = _intermoduleData.getUrlIsSecure();
		String bIPath = BaseApp.getImageServerURLHelper().GetRootURL( bSecure );		//get baseapp root url
		//Check if the URL is fully qualified. If not, add information for the proxy
		if ( bIPath!=null && !(bIPath.startsWith("http://")) && !(bIPath.startsWith("https://")) )
		{
			//This means the URL is not fully qualified.
			String prep;
			if (bSecure)
				prep = "https";
			else
				prep = "http";
			prep += "://";
			//gets to PTProxy settings
			prep += ApplicationService.getInstance().getProxyServerHostname();	//Add proxy Serversettings
			prep += ":";
			String port = ApplicationService.getInstance().getProxyServerPort();
			// The secure port replaces the plain one for secure requests.
			if (bSecure)
				port = ApplicationService.getInstance().getProxyServerSecurePort();
			prep += port;
			//Add a "/" separator if the path does not start with one.
			if (!bIPath.startsWith("/"))
				prep += "/";
			bIPath = prep + bIPath;
		}
		return bIPath;
	}


	public String GetStyleSheetURI(IIntermoduleData _intermoduleData)
	{
		String strLanguage = ApplicationService.getInstance().getI18NService().GetUserLanguage(_intermoduleData.getRequest(), _intermoduleData.getProxyUserSession(_intermoduleData.getRequest()));
		// The path is appended with no separator, so the image server URI is expected to end with
		// '/'.
		return GetImageServerURI(_intermoduleData) +   "lansadex/common/public/css/mainstyle-" + strLanguage +".css" ;
	}

	public String GetReturnURI(IIntermoduleData _intermoduleData, boolean _bPagelet)
	{
		//if not pagelet then we treat the request as a regular request
		if (_bPagelet && (_intermoduleData.getPageletInstanceIDfromRequestUrl() < 0)
		) {
			// Only a pagelet request with no pagelet instance ID in its URL (negative) gets its
			// own request URL back. Everything else gets the matched external prefix.
			return _intermoduleData.getRequest().getRequestURL().toString();
		}
		else {
			// Security here comes from the request itself, while GetImageServerURI uses
			// getUrlIsSecure.
			boolean bSecure = _intermoduleData.getRequest().isSecure();
			return _intermoduleData.getMatchedExternalURLPrefix( bSecure ).toString();
		}
	}

	public String GetHostPageURI(IIntermoduleData _intermoduleData)
	{
		return _intermoduleData.getRequest().getRequestURL().toString();
	}
}
