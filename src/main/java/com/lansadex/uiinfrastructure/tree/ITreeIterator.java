package com.lansadex.uiinfrastructure.tree;

import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * Every accessor reads the node the iterator currently points at. Nothing here moves the iterator.
 */
public interface ITreeIterator
{
	//------------------------------------------------------------------------
	// Public Methods
	//------------------------------------------------------------------------

	/**
	 * Returns the ObjectID of the current node.
	 *
	 * @return nObjectID The ObjectID of the node.
	 */
	public int GetCurrentObjectID();

	/**
	 * Returns the TreeNodeID of the current node.
	 *
	 * @return nTreeNodeID The TreeNodeID of the node.
	 */
	public int GetCurrentTreeNodeID();
	
	/**
	 * Returns the ClassID of the current node.
	 *
	 * @return nClassID The ClassID of the node.
	 */
	public int GetCurrentClassID();
	
	/**
	 * Returns the image of the current node.
	 *
	 * @return Image The Image of the node.
	 */
	public HTMLImg GetCurrentImage();
	
	/**
	 * Returns if the current node is selected.
	 *
	 * @return bSelected If the node is selected.
	 */
	public boolean GetCurrentSelected();
	
	/**
	 * Returns the Name(and description) of the current node.
	 *
	 * @return strEncodedName The name of the node (encoded) and its description.
	 */
	public String GetCurrentEncodedName();
    
    /**
     * Returns whether the current node should be allowed to be selected.
     *
     * @return bForceSelectable If the node is allowed to be selected.
     */
    public boolean GetCurrentForceSelectable();
}
