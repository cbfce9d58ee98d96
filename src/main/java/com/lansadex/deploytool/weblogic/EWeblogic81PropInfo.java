package com.lansadex.deploytool.weblogic;

import com.lansadex.deploytool.util.props.EPropInfo;

/**
 * EWeblogic81PropInfo
 * this class holds basic info on the properties the weblogic 81 adapter requires
 */
public class EWeblogic81PropInfo extends EPropInfo
{
	/**
	 * Each constant below names one extended argument this adapter reads, with its help text and
	 * its default value.
	 */
	public static final EWeblogic81PropInfo WL_HOME =
		new EWeblogic81PropInfo(
			"weblogic.home",
			"The location of the WL_HOME directory. This is usually something like c:\\bea\\weblogic81 on windows or /usr/local/bea/weblogic81 on unix.",
			"c:\\bea\\weblogic81");
			
	public static final EWeblogic81PropInfo WL_DOMAIN_HOME =
		new EWeblogic81PropInfo(
			"weblogic.domain.home",
			"The location of your specific domain of Weblogic. On windows this is usually c:\\bea\\user_projects\\domains. On unix this is often similar to ~/bea/domains.",
			"c:\\bea\\user_projects\\domains");

	/**
	 * This is only required when starting on Windows. On other platforms startup passes an empty
	 * service name.
	 */
	public static final EWeblogic81PropInfo WL_SERVICE =
		new EWeblogic81PropInfo(
			"weblogic.service",
			"The name of the Weblogic service to start on windows. This is usually \"beasvc <domain name>_<server name>\"",
			"beasvc pt_domain_pt_server");
			
	public static final EWeblogic81PropInfo WL_DOMAIN =
		new EWeblogic81PropInfo(
			"weblogic.domain",
			"The name of the Weblogic domain you are managing.",
			"pt_domain");

	public static final EWeblogic81PropInfo WL_SERVER =
		new EWeblogic81PropInfo(
			"weblogic.server",
			"The name of the Weblogic server you are managing.",
			"pt_server");

	public static final EWeblogic81PropInfo WL_PORT =
		new EWeblogic81PropInfo(
			"weblogic.port",
			"The port number of the weblogic admin interface",
			"7001");

	/**
	 * Constructor for EWeblogic81PropInfo.
	 * @param strArgName the name of the property
	 * @param strArgDesc the description of the property
	 * @param strDefaultValue the default value of the property
	 */
	protected EWeblogic81PropInfo(
		String strArgName,
		String strArgDesc,
		String strDefaultValue)
	{
		super(strArgName, strArgDesc, strDefaultValue);
	}

	/**
	 * enumPropInfo
	 * @side static
	 * the main method for getting info on what base EPropInfo[]s we hold
	 * @return EPropInfo[] a list of all the relavent EPropInfo objects
	 */
	public static EPropInfo[] enumPropInfo()
	{
		// The shared base properties come first, followed by these six in the order listed here.
		return EPropInfo.appendArrays(
				EPropInfo.enumPropInfo(),
				new EPropInfo[] {
					WL_HOME,
					WL_DOMAIN_HOME,
					WL_SERVICE,
					WL_DOMAIN,
					WL_SERVER,
					WL_PORT });
	}
}
