package com.lansadex.deploytool.common;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.util.supported.ESupportedAppServer;

/**
This interface describes the functionality of an object that can load AppServers and their information classes.
*/
public interface IAppServerManager{
	//-----------------------------------------------------------------------------------
	// IAppServer
	//-----------------------------------------------------------------------------------

	/**
	Simple method to load an AppServer given the enumeration constant and the classpath to describe it.
	*/
	public IAppServer LoadAppServer(ESupportedAppServer eAppServer, String strClassPath)throws DeployException;

	/**
	Simple method to load an IAppServer given the class name and the classpath to describe it
	*/
	public IAppServer LoadAppServerClass(String strClassName, String strClassPath)throws DeployException;

	//-----------------------------------------------------------------------------------
	// IAppServerInfo
	//-----------------------------------------------------------------------------------

	/**
	Simple method to load an AppServerInfo given the enumeration constant and the classpath to describe it.
	*/
	public IAppServerInfo LoadAppServerInfo(ESupportedAppServer eAppServer, String strClassPath)throws DeployException;

	/**
	Simple method to load an AppServerInfo given the class name and the classpath to describe it.
	*/
	public IAppServerInfo LoadAppServerInfoClass(String strClassName, String strClassPath)throws DeployException;
}
