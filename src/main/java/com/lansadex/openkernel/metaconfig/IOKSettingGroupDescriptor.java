package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKSettingGroupDescriptor</code> represents a group of settings that 
 * users can edit on some component.
 *
 */
public interface IOKSettingGroupDescriptor extends IOKDescriptor, IOKValidated {
	
	//-----------------------
	//
	// addSettingDescriptor()
	//
	//-----------------------	
	/**
	 * Adds a <code>IOKSettingDescriptor</code> to the set of setting descriptors available
	 * on this component.
	 * 
	 * @param descriptor	
	 * 			the <code>IOKSettingDescriptor</code> to add to this <code>IOKSettingGroupDescriptor</code>
	 */
	public void addSettingDescriptor(IOKSettingDescriptor descriptor);
	
	//-----------------------
	//
	// getSettingDescriptors()
	//
	//-----------------------	
	/**
	 * Gets the <code>IOKSettingDescriptor</code>s available
	 * on this component.
	 * 
	 * @return an ordered list of the <code>IOKSettingDescriptor</code>s for this component
	 */
	public IOKSettingDescriptor[] getSettingDescriptors();
	
	//-----------------------
	//
	// getSettingDescriptor()
	//
	//-----------------------
	/**
	 * Gets the <code>IOKSettingDescriptor</code> that has the passed in <code>sName</code>
	 * in this <code>IOKSettingGroupDescriptor</code>.
	 * 
	 * @param sName	the name of the <code>IOKSettingDescriptor</code> in this <code>IOKSettingGroupDescriptor</code> to return
	 * @return the <code>IOKSettingDescriptor</code> that has the passed in <code>sName</code> in this <code>IOKSettingGroupDescriptor</code>,
	 * or null if one does not exist
	 */
	public IOKSettingDescriptor getSettingDescriptor(String sName);
}
