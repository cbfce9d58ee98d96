package com.lansadex.uiinfrastructure.activityspace.utils;

/**
 * Class for handling Cache List Items
 * 
 */
public class CacheListItem {

	/**
	 * Name
	 */
	public String m_strName;
	/**
	 * Parent Space ID for the Cache List
	 */
	public String m_strParentSpaceID;
	/**
	 * is the Space a Subspace
	 */
	public boolean m_bIsSubSpace;
	/**
	 * is the Space from Gateway Space
	 */
	public boolean m_bIsFromGatewaySpace;

	/**
	 * creates a new Cache List Item
	 * @param strName Name
	 * @param bIsSubSpace if the Space is a Subspace
	 * @param strParentSpaceID Parent Space ID
	 */
	public CacheListItem(String strName, boolean bIsSubSpace,
					String strParentSpaceID) {
		m_strName = strName;
		m_bIsSubSpace = bIsSubSpace;
		m_strParentSpaceID = strParentSpaceID;
		// A parent of "None" marks a gateway space. With no parent, the subspace flag decides.
		if (strParentSpaceID != null) {
			m_bIsFromGatewaySpace = "None".equals(strParentSpaceID);
		} else {
			m_bIsFromGatewaySpace = m_bIsSubSpace;
		}
	}
}
