package com.lansadex.openkernel.metaconfig;

/**
 * <code>IOKValidated</code> Describes descriptors that can have validations associated with them.
 *
 */
public interface IOKValidated {
	
	//-----------------------
	//
	// addValidator()
	//
	//-----------------------	
	/**
	 * Adds a <code>IOKValidator</code> as a validation for this descriptor.
	 * 
	 * @param descriptor	
	 * 			the <code>IOKValidator</code> to add to this descriptor
	 */
	public void addValidator(IOKValidator descriptor);
	
	//-----------------------
	//
	// getValidators()
	//
	//-----------------------	
	/**
	 * Gets the <code>IOKValidator</code>s available
	 * on this component.
	 * 
	 * @return an ordered list of the <code>IOKValidator</code>s for this component
	 */
	public IOKValidator[] getValidators();	
	
}
