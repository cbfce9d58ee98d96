/*
 * A tree node that can hold children, kept in two ordered lists, one of composite nodes and one of
 * leaf nodes. It adds expansion, disabled and browse-only flags and an open-state image to
 * TreeLeafNode. The lookups check this node first, then its direct leaves, then search each
 * composite child depth-first in list order, and return the first match. Selection is set across
 * the whole subtree by class and object id. Clearing can be limited to visible (expanded) branches
 * or to one level.
 */
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.xpshared.htmlelements.HTMLImg;

public class TreeCompositeNode extends TreeLeafNode
{
	// ==============
	//  BEGIN Fields
	// ==============
	
	public HTMLImg m_OpenImage = null;
	
	public boolean m_bChildrenLoaded = false;
	public boolean m_bDisabled = false;
	public boolean m_bBrowsableOnly = false;
	/**
	 * Read by ClearSelected to limit clearing to visible branches, and by TreeCompositeIterator to
	 * choose between m_OpenImage and the closed image.
	 */
	public boolean m_bExpanded = false;
	
	/**
	 * Children keep insertion order, which sets both the search order of GetNode and the display
	 * order of iterators; the add and remove methods ignore null.
	 */
	private XPArrayList m_CompositeChildren = new XPArrayList();
	private XPArrayList m_LeafChildren = new XPArrayList();
	
	// ====================
	//  BEGIN Setup/Teardown
	// ====================
	
	public TreeCompositeNode(int nTreeNodeID)
	{
		super(nTreeNodeID);
	}
	
	@SuppressWarnings("unused")
	private TreeCompositeNode()
	{
		super(-1);
	}
	
	public void AddCompositeChild(TreeCompositeNode child)
	{
		if (child != null) {
			m_CompositeChildren.Add(child);
		}
	}
	
	public void RemoveCompositeChild(TreeCompositeNode child)
	{
		if (child != null) {
			m_CompositeChildren.Remove(child);
		}
	}
	
	public void AddLeafChild(TreeLeafNode child)
	{
		if (child != null) {
			m_LeafChildren.Add(child);
		}
	}
	
	public void RemoveLeafChild(TreeLeafNode child)
	{
		if (child != null) {
			m_LeafChildren.Remove(child);
		}
	}
	
	// ===========
	//  BEGIN API
	// ===========
	
	public void ClearSelected(boolean bVisibleOnly, boolean bRecursive)
	{
		// This node's own flag is always cleared, but its children are touched only when it is
		// expanded or bVisibleOnly is false; a collapsed node called with bVisibleOnly true clears
		// only itself.
		m_bSelected = false;
		if (m_bExpanded || !bVisibleOnly) {
			IXPEnumerator enumerator = m_CompositeChildren.GetEnumerator();
			while (enumerator.MoveNext()) {
				// When not recursive, only the direct composite children's flags are cleared and
				// their descendants keep theirs; direct leaves are cleared in both modes.
				if (bRecursive) {
					((TreeCompositeNode)enumerator.GetCurrent()).ClearSelected(bVisibleOnly, bRecursive);
				} else {
					((TreeCompositeNode)enumerator.GetCurrent()).m_bSelected = false;
				}
			}
			enumerator = m_LeafChildren.GetEnumerator();
			while (enumerator.MoveNext()) {
				((TreeLeafNode)enumerator.GetCurrent()).m_bSelected = false;
			}
		}
	}
	
	public IXPEnumerator GetCompositeChildIterator()
	{
		return m_CompositeChildren.GetEnumerator();
	}
	
	public IXPEnumerator GetLeafChildIterator()
	{
		return m_LeafChildren.GetEnumerator();
	}
	
	public int GetLeafChildCount()
	{
		return m_LeafChildren.GetSize(); // *Not* recursive!
	}
	
	public TreeLeafNode GetNode(int nNodeID) 
	{
		// Matches this node, then direct leaves, then recurses, so a leaf at depth one wins over
		// any deeper node with the same id.
		if (nNodeID == m_nTreeNodeID) return this;
		
		IXPEnumerator enumerator = m_LeafChildren.GetEnumerator();
		while (enumerator.MoveNext()) {
			if (((TreeLeafNode)enumerator.GetCurrent()).m_nTreeNodeID == nNodeID) {
				return (TreeLeafNode)enumerator.GetCurrent();
			}
		}

        TreeLeafNode result = null;
        enumerator = m_CompositeChildren.GetEnumerator();
        // The loop stops at the first composite whose subtree returns a match; it returns null if
        // nothing matches.
        while (enumerator.MoveNext() && result == null) {
            result = ((TreeCompositeNode)enumerator.GetCurrent()).GetNode(nNodeID);
        }
        return result;
    }	
		
	public TreeLeafNode GetNode(int nClassID, int nObjectID)
	{
		if ((nClassID == m_nClassID) && (nObjectID == m_nObjectID)) return this;
		
		IXPEnumerator enumerator = m_LeafChildren.GetEnumerator();
		while (enumerator.MoveNext()) {
			TreeLeafNode current = (TreeLeafNode)enumerator.GetCurrent();
			if ( (current.m_nClassID == nClassID) && (current.m_nObjectID == nObjectID) ) {
				return current;
			}
		}

		TreeLeafNode current = null;
	    enumerator = m_CompositeChildren.GetEnumerator();
		while (enumerator.MoveNext()) {
			current = ((TreeCompositeNode)enumerator.GetCurrent()).GetNode(nClassID, nObjectID);
			if (current != null)break;
		}
		return current;
	}
	
	public TreeLeafNode GetNode(String strLocation)
	{
		// Match is by exact, case-sensitive string equality.
		if (m_strLocation.equals(strLocation)) return this;
		
		IXPEnumerator enumerator = m_LeafChildren.GetEnumerator();
		while (enumerator.MoveNext()) {
			TreeLeafNode current = (TreeLeafNode)enumerator.GetCurrent();
			if (current.m_strLocation.equals(strLocation)) {
				return current;
			}
		}

		TreeLeafNode current = null;
	    enumerator = m_CompositeChildren.GetEnumerator();
		while (enumerator.MoveNext()) {
			current = ((TreeCompositeNode)enumerator.GetCurrent()).GetNode(strLocation);
			if (current != null)break;
		}
		return current;
	}
	
	public void SetSelected(int nClassID, int nObjectID)
	{
		// Only sets flags, never clears them, so earlier selections remain unless ClearSelected
		// runs first; every node in the subtree that matches is marked, expanded or not.
		if ((m_nClassID == nClassID) && (m_nObjectID == nObjectID)) m_bSelected = true;
		
	    IXPEnumerator enumerator = m_LeafChildren.GetEnumerator();
		while (enumerator.MoveNext()) {
			TreeLeafNode curLeafNode = (TreeLeafNode)enumerator.GetCurrent();
			if ((curLeafNode.m_nClassID == nClassID) && (curLeafNode.m_nObjectID == nObjectID))
				curLeafNode.m_bSelected = true;
		}
	    
	    enumerator = m_CompositeChildren.GetEnumerator();
	    while (enumerator.MoveNext()) {
	    	((TreeCompositeNode)enumerator.GetCurrent()).SetSelected(nClassID, nObjectID);
		}
	}
}
