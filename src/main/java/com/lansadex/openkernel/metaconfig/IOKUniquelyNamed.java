package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKUniquelyNamed</code> Descriptors in a metaconfig tree may be uniquely named using strings.
 *
 */
public interface IOKUniquelyNamed {
	//-----------------------
	//
	// getURN()
	//
	//-----------------------
	/**
	 * Gets a string that uniquely identifies this descriptor.
	 * 
	 * @return a string that uniquely identifies this descriptor 
	 */
	public String getURN();
}
