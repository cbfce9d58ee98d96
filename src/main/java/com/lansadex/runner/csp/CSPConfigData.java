/*
 * Reads the portal server's SOAP API URL from the runner application's configuration context. The
 * portal server component is looked up by its type identifier, and then its soapapiurl setting is
 * read.
 */
package com.lansadex.runner.csp;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.runner.IRunnerApplication;

public class CSPConfigData 
{

	public static final String PORTAL_SERVER_COMPONENT_TYPE = "http://www.lansadex.com/config/component/type/runnerportalserver/portalserver";
	
	public static final String SOAP_API_URL_SETTING = "soapapiurl";
	
	
	protected IRunnerApplication application = null;
	
	public CSPConfigData(IRunnerApplication applicationParam)
	{
		application = applicationParam;
	}
	
	public IOKComponent GetPortalServerComponent()
	{
		IOKContext ssoContext = application.getConfigurationContext();
		
		IOKComponent portalServerComponent = ssoContext.getComponentByType(PORTAL_SERVER_COMPONENT_TYPE);
		
		return portalServerComponent;
	}
	
	/**
	 * Returns the setting's value trimmed of surrounding whitespace. It returns null when the
	 * setting is absent, when its value is null, or when the value trims to empty, so a value made
	 * only of spaces gives null.
	 */
	public String getPortalSOAPAPIURL()
	{
		IOKComponent portalServerConfigComponent = GetPortalServerComponent();

		IOKSetting setting = portalServerConfigComponent.getSetting(SOAP_API_URL_SETTING);
		if (setting != null)
		{
			String baseURL = setting.getStringValue();
			if(baseURL != null)
			{
				baseURL = baseURL.trim();

				if(baseURL.length() > 0)
				{
					return baseURL;
				}
			}
		}
		
		return null;
	}
}
