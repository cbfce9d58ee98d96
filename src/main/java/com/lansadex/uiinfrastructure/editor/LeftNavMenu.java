package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * Left navigation made of submenus. Each submenu ID is its position in m_alMenus, and each link ID
 * is its position in its submenu. m_alMandatoryPages holds the mandatory links.
 */
public class LeftNavMenu
{
	// logging support
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.editor.LeftNavMenu");

	private XPArrayList m_alMenus;
    private String m_sCurrentASName;
    private XPArrayList m_alMandatoryPages;

    public LeftNavMenu(String _sCurrentASName)
    {
        m_alMenus = new XPArrayList();
        m_alMandatoryPages = new XPArrayList();
        m_sCurrentASName = _sCurrentASName;
    }

    /** 
	 * Removes the provided DPName from the array of mandatory pages.
	 * @param _dpName The DPName of the activityspace-displaypage we want to remove from the mandatory pages array
	 */
	public void RemovePageFromMandatoryArray(String _dpName)
	{
		// Lookup is by display page name, so only the first link with that name is affected.
		LeftNavLink myLink = GetLinkGivenDPName(_dpName);
		if(null != myLink)
		{
			if(m_alMandatoryPages.Contains(myLink))
				m_alMandatoryPages.Remove(myLink);
		}
		else
		{
			log.Debug("LeftNavMenu::RemovePageFromMandatoryArray The link corresponding to " + _dpName + " was not found in the left navigation menu.");
		}
	}

	/** 
	 * Marks the link with the provided DPName as mandatory or not, and adds it to or removes it
	 * from the array of mandatory pages accordingly.
	 * @param _dpName The DPName of the activityspace-displaypage
	 */
	public void SetMandatoryPage(boolean _bIsMandatory, String _dpName)
	{
		LeftNavLink myLink = GetLinkGivenDPName(_dpName);
		if(null != myLink)
		{
			if(_bIsMandatory)
			{
				myLink.SetMandatory(true);
				// The Contains check keeps each link in the list at most once.
				if (!m_alMandatoryPages.Contains(myLink))
					m_alMandatoryPages.Add(myLink);
			}
			else
			{
				myLink.SetMandatory(false);
				if(m_alMandatoryPages.Contains(myLink))
					m_alMandatoryPages.Remove(myLink);
			}
  		}
		else
		{
			log.Debug("LeftNavMenu::AddPageToMandatoryArray The link corresponding to " + _dpName + " was not found in the left navigation menu.");
		}
	}
		
	/** 
	 * Adds the provided JavaScript-validation-function name to the link described by sDPName.
	 * @param _sJSName The name of the JavaScript function for the validation
	 */
	public void AddJavaScriptValidationToLink(String _sDPName, String _sJSName)
	{
		LeftNavLink myLink = GetLinkGivenDPName(_sDPName);
		if(null != myLink)
		{
			myLink.SetJSValidationName(_sJSName);
		}
		else
		{
			log.Error("LeftNavMenu::AddJavaScriptValidationToLink The link corresponding to " + _sDPName + " was not found in the left navigation menu.");
		}
	}

	/** 
	 * Gets the arraylist of mandatory pages that the user hasn't visisted yet.
	 */
	public XPArrayList GetArrayOfNonVisitedMandatoryPages()
	{
		// Returns the live list, not a copy, so changes made by the caller change this menu.
		return m_alMandatoryPages;
	}

	/** Returns true if the calling context has an unvisisted mandatory page.
	 */
	public boolean HasUnvisitedMandatoryPage()
	{ 
		return !m_alMandatoryPages.IsEmpty(); 
	}

  	/**
  	 * @param _nSubMenuID Target submenu ID
  	 * @param _dpName Name of the display page
  	 *
  	 * @return int Newly created link ID
  	 */
  	public int AddLinkToSubMenu(int _nSubMenuID, String _dpName)
  	{
		int nNewLinkID = AddLinkToSubMenu(_nSubMenuID, m_sCurrentASName, _dpName, false);
		return nNewLinkID;
  	}

	/**
	 * @param _nSubMenuID Target submenu ID
	 * @param _dpName Name of the display page
	 * @param _bIsMandatory Boolean set to true to indicate that the page is mandatory.
	 *
	 * @return int Newly created link ID
	 */
	 public int AddLinkToSubMenu(int _nSubMenuID, String _dpName, boolean _bIsMandatory)
	 {
		int nNewLinkID = AddLinkToSubMenu(_nSubMenuID, m_sCurrentASName, _dpName, _bIsMandatory);
		return nNewLinkID;	  
	 }

	/**
	 * @return XPArrayList Returns the array of submenus
	 */
	public XPArrayList GetArraySubMenus()
	{
		return m_alMenus;
	}

