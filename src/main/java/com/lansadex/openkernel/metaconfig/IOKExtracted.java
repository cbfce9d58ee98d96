package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKExtracted</code> provides a set of extractions associated with this particular component of the configuration tree.
 */
public interface IOKExtracted {

	/**
	 * Gets the source of the extracted <code>IOKMetaConfig</code> that produced this component.
	 * 
	 * @return the source of the relational extracted <code>IOKMetaConfig</code> that produced this component
	 */
	public String getExtractionSource();
	
	/**
	 * Sets the source of the extracted <code>IOKMetaConfig</code> that produced this component.
	 * 
	 * @param sExtractionSource the source of the relational extracted <code>IOKMetaConfig</code> that produced this component
	 */
	public void setExtractionSource(String sExtractionSource);
}
