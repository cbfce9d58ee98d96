package com.lansadex.openkernel.metaconfig;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * <code>DependencyDescriptor</code> represents a configuration component dependency
 * relationship between a type of configured component (eg. document manager)
 * and an external perceivable application component that offers some set
 * of capabilities (eg. a crawler instance).
 *
 */
public class DependencyDescriptor extends Descriptor implements
		IOKDependencyDescriptor {
	
	// the descriptor type urn
	private String m_sDescriptorTypeURN;
	// the usages that this dependency descriptor supports
	private XPArrayList m_alUsages;
	// the context that owns this dependency
	private IOKContextDescriptor m_contextDescriptor;
	// whether this is visible to end point
	private boolean m_bVisible = true;
	// whether this is viewed as a step in a wizard mode
	private boolean m_bWizardStep = true;

	/**
	 * Constructor for a <code>DependencyDescriptor</code>.
	 * 
	 * @param parent 
	 * 		the <code>MetaConfig</code> that this descriptor belongs to
	 */
	public DependencyDescriptor(IOKMetaConfig parent) {
		super(parent);
		// The usage list starts empty, so getUsages returns a zero-length array and supportsUsage
		// returns false until addUsage is called.
		m_alUsages = new XPArrayList();
	}


	/**
	 * Sets the DescriptorTypeURN of the component that this dependency descriptor 
	 * documents a dependency on.  
	 * 
	 * @param sDescriptorType
	 * 		the DescriptorURN of the component that this dependency descriptor 
	 * 		documents a dependency on
	 */
	public void setDescriptorType(String sDescriptorType) {
		// This same field is returned by getURN, so the dependency's URN is the type it depends
		// on.
		m_sDescriptorTypeURN = sDescriptorType;
	}

	/**
	 * Gets the DescriptorTypeURN of the component that this dependency descriptor 
	 * documents a dependency on.  
	 * 
	 * @return
	 * 		the DescriptorTypeURN of the component that this dependency descriptor 
	 * 		documents a dependency on
	 */	
	public String getDescriptorType() {
		return m_sDescriptorTypeURN;
	}

	/**
	 * Adds a usage URI that is required of this dependency.
	 * 
	 * @param sUsageURI
	 * 		the usage URI that is required of this dependency
	 */
	public void addUsage(String sUsageURI) {
		// No duplicate check is made. Adding the same usage twice lists it twice in getUsages,
		// while supportsUsage is unaffected.
		m_alUsages.Add(sUsageURI);
	}
	
	/**
	 * Gets the usages that this dependency supports (eg. "file-providers:extract" or "harvester:crawl").
	 * 
	 * @return	the usages that this dependency supports
	 */
	public String[] getUsages() {
		// Usages are copied into a new String array in the order they were added.
		Object[] aJunk = m_alUsages.ToArray();
		String[] aResult = new String[aJunk.length];
		for (int i=0; i<aJunk.length; i++) {
			aResult[i] = (String) aJunk[i];
		}
		return aResult;
	}
	
	/**
	 * Check whether this dependency supports a given usage.
	 * 
	 * @param sUsageURI
	 * 		the usage that we want to check to see if this dependency supports
	 * 
	 * @return whether this dependency supports a given usage
	 */
	public boolean supportsUsage(String sUsageURI) {
		// Linear scan that stops at the first usage for which Compare returns 0. For example, with
		// usages "file-providers:extract" and "harvester:crawl", the call
		// supportsUsage("harvester:crawl") is true after two comparisons.
		int nSize = m_alUsages.GetSize();
		for (int i=0; i < nSize; i++) {
			String sCurrentUsage = (String) m_alUsages.GetElement(i);
			if (0 == XPStringUtility.Compare(sCurrentUsage, sUsageURI)) {
				return true;
			}				
		}
		return false;
	}
	
	/**
	 * Returns the unique URN for this <code>DependencyDescriptor</code>.
	 * 
	 * @return the unique URN for this <code>DependencyDescriptor</code>
	 */
	public String getURN() {
		return m_sDescriptorTypeURN;
	}
	
	/**
	 * Sets the <code>ContextDescriptor</code> that this dependency descriptor belongs to.
	 * 
	 * @param context the <code>ContextDescriptor</code> that this dependency descriptor belongs to
	 */
	public void setContextDescriptor(IOKContextDescriptor context) {
		// ContextDescriptor.addDependencyDescriptor does not call this, so the back-reference
		// stays null unless set here.
		m_contextDescriptor = context;
	}
	
	/**
	 * Gets the <code>ContextDescriptor</code> that this dependency descriptor belongs to.
	 * 
	 * @return the <code>ContextDescriptor</code> that this dependency descriptor belongs to
	 */
	public IOKContextDescriptor getContextDescriptor() {
		return m_contextDescriptor;
	}

	/**
	 * Gets whether this is a specific step in wizard selection mode,
	 * i.e., whether it should be iterated over when handling dependency
	 * descriptors. 
	 * 
	 * @return whether this is a specific step in wizard selection mode,
	 * i.e., whether it should be iterated over when handling dependency
	 * descriptors
	 */
	public boolean isWizardStep() {
		// Defaults to true, so every dependency counts as a wizard step unless turned off.
		return m_bWizardStep;
	}
	
	/**
	 * Sets whether this is a specific step in wizard selection mode,
	 * i.e., whether it should be iterated over when handling dependency
	 * descriptors. 
	 * 
	 * @param bWizardStep whether this is a specific step in wizard selection mode,
	 * i.e., whether it should be iterated over when handling dependency
	 * descriptors
	 */
	public void setWizardStep(boolean bWizardStep) {
		m_bWizardStep = bWizardStep;
	}

	/**
	 * Gets whether this should be visible in the default selection context at the end point.
	 * 
	 * @return whether this should be visible in the default selection context at the end point
	 */
	public boolean getVisible() {
		// Defaults to true. ApplicationDescriptor.getAllVisibleDependencyDescriptors filters on
		// this flag.
		return m_bVisible;
	}
	
	/**
	 * Sets whether this should be visible in the default selection context at the end point.
	 * 
	 * @param bVisible whether this should be visible in the default selection context at the end point
	 */
	public void setVisible(boolean bVisible) {
		m_bVisible = bVisible;
	}	
}
