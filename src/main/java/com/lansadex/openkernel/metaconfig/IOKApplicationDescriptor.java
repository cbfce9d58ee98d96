package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKApplicationDescriptor</code> represents a logical application
 * that has externally perceivable properties and can contain one or more
 * <code>IOKContextDescriptor</code>s for storing <code>IOKDependencyDescriptor</code>s.
 *
 */
public interface IOKApplicationDescriptor extends IOKDescriptor, IOKExtracted {
	
	/**
	 * Gets the <code>IOKContextDescriptor</code>s that this associates with,
	 * such as the general configuration application context and
	 * any file providers or file kinds contexts associated with this application.
	 * 
	 * @return the context <code>IOKContextDescriptor</code>s that this associates with
	 */
	public IOKContextDescriptor[] getContextDescriptors();
	
	/**
	 * Adds a <code>IOKContextDescriptor</code> to this application.
	 * 
	 * @param descriptor 
	 * 		the <code>IOKContextDescriptor</code> to add to this application 
	 */
	public void addContextDescriptor(IOKContextDescriptor descriptor);
		
	/**
	 * Gets an array of all <code>IOKDependencyDescriptor</code> objects defined underneath this application.
	 * 
	 * @return an array of all <code>IOKDependencyDescriptor</code> objects defined underneath this application
	 */
	public IOKDependencyDescriptor[] getAllDependencyDescriptors();
	
	/**
	 * Gets an array of all <code>IOKDependencyDescriptor</code> objects defined underneath this application
	 * and marked for visibility.
	 * 
	 * @return an array of all <code>IOKDependencyDescriptor</code> objects defined underneath this application
	 * and marked for visibility
	 */
	public IOKDependencyDescriptor[] getAllVisibleDependencyDescriptors();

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
}
