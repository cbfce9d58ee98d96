package com.lansadex.openkernel.metaconfig;

import com.lansadex.openfoundation.util.XPArrayList;

/**
 * <code>ComponentDescriptor</code> represents a properties file definition and
 * all of the user facing external properties available to author these properties files.
 *
 */
public class ComponentDescriptor extends Descriptor implements
		IOKComponentDescriptor {

	// the component type
	private String m_sType;
	// the descriptor type urn
	private String m_sDescriptorType;
	// the setting group descriptors
	private XPArrayList m_alSettingGroupDescriptors = new XPArrayList();
	// the source of the extracted Configuration
	private String m_sExtractionSource;
	
	/**
	 * Constructor for a <code>ComponentDescriptor</code>.
	 * 
	 * @param parent 
	 * 		the <code>MetaConfig</code> that this descriptor belongs to
	 */
	public ComponentDescriptor(IOKMetaConfig parent) {
		// No extraction is set yet. setExtractionSource must be called before getLabel,
		// getDescription or getHelpContent, which all read the extraction.
		super(parent);
	}

	/**
	 * Sets the name of the type of component this is, such as
	 * "portal", "pagelets", "harvester" or "document manager".
	 * 
	 * @param sType the name of the type of this component
	 */
	public void setType(String sType) {
		m_sType = sType;
	}

	/**
	 * Gets the name of the type of component this is, such as
	 * "portal", "pagelets", "harvester" or "document manager".
	 * 
	 * @return the name of the type of this component
	 */
	public String getType() {
		return m_sType;
	}


	/**
	 * Sets the unique descriptor type name, which is constructed based on the namespace
	 * of the application that this component descriptor is described,
	 * usually its module name, followed by the type of the priviliged controller being described
	 * such as "com.lansadex.harvester.HDocumentManager".
	 * 
	 * @param sDescriptorType the unique descriptor type name
	 */
	public void setDescriptorType(String sDescriptorType) {
		m_sDescriptorType = sDescriptorType;
	}
	
	/**
	 * Gets the unique descriptor type name, which is constructed based on the namespace
	 * of the application that this component descriptor is described,
	 * usually its module name, followed by the type of the priviliged controller being described
	 * such as "com.lansadex.harvester.HDocumentManager".
	 * 
	 * @return the unique descriptor type name
	 */
	public String getDescriptorType() {
		return m_sDescriptorType;
	}

	/**
	 * Adds a <code>SettingGroupDescriptor</code> to this descriptor.
	 * 
	 * @param descriptor 
	 * 		the <code>SettingGroupDescriptor</code> to add to this <code>ComponentDescriptor</code>
	 */
	public void addSettingGroupDescriptor(IOKSettingGroupDescriptor descriptor) {
		// The list keeps insertion order, which is the order getSettingGroupDescriptors returns.
		m_alSettingGroupDescriptors.Add( descriptor );
	}

	/**
	 * Gets an array of <code>SettingGroupDescriptor</code> for this <code>ComponentDescriptor</code>.
	 * 
	 * @return an array of <code>SettingGroupDescriptor</code> for this <code>ComponentDescriptor</code>
	 */
	public IOKSettingGroupDescriptor[] getSettingGroupDescriptors() {
		// ToArray gives Object[], so each element is cast into a new typed array. Changing the
		// returned array leaves this descriptor's list untouched.
		Object[] aJunk = m_alSettingGroupDescriptors.ToArray();
		IOKSettingGroupDescriptor[] aResult = new IOKSettingGroupDescriptor[aJunk.length];
		for (int i=0; i<aJunk.length; i++) {
			aResult[i] = (IOKSettingGroupDescriptor) aJunk[i];
		}
		return aResult;
	}

	/**
	 * Gets the source of the configuration extraction that produced this component.
	 * 
	 * @return the source of the configuration extraction that produced this component
	 */
	public String getExtractionSource() {
		return m_sExtractionSource;
	}

	/**
	 * Sets the source of the configuration extraction that produced this component.
	 * 
	 * @param sExtractionSource the source of the configuration extraction that produced this component
	 */
	public void setExtractionSource(String sExtractionSource) {
		m_sExtractionSource = sExtractionSource;
		// The component becomes its own extraction, so its localized strings resolve against this
		// source. This must precede the string getters, which dereference the extraction.
		setExtraction(this);
	}

	/**
	 * Returns the unique URN for this <code>ComponentDescriptor</code>, which is its descriptor type.
	 * 
	 * @return the unique URN for this <code>ComponentDescriptor</code>
	 */
	public String getURN() {
		// The URN is the descriptor type itself. Changing it through setDescriptorType changes the
		// URN, and both are null until set.
		return m_sDescriptorType;
	}	
}