	/**
	 * @param _bHide Boolean set to true to hide the link; set to false otherwise.
	 * @param _nSubMenuID Target submenu ID
	 * @param _nLinkID Numerical ID of the link to hide
	 */
	public void HideLink(boolean _bHide, int _nSubMenuID, int _nLinkID)
	{
		// An unknown submenu ID or link ID is not checked here.
		LeftNavLink myLink = GetSubMenu(_nSubMenuID).GetLink(_nLinkID);
		myLink.SetHide(_bHide);
		// The page leaves the mandatory list whatever _bHide is, and the link's own mandatory flag
		// is left unchanged.
		RemovePageFromMandatoryArray(myLink.GetDPName());
	}

	/**
	 * @param _bHide Boolean set to true to hide the link; set to false otherwise.
	 * @param _sDPName The name of the link
	 */
	public void HideLink(boolean _bHide, String _sDPName)
	{
		LeftNavLink myLink = GetLinkGivenDPName(_sDPName);
		if(null != myLink)
		{
			myLink.SetHide(_bHide);
		}
		else
		{
			log.Warn("LeftNavMenu::HideLink The link corresponding to " + _sDPName + " was not found in the left navigation menu.");
		}

		// Runs even when no link was found. In that case it only logs.
		RemovePageFromMandatoryArray(_sDPName);
	}

	/**
	 * @param _bHide Boolean set to true to hide the submenu; set to false otherwise.
	 * @param _nSubMenuID Target submenu ID
	 */
	public void HideSubMenu(boolean _bHide, int _nSubMenuID)
	{
		GetSubMenu(_nSubMenuID).SetHide(_bHide);
	}

	/**
	 * @param _sSubMenuTitle Title of the new menu
	 *
	 * @return int Numerical ID of the new submenu
	 */
	public int StartNewSubMenu(String _sSubMenuTitle)
	{
		LeftNavSubMenu smNewSubMenu = new LeftNavSubMenu(_sSubMenuTitle);
		// The value Add returns is later passed to GetElement, so it serves as the submenu's
		// position-based ID.
		int nNewSubMenuID = m_alMenus.Add(smNewSubMenu);
		smNewSubMenu.SetID(nNewSubMenuID);
		log.Debug("LeftNavMenu::StartNewSubMenu Started following menu: " + _sSubMenuTitle + ", and returned following menu ID: " + nNewSubMenuID + ".");
		return nNewSubMenuID;
	}

	/**
	 * @param _nSubMenuID Target submenu ID
	 * @param _sASName Name of the activity space
	 * @param _dpName Name of the display page
	 * @param _bIsMandatory Boolean set to true to indicate that the page is mandatory.
	 *
	 * @return int Newly created link ID
	 */
	private int AddLinkToSubMenu(int _nSubMenuID, String _sASName, String _dpName, boolean _bIsMandatory)
	{
		// Always creates a new link, so the mandatory list cannot already contain it and it is
		// added without a check.
		LeftNavLink lNewLink = new LeftNavLink(_dpName, _sASName);
		lNewLink.SetMandatory(_bIsMandatory);

		// _nSubMenuID must be an ID returned by StartNewSubMenu.
		LeftNavSubMenu smNewSubMenu = (LeftNavSubMenu)m_alMenus.GetElement(_nSubMenuID);
		int nNewLinkID = smNewSubMenu.GetArrayLinks().Add(lNewLink);
		if (_bIsMandatory)
			m_alMandatoryPages.Add(lNewLink);
		log.Debug("LeftNavMenu::AddLinkToSubMenu Added following link: Activity Space: " + _sASName + " - Display Page: " + _dpName +
			", to following menu ID: " + _nSubMenuID + ", with link ID: " + nNewLinkID + ".");
		return nNewLinkID;
	}

    /** 
	 * Returns the LeftNavLink object corresponding to the provided DPName
	 */
	private LeftNavLink GetLinkGivenDPName(String _sDPName)
	{
		XPArrayList alLinks;
		LeftNavSubMenu myLNSubMenu;

		// Scans submenus in order, then links in order. The first match wins.
		for(int i=0; i< m_alMenus.GetSize(); ++i)
		{
			myLNSubMenu = (LeftNavSubMenu)m_alMenus.GetElement(i);
			alLinks = myLNSubMenu.GetArrayLinks();
			for(int j=0; j< alLinks.GetSize(); ++j)
			{
				LeftNavLink myLink = (LeftNavLink)alLinks.GetElement(j);
				// A null _sDPName throws here as soon as any submenu has a link.
				if(_sDPName.equals(myLink.GetDPName()))
				{	
					return myLink;
				}
			}
		}
		// null when no link has this name. Callers log the miss and carry on.
		return null;
	}

	/**
	 * @return LeftNavSubMenu Returns the object corresponding to the submenu identified by specified _nSubMenuID
	 */
	private LeftNavSubMenu GetSubMenu(int _nSubMenuID)
	{
		return (LeftNavSubMenu)m_alMenus.GetElement(_nSubMenuID);
	}
}
