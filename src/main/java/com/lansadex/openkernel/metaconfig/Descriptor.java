package com.lansadex.openkernel.metaconfig;

/**
 * <code>Descriptor</code> is the base class for all the objects in the configuration tree.
 *
 * This object holds information about localized strings for the object as a whole and a mechanism
 * for obtaining that localized data, once the metadata has been loaded and a language has been
 * specified, so that the metadata can be used at runtime in the applications UI.
 *
 * All of the localizable methods on <code>IOKDescriptor</code> will get extracted as XLIFF resource
 * messages.
 */
public class Descriptor implements IOKDescriptor {

	// the human-readable label for this descriptor
	private String m_sLabel;
	// the unique Id of the human-readable label for this descriptor
	private String m_sLabelID;
	// the human-readable short two sentence description of this component 
	private String m_sDescription;
	// the unique Id of the human-readable short two sentence description of this component 
	private String m_sDescriptionID;
	// the human-readable help content url path
	private String m_sHelpContent;
	// the unique Id of the human-readable help content url path
	private String m_sHelpContentID;
	// a pointer to the metaconfig, used to resolve resourceIDs into their corresponding values
	private IOKMetaConfig m_metaconfig;
	// the extraction that produced this object
	private IOKExtracted m_extraction;
	
	/**
	 * Constructor for a <code>Descriptor</code>.
	 * 
	 * @param parent 
	 * 		the <code>MetaConfig</code> that this descriptor belongs to
	 */
	public Descriptor(IOKMetaConfig parent) {
		// Every localized getter goes through this MetaConfig, so it must not be null when a
		// label, description or help path is read.
		m_metaconfig = parent;
	}	

	/**
	 * Gets the label of this particular descriptor.
	 * 
	 * @return the label of this particular descriptor
	 */
	public String getLabel() {
		// Needs setExtraction to have been called, or this throws NullPointerException. The source
		// is read on every call, so a later change of extraction source changes the lookup. The
		// stored label is passed as the fallback.
		return m_metaconfig.getLocalString(m_sLabelID, m_extraction.getExtractionSource(), m_sLabel);
	}
	
	/**
	 * Sets the label of this particular descriptor.
	 * 
	 * @param sLabel the label of this particular descriptor
	 * @param sLabelID the messageID of this component's label as extracted into an XLIFF resource file
	 */
	public void setLabel(String sLabel, String sLabelID) {
		// Text and message ID are stored as a pair. The ID selects the localized string and the
		// text is the fallback handed to getLocalString.
		m_sLabel = sLabel;
		m_sLabelID = sLabelID;
	}
	
	/**
	 * Gets the description of this particular descriptor.
	 * 
	 * @return the description of this particular descriptor
	 */
	public String getDescription() {
		// Same lookup as getLabel, with the description's own message ID and fallback; it also
		// needs the extraction to be set.
		return m_metaconfig.getLocalString(m_sDescriptionID, m_extraction.getExtractionSource(), m_sDescription);
	}
	
	/**
	 * Sets the description of this particular descriptor.
	 * 
	 * @param sDescription the description of this particular descriptor
	 * @param sDescriptionID the messageID of this component's description as extracted into an XLIFF resource file
	 */
	public void setDescription(String sDescription, String sDescriptionID) {
		m_sDescription = sDescription;
		m_sDescriptionID = sDescriptionID;
	}	
	
	/**
	 * Gets the path to an external help link for this descriptor.
	 * 
	 * @return the path to an external help link for this descriptor
	 */
	public String getHelpContent() {
		// Same lookup as getLabel, with the help path as the fallback; it also needs the
		// extraction to be set.
		return m_metaconfig.getLocalString(m_sHelpContentID, m_extraction.getExtractionSource(), m_sHelpContent);
	}
	
	/**
	 * Sets the path to an external help link for this descriptor.
	 * 
	 * @param sHelpContent the path to an external help link for this descriptor
	 * @param sHelpContentID the messageID of this component's help content path as extracted into an XLIFF resource file
	 */
	public void setHelpContent(String sHelpContent, String sHelpContentID) {
		m_sHelpContent = sHelpContent;
		m_sHelpContentID = sHelpContentID;
	}

	
	/**
	 * Sets the <code>IOKExtracted</code> object that caused the extraction of this <code>Descriptor</code>.
	 * 
	 * @param extraction
	 * 		- the extraction, of which this <code>IOKDescriptor</code> is a part
	 */	
	public void setExtraction(IOKExtracted extraction) {
		// Only the reference is stored. Localized getters ask it for its source at call time, so
		// it must still report the right source when they run.
		m_extraction = extraction;
	}
	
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
	public IOKExtracted getExtraction() {
		return m_extraction;
	}	
}
