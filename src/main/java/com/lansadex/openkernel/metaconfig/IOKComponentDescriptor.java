package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKComponentDescriptor</code> represents a properties file definition and
 * all of the user facing external properties available to author these properties files.
 *
 */
public interface IOKComponentDescriptor extends IOKDescriptor, IOKUniquelyNamed, IOKExtracted {
	
	/**
	 * Sets the name of the type of component this is, such as
	 * "portal", "pagelets", "harvester" or "document manager".
	 * 
	 * @param sType the name of the type of this component
	 */
	public void setType(String sType);
	
	/**
	 * Gets the name of the type of component this is, such as
	 * "portal", "pagelets", "harvester" or "document manager".
	 * 
	 * @return the name of the type of this component
	 */
	public String getType();
	
	/**
	 * Sets the unique descriptor type name, which is constructed based on the namespace
	 * of the application that this component descriptor is described,
	 * usually its module name, followed by the type of the priviliged controller being described
	 * such as "com.lansadex.harvester.HDocumentManager".
	 * 
	 * @param sDescriptorType the unique descriptor type name
	 */
	public void setDescriptorType(String sDescriptorType);
	
	/**
	 * Gets the unique descriptor type name, which is constructed based on the namespace
	 * of the application that this component descriptor is described,
	 * usually its module name, followed by the type of the priviliged controller being described
	 * such as "com.lansadex.harvester.HDocumentManager".
	 * 
	 * @return the unique descriptor type name
	 */
	public String getDescriptorType();
	
	/**
	 * Adds a <code>IOKSettingGroupDescriptor</code> to this descriptor.
	 * 
	 * @param descriptor 
	 * 		the <code>IOKSettingGroupDescriptor</code> to add to this <code>ComponentDescriptor</code>
	 */
	public void addSettingGroupDescriptor(IOKSettingGroupDescriptor descriptor);

	/**
	 * Gets an array of <code>IOKSettingGroupDescriptor</code> for this <code>ComponentDescriptor</code>.
	 * 
	 * @return an array of <code>IOKSettingGroupDescriptor</code> for this <code>ComponentDescriptor</code>
	*/
	public IOKSettingGroupDescriptor[] getSettingGroupDescriptors();
}
