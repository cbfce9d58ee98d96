package com.lansadex.debug;

/**
 * Constants for trace component IDs covered by the PTDebug class.
 */
public class Component
{
	/**
	*	General tracing; also used as the fallback component.
	*/
	public static final int Tracing = 0x01;

	/**
	*	Trace the DLL.
	*/
	public static final int LansadexDLL = 0x02;

	/**
	*	Trace the gadget providers.
	*/
	public static final int GadgetProviders = 0x03;

	/**
	*	Trace the auth source providers.
	*/
	public static final int AuthSourceProviders = 0x04;

	/**
	*	Trace the PT utilities.
	*/
	public static final int PTUtility = 0x05;

	/**
	*	Trace the UI utilities.
	*/
	public static final int UIUtilities = 0x06;

	/**
	*	Trace the search.
	*/
	public static final int Search = 0x07;

	/**
	*	Trace the database.
	*/
	public static final int Database = 0x08;

	/**
	*	Trace the jobs.
	*/
	public static final int Job = 0x09;

	/**
	*	Trace common library components.
	*/
	public static final int CommonLib = 0x0A;

	/**
	*	Trace the gateway.
	*/
	public static final int Gateway = 0x0B;

	/**
	*	Trace the transformers.
	*/
	public static final int Transformers = 0x0C;

	/**
	*	Trace the web docs downloader.
	*/
	public static final int WebDownloaderParallel = 0x0D;

	/**
	*	Trace the providers.
	*/
	public static final int DataSourceProviders = 0x0E;

	/**
	*	Trace SOAP.
	*/
	public static final int SOAP = 0x0F;

	/**
	*	Trace wrappers.
	*/
	public static final int Wrappers = 0x10;

	/**
	*	Trace web search.
	*/
	public static final int WebServicesSearch = 0x11;

	/**
	*	Trace directory APIs.
	*/
	public static final int WebServicesDirectoryAPI = 0x12;

	/**
	*	Trace portlet APIs.
	*/
	public static final int WebServicesPortletAPI = 0x13;

	/**
	*	Trace query APIs.
	*/
	public static final int WebServicesQueryAPI = 0x14;

	/**
	*	Trace query interface APIs.
	*/
	public static final int WebServicesQueryInterfaceAPI = 0x15;

	/**
	*	Trace Session APIs.
	*/
	public static final int WebServicesSessionAPI = 0x16;

	/**
	*	Trace UI infrastructure.
	*/
	public static final int UI_Infrastructure = 0x17;

	/**
	*	Trace Portal UI infrastructure.
	*/
	public static final int Portal_UI_Infrastructure = 0x18;

	/**
	*	Trace Portal Admin Components
	*/
	public static final int Portal_Admin = 0x19;

	/**
	*	Trace Portal Browsing Components
	*/
	public static final int Portal_Browsing = 0x1A;

	/**
	*	Trace Portal Common Components
	*/
	public static final int Portal_Common = 0x1B;
	
	/**
	*	Trace Portal Portlets Components
	*/
	public static final int Portal_Portlets = 0x1C;
	
	/**
	*	Trace Portal Devices Components
	*/
	public static final int Portal_Devices = 0x1D;
	
	/**
	*	Trace Portal UserProfile Components
	*/
	public static final int Portal_UserProfile = 0x1E;
	
	/**
	*	Trace Portal Providers Components
	*/
	public static final int Portal_Providers = 0x1F;
	
	/**
	*	Trace Unified Cache Components
	*/
	public static final int Unified_Cache = 0x20;
	
}
