package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKDependencyDescriptor</code> represents a configuration component dependency
 * relationship between a type of configured component (eg. document manager)
 * and an external perceivable application component that offers some set
 * of capabilities (eg. a crawler instance).
 *
 */
public interface IOKDependencyDescriptor extends IOKDescriptor, IOKUniquelyNamed {
	
	/**
	 * Gets the DescriptorTypeURN of the component that this dependency descriptor 
	 * documents a dependency on.  
	 * 
	 * @return
	 * 		the DescriptorTypeURN of the component that this dependency descriptor 
	 * 		documents a dependency on
	 */
	public String getDescriptorType();	
	
	/**
	 * Sets the DescriptorTypeURN of the component that this dependency descriptor 
	 * documents a dependency on. 
	 * 
	 * @param sDescriptorType
	 * 		the DescriptorTypeURN of the component that this dependency descriptor 
	 * 		documents a dependency on
	 */
	public void setDescriptorType(String sDescriptorType);	

	/**
	 * Gets the usages that this dependency supports (eg. "file-providers:extract" or "harvester:crawl").
	 * 
	 * @return	the usages that this dependency supports
	 */
	public String[] getUsages();
	
	/**
	 * Adds a usage URI that is required of this dependency.
	 * 
	 * @param sUsageURI
	 * 		the usage URI that is required of this dependency
	 */
	public void addUsage(String sUsageURI);
	
	/**
	 * Check whether this dependency supports a given usage.
	 * 
	 * @param sUsageURI
	 * 		the usage that we want to check to see if this dependency supports
	 * 
	 * @return whether this dependency supports a given usage
	 */
	public boolean supportsUsage(String sUsageURI);
	
	/**
	 * Sets the <code>IOKContextDescriptor</code> that this dependency descriptor belongs to.
	 * 
	 * @param context the <code>IOKContextDescriptor</code> that this dependency descriptor belongs to
	 */
	public void setContextDescriptor(IOKContextDescriptor context);

	/**
	 * Gets the <code>IOKContextDescriptor</code> that this dependency descriptor belongs to.
	 * 
	 * @return the <code>IOKContextDescriptor</code> that this dependency descriptor belongs to
	 */
	public IOKContextDescriptor getContextDescriptor();
	
	/**
	 * Gets whether this should be visible in the default selection context at the end point.
	 * 
	 * @return whether this should be visible in the default selection context at the end point
	 */
	public boolean getVisible();
	
	/**
	 * Sets whether this should be visible in the default selection context at the end point.
	 * 
	 * @param bVisible whether this should be visible in the default selection context at the end point
	 */
	public void setVisible(boolean bVisible);
	
	/**
	 * Sets whether this is a specific step in wizard selection mode,
	 * i.e., whether it should be iterated over when handling dependency
	 * descriptors. 
	 * 
	 * @param bWizardStep whether this is a specific step in wizard selection mode,
	 * i.e., whether it should be iterated over when handling dependency
	 * descriptors
	 */
	public void setWizardStep(boolean bWizardStep);

	/**
	 * Gets whether this is a specific step in wizard selection mode,
	 * i.e., whether it should be iterated over when handling dependency
	 * descriptors. 
	 * 
	 * @return whether this is a specific step in wizard selection mode,
	 * i.e., whether it should be iterated over when handling dependency
	 * descriptors
	 */
	public boolean isWizardStep();
}
