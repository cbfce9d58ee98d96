package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKDescriptor</code> provides a base interface for all descriptors in the metaconfig.
 * It provides a means of loading and accessing strings that are translated for a specific language
 * when using the metaconfig to dynamically create and layout forms for configuration on a web page.
 *
 * Each object implementing this interface is able to obtain itself, its parent, or any other interested party
 * a means of getting a translated form of the metaconfig string when it is needed by the UI.
 * 
 * All of the localizable methods on <code>IOKDescriptor</code> will get extracted as XLIFF resource
 * messages.
 */
public interface IOKDescriptor {
	//-----------------------
	//
	// getLabel()
	//
	//-----------------------
	/**
	 * Gets the label of this particular descriptor.
	 * 
	 * @return the label of this particular descriptor
	 */
	public String getLabel();
	
	//-----------------------
	//
	// setLabel()
	//
	//-----------------------
	/**
	 * Sets the label of this particular descriptor.
	 * 
	 * @param sLabel the label of this particular descriptor
	 * @param sLabelID the messageID of this component's label as extracted into an XLIFF resource file
	 */
	public void setLabel(String sLabel, String sLabelID);
	
	//-----------------------
	//
	// getDescription()
	//
	//-----------------------
	/**
	 * Gets the description of this particular descriptor.
	 * 
	 * @return the description of this particular descriptor
	 */
	public String getDescription();
	
	//-----------------------
	//
	// setDescription()
	//
	//-----------------------
	/**
	 * Sets the description of this particular descriptor.
	 * 
	 * @param sDescription the description of this particular descriptor
	 * @param sDescriptionID the messageID of this component's description as extracted into an XLIFF resource file
	 */
	public void setDescription(String sDescription, String sDescriptionID);
	
	/**
	 * Gets the path to an external help link for this descriptor.
	 * 
	 * @return the path to an external help link for this descriptor
	 */
	public String getHelpContent();

	/**
	 * Sets the path to an external help link for this descriptor.
	 * 
	 * @param sHelpContent the path to an external help link for this descriptor
	 * @param sHelpContentID the messageID of this component's help content path as extracted into an XLIFF resource file
	 */
	public void setHelpContent(String sHelpContent, String sHelpContentID);
	
	//-----------------------
	//
	// setExtraction()
	//
	//-----------------------
	/**
	 * Sets the <code>IOKExtracted</code> object that caused the extraction of this <code>IOKDescriptor</code>.
	 * 
	 * @param extraction
	 * 		- the extraction, of which this <code>IOKDescriptor</code> is a part
	 */
	public void setExtraction(IOKExtracted extraction);
	
	//-----------------------
	//
	// getExtraction()
	//
	//-----------------------
	/**
	 * Gets the <code>IOKExtracted</code> object that caused the extraction of this <code>IOKDescriptor</code>.
	 * 
	 * @return
	 * 			the <code>IOKExtracted</code> object that caused the extraction of this <code>IOKDescriptor</code>
	 */
	public IOKExtracted getExtraction();
}
