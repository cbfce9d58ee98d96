package com.lansadex.openlog;

import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.log.IOKLogService;

/**
 * The process's own log service, for code that logs through static calls. It stays disabled (it
 * sends nothing to the network) until initialize names it.
 */
public class OpenLogService
{
	private static final IOKLogService m_service = OKLogFactory.getDisabledInstance();

	private OpenLogService()
	{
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
