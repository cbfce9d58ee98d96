package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKValidator</code> describes a validation that can be associated with a 
 * descriptor in a metaconfig tree.
 *
 */
public interface IOKValidator {

	/**
	 * Gets the type of this <code>IOKValidator</code>.
	 * 
	 * @return the type of this <code>IOKValidator</code>
	 */
	public String getType();
	
	/**
	 * Sets the type of this <code>IOKValidator</code>.
	 * 
	 * @param sType the type of this <code>IOKValidator</code>
	 */
	public void setType(String sType);
	
	/**
	 * Gets the type of the <code>IOKComponentDescriptor</code> this is associated with.
	 * 
	 * @return	the type of the <code>IOKComponentDescriptor</code> this is associated with
	 */
	public String getComponentType();
	
	/**
	 * Sets the type of the <code>IOKComponentDescriptor</code> this is associated with.
	 * 
	 * @param sSettingURN the type of the <code>IOKComponentDescriptor</code> this is associated with
	 */
	public void setComponentType(String sSettingURN);
	
	/**
	 * Gets the unique name of the <code>IOKSettingDescriptor</code> this validation is associated with.
	 * 
	 * @return	the unique name of the <code>IOKSettingDescriptor</code> this validation is associated with
	 */
	public String getSettingURN();
	
	/**
	 * Sets the unique name of the <code>IOKSettingDescriptor</code> this validation is associated with.
	 * 
	 * @param sSettingURN the unique name of the <code>IOKSettingDescriptor</code> this validation is associated with
	 */
	public void setSettingURN(String sSettingURN);
	
	/**
	 * Adds a name value pair that represents a property to be used in the
	 * validation.
	 * 
	 * @param sName the name of the property
	 * @param sLiteralValue the value of the property
	 */
	public void addProperty(String sName, String sLiteralValue);
	
	/**
	 * Gets the value of a given property.
	 * 
	 * @param sName the name of the property
	 * 
	 * @return the literal value of the property
	 */
	public String[] getProperty(String sName);
	
	/**
	 * Gets the names of all properties.
	 * 
	 * @return the names of all properties
	 */
	public String[] getPropertyNames();
	
	//-----------------------
	//
	// getMessage()
	//
	//-----------------------
	/**
	 * Gets the user facing message string that describes this validation.
	 * This is used in the error message when validation fails.
	 * 
	 * @return the user facing message string that describes this validation
	 */
	public String getMessage();
	
	//-----------------------
	//
	// setMessage()
	//
	//-----------------------	
	/**
	 * Sets the user facing message and its XLIFF message ID, which together describe
	 * the localized message that will be used for notifying the user
	 * that an error has occurred.
	 * 
	 * @param sMessage	the default message string used for error notification
	 * @param sMessageID	the user facing message id of the localized message string used for error notification
	 */
	public void setMessage(String sMessage, String sMessageID);
		
	//-----------------------
	//
	// setExtraction()
	//
	//-----------------------
	/**
	 * Sets the <code>IOKExtracted</code> object that caused the extraction of this <code>Descriptor</code>.
	 * 
	 * @param extraction
	 * 		- the extraction, of which this <code>Descriptor</code> is a part
	 */
	public void setExtraction(IOKExtracted extraction);
	
	//-----------------------
	//
	// getExtraction()
	//
	//-----------------------
	/**
	 * Gets the <code>IOKExtracted</code> object that caused the extraction of this <code>Descriptor</code>.
	 * 
	 * @return
	 * 			the <code>IOKExtracted</code> object that caused the extraction of this <code>Descriptor</code>
	 */
	public IOKExtracted getExtraction();
	
}
