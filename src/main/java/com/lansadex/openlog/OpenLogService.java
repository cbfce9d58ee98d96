package com.lansadex.openlog;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException;
import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.log.IOKLogService;

/**
 * The process's own log service, for code that logs through static calls. It stays disabled (it
 * sends nothing to the network) until initialize names it.
 */
public class OpenLogService
{
	/** The config component of the OpenLog settings, and its settings. */
	public static final String CONFIG_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/openlog";
	public static final String SERVER_NAME_SETTING = "logging:server-name";
	public static final String LOCAL_ONLY_SETTING = "logging:local-only";

	private static final IOKLogService m_service = OKLogFactory.getDisabledInstance();

	private OpenLogService()
	{
	}

	/**
	 * Names the service after the setting logging:server-name (and logging:local-only) of the
	 * context's OpenLog component. Without that component or name the service stays disabled.
	 */
	public static void initialize(IOKContext context)
	{
		IOKComponent component;
		try
		{
			component = context.getComponentByType(CONFIG_COMPONENT_TYPE);
		}
		catch (OKConfigItemNotFoundException e)
		{
			return;
		}
		String name = component.getSettingValue(SERVER_NAME_SETTING, (String) null);
		if (null == name || 0 == name.length())
			return;
		m_service.Reconfigure(name, component.getSettingValue(LOCAL_ONLY_SETTING, true));
	}

	public static OpenLogComponent GetComponent(String strComponentName)
	{
		return (OpenLogComponent) m_service.GetComponent(strComponentName);
	}

	public static OpenLogger GetLogger(OpenLogComponent component, String strLocation)
	{
		return (OpenLogger) m_service.GetLogger(component, strLocation);
	}

	public static OpenLogger GetLogger(OpenLogComponent component, Class locationClass)
	{
		return (OpenLogger) m_service.GetLogger(component, locationClass);
	}
}
