/*
 * Handles the tips banner's postback. When action 7555 arrives, by either the repost or the
 * read-only path, it flips the owning activity space's TipsModel display flag, which the model
 * also stores in the subsession.
 */
package com.lansadex.uiinfrastructure.tips;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;

public class TipsControl extends EditorHelperRepostControl 
{	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.tips.TipsControl");
	
	public static final String STR_MVC_CLASS_NAME = "TipsControl";
	
	public static final String PARAM_CLOSE = "in_hi_close";
	/**
	 * Must match the number TipsView writes into the button's postToSelf onclick handler, or
	 * clicks fall through both action checks and do nothing.
	 */
	public static final int POSTTOSELF_ACTION_TOGGLE_TIP = 7555;
	protected TipsModel m_model;
	
	public Object Create()
	{
		return new TipsControl();
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	} 

	public void PerformRepostAction(int _nAction, XPHashtable _htFormData) {
		log.Debug("PerformRepostAction()");

		if(_nAction == POSTTOSELF_ACTION_TOGGLE_TIP)
		{
			PerformToggleTipAction() ;
		}
	}
	
	protected void PerformReadOnlyAction(int _nAction){
		if(_nAction == POSTTOSELF_ACTION_TOGGLE_TIP)
		{
			PerformToggleTipAction() ;
		}
	}
	
	/**
	 * Reading the flag first may load it from the session; the setter then writes the negation
	 * back, so an expanded box becomes collapsed and the reverse.
	 */
	public void PerformToggleTipAction(){
		TipsModel tm = (TipsModel)m_asOwner.GetModel(TipsModel.STR_MVC_CLASS_NAME);
		boolean bOld = tm.GetDoDisplayTipsBox();
		tm.SetDoDisplayTipsBox(!bOld);
	}
}
