package com.lansadex.deploytool.tomcat;

import com.lansadex.deploytool.util.platform.EnvironmentHelper;
import com.lansadex.deploytool.util.props.EPropInfo;

/**
 * ETomcat41PropInfo extends EPropInfo by adding properties specific to Tomcat 4.1 actions.
 */
 
public class ETomcat41PropInfo extends EPropInfo
{	
	//Tomcat 4.1 extended properties.
	public static final ETomcat41PropInfo TOMCAT_HOME = new ETomcat41PropInfo(
		"tomcat.home",
		"The location of the Tomcat home directory. This should be the same as the TOMCAT_HOME environment variable.",
		EnvironmentHelper.getEnv("TOMCAT_HOME", "C:\\jakarta-tomcat-4.1.29-LE-jdk1.4.1_05"));
	/**
	 * Unlike tomcat.home, whose default is read from TOMCAT_HOME once when this class loads, the
	 * port default is a fixed string.
	 */
	public static final ETomcat41PropInfo TOMCAT_PORT = new ETomcat41PropInfo(
		"tomcat.port",
		"The port assigned to the tomcat server.",
		"8080");
	
	public ETomcat41PropInfo(String strArgName, String strArgDesc, String strArgDefault)
	{
		super(strArgName, strArgDesc, strArgDefault);
	}
	
	/**
	 * Enumerate the properties supported by Tomcat 4.1 actions.
	 * 
	 * @return	 	the supported properties for Tomcat 4.1.
	 */
	public static EPropInfo[] enumPropInfo() {
		// The Tomcat properties are added to the base EPropInfo set rather than replacing it.
		return appendArrays(EPropInfo.enumPropInfo(), new EPropInfo[] {TOMCAT_HOME, TOMCAT_PORT});
	}
}
