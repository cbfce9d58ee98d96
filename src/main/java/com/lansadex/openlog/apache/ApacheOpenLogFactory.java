package com.lansadex.openlog.apache;

import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openlog.apache.impl.ApacheOpenLogger;
import com.lansadex.openlog.apache.impl.DefaultComponentMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogConfigurationException;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.logging.impl.LogFactoryImpl;

/**
* Apache Commons Log Factory extension class that is built on top of the
* OpenFoundation logging facilities.
*/
public class ApacheOpenLogFactory extends LogFactory
{
	// Reserved Component name - any class that has no matching component mapping gets
	// mapped to this component instead.
	public static final String DEFAULT_COMPONENT_NAME = "Default Component";

	// Cache all logger instances in this factory, class names(location) are used as the keys 
	private static HashMap m_loggerCache = new HashMap(1024); 

	// State of the application from a logging perspective
	private static boolean m_useSecondLogger = false;
	private static IOKLogService m_logService = null;
	private static IComponentMapper m_componentMapper = null;

	// File on the classpath where we can read logging configuration
	private static final String OPENLOG_META_INF = "META-INF/lansadex/openlog";

	// File on the classpath where we can read the optional component mapping file
	private static final String COMPONENT_MAP_META_INF = "META-INF/lansadex/openlog.component.mapping";

	// Setting names in the OPENLOG_META_INF file
	private static final String APPLICATION_NAME_SETTING = "applicationName";
	private static final String RESTRICTED_SETTING = "restrictToLocalHost";
	private static final String LOCAL_LOG_FILE_SETTING = "localLogFile";

	// Tokens in the OPENLOG_META_INF file
	private static final String USER_NAME_TOKEN    = "\\[USER-NAME\\]";
	/**
	 * These are regular expressions for replaceAll, so the brackets are escaped to match them
	 * literally.
	 */
	private static final String MACHINE_NAME_TOKEN = "\\[MACHINE-NAME\\]";

	
	// Initialize OpenLog the one time, when this class is first loaded
	static 
	{
		// Start with the disabled service so every later call has a non-null service, even when no
		// configuration file exists or auto-initialization fails.
		m_logService = OKLogFactory.getDisabledInstance();	// For the non-initialized case

		// Handle automatic initialization of this class
		autoInitialize();

		// Create the default component mapper
		LinkedHashMap pathToComponentMap = createPathToComponentMap();
		// The mapping file is read after autoInitialize because reading it calls defineComponent,
		// which registers each component on m_logService; this order registers them on the
		// reconfigured service.
		m_componentMapper = new DefaultComponentMapper(pathToComponentMap);
	}

	/**
	* Perform auto-initialization of this class by finding and reading the file META-INF/lansadex/openlog
	* from the classpath
	*/
	private static void autoInitialize()
	{
		InputStream inputStream = null;
		try
		{			
			inputStream = getResourceAsStream(OPENLOG_META_INF);					
			if (null != inputStream)
			{
				// Any exception here, including a missing applicationName, is only printed, so the
				// service stays disabled and class loading still succeeds.
				initialize(inputStream);
			}
		}
		catch(Throwable t) // catch everything!!
		{
			t.printStackTrace();
		}
		finally
		{
			if (null != inputStream)
			{
				// Quietly close the stream and clean up
				try {inputStream.close();}
				catch(Throwable t) {}
			}
		}
	}

