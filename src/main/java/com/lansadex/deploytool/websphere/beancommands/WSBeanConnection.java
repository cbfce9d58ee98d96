/*
 * Builds a SOAP-connector AdminClient from a host, port and optional credentials, and holds it for
 * callers such as UndeployAppBeanCommand, which fetch it through getAdminClient once connect has
 * run.
 */
package com.lansadex.deploytool.websphere.beancommands;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;

import java.util.Properties;

public class WSBeanConnection {
	
	/**
	 * System property naming the SOAP client properties file.
	 */
	public static final String SOAP_CONFIG_URL_PROPERTY = "websphere.soap.configurl";
	
	/**
	 * Null until connect succeeds; the field is assigned only after createAdminClient returns, so
	 * a failed connect leaves any earlier client in place.
	 */
	public AdminClient m_objAdminClient = null;
	
	public WSBeanConnection()
	{
	}
	
	/**
	 * Each successful call replaces the held client with a new one; the port comes in as a string
	 * because Properties stores only strings.
	 */
	public void connect(String strAdminHost, String strAdminUserName, String strAdminPassword, String strSOAPPort) throws DeployException
	{
		try
	    {
	        Properties props = new Properties();
	        // The SOAP client properties file: the system property websphere.soap.configurl (a
	        // file: URL), by default the path this tool has always used.
	        props.setProperty("com.ibm.SOAP.ConfigURL", System.getProperty(SOAP_CONFIG_URL_PROPERTY,
	        		"file:/c:/dev/IBM/WebSphere/AppServer/properties/soap.client.props"));
	        props.setProperty(AdminClient.CONNECTOR_HOST, strAdminHost);
	        props.setProperty(AdminClient.CONNECTOR_PORT, strSOAPPort);
	        props.setProperty(AdminClient.CONNECTOR_TYPE, AdminClient.CONNECTOR_TYPE_SOAP);
	        // User name and password are each set only when given, since Properties rejects null
	        // values; a missing one is simply left out.
	        if (null != strAdminUserName)
	        {
	        	props.setProperty(AdminClient.USERNAME, strAdminUserName);	
	        }
	        if (null != strAdminPassword)
	        {
	        	props.setProperty(AdminClient.PASSWORD, strAdminPassword);
	        }
	        
	        // Any exception from building the properties or creating the client lands in the catch
	        // below and is rethrown as ERROR_LOGIN_FAILED.
	        m_objAdminClient = AdminClientFactory.createAdminClient(props);               
	    }                                         
	    catch (Exception e)	    
	    {
	    	
	           e.printStackTrace();
	           System.out.println();
	           System.out.println("If this code failed with a \"Could not create SOAP connector\" error, check to see if your classpath is correct. Websphere will throw this error if it cannot reach some of the necessary jars.");
	           
	           /* wrap it up */
	           throw new DeployException(EErrorCode.ERROR_LOGIN_FAILED, e);
	    }    
	}
	
	/**
	 * Returns null if connect has not yet succeeded.
	 */
	public AdminClient getAdminClient()
	{
		return m_objAdminClient;
	}
	
}
