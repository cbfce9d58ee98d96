package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKMetaConfigProvider</code> is used to create an <code>IOKMetaConfig</code> from a more human
 * readable source.
 *
 */
public abstract interface IOKMetaConfigProvider {

	/**
	 * Loads configuration data from the given path into a metaconfig.
	 * 
	 * @param metaConfig the metaconfig to load configuration data into
	 * @param sPath the path to the file to use for loading data
	 */
	public abstract void load(IOKMetaConfig metaConfig, String sPath);
	
}
