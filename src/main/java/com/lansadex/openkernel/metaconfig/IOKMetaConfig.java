package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKMetaConfig</code> represent an extracted auto-generated metaconfig.
 *
 * This represents the complete tree that is extracted from java code using annotated
 * configuration component descriptions.
 * 
 * The layout is something like:
 *<pre>
 * IOKMetaConfig
 * <></>IOKApplicationDescriptor  (applicable application descriptor)
 *<></><></>IOKContextDescriptor (global context or various specific entry points)
 *<></><></><></>IOKDependencyDescriptor (a properties url or controller methods for identifying particular properties)
 *<></><></>IOKContextDescriptor (global context or various specific entry points)
 *<></><></><></>IOKDependencyDescriptor (a properties url or controller methods for identifying particular properties)
 *<></><></>IOKContextDescriptor (global context or various specific entry points)
 *<></><></><></>IOKDependencyDescriptor (a properties url or controller methods for identifying particular properties)
 *</pre>
 * 
 * The <code>IOKMetaConfig</code> class also provides a mechanism for getting at translated meta configuration
 * values for a specific language.
 * 
 *  Localizations are managed using XLIFF for mapping descriptors and their methods
 * onto source/language/text IDs.
 */
public interface IOKMetaConfig {
	/**
	 * Causes the configuration to load itself.
	 * 
	 * @param sPath the path to load the configuration from
	 */
	public void load(String sPath);
	/**
	 * An extracted metaconfig contains a set of resource files that have
	 * localized labels for the metaconfig components
	 * 
	 * @param sPath the classpath to search for correctly located <code>.properties</code> files
	 */
	public void loadLocalizedData(String sPath);
	
	/**
	 * Sets the language in which this metaconfig contains user facing data, such as
	 * a language identifier like "EN_US" (US English).
	 * 
	 * @param sLanguage the language in which this metaconfig contains user facing data
	 */
	public void setLanguage(String sLanguage);
	
	/**
	 * Gets the locale specific string representation of an ID in the XLIFF file associated with this metaconfig tree.
	 * 
	 * @param sMessageID the string representation of the unique messageID in the XLIFF file with which we want a translated string
	 * @param sSource the source of the resource string for this particular message ID.
	 * @param sDefault a given default value in case this data represented by the given messageID could not be found
	 * 
	 * @return the locale specific string representation of an ID in the XLIFF file associated with this metaconfig tree
	 */
	public String getLocalString(String sMessageID, String sSource, String sDefault);
	
	//-----------------------
	//
	// getContextURNsByUsage()
	//
	//-----------------------
	/**
	 * Gets the URNs of all child <code>IOKContextDescriptor</code>s that match
	 * a given <code>usage</code>.  
	 * 
	 * @param sUsageURI			
	 * 			the usage we want to filter the <code>IOKDependencyDescriptors</code> on
	 * 
	 * @return	the URNs of all child <code>IOKContextDescriptor</code>s that match
	 * a given <code>usage</code>. 
	 */
	public String[] getContextURNsByUsage(String sUsageURI);
	
	/**
	 * Gets all the <code>IOKApplicationDescriptor</code>s.
	 * 
	 * @return all the <code>IOKApplicationDescriptor</code>s
	 */
	public IOKApplicationDescriptor[] getApplicationDescriptors();

	/**
	 * Gets all the visible <code>IOKApplicationDescriptor</code>s.
	 * 
	 * @return all the visible <code>IOKApplicationDescriptor</code>s
	 */
	public IOKApplicationDescriptor[] getVisibleApplicationDescriptors();	
	
	/**
	 * Gets all the <code>IOKComponentDescriptor</code>s.
	 * 
	 * @return all the <code>IOKComponentDescriptor</code>s
	 */
	public IOKComponentDescriptor[] getComponentDescriptors();
	
	/**
	 * Finds all the <code>IOKComponentDescriptor</code>s that match
	 * a given <code>sDescriptorType</code> perfectly and returns them
	 * in an array.
	 * 
	 * @param sDescriptorType the <code>IOKComponentDescriptor</code> we want to get
	 * 
	 * @return an array of all <code>IOKComponentDescriptor</code>s that match
	 * a given <code>sDescriptorType</code>
	 */
	public IOKComponentDescriptor[] getComponentDescriptorByDescriptorType(String sDescriptorType);
	
	/**
	 * Finds all the <code>IOKComponentDescriptor</code>s that match
	 * a given <code>sComponentType</code> perfectly and returns them
	 * in an array.
	 * 
	 * @param sComponentType the <code>IOKComponentDescriptor</code> we want to get
	 * 
	 * @return an array of all <code>IOKComponentDescriptor</code>s that match
	 * a given <code>sComponentType</code>
	 */
	public IOKComponentDescriptor[] getComponentDescriptorsByComponentType(String sComponentType);
	
	/**
	 * 	Method to return the set of all <code>IOKContextDescriptor</code>s underneath an
	 *	<code>IOKApplicationDescriptor</code> and all of the descendants of
	 *  its dependencies, that get mapped to a usage string.
	 * 
	 * @param sUsage the usage used to filter in suggested <code>IOKContextDescriptor</code>s
	 * @param sExtractionSource the source on which all of the <code>IOKDescriptors</code> must first qualify
	 * 
	 * @return an array of usages that filters out all URNs that do not match <code>sExtractionSource</code>
	 */
	public String[] getUsages(String sUsage, String sExtractionSource);
	
	//-----------------------
	//
	// addApplicationDescriptor()
	//
	//-----------------------	
	/**
	 * Adds an <code>IOKApplicationDescriptor</code> to the set of children underneath
	 * this <code>MetaConfig</code>.
	 * 
	 * @param descriptor	
	 * 			the <code>IOKApplicationDescriptor</code> to add
	 */
	public void addApplicationDescriptor(IOKApplicationDescriptor descriptor);
	
	//-----------------------
	//
	// addComponentDescriptor()
	//
	//-----------------------	
	/**
	 * Adds a <code>IOKComponentDescriptor</code> to the set of children underneath
	 * this <code>MetaConfig</code>.
	 * 
	 * @param descriptor	
	 * 			the <code>IOKComponentDescriptor</code> to add
	 */
	public void addComponentDescriptor(IOKComponentDescriptor descriptor);

	//-----------------------
	//
	// deleteApplicationDescriptor()
	//
	//-----------------------	
	/**
	 * Deletes the <code>IOKApplicationDescriptor</code> at index nIndex in the array.
	 * 
	 * @param nIndex
	 * 			the position in the array to delete
	 * @return
	 * 			true if successful, false if unsuccessful (index is out of bounds)
	 */
	public boolean deleteApplicationDescriptor(int nIndex);
	
	//-----------------------
	//
	// deleteComponentDescriptor()
	//
	//-----------------------	
	/**
	 * Deletes the <code>IOKComponentDescriptor</code> at index nIndex in the array.
	 * 
	 * @param nIndex
	 * 			the position in the array to delete
	 * @return
	 * 			true if successful, false if unsuccessful (index is out of bounds)		 
	 */
	public boolean deleteComponentDescriptor(int nIndex);
}
