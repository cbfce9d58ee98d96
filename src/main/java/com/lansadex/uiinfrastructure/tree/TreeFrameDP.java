/*
 * Describes the tree page as a two-frame set, with the TreeHeader page in the top frame and the
 * Tree page in the scrolling body frame. Both frame URLs link back to the owner's cached space,
 * and the frameset title comes from the model registered as "TreeModel".
 */
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.common.FrameSetDP;

public class TreeFrameDP extends FrameSetDP
{
	// ##################
	//  BEGIN Constants
	// ##################
	
	public static final String STR_MVC_CLASS_NAME = "TreeFrame";
	
	// #################################################
	//  BEGIN Overrides of FrameSetDP abstract methods
	// #################################################
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public boolean GetFrameScrollBody()
	{
		return true;
	}
	
	public String GetFrameSetAttributes()
	{
		// Holds one size per frame: 35px and 50%.
		return "35px,50%";
	}
	
	public String GetFrameSetTitle()
	{
		// Assumes the model registered as "TreeModel" implements ITreeModelRO.
		ITreeModelRO myModel = (ITreeModelRO)
			m_asOwner.GetModel("TreeModel");
		return myModel.GetTitle();
	}
	
	public ASURL GetFrameURLBody()
	{
		ASURL result = new ASURL(m_asOwner);
		result.SetLinkGetCachedSpace(m_asOwner);
		result.SetDisplayPage("Tree");
		return result;
	}
	
	public ASURL GetFrameURLTop()
	{
		ASURL result = new ASURL(m_asOwner);
		result.SetLinkGetCachedSpace(m_asOwner);
		result.SetDisplayPage(TreeHeaderDP.STR_MVC_CLASS_NAME);
		return result;
	}
}
