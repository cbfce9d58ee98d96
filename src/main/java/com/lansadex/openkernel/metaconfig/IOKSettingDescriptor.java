package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKSettingDescriptor</code> represents user facing properties available for editing.
 *
 */
public interface IOKSettingDescriptor extends IOKDescriptor, IOKUniquelyNamed, IOKValidated {
	
	//-----------------------
	//
	// getName()
	//
	//-----------------------
	/**
	 * Gets the name of this particular setting
	 * 
	 * @return the name of this particular setting
	 */
	public String getName();	

	//-----------------------
	//
	// getDefaultValue()
	//
	//-----------------------
	/**
	 * Gets the default value of this particular setting
	 * 
	 * @return the default value of this particular setting
	 */
	public String getDefaultValue();	

	//-----------------------
	//
	// setName()
	//
	//-----------------------
	/**
	 * Sets the name of this particular setting
	 * 
	 * @param sName the name of this particular setting
	 */
	public void setName(String sName);

	//-----------------------
	//
	// setDefaultValue()
	//
	//-----------------------
	/**
	 * Sets the default value of this setting.
	 *  
	 * @param sDefaultValue	the default value of this setting
	 */
	public void setDefaultValue(String sDefaultValue);		
}
