package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * This iterator iterates through an enumerator of tree leaf nodes, hiding implementation
 * details and allowing the client to access the getters of the current node.
 */
public class TreeLeafIterator implements ITreeIterator
{

	/**
	 * Shared by all instances. It is used only to report a failure to build the fallback image.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.tree.TreeLeafIterator");
	
	private AActivitySpace m_asOwner = null;

	private IXPEnumerator m_ChildEnumerator = null;
		
	/**
	 * Null before the first MoveToNextChild call and after the enumerator is exhausted. Every
	 * getter checks it and returns a sentinel in that case.
	 */
	private TreeLeafNode m_CurrentChild = null;
			
//////////////////////////////////////////////////////////////////////////////
//Constructor
	/**
	 * This constructor takes a IXPEnumerator of TreeLeafNodes and an ActivitySpace in order to access the localized string
	 * used to render missing images.
	 * @param children
	 * @param asOwner
	 */
	public TreeLeafIterator(IXPEnumerator children, AActivitySpace asOwner)
	{
		m_asOwner = asOwner;
		m_ChildEnumerator = children;
		m_CurrentChild = null;
	}	
	
	/**
	 * Leaves the two-argument constructor as the only way to create an iterator.
	 */
	private TreeLeafIterator()
	{}

	/**
	 * Returns the class id of the tree leaf object that the iterator is currently pointing to.
	 */		
	public int GetCurrentClassID()
	{
		if (m_CurrentChild != null)
			return m_CurrentChild.m_nClassID;
		else
		{
			// -1 matches the "unknown" default that TreeLeafNode uses for its ids.
			return -1;
		}
	}
	
	/**
	 * Returns the force selectable property of the tree leaf object that the iterator is currently pointing to.
	 */	
	public boolean GetCurrentForceSelectable()
	{
		if (m_CurrentChild != null)
			return m_CurrentChild.m_bForceSelectable;
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns the image of the tree leaf object that the iterator is currently pointing to.
	 */		
	public HTMLImg GetCurrentImage()
	{
		HTMLImg imageNode = null;
		if (m_CurrentChild != null)
		{
			imageNode =  m_CurrentChild.m_Image;
		}
		
		// When there is no current node, or the node has no image, the generic document icon is
		// used instead. It is borderless and has a localized alt text.
		if (imageNode == null)
		{
			try {
				imageNode = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ICON_DOCUMENT, true, m_asOwner).GetHTMLElement();
				imageNode.SetBorder("0");
				imageNode.SetAlt(m_asOwner.GetString(79, "ptmsgs_infrastructure"));
			} catch (Exception e) {
				// The failure is logged and null is returned, so callers must handle a missing
				// image.
				log.Error(e, "Unable to construct generic image.");
				return null;
			}
		}
		return imageNode;
	}
	
	/**
	 * Get a location path of the current tree node
	 * @return
	 */
	public String GetCurrentLocation()
	{
		if (m_CurrentChild != null)
			return m_CurrentChild.m_strLocation;
		else
		{
			return null;
		}
	}
	
	public String GetCurrentEncodedName()
	{
		if (m_CurrentChild != null)
			return m_CurrentChild.GetEncodedName();
		else
		{
			return null;
		}
	}
	
	public String GetCurrentDescription()
	{
		if (m_CurrentChild != null)
			return m_CurrentChild.GetDescription();
		else
		{
			return null;
		}
	}
	
	/**
	 * Returns the object id of the tree leaf object that the iterator is currently pointing to.
	 */		
	public int GetCurrentObjectID()
	{
		if (m_CurrentChild != null)
			return m_CurrentChild.m_nObjectID;
		else
		{
			return -1;
		}		
	}

	/**
	 * Returns the selection status of the tree leaf object that the iterator is currently pointing to.
	 */			
	public boolean GetCurrentSelected()
	{
		if (m_CurrentChild != null){
			return m_CurrentChild.m_bSelected;
		} else {
			return false;
		}		
	}
	
	public int GetCurrentTreeNodeID()
	{
		if (m_CurrentChild != null)
		{
			return m_CurrentChild.m_nTreeNodeID;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * This function advances the iterator to point at the next leaf in the tree.
	 */
	public boolean MoveToNextChild()
	{
		if (m_ChildEnumerator.MoveNext())
		{
			// The enumerator must yield only TreeLeafNode objects. Anything else throws
			// ClassCastException here.
			m_CurrentChild = (TreeLeafNode)m_ChildEnumerator.GetCurrent();
			return true;
		}
		else
		{
			// Clearing the current node at the end makes the getters return their sentinels rather
			// than the last leaf.
			m_CurrentChild = null;
			return false;
		}
	}

	
}
