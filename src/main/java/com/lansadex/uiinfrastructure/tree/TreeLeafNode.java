package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * This is the data object (i.e. Child) which the tree structure will be 
 * composed of. Each TreeLeafNode represents a object in a particular 
 * activity space that can be shown as Row data in an expandable 
 * hierarchical tree.
 * <P>
 * There is a 1:1 relationship between a TreeLeafNode and a tree row.
 * 
 */
public class TreeLeafNode
{
	/**
	 *  This value allows the TreeRepostControl to use identifiers 
	 *  that uniquely point to a tree node in a tree.
	 */
	public int m_nTreeNodeID;

	/**
	 * This is the image of the tree node (an object or folder). This will be constructed by the 
	 * subclass and assigned to this data member.
	 */
	public HTMLImg m_Image = null;

	/**
	 *  This is the location of the tree node.  The location is a string of tree node names which point
	 *  to the location of the tree node. The location qualifies the local name by giving the context where it is located. 
	 *  e.g. "Knowledge Directory | World Wide Web | SubWeb 1", where "World Wide Web" is the
	 *  parent node of "Subweb 1". 
	 */
	public String m_strLocation = null;

	/**
	 * This is the name of the node that is shown to the user.
	 */
	private String m_strName = null;

	/**
	 *  This is the description of the node that is shown to the user.
	 *  When the tree model is constructing this member it will base its value on m_strName (so can be populated with the accessor function SetName).
	 */
	private String m_strDescription = null;

	/**
	 *  This flag signifies whether this folder representing this node is allowed to be selected.
	 *  There are certain activity spaces where a folder is selectable in one case but not in another.
	 *  For instance, in the KD, the system root node cannot be selected. In the ALS system root can be selected.
	 *  So when this flag is on it forces the PTTreeRepostControl to put the selection checkbox next to the folder.
	 *  Also, the special treecontext.secondarySelection will be added to the selection request. 
	 */
	public boolean m_bForceSelectable = false;
	
	/**
	 *  This flag signifies if the folder is multiply instanced under its parent folder. 
	 */
	public boolean m_bMultiplyInstanced = false;
	
	/**
	 * This flag signifies if an object is selected and need to have the selection checkbox rendered next to it.
	 */
	public boolean m_bSelected = false;
	
	/**
	 * The object class id of this tree node (-1 if unknown).
	 */
	public int m_nClassID = -1;
	
	/**
	 * The object id of this tree node (-1 if unknown).
	 */
	public int m_nObjectID = -1;
	
	/**
	 * The constructor all TreeLeafNodes must invoke.   
	 */
	public TreeLeafNode(int nTreeNodeID)	
	{
		// All other fields keep their defaults: ids -1, flags false, and name, description,
		// location and image null.
		m_nTreeNodeID = nTreeNodeID;
	}
	
	/**
	 * Copy constructor for the TreeLeafNode.
	 * 
	 */
	public TreeLeafNode (TreeLeafNode node)
	{
		m_nTreeNodeID = node.m_nTreeNodeID;
		m_strName = node.m_strName;
		m_strDescription = node.m_strDescription;
		m_nObjectID = node.m_nObjectID;
		m_nClassID = node.m_nClassID;
		m_strLocation = node.m_strLocation;
		// The image object is shared with the source node, not duplicated. The strings are copied
		// in their already-encoded form.
		m_Image = node.m_Image;
		m_bSelected = node.m_bSelected;
		m_bMultiplyInstanced = node.m_bMultiplyInstanced;
		m_bForceSelectable = node.m_bForceSelectable;
	}
	

	/**
	 * Default Constructor for TreeLeafNode.
	 */
	private TreeLeafNode()
	{
		// -1 marks a node with no tree identifier.
		m_nTreeNodeID = -1;
	}

	public String GetName()
	{
		// The stored name is HTML-encoded, so decoding returns the text as it was set, after
		// truncation.
		return XPHttpUtility.HtmlDecode(m_strName);
	}

	/**
	 * Get the encoded version of the name, for putting on a page as HTML.
	 * @return
	 */
	public String GetEncodedName()
	{
		return m_strName;
	}
	
	/**
	 * Set the name, and encode for HTML. Will be automatically truncated to 40 characters.
	 * Also sets the description if not already set as an internal convenience
	 * @param strName
	 */
	public void SetName(String strName)
	{
		// Truncation runs before encoding, so the 40-character limit applies to the raw text. The
		// stored, encoded name can be longer; for example, "&" becomes "&amp;".
		m_strName = GeneralHelpers.TruncateLongString(strName, 40, true);
		m_strName = XPHttpUtility.HtmlEncode(m_strName);
		// The description is filled from the full, untruncated name, so it can hold text that the
		// name lost.
		if((this.m_strDescription == null) || ("".equals(this.m_strDescription)))
			this.SetDescription(strName);
	}
	
	/**
	 * Sets the name ({@link #SetName(String)}) and description ({@link #SetDescription(String)}) of this object to be 
	 * the same as those of another node.
	 */
	public void SetNameAndDescription (TreeLeafNode filteredProxyNode)
	{
		// Copies the already-encoded fields directly. Going through SetName would encode them a
		// second time and truncate them again.
		m_strName = filteredProxyNode.m_strName;
		m_strDescription = filteredProxyNode.m_strDescription;
	}
	
	public String GetDescription()
	{
		// With no description set, the encoded name is shown instead.
		if(m_strDescription == null)
			return GetEncodedName();
		return m_strDescription;
	}
	/**
	 * Set the description, and encode for HTML.
	 * @param strDescription
	 */
	public void SetDescription(String strDescription)
	{
		// Null and empty strings are ignored, so an existing description cannot be cleared through
		// this setter.
		if((strDescription !=null) && !("".equals(strDescription)))
			m_strDescription = XPHttpUtility.HtmlEncode(strDescription);
	}
}
