package com.lansadex.openkernel.factory;

import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openlog.impl.SenderApplication;

import java.util.HashMap;

/**
 * Hands out log services.
 */
public class OKLogFactory
{
	private static final HashMap m_services = new HashMap();

	private OKLogFactory()
	{
	}

	/**
	 * The service of that application name, enabled on the network; one per name in this process.
	 */
	public static IOKLogService getInstance(String strApplicationName, boolean bRestrictToLocalHost)
	{
		synchronized (m_services)
		{
			IOKLogService service = (IOKLogService) m_services.get(strApplicationName);
			if (null == service)
			{
				service = new SenderApplication(strApplicationName, bRestrictToLocalHost);
				m_services.put(strApplicationName, service);
			}
			return service;
		}
	}

	/**
	 * A new service without a name: it sends nothing over the network until Reconfigure names it.
	 * Only its synchronous receivers (and the console, when enabled) get its messages.
	 */
	public static IOKLogService getDisabledInstance()
	{
		return new SenderApplication(null, true);
	}
}
