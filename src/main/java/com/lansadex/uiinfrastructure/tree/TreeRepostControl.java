package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.RepostControl;

/**
 * Do not use this class directly in added code for existing or new activity spaces. Inheriting from this class
 * in order to add specific functionality for other tree controls such as the Tree Table Control is okay. 
 * 
 */
public class TreeRepostControl extends RepostControl
{
// instance attributes
	// handy constants that can be used from subclasses.
	public static final String m_strEXPAND = "in_hi_Expand";
	/**
	 * PerformAction reads the expand flag and the target folder id from form fields with these
	 * names.
	 */
	public static final String m_strFOLDERID = "in_hi_FolderID";

	/** 
	 * Expand or collapse the appropriate folder: (uses member data)
	 * m_strEXPAND which may be HIEXPAND_TRUE or HIEXPAND_FALSE.
	 * m_strFOLDERID this identifier points at the tree node that
	 * will be expanded or collapsed.
	 */
	
	public static final int POSTTOSELF_EXPAND	=	10;

	public static final String STR_MVC_CLASS_NAME = "TreeRepost";

	/**
	 * Cancel replaces any redirect the base class returned. Otherwise the base result stands,
	 * and only a null result falls back to the Tree page.
	 */
	@Override
	public Redirect CheckActionSecurityAndExecute(XPHashtable htRequestParams)
	{
		// allow the base to get the ActionSecurity check stuff going.
		Redirect rdxRedirect = super.CheckActionSecurityAndExecute(htRequestParams);
		
		// Cancel closes the popup; otherwise fall back to redisplaying the tree.
		if(m_nAction == POSTTOSELF_ACTION_CANCEL)
		{
			rdxRedirect = new Redirect();
			rdxRedirect.SetLinkGetCachedSpace(m_asOwner);
			rdxRedirect.SetDisplayPage("ClosePopUp");
		}

		// Runs after the Cancel check, so a close-popup redirect is never replaced here.
		if(rdxRedirect == null)
		{
			rdxRedirect = new Redirect();
			rdxRedirect.SetLinkGetCachedSpace(m_asOwner);
			rdxRedirect.SetDisplayPage("Tree");
		}

		return rdxRedirect;
	}

	@Override
	public Object Create()
	{
		return new TreeRepostControl();
	}
	
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}	

	/********************************************************************
	** Local Helper methods, in alphabetical order
	*/

	@Override
	protected void PerformAction(int _nAction)
	{
		// The base class handles its own actions first; this class adds only POSTTOSELF_EXPAND.
		super.PerformAction(_nAction);
		boolean bExpand;
		int nID;
		switch(_nAction)
		{
			case POSTTOSELF_EXPAND:
				// Form values are stored as string arrays, and only the first value of each field
				// is used.
				bExpand = XPConvert.ToBoolean(((String[])m_htFormData.GetElement(m_strEXPAND))[0]);
				nID		= XPConvert.ToInteger(((String[])m_htFormData.GetElement(m_strFOLDERID))[0]);
				((ITreeModel)m_model).ExpandNode(bExpand,nID);
				break;
			default:
				break;
		}
	}

}