	/**
	* Create a path to component map from the component mapping file on the classpath
	*/
	private static LinkedHashMap createPathToComponentMap()
	{
		LinkedHashMap pathToComponentMap = null;

		InputStream inputStream = null;
		try
		{			
			inputStream = getResourceAsStream(COMPONENT_MAP_META_INF);					
            // A null stream, when the file is absent, is accepted and yields a null map.
            pathToComponentMap = createPathToComponentMap(inputStream);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != inputStream)
			{
				// Quietly close the stream and clean up
				try {inputStream.close();}
				catch(Throwable t) {}
			}
		}
		return pathToComponentMap;
	}

	/**
	* Convenience function to replace automatic machine and user name tokens with real values
	*/
	private static String replaceTokens(String text)
	{
		if (null == text)
			return null;			
		String newString = text;

		String machineName = getMachineName();
		// An empty name is ignored, leaving the token in the text unchanged.
		if (null != machineName  &&  machineName.length() > 0)
			newString = newString.replaceAll(MACHINE_NAME_TOKEN, Matcher.quoteReplacement(machineName));

		String userName = getUserName();
		if (null != userName  &&  userName.length() > 0)
			newString = newString.replaceAll(USER_NAME_TOKEN, Matcher.quoteReplacement(userName));		

		return newString;
	}

	/**
	* Try to find out the name of the current machine.  Return null on failure.
	*/
	private static String getMachineName()
	{
		String machineName = null;
		try
		{
			Process process = Runtime.getRuntime().exec("hostname");
			InputStream resultStream = process.getInputStream();
			InputStreamReader reader = new InputStreamReader(resultStream);
			BufferedReader bufferedReader = new BufferedReader(reader);		
			try
			{
				class WaitForProcessThread extends Thread
				{
					Process m_process;

					WaitForProcessThread(Process p)
					{
						m_process = p;
					}
					public void run()
					{
						try
						{
							m_process.waitFor();
						}
						catch(InterruptedException e)
						{
							// Not applicable
						}
					}
				}
				// Give the process at most a second to finish
				WaitForProcessThread waitThread = new WaitForProcessThread(process);
				waitThread.start();
				// Waits at most one second for the process to exit.
				waitThread.join(1000);
				// Only the first line of output is used; null when there is no output or any step
				// fails.
				machineName = bufferedReader.readLine();
				// Ends the process if it is still running after the wait.
				process.destroy();
			}
			finally
			{
				bufferedReader.close();
			}
		}
		catch(Throwable t)
		{
			// OK
		}
		return machineName;
	}

	/**
	* Try to find out the name of the current user.  Return null on failure.
	*/
	private static String getUserName()
	{
		String userName = null;
		try
		{
			userName = System.getProperty("user.name");
		}
		catch(Throwable t)
		{
			// OK
		}
		return userName;
	}

	/**
	* Create a component mapping from the inputStream.
	* Read some key/value pairs from the inputStream if possible, NEVER THROW
	* @param inputStream where to read the mappings, null means use no mappings
	*/
	public static LinkedHashMap createPathToComponentMap(InputStream inputStream)
	{
		LinkedHashMap pathToComponentMap = null;
		try
		{			
			if (null != inputStream)
			{
				// Lines are not trimmed, so spaces around '=' become part of the path or component
				// name.
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));				
				String line = null;
				while(null != (line = reader.readLine()))
				{
					// The limit of 2 keeps any further '=' in the component name: "com.foo=A=B"
					// maps "com.foo" to "A=B".
					String[] tokens = line.split("=", 2);
					if (2 != tokens.length)
						continue;	// Invalid line, ignore it

					String path = tokens[0];
					if (null == path)
						path = "";

					String componentName = tokens[1];
					int pathLength = (null == path) ? 0 : path.length();
					int componentLength = (null == componentName) ? 0 : componentName.length();
					// Lines with an empty component name are skipped; an empty path is kept and,
					// as a prefix, matches every class name.
					if (componentLength > 0)
					{
						if (null == pathToComponentMap)
							pathToComponentMap = new LinkedHashMap(20);			// Create it on demand
						// A repeated path replaces the earlier component but keeps the earlier
						// position in the iteration order.
						pathToComponentMap.put(path, componentName);		// Map path --> componentName
						defineComponent(componentName);						// Create the component on the fly
					}
				}
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();	// Getting here is unexpected
		}
		// Null when the stream is null or holds no usable line; the mapper then always yields the
		// default component.
		return pathToComponentMap;
	}

	private static InputStream getResourceAsStream(final String name)
	{
			// getContextClassLoader is LogFactory's helper; both lookups run privileged so a
			// security manager does not block them.
			ClassLoader loader = (ClassLoader) AccessController.doPrivileged(new PrivilegedAction() {
					public Object run() {
							return getContextClassLoader();
					}
			});                
			InputStream resourceAsStream = (InputStream) AccessController.doPrivileged(new PrivilegedAction() {
					public Object run() {
							if (loader != null) {
									return loader.getResourceAsStream(name);
							} else {
									// Without a context class loader, fall back to the system
									// class loader.
									return ClassLoader.getSystemResourceAsStream(name);
							}                        
					}
			});    

			return resourceAsStream;
	}

	/**
	* Reset the component mapper of the live system and rebind every cached logger
	* to the component the new componentMapper chooses for its location.
	*/
	public synchronized static void setComponentMapper(IComponentMapper componentMapper)
	{
		// Null leaves both the current mapper and the existing logger bindings unchanged.
		if (null == componentMapper)
			return;			// Let the previous componentMapper live on
		else
			m_componentMapper = componentMapper; // store this for future use
		
		Collection cache = m_loggerCache.values();  // Get all the logger instances
		if (null == cache)
			return;	// Nothing to do
		else
		{
			Iterator iterator = cache.iterator();
			// Existing loggers are rebound in place, so callers holding them pick up the new
			// component without fetching them again.
			while(iterator.hasNext())
			{
				ApacheOpenLogger nextLogger = (ApacheOpenLogger)iterator.next();
				String nextLocation = nextLogger.getLocation();  // Get the logger's location
				String nextComponentName = componentMapper.classNameToComponentName(nextLocation);
				nextLogger.resetComponentName(nextComponentName);
			}
		}
	}

	/**
	* Reconfigure the OpenFoundation log service
	*/
	public static void initialize(String applicationName, boolean restrictToLocalMachine, boolean useSecondLogger)
	{
		// Reconfigures the same service object that existing loggers already hold.
		m_logService.Reconfigure(applicationName, restrictToLocalMachine);
		m_useSecondLogger = useSecondLogger;
	}

	/**
	* Allow initialization from an input stream that has format
	* applicationName=Some Name
	* restrictToLocalHost=true/false
	* localLogFile=true/false
	* where restrictToLocalHost and localLogFile have default value false
	*/
	public static void initialize(InputStream inputStream) throws IOException, IllegalArgumentException, LogConfigurationException
	{
		if (null == inputStream)
			throw new IllegalArgumentException("inputStream is null");

		String applicationName = null;
		boolean restrictToLocalHost = false;
		
		// Track the flag for a local log file
		m_useSecondLogger = false;
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));				
		String line = null;
		while(null != (line = reader.readLine()))
		{
			// Setting names are case-insensitive, and a repeated setting overrides earlier ones.
			String[] tokens = line.split("=", 2);
			if (2 != tokens.length)
				continue;	// Invalid line, ignore it

			String settingName = tokens[0];
			String value = tokens[1];
			if (APPLICATION_NAME_SETTING.equalsIgnoreCase(settingName))
				applicationName = value;			
			else if (RESTRICTED_SETTING.equalsIgnoreCase(settingName))
				restrictToLocalHost = ("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value));
			else if (LOCAL_LOG_FILE_SETTING.equalsIgnoreCase(settingName))
				m_useSecondLogger = ("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value));
		}
		if (null == applicationName  ||  applicationName.length() <= 0)
			throw new LogConfigurationException("Unable to read an application name from inputStream");
		else
		{
			// Only the application name gets machine and user name tokens replaced.
			applicationName = replaceTokens(applicationName);
			initialize(applicationName, restrictToLocalHost, m_useSecondLogger);
		}
	}

	/**
	* Creates a new component on the fly if the component does not already exist.
	*/
	public static void defineComponent(String componentName)
	{
		m_logService.GetComponent(componentName);
	}


	// ************************* Non-static methods ************************
	private LogFactoryImpl m_secondLogFactory;

	/**
	* Announce the factory and optionally create the second log factory
	*/
	public ApacheOpenLogFactory()
	{
		System.out.println("ApacheOpenLogFactory successfully loaded.");
		try
		{
			// Optionally create a second log source for the local log file
			if (m_useSecondLogger)
				m_secondLogFactory = new LogFactoryImpl();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	* Attributes are not supported, always returns null
	*/
	public Object getAttribute(java.lang.String name)
	{
		return null;
	}

	/**
	* @return an empty string array
	*/
	public String[] getAttributeNames()
	{
		return new String[0];
	}

	/**
	* Return the cached logger for the class name.
	* The clazz parameter is the location to show in log messages.
	*/
	public Log getInstance(Class clazz) throws LogConfigurationException
	{
		// A null class is cached under the name "null", distinct from a null name, which is cached
		// under "".
		String name = (null == clazz) ? "null" : clazz.getName();
		return getInstance(name);
    }

	/**
	* Method to respond to the standard LogFactory interface
	*/
	public Log getInstance(String name) throws LogConfigurationException
	{
		synchronized (ApacheOpenLogFactory.class)
		{
			if (null == name)
				name = "";
			// One logger per name; the component is chosen when it is first created and changes later
			// only through setComponentMapper.
			Object loggerObj = m_loggerCache.get(name);
			// Did we find the one we want?
			if (null != loggerObj)
				return (Log)loggerObj;
			// Lookup the Open Foundation component name
			String componentName;
			if (null == m_componentMapper)
				componentName = DEFAULT_COMPONENT_NAME;
			else
				componentName = m_componentMapper.classNameToComponentName(name);
			Log secondLogger = null;
			try
			{
				if (null != m_secondLogFactory)
					secondLogger = m_secondLogFactory.getInstance(name);
			}
			catch(Throwable t)
			{
				// If the second factory fails, the logger is still created, just without a second
				// target.
				t.printStackTrace();	// bad things here
			}
			ApacheOpenLogger newLogger = new ApacheOpenLogger(m_logService, componentName, name, secondLogger);
			m_loggerCache.put(name, newLogger);
			return newLogger;
		}
	}

	/**
	* Nothing to release
	*/
	public void release()
	{
		return;
	}

	/**
	* Attribute removal - not supported by this implementation
	*/
	public void removeAttribute(java.lang.String name)
	{
	}

	/**
	* Attribute setting - not supported by this implementation
	*/
	public void setAttribute(String name, Object value)
	{
	}

	/**
	* Accessor for the application name associated with this factory object
	*/
	public static String getOpenLogApplicationName()
	{
		if (null != m_logService)
			return m_logService.GetName();
		else
			return null;
	}

	/**
	* Accessor for the restricted setting associated with this factory object
	*/
	public static boolean isOpenLogRestrictedToLocal()
	{
		if (null != m_logService)
			return m_logService.IsRestrictedToLocalHost();
		else
			return false;
	}

	/**
	* @return the private static field m_useSecondLogger
	*/
	public static boolean isUsingSecondLogger()
	{
		return m_useSecondLogger;
	}
}
