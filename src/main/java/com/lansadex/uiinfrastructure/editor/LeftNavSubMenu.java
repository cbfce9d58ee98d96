package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPArrayList;

/**
 * A titled, hideable group of links inside a LeftNavMenu.
 */
class LeftNavSubMenu
{
	private String m_sTitle;
	private XPArrayList m_alLinks;
	private boolean m_bHide;
	private int m_nID;

	public LeftNavSubMenu(String _sTitle)
	{
		m_alLinks = new XPArrayList();
		m_sTitle = _sTitle;
		// Stays -1 until LeftNavMenu assigns the submenu's position through SetID.
		m_nID = -1;
		m_bHide = false;
	}

	/**
	 * @return XPArrayList Returns the array of links
	 */
	public XPArrayList GetArrayLinks()
	{
		return m_alLinks;
	}

	/**
	 * @return Returns true if the submenu is hidden.
	 */
	public boolean GetHide()
	{
		return m_bHide;
	}

	/**
	 * @return Returns the ID of the submenu
	 */
	public int GetID()
	{
		return m_nID;
	}

	/**
	 * @param _nLinkID The ID of the target link.
	 *
	 * @return LeftNavLink The target link.
	 */
	public LeftNavLink GetLink(int _nLinkID)
	{
		// _nLinkID is the position returned when the link was added.
		return (LeftNavLink)m_alLinks.GetElement(_nLinkID);
	}

	/**
	 * @return Returns the title of the submenu
	 */
	public String GetTitle()
	{
		return m_sTitle;
	}

	/**
	 * @param _bHide Boolean set to true to hide the sub menu; set to false otherwise.
	 */
	public void SetHide(boolean _bHide)
	{
		m_bHide = _bHide;
	}

	/**
	 * @param _nID Numerical ID of the sub menu
	 */
	public void SetID(int _nID)
	{
		m_nID = _nID;
	}

	/**
	 * @param _sTitle Title of the submenu
	 */
	public void SetTitle(String _sTitle)
	{
		m_sTitle = _sTitle;
	}
}
