package com.lansadex.deploytool.common;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.supported.ESupportedAppServer;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 This class manages loading an appserver and its information class.  It has methods that load application servers and their
 information classes either from the ESupportedAppServer enumeration or from the actual class itself.
 */
public class AppServerManager implements IAppServerManager{


	/**
	Simple method to load an AppServer given the enumeration constant.
	@param eAppServer The enumeration type to load.
	@param strClassPath The classpath to load the class from.
	@return The IAppServer of the requested type with the given classpath.
	*/
	public IAppServer LoadAppServer(ESupportedAppServer eAppServer, String strClassPath) throws DeployException{
		// The enumeration constant only supplies the class name; loading and the type check happen
		// in LoadAppServerClass.
		return LoadAppServerClass(eAppServer.getIAppServerClass(), strClassPath);
	}

	/**
	Loads the IAppServer implementation given the name of the class.
	@param strIAppServerClass The name of the class
	@param strClassPath The path
	*/
	public IAppServer LoadAppServerClass(String strIAppServerClass, String strClassPath) throws DeployException{
		// Each call builds a new class loader, so classes found only on strClassPath are loaded
		// afresh every time and their static state is not shared between calls.
		ClassLoader clCreator = GetNewClassLoader(strClassPath);
		Object objAppServer = GetNewInstance(strIAppServerClass, clCreator);
		// The parent loader is this class's loader, so the IAppServer seen by the loaded class is
		// the same type and this test can pass.
		if (!(objAppServer instanceof IAppServer))
			throw new DeployException(EErrorCode.ERROR_NOT_IAPPSERVER, objAppServer.getClass().getName() + " does not implement IAppServer.");
			return (IAppServer)objAppServer;
	}
	/**
	Simple method to load an AppServerInfo given the enumeration constant.
	@param eAppServer The enumeration type to load.
	@param strClassPath The classpath to load the class from.
	@return The IAppServerInfo of the requested type with the given classpath.
	*/
	public IAppServerInfo LoadAppServerInfo(ESupportedAppServer eAppServer, String strClassPath) throws DeployException{
		return LoadAppServerInfoClass(eAppServer.getIAppServerInfoClass(), strClassPath);
	}

	/**
	Loads the information class of the IAppServer implementation given the name of the class.
	@param strIAppServerInfoClass The name of the class
	@param strClassPath The path
	*/
	public IAppServerInfo LoadAppServerInfoClass(String strIAppServerInfoClass, String strClassPath) throws DeployException{
		ClassLoader clCreator = GetNewClassLoader(strClassPath);
		Object objAppServer = GetNewInstance(strIAppServerInfoClass, clCreator);

		// Unlike the IAppServer check, this error does not name the offending class.
		if (!(objAppServer instanceof IAppServerInfo))
			throw new DeployException(EErrorCode.ERROR_NOT_IAPPSERVERINFO);
			IAppServerInfo iasiDescriptor = (IAppServerInfo)objAppServer;
		return iasiDescriptor;
	}

	//-----------------------------------------------------------------------------------
	// Utility methods to help with loading
	//-----------------------------------------------------------------------------------
	private URL[] ConvertPathToURLs(String strPath)throws DeployException{
		// Elements are split on the platform path separator (':' or ';'), and empty elements are
		// skipped. For example, "a.jar:lib" on Unix gives two URLs. An empty path gives no URLs,
		// so only the parent loader is searched. A null path throws NullPointerException, not
		// DeployException.
		StringTokenizer stknPath = new StringTokenizer(strPath, "" + File.pathSeparatorChar);
		Vector vClassPath = new Vector(stknPath.countTokens());
		while(stknPath.hasMoreElements()){
			String strPathElement = stknPath.nextToken();
			try{
				// A path that does not exist is not rejected here; a class that cannot be found
				// there surfaces later as ERROR_CANT_LOAD.
				vClassPath.add(new File(strPathElement).toURL());
			}
			catch (Exception e){
				throw new DeployException(EErrorCode.ERROR_BAD_PATH, e);
			}
		}
		return (URL[])vClassPath.toArray(new URL[0]);
	}

	protected ClassLoader GetNewClassLoader(String strClassPath)throws DeployException{
		URL[] urlsClassPath = ConvertPathToURLs(strClassPath);
		return new URLClassLoader(urlsClassPath, getClass().getClassLoader());
	}

	/**
	 * The class needs an accessible no-argument constructor. Class-not-found, abstract classes and
	 * inaccessible constructors all map to ERROR_CANT_LOAD, and the cause is kept to tell them
	 * apart.
	 */
	protected Object GetNewInstance(String strClassName, ClassLoader clCreator)throws DeployException{
		Class cToReturn = null;
		try{
			cToReturn = clCreator.loadClass(strClassName);

		}
		catch (ClassNotFoundException e){
			throw new DeployException(EErrorCode.ERROR_CANT_LOAD, e);
		}
		try{
			Object objToReturn = cToReturn.newInstance();
			return objToReturn;
		}
		catch (InstantiationException e){
			throw new DeployException(EErrorCode.ERROR_CANT_LOAD, e);
		}
		catch (IllegalAccessException e){
			throw new DeployException(EErrorCode.ERROR_CANT_LOAD, e);
		}
	}

}
