/*
 * Declares one OpenLogComponent per traced area, each fetched by name from OpenLogService when the
 * class is initialized. PTDebug.Init passes these to OpenLogService.GetLogger to build its
 * per-component logger list. A field's position in that list, not its order here, ties it to a
 * Component ID. The quoted names are the strings OpenLogService receives, so renaming one changes
 * which component the logging service is asked for.
 */
package com.lansadex.debug;

import com.lansadex.openlog.OpenLogComponent;
import com.lansadex.openlog.OpenLogService;

public class UILogComponents
{
        /**
         * Fills slot 0 of PTDebug's logger list; no Component constant has the value 0, so no
         * trace call selects it.
         */
        public static final OpenLogComponent Dummy = OpenLogService.GetComponent ("Dummy");
	/**
	 * Also serves as the fallback: PTDebug.FindLogger returns this component's logger whenever a
	 * requested slot is null.
	 */
	public static final OpenLogComponent Tracing = OpenLogService.GetComponent ("Tracing");
	public static final OpenLogComponent LansadexDLL = OpenLogService.GetComponent ("LansadexDLL");
	public static final OpenLogComponent GadgetProviders = OpenLogService.GetComponent ("GadgetProviders");
	public static final OpenLogComponent AuthSourceProviders = OpenLogService.GetComponent ("AuthSourceProviders");
	public static final OpenLogComponent PTUtility = OpenLogService.GetComponent ("PTUtility");
	public static final OpenLogComponent UIUtilities = OpenLogService.GetComponent ("UIUtilities");
	public static final OpenLogComponent Search = OpenLogService.GetComponent ("Search");
	public static final OpenLogComponent Database = OpenLogService.GetComponent ("Database");
	public static final OpenLogComponent Job = OpenLogService.GetComponent ("Job");
	public static final OpenLogComponent CommonLib = OpenLogService.GetComponent ("CommonLib");
	public static final OpenLogComponent Gateway = OpenLogService.GetComponent ("Gateway");
	public static final OpenLogComponent Transformers = OpenLogService.GetComponent ("Transformers");
	public static final OpenLogComponent WebDownloaderParallel = OpenLogService.GetComponent ("WebDownloaderParallel");
	public static final OpenLogComponent DataSourceProviders = OpenLogService.GetComponent ("DataSourceProviders");
	public static final OpenLogComponent SOAP = OpenLogService.GetComponent ("SOAP");
	public static final OpenLogComponent Wrappers = OpenLogService.GetComponent ("Wrappers");
	public static final OpenLogComponent WebServicesSearch = OpenLogService.GetComponent ("WebServicesSearch");
	public static final OpenLogComponent WebServicesDirectoryAPI = OpenLogService.GetComponent ("WebServicesDirectoryAPI");
	public static final OpenLogComponent WebServicesPortletAPI = OpenLogService.GetComponent ("WebServicesPortletAPI");
	public static final OpenLogComponent WebServicesQueryAPI = OpenLogService.GetComponent ("WebServicesQueryAPI");
	public static final OpenLogComponent WebServicesQueryInterfaceAPI = OpenLogService.GetComponent ("WebServicesQueryInterfaceAPI");
	public static final OpenLogComponent WebServicesSessionAPI = OpenLogService.GetComponent ("WebServicesSessionAPI");
	public static final OpenLogComponent UI_Infrastructure = OpenLogService.GetComponent ("UI_Infrastructure");
	public static final OpenLogComponent Portal_UI_Infrastructure = OpenLogService.GetComponent ("Portal_UI_Infrastructure");
	public static final OpenLogComponent Portal_Admin = OpenLogService.GetComponent ("Portal_Admin");
    public static final OpenLogComponent Portal_Browsing = OpenLogService.GetComponent ("Portal_Browsing");
    public static final OpenLogComponent Portal_Common = OpenLogService.GetComponent ("Portal_Common");
    public static final OpenLogComponent Portal_Portlets = OpenLogService.GetComponent ("Portal_Portlets");
    public static final OpenLogComponent Portal_Devices = OpenLogService.GetComponent ("Portal_Devices");
    public static final OpenLogComponent Portal_UserProfile = OpenLogService.GetComponent ("Portal_UserProfile");
    public static final OpenLogComponent Portal_Providers = OpenLogService.GetComponent ("Portal_Providers");
	/**
	 * Last slot, index 0x20 in PTDebug's list. A new component needs a field here, an Add at the
	 * end of PTDebug.Init and a Component constant with the next value, or the IDs and loggers
	 * fall out of step.
	 */
	public static final OpenLogComponent Unified_Cache = OpenLogService.GetComponent ("Unified_Cache");

}
