package com.lansadex.runner.tags;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.RunnerAssert;

/**
 * Configuration class encapsulating tags config data
 *
 */
public class TagConfigData 
{
	// The name of the component for providing information about tag libraries.
	public static final String TAG_LIBRARIES_COMPONENT_TYPE = "http://www.lansadex.com/config/component/type/runnertags/taglibraries";

	// The name of the config context for the application. 
	public static final String TAG_CONFIG_CONTEXT = "runnertags";
	
	// The name of the setting containing the directory that all libraries are located in.
	public static final String TAGS_DIRECTORY_SETTING = "directory";
	// The name of the setting containing the library names
	public static final String TAGS_LIBRARIES_SETTING_PREFIX = "library"; 

	// The name of the setting containing the name of the library class that provides info such as if the library is supported
	public static final String TAG_CLASSES_LIBRARY_CLASS_NAME = "librarymetadataclass";
	// The name of the setting containing the name of the library that the class comes from
	public static final String TAG_CLASSES_LIBRARY_NAME = "classlibrary";
	// The name of the setting containing the name of the library class that provides information about an individual tag
	public static final String TAG_CLASSES_SETTING_PREFIX = "class"; 

	protected IRunnerApplication m_application = null; 
	
	/**
	 * Only stores the application; every getter re-reads the configuration on each call.
	 */
	public TagConfigData(IRunnerApplication _application)
	{
		m_application = _application;
	}
	
	/**
	 * Every other getter goes through here, so a missing "runnertags" context fails all of them at
	 * this assertion.
	 */
	public IOKContext GetTagContext()
	{
		IOKContext applicationContext = m_application.getConfigurationContext();
		IOKConfig applicationConfig = applicationContext.getConfig();
		IOKContext tagContext = applicationConfig.getContext(TagConfigData.TAG_CONFIG_CONTEXT);
		RunnerAssert.assertNotNullObject("The config entry for " + TagConfigData.TAG_CONFIG_CONTEXT, tagContext);
		return tagContext;
	}		
	public IOKComponent GetTagLibrariesComponent()
	{	
		IOKContext tagContext = GetTagContext();
		IOKComponent component=tagContext.getComponentByType(TagConfigData.TAG_LIBRARIES_COMPONENT_TYPE);
		return component;
	}
	public String GetTagsDirectory()
	{
		IOKComponent component = GetTagLibrariesComponent();
		
		String strDirectory = component.getSettingValue(TAGS_DIRECTORY_SETTING, (String)null);
		
		// A whitespace-only value counts as missing, so the assertion rejects blank as well as
		// absent settings; a non-blank value is returned untrimmed.
		if(strDirectory != null && strDirectory.trim().length() == 0)
		{
			strDirectory = null;
		}			
		RunnerAssert.assertNotNull("The config setting cannot be null or empty: " + TAGS_DIRECTORY_SETTING, strDirectory);
		
		return strDirectory;		
	}
	
	/**
	 * Reads library0, library1, ... and stops at the first missing index, so library0 and library2
	 * without library1 yield only library0.
	 */
	public XPArrayList GetTagsLibraries()
	{		
		XPArrayList results = new XPArrayList();
		IOKComponent component = GetTagLibrariesComponent();
		
		int iCounter = 0;
		while(true)
		{
			String strLibrary = component.getSettingValue(TAGS_LIBRARIES_SETTING_PREFIX + iCounter, (String)null);
		
			if(null == strLibrary)
				break;
				
			strLibrary = strLibrary.trim();
			// Blank entries become null so the assertion fails on them instead of skipping them.
			if(strLibrary != null && strLibrary.length() == 0)
			{
				strLibrary = null;
			}			
			RunnerAssert.assertNotNull("The config setting cannot be null or empty: " + TAGS_LIBRARIES_SETTING_PREFIX, strLibrary);				
			results.Add(strLibrary);
			iCounter = iCounter + 1;
		}
		return results;
	}
	
	public String GetTagClassesLibraryName()
	{
		IOKComponent component = GetTagLibrariesComponent();
		
		// Optional setting: missing or blank returns null with no assertion, unlike the directory
		// setting.
		String strDirectory = component.getSettingValue(TAG_CLASSES_LIBRARY_NAME, (String)null);
		
		if(strDirectory != null && strDirectory.trim().length() == 0)
		{
			strDirectory = null;
		}			
		
		return strDirectory;		
	}
	
	public String GetTagClassesLibraryClassName()
	{
		IOKComponent component = GetTagLibrariesComponent();
		
		// Optional setting: missing or blank returns null with no assertion.
		String strDirectory = component.getSettingValue(TAG_CLASSES_LIBRARY_CLASS_NAME, (String)null);
		
		if(strDirectory != null && strDirectory.trim().length() == 0)
		{
			strDirectory = null;
		}			
		
		return strDirectory;		
	}
		
	/**
	 * Same numbered scan as the libraries, but blank entries are skipped: class0="A", class1=" ",
	 * class2="B" gives [A, B].
	 */
	public XPArrayList GetTagClasses()
	{		
		XPArrayList results = new XPArrayList();
		IOKComponent component = GetTagLibrariesComponent();
		
		int iCounter = 0;
		while(true)
		{
			String strTagClassName = component.getSettingValue(TAG_CLASSES_SETTING_PREFIX + iCounter, (String)null);
			if(null == strTagClassName)
				break;
				
			strTagClassName = strTagClassName.trim();
			if(strTagClassName != null && strTagClassName.length() == 0)
			{
				strTagClassName = null;
			}			
			if(strTagClassName != null)
			{
				results.Add(strTagClassName);
			}				
			iCounter = iCounter + 1;
		}
		return results;
	}
}
