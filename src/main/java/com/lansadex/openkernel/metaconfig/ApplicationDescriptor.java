package com.lansadex.openkernel.metaconfig;

import com.lansadex.openfoundation.util.XPArrayList;

/**
 * <code>ApplicationDescriptor</code> represents a logical application
 * that has externally perceivable properties and can contain one or more
 * <code>ContextDescriptor</code>s for storing <code>DependencyDescriptor</code>s.
 *
 */
public class ApplicationDescriptor extends Descriptor implements
		IOKApplicationDescriptor {
	
	// the context descriptors of this application
	private OrderedHashtable m_ohContextDesscriptors;
	// the source of the extracted Configuration
	private String m_sExtractionSource;
	// whether this is visible to end point
	private boolean m_bVisible = true;

	/**
	 * Constructor for an <code>ApplicationDescriptor</code>.
	 * 
	 * @param parent 
	 * 		the <code>MetaConfig</code> that this descriptor belongs to
	 */
	public ApplicationDescriptor(IOKMetaConfig parent) {
		super(parent);
		m_ohContextDesscriptors = new OrderedHashtable();
	}

	/**
	 * Gets the <code>ContextDescriptor</code>s that this associates with,
	 * such as the general configuration application context and
	 * any file providers or file kinds contexts associated with this application.
	 * 
	 * @return the context <code>ContextDescriptor</code>s that this associates with
	 */
	public IOKContextDescriptor[] getContextDescriptors() {
		// GetArray yields Object[], which cannot be cast to IOKContextDescriptor[] as a whole, so
		// each element is cast into a new typed array. Writing to the returned array does not
		// alter this application's contexts.
		Object[] aJunk = m_ohContextDesscriptors.GetArray();
		IOKContextDescriptor[] aResult = new IOKContextDescriptor[aJunk.length];
		for (int i=0; i<aJunk.length; i++) {
			aResult[i] = (IOKContextDescriptor) aJunk[i];
		}
		return aResult;
	}	
	
	/**
	 * Adds a <code>ContextDescriptor</code> to this application.
	 * 
	 * @param descriptor 
	 * 		the <code>ContextDescriptor</code> to add to this application 
	 */
	public void addContextDescriptor(IOKContextDescriptor descriptor) {
		// Contexts are returned by getContextDescriptors and walked by
		// getAllDependencyDescriptors, so anything added here appears in both.
		m_ohContextDesscriptors.PutElement(descriptor);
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
		// The application acts as its own extraction, so its localized label, description and help
		// resolve against this source. This must run before any of those getters, which
		// dereference the extraction.
		setExtraction(this);
	}
	
	/**
	 * Gets an array of all <code>IOKDependencyDescriptor</code> objects defined underneath this application.
	 * 
	 * @return an array of all <code>IOKDependencyDescriptor</code> objects defined underneath this application
	 */
	public IOKDependencyDescriptor[] getAllDependencyDescriptors() {
		// Flattens context by context, keeping each context's own order. No de-duplication is
		// done, so a dependency added to two contexts appears twice. No contexts gives an empty
		// array, not null.
		IOKContextDescriptor[] acdChildren = getContextDescriptors();
		XPArrayList alAllDependencies = new XPArrayList();
		for (int i=0; i < acdChildren.length; i++) {
			IOKDependencyDescriptor[] addCurrentDescriptorSet = acdChildren[i].getDependencyDescriptors();
			for (int j=0; j<addCurrentDescriptorSet.length; j++) {
				alAllDependencies.Add(addCurrentDescriptorSet[j]);
			}
		}
		Object[] aJunk = alAllDependencies.ToArray();
		IOKDependencyDescriptor[] aResult = new IOKDependencyDescriptor[aJunk.length];
		for (int i=0; i<aJunk.length; i++) {
			aResult[i] = (IOKDependencyDescriptor) aJunk[i];
		}
		return aResult;
	}
	
	/**
	 * Gets an array of all <code>IOKDependencyDescriptor</code> objects defined underneath this application
	 * and marked for visibility.
	 * 
	 * @return an array of all <code>IOKDependencyDescriptor</code> objects defined underneath this application
	 * and marked for visibility, or null if there are none
	 */
	public IOKDependencyDescriptor[] getAllVisibleDependencyDescriptors() {
		// First pass counts so the result can be sized exactly. For example, 5 dependencies with 2
		// visible give an array of length 2 in their original order.
		IOKDependencyDescriptor[] aAll = getAllDependencyDescriptors();
		int nVisibleCount = 0;
		for (int i=0; i<aAll.length; i++) {
			if (aAll[i].getVisible()) {
				nVisibleCount++;
			}
		}
		if (nVisibleCount > 0) {
			IOKDependencyDescriptor[] aResult = new IOKDependencyDescriptor[nVisibleCount];
			int nVisibleIndex = 0;
			for (int i=0; i<aAll.length; i++) {
				if (aAll[i].getVisible()) {
					aResult[nVisibleIndex] = aAll[i];
					nVisibleIndex++;
				}					
			}
			return aResult;
		} else {
			 // Null, not an empty array, when nothing is visible, including when there are no
			 // dependencies at all. Callers must check for null.
			 return null;
		}
	}
	
	/**
	 * Gets whether this should be visible in the default selection context at the end point.
	 * 
	 * @return whether this should be visible in the default selection context at the end point
	 */
	public boolean getVisible() {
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
