package com.lansadex.openkernel.factory;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.impl.openjdbc.OpenJDBCService;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.openjdbc.IOKJDBCService;

/**
 * Hands out the database service of a config context.
 */
public class OKJDBCFactory
{
	/** The config component of the database connection (settings in DBConfigHelper). */
	public static final String CONFIG_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/opendb";

	/** The config component of the log settings and its settings, as OpenLogService reads them. */
	private static final String OPENLOG_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/openlog";
	private static final String OPENLOG_SERVER_NAME = "logging:server-name";
	private static final String OPENLOG_LOCAL_ONLY = "logging:local-only";

	private OKJDBCFactory()
	{
	}

	/**
	 * A started service over the database component of the context. It logs to the log service
	 * that the context's OpenLog component names, or to a disabled one when it names none.
	 *
	 * @throws com.lansadex.openkernel.exceptions.OKException when the context has no database
	 *         component, its settings are wrong or the database cannot be reached
	 */
	public static IOKJDBCService getInstance(IOKContext context)
	{
		IOKComponent database = context.getComponentByType(CONFIG_COMPONENT_TYPE);
		OpenJDBCService service = new OpenJDBCService();
		service.init(database, getLogService(context), null);
		return service;
	}

	private static IOKLogService getLogService(IOKContext context)
	{
		IOKComponent[] components = context.getSubscriptions();
		for (int i = 0; i < components.length; i++)
		{
			if (OPENLOG_COMPONENT_TYPE.equals(components[i].getType()))
			{
				String name = components[i].getSettingValue(OPENLOG_SERVER_NAME, "");
				if (name.length() > 0)
				{
					return OKLogFactory.getInstance(name, components[i].getSettingValue(OPENLOG_LOCAL_ONLY, true));
				}
			}
		}
		return OKLogFactory.getDisabledInstance();
	}
}
