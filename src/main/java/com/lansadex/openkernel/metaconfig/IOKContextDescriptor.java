package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKContextDescriptor</code> represents a context in the configuration system that has dependencies
 * on other configuration from other applications.
 * 
 * Contexts are identified by <code>urn</code> and applications register
 * dependencies using this <code>urn</code>.  When configuration is extracted through
 * an entry point, the set of contexts under that entry point are determined.
 *
 */
public interface IOKContextDescriptor extends IOKUniquelyNamed {
	
	/**
	 * Gets the <code>IOKDependencyDescriptor</code>s underneath this context.
	 * 
	 * @return the <code>IOKDependencyDescriptor</code>s underneath this context
	 */
	public IOKDependencyDescriptor[] getDependencyDescriptors();
	
	/**
	 * Adds a <code>IOKDependencyDescriptor</code> underneath this context.
	 * 
	 * @param descriptor the <code>IOKDependencyDescriptor</code> to add underneath this context
	 */
	public void addDependencyDescriptor(IOKDependencyDescriptor descriptor);
	
	/**
	 * Gets the type name of this <code>IOKContextDescriptor</code>, which is analogous to
	 * a folder underneath <code>ConfigFiles</code> root folder.
	 * 
	 * @return the type name of this <code>IOKContextDescriptor</code>
	 */
	public String getType();

	/**
	 * Sets the type name of this <code>IOKContextDescriptor</code>, which is analogous to
	 * a folder underneath <code>ConfigFiles</code> root folder.
	 * 
	 * @param sType the type name of this <code>IOKContextDescriptor</code>
	 */
	public void setType(String sType);		
	
}
