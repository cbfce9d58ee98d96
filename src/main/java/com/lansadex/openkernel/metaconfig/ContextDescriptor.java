package com.lansadex.openkernel.metaconfig;

/**
 * <code>ContextDescriptor</code> represents a context in the configuration system that has dependencies 
 * on other configuration from other applications.
 * 
 * Contexts are identified by <code>urn</code> and applications register
 * dependencies using this <code>urn</code>.  When configuration is extracted through
 * an entry point, the set of contexts under that entry point are determined.
 *
 */
public class ContextDescriptor implements IOKContextDescriptor {
	
	// the dependency descriptors contained in this context
	private OrderedHashtable m_ohDependencyDescriptors;
	// the type urn
	private String m_sTypeURN;
	/**
	 * Constructor for a <code>ContextDescriptor</code>.
	 */
	public ContextDescriptor() {
		// Unlike the other descriptors this class has no MetaConfig or extraction; it only holds
		// dependencies and a type.
		m_ohDependencyDescriptors = new OrderedHashtable();
	}

	
	/**
	 * Gets the <code>DependencyDescriptor</code>s underneath this context.
	 * 
	 * @return the <code>DependencyDescriptor</code>s underneath this context
	 */
	public IOKDependencyDescriptor[] getDependencyDescriptors() {
		// Elements are cast one by one into a new array, since an Object[] cannot be cast to the
		// typed array directly.
		Object[] aJunk = m_ohDependencyDescriptors.GetArray();
		IOKDependencyDescriptor[] aResult = new IOKDependencyDescriptor[aJunk.length];
		for (int i=0; i<aJunk.length; i++) {
			aResult[i] = (IOKDependencyDescriptor) aJunk[i]; 
		}
		return aResult;
	}	
	
	/**
	 * Adds a <code>DependencyDescriptor</code> underneath this context.
	 * 
	 * @param descriptor the <code>DependencyDescriptor</code> to add underneath this context
	 */
	public void addDependencyDescriptor(IOKDependencyDescriptor descriptor) {
		// This does not set the dependency's back-reference. The caller must also call
		// setContextDescriptor on the dependency.
		m_ohDependencyDescriptors.PutElement(descriptor);
	}

	/**
	 * Sets the type name of this <code>ContextDescriptor</code>, which is analogous to
	 * a folder underneath <code>ConfigFiles</code> root folder.
	 *  
	 * @param sTypeURN the type name of this <code>ContextDescriptor</code>
	 */
	public void setType(String sTypeURN) {
		// Type and URN share this one field, so setting the type also sets the URN.
		m_sTypeURN = sTypeURN;
	}

	/**
	 * Gets the type name of this <code>ContextDescriptor</code>, which is analogous to
	 * a folder underneath <code>ConfigFiles</code> root folder.
	 * 
	 * @return the type name of this <code>ContextDescriptor</code>
	 */
	public String getType() {
		return m_sTypeURN;
	}		
	
	/**
	 * Returns the unique URN for this <code>ContextDescriptor</code>.
	 * 
	 * @return the unique URN for this <code>ContextDescriptor</code>
	 */
	public String getURN() {
		return m_sTypeURN;
	}	
}
