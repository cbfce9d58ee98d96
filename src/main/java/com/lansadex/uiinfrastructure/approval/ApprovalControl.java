/*
 * Handles posts from an approval page and writes the user's choices into the AApprovalModel held
 * in the inherited m_model. CheckActionSecurityAndExecute reads the comment, paging, type and
 * edit-item parameters. If an edit redirect is requested it returns that redirect; otherwise it
 * hands off to the superclass. PerformAction first runs the superclass action and then runs the
 * numbered post-to-self action. Apply reads the form keys into item and instance descriptors, and
 * ExecuteStatusChanges calls Execute on every cached descriptor and then clears the cache. Choices
 * therefore reach Execute only if Apply or a bulk method ran on the same cached descriptors first.
 */
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class ApprovalControl extends EditorRepostControl implements IControl
{	
	/********************** Begin Log Code ***********************/
	private static OpenLogger log = 
		OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
			"com.lansadex.uiinfrastructure.approval.ApprovalControl");
	/********************* End Log Code **************************/
		
	public static final String STR_MVC_CLASS_NAME = "ApprovalControl";
	
	/**
	 * Request parameter names. The ones read in CheckActionSecurityAndExecute are fetched as
	 * String arrays, and only the first element is used.
	 */
	public static final String PARAM_APPLY = "in_hi_apply";
	public static final String PARAM_FINISH = "in_hi_finish";
	public static final String PARAM_ADD_COMMENT = "in_hi_addcom";
	public static final String PARAM_APPROVE_ALL = "in_hi_aprall";
	public static final String PARAM_REJECT_ALL = "in_hi_rejall";
	public static final String PARAM_HOLD_ALL = "in_hi_hoall";
	public static final String PARAM_CURRENT_TYPE = "in_hi_cutyp";
	public static final String PARAM_PREV_PAGE = "in_hi_prep";
	public static final String PARAM_NEXT_PAGE = "in_hi_nextp";
	public static final String PARAM_GOTO_PAGE = "in_hi_gotop";
	public static final String PARAM_GOTO_TYPE = "in_hi_gotot";
	public static final String PARAM_EDIT_ITEM = "in_hi_editit";
	public static final String PARAM_CLEAR = "in_hi_clear";
	
	/**
	 * Action codes matched by the switch in PerformAction. They are not in numeric order, and each
	 * must stay distinct because they are used as case labels.
	 */
	public static final int POSTTOSELF_ACTION_SORT_SUBMITTEDBY = 18;
	public static final int POSTTOSELF_ACTION_SORT_NAME = 19;
	public static final int POSTTOSELF_ACTION_SORT_DATE = 20;
	public static final int POSTTOSELF_ACTION_APPLY = 10;
	public static final int POSTTOSELF_ACTION_PREVIOUS_PAGE = 11;
	public static final int POSTTOSELF_ACTION_NEXT_PAGE = 12;
	public static final int POSTTOSELF_ACTION_ADD_COMMENT = 13;
	public static final int POSTTOSELF_ACTION_GOTO_TYPE = 14;
	public static final int POSTTOSELF_ACTION_APPROVE_ALL = 15;
	public static final int POSTTOSELF_ACTION_REJECT_ALL = 16;
	public static final int POSTTOSELF_ACTION_HOLD_ALL = 17;
	public static final int POSTTOSELF_ACTION_CLEAR = 21;
	public static final int POSTTOSELF_ACTION_SELECT_ALL = 22;
	public static final int POSTTOSELF_ACTION_GOTO_RANGE = 23;
	public static final int POSTTOSELF_ACTION_UNSELECT_ALL = 24;
		
	/**
	 * Holds the arguments from the most recent CheckActionSecurityAndExecute call so the Clear
	 * action in PerformAction can apply them again. It is null until that method has run.
	 */
	XPHashtable htArgs = null;
	
	/**
	 * Scans every posted key and routes it by the marker it contains. The checks run in the order
	 * instance radio, item radio, comment, description, clear checkbox, name, and a key goes to
	 * the first branch that matches. IDs are taken from after the first "X" in the key, so an item
	 * ID that contains "X" would be split wrongly. An item that cannot be found raises a user
	 * error and only that key is skipped. Nothing is executed here; descriptors are only updated.
	 */
	public void Apply(XPHashtable arguments, ApprovalItemType type)
	{
		AItemDescriptor item = null;
		AInstanceDescriptor instance = null;
		
		log.Debug("ENTERING Apply() - type: " + type);
		
		IXPEnumerator enumKeys = arguments.GetKeys();

		while(enumKeys.MoveNext())
		{
			String sKey = (String)enumKeys.GetCurrent();
			
			int iRadioIndex = -1;
			int iItemIndex = -1;
			int iCommentIndex = -1;
			int iDescriptionIndex = -1;
			int iClearIndex = -1;
			int iNameIndex = -1;
			
			// lastIndexOf is used only as a presence test; the position itself is never used.
			iRadioIndex = sKey.lastIndexOf("in_ra_insX");
			iItemIndex = sKey.lastIndexOf("in_ra_itX");
			iCommentIndex = sKey.lastIndexOf("in_ta_cmntX");
			iDescriptionIndex =  sKey.lastIndexOf("in_ta_dscrX");
			iClearIndex = sKey.lastIndexOf("in_cb_itX");
			iNameIndex = sKey.lastIndexOf("in_ta_nmX");
			
			if(iRadioIndex != -1)
			{
				// found instance radio button
				String sTemp = sKey.substring(sKey.indexOf("X") + 1, sKey.length());
				// Example: for "in_ra_insX12X34", sTemp is "12X34", which gives primary ID "12"
				// and instance ID "34".
				String sPrimaryID = sTemp.substring(0,sTemp.indexOf("X"));
				String sInstanceID = sTemp.substring(sTemp.indexOf("X")+1, sTemp.length());

				log.Debug("Apply() - Found an instance radio button.");
				log.Debug("Apply() - sPrimaryID: " + sPrimaryID);
				log.Debug("Apply() - sInstanceID: " + sInstanceID);
				
				// A missing item raises a serious, user-scoped error and then continues, so the
				// remaining keys are still processed.
				item = ((AApprovalModel)super.m_model).GetItemDescriptor(sPrimaryID);
				
				if (item == null)
				{
					// Log
					log.Error("Apply() - Couldn't find item: " + sPrimaryID);
					
					// Error
					UIError error = new UIError(UIErrorLevel.SERIOUS,
												UIErrorScope.CURRENT_USER,
												"Couldnt find the item you were attempting to approve.",
												"Couldn't find item: " + sPrimaryID);
					// The error is tied to the owning activity space. It clears when the activity
					// space changes, or when it is cleared manually.
					error.SetActivitySpace(((AApprovalModel)super.m_model).m_asOwner.GetName());
					error.SetClearWithActivitySpaceChange(true);
					error.SetManualClear(true);
					
					UIErrorHandler.RaiseError(	error, 
															((AApprovalModel)super.m_model).m_asOwner.GetSubSession(), 
															((AApprovalModel)super.m_model).m_asOwner.GetApplication());				
					continue;						
				}			
				
				log.Debug("Apply() - Found the item, about to get the instance.");
				
				// A missing instance is only logged. Unlike a missing item, it raises no user
				// error.
				instance = item.GetInstance(sInstanceID);
				
				// Only the first posted value of the field is used.
				String[] saVals =(String[])  ((String[])arguments.GetElement(sKey));
				String sVal = saVals[0];
				
				if(instance == null)
				{
					// Log Error
					log.Error("Apply() - Couldn't find the instance.");
					continue;
				}
				
				log.Debug("Apply() - Found the instance, about to set the status.");
				
				// Only "appr", "reje" and "hold" change status; any other value leaves the
				// instance as it is. Comparing from the literal means a null value does not throw.
				if("appr".equals(sVal))
				{
					instance.Approve();
				}
				else if("reje".equals(sVal))
				{
					instance.Reject();
				}
				else if("hold".equals(sVal))
				{
					instance.Hold();
				}
			}
			else if(iItemIndex != -1)
			{
				log.Debug("Apply() - Found an item radio button. iItemIndex: " + iItemIndex);
				log.Debug("Apply() - Found an item radio button. sKey: " + sKey);
				
				// found primary radio button
				String sPrimaryID = sKey.substring(sKey.indexOf("X") + 1, sKey.length());
				// Example: for the key "in_ra_itX7", the item ID is "7".
				item = ((AApprovalModel)super.m_model).GetItemDescriptor(sPrimaryID);
								
				if(item == null)
				{
					// Log Error
					log.Error("Couldn't find item: " + sPrimaryID);
					
					// Error
					UIError error = new UIError(UIErrorLevel.SERIOUS,
												UIErrorScope.CURRENT_USER,
												"Couldnt find the item you were attempting to approve.",
												"Couldn't find item: " + sPrimaryID);
					error.SetActivitySpace(((AApprovalModel)super.m_model).m_asOwner.GetName());
					error.SetClearWithActivitySpaceChange(true);
					error.SetManualClear(true);
					
					UIErrorHandler.RaiseError(	error, 
															((AApprovalModel)super.m_model).m_asOwner.GetSubSession(), 
															((AApprovalModel)super.m_model).m_asOwner.GetApplication());				
					continue;
				}
				
				String[] saVals =(String[])  ((String[]) arguments.GetElement(sKey));
				String sVal = saVals[0];
				
				log.Debug("Apply() - sPrimaryID: " + sPrimaryID);
				log.Debug("Apply() - sVal: " + sVal);

				if(item != null)
				{
					if("appr".equals(sVal))
					{
						item.Approve();
					}
					else if("reje".equals(sVal))
					{
						item.Reject();
					}
					else if("hold".equals(sVal))
					{
						item.Hold();
					}				
				}
			}
			else if(iCommentIndex != -1)
			{
				// found comment
				String sPrimaryID = sKey.substring(sKey.indexOf("X") + 1, sKey.length());
				// Comment, description and name keys use the same "<marker>X<itemID>" form as the
				// item radio key.
				item = ((AApprovalModel)super.m_model).GetItemDescriptor(sPrimaryID);
				
				if(item == null)
				{
					// Log Error
					log.Error("Couldn't find item: " + sPrimaryID);
					
					// Error
					UIError error = new UIError(UIErrorLevel.SERIOUS,
												UIErrorScope.CURRENT_USER,
												"Couldnt find the item you were attempting to approve.",
												"Couldn't find item: " + sPrimaryID);
					error.SetActivitySpace(((AApprovalModel)super.m_model).m_asOwner.GetName());
					error.SetClearWithActivitySpaceChange(true);
					error.SetManualClear(true);
					
					UIErrorHandler.RaiseError(	error, 
															((AApprovalModel)super.m_model).m_asOwner.GetSubSession(), 
															((AApprovalModel)super.m_model).m_asOwner.GetApplication());				
					continue;
				}				
				
				String[] saVals = (String[]) arguments.GetElement(sKey);
				String sVal = saVals[0];
				
				// The posted text is stored as is, including an empty string.
				item.SetComment(sVal);	
			}
			else if (iDescriptionIndex != -1)
			{
				// found description
				String sPrimaryID = sKey.substring(sKey.indexOf("X") + 1, sKey.length());
				item = ((AApprovalModel)super.m_model).GetItemDescriptor(sPrimaryID);
				
				if(item == null)
				{
					// Log Error
					log.Error("Couldn't find item: " + sPrimaryID);
					
					// Error
					UIError error = new UIError(UIErrorLevel.SERIOUS,
												UIErrorScope.CURRENT_USER,
												"Couldnt find the item you were attempting to approve.",
												"Couldn't find item: " + sPrimaryID);
					error.SetActivitySpace(((AApprovalModel)super.m_model).m_asOwner.GetName());
					error.SetClearWithActivitySpaceChange(true);
					error.SetManualClear(true);
					
					UIErrorHandler.RaiseError(	error, 
															((AApprovalModel)super.m_model).m_asOwner.GetSubSession(), 
															((AApprovalModel)super.m_model).m_asOwner.GetApplication());				
					continue;
				}				
				
				String[] saVals = (String[]) arguments.GetElement(sKey);
				String sVal = saVals[0];
				
				item.SetDescription(sVal);					
			}
			else if (iClearIndex != -1)
			{
				// Clear checkbox key. This branch can only set the flag to true, so earlier flags
				// stay set unless InitializeClearState resets them first, as the Clear action
				// does.
				String sPrimaryID = sKey.substring(sKey.indexOf("X") + 1, sKey.length());
				item = ((AApprovalModel)super.m_model).GetItemDescriptor(sPrimaryID);
				
				if(item == null)
				{
					// Log Error
					log.Error("Couldn't find item: " + sPrimaryID);
					
					// Error
					UIError error = new UIError(UIErrorLevel.SERIOUS,
												UIErrorScope.CURRENT_USER,
												"Couldnt find the item you were attempting to approve.",
												"Couldn't find item: " + sPrimaryID);
					error.SetActivitySpace(((AApprovalModel)super.m_model).m_asOwner.GetName());
					error.SetClearWithActivitySpaceChange(true);
					error.SetManualClear(true);
					
					UIErrorHandler.RaiseError(	error, 
															((AApprovalModel)super.m_model).m_asOwner.GetSubSession(), 
															((AApprovalModel)super.m_model).m_asOwner.GetApplication());				
					continue;
				}				
				
				String[] saVals = (String[]) arguments.GetElement(sKey);
				String sVal = saVals[0];
				
				// Any posted value counts as checked; the actual value is ignored.
				if(sVal != null)
				{
					item.SetClear(true);
				}				
			}
			else if (iNameIndex != -1)
			{
				String sPrimaryID = sKey.substring(sKey.indexOf("X") + 1, sKey.length());
				item = ((AApprovalModel)super.m_model).GetItemDescriptor(sPrimaryID);
				
				if(item == null)
				{
					// Log Error
					log.Error("Couldn't find item: " + sPrimaryID);
					
					// Error
					UIError error = new UIError(UIErrorLevel.SERIOUS,
												UIErrorScope.CURRENT_USER,
												"Couldnt find the item you were attempting to approve.",
												"Couldn't find item: " + sPrimaryID);
					error.SetActivitySpace(((AApprovalModel)super.m_model).m_asOwner.GetName());
					error.SetClearWithActivitySpaceChange(true);
					error.SetManualClear(true);
					
					UIErrorHandler.RaiseError(	error, 
															((AApprovalModel)super.m_model).m_asOwner.GetSubSession(), 
															((AApprovalModel)super.m_model).m_asOwner.GetApplication());				
					continue;
				}				
				
				String[] saVals = (String[]) arguments.GetElement(sKey);
				item.SetName(saVals[0]);				
			}
		}
		
		// After applying, if the model reports that page iCurrent + 1 is unavailable for this
		// type, it goes back to page 1. For example, a current index of 2 checks page 3.
		int iCurrent = ((AApprovalModel)super.m_model).GetCurrentPageIndex(type);
		
		if(!((AApprovalModel)super.m_model).IsPageAvailable(type, iCurrent + 1))
		{
			((AApprovalModel)super.m_model).GotoPage(type, 1);
		}
	}	
	
	/**
	 * Calls Approve on every descriptor the model returns for the type, and does nothing for a
	 * null type. Execute is not called here; that happens in ExecuteStatusChanges.
	 */
	public void ApproveAll(ApprovalItemType type)
	{
        AItemDescriptor item = null;        
		
        if(type == null) {return;}
        
        log.Debug("ENTERING ApproveAll() - type: " + type.GetName());        
        
        IXPEnumerator eTemp = ((AApprovalModel)super.m_model).GetItemDescriptors(type);
                
        while(eTemp.MoveNext())
        {
            item = (AItemDescriptor)eTemp.GetCurrent();
            item.Approve();
        }		
	}
	
	/**
	 * Sets the clear flag of every item of the type to bSelect. Unlike the bulk status methods, it
	 * does not check for a null type.
	 */
	public void SelectUnselectAll(ApprovalItemType type, boolean bSelect)
	{
		AItemDescriptor item = null;      
		
		IXPEnumerator eTemp = ((AApprovalModel)super.m_model).GetItemDescriptors(type);
		while (eTemp.MoveNext())
		{
			item = (AItemDescriptor) eTemp.GetCurrent();
			item.SetClear(bSelect);
		}		
	}
	
	/**
	 * Works through the parameters in a fixed order: add-comment, previous page, next page, go-to
	 * page, current type, then edit item. Both previous and next can apply in one request,
	 * previous first. Type names are resolved through the model's default type's GetType. The base
	 * GetType returns null, so these parameters take effect only when the default type is a
	 * subclass that overrides it.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{		
		log.Debug("ENTERING Execute()");
		
		this.htArgs = arguments;
		
		int oi = 0;
		String sID = null;
		ApprovalItemType t = ((AApprovalModel)super.m_model).GetDefaultItemType();
		String[] saVals = (String[])((String[])arguments.GetElement(PARAM_ADD_COMMENT));
		
		if(saVals != null)
		{
		    sID = saVals[0];
		}
		
		// A missing or empty item ID leaves the model out of add-comment mode.
		if(sID != null && !"".equals(sID))
		{
			((AApprovalModel)super.m_model).SetAddComment(true);
			((AApprovalModel)super.m_model).SetItemID(sID);
		}
		
		ApprovalItemType typeTemp = null;
		
		saVals = (String[]) arguments.GetElement(PARAM_PREV_PAGE);
		if(saVals != null)
		{
		    typeTemp = t.GetType(saVals[0]);
		}
		if(typeTemp != null)
		{
			((AApprovalModel)super.m_model).PreviousPage(typeTemp);
		}
		
		typeTemp = null;
		
		saVals = (String[]) arguments.GetElement(PARAM_NEXT_PAGE);
		if(saVals != null) 
		{
		    typeTemp = t.GetType(saVals[0]);
		}		
		if(typeTemp != null)
		{
			((AApprovalModel)super.m_model).NextPage(typeTemp);
		}
		
		typeTemp = null;
		
		String[] actionValues = (String[])arguments.GetElement(PARAM_GOTO_TYPE);
		if(actionValues != null) {
			typeTemp = t.GetType(actionValues[0]);			
		}
		
		if(typeTemp != null)
		{
			// A page number that cannot be parsed is ignored, and oi stays 0. For example, "abc"
			// leaves the page unchanged, while "3" calls GotoPage(type, 3).
			try
			{
				saVals = (String[]) arguments.GetElement(PARAM_GOTO_PAGE);
				if(saVals != null)
				{
				    oi = XPConvert.ToInteger(saVals[0]);
				}
			}
			catch(Exception ex) {}
			
			// Zero means no page was given, so no navigation happens.
			if(oi != 0)
			{
				((AApprovalModel)super.m_model).GotoPage(typeTemp, oi);
			}
		}
		
		// The looked-up type is passed through even if GetType returns null for the posted name.
		saVals = (String[]) arguments.GetElement(PARAM_CURRENT_TYPE);
		if(saVals != null)
		{
		    ((AApprovalModel)super.m_model).SetCurrentType(t.GetType(saVals[0]));
		}
		
		saVals = (String[]) arguments.GetElement(PARAM_EDIT_ITEM);
		if(saVals != null)
		{
		    // If the item is found, the cache is cleared after its redirect is taken, and the
		    // method returns early without calling the superclass. An unknown ID falls through to
		    // the superclass.
		    AItemDescriptor item = ((AApprovalModel)super.m_model).GetItemDescriptor(saVals[0]);
			if(item != null)
			{
				Redirect r = item.GetEditRedirect();
				((AApprovalModel)super.m_model).ClearCache();
				return r;
			}
		}
		
		return super.CheckActionSecurityAndExecute(arguments);
	}
	
	/**
	 * Factory and MVC name used to create and identify this control.
	 */
	public Object Create(){return new ApprovalControl();}
	public String GetName(){return STR_MVC_CLASS_NAME;}
	
	/**
	 * Calls Hold on every descriptor of the type, and does nothing for a null type.
	 */
	public void HoldAll(ApprovalItemType type)
	{
        if(type == null) {return;}
        
        log.Debug("ENTERING HoldAll() - type: " + type.GetName());
        
        AItemDescriptor item = null;
        IXPEnumerator enumerator = ((AApprovalModel)super.m_model).GetItemDescriptors(type);
        
        while(enumerator.MoveNext())
        {
            item = (AItemDescriptor)enumerator.GetCurrent();
            item.Hold();
        }		
	}
	
	/**
	 * Applies the final form data for the current type before committing, so choices on the last
	 * page are included. The cache is cleared before the superclass finish step runs.
	 */
	public void PerformFinishAction()
	{
		log.Debug("ENTERING PerformFinishAction()");
		
		// load final changes...
		this.Apply(super.m_htFormData, ((AApprovalModel)super.m_model).GetCurrentType());
		this.ExecuteStatusChanges();
		
		super.PerformFinishAction();
	}
	
	/**
	 * Calls Reject on every descriptor of the type, and does nothing for a null type.
	 */
	public void RejectAll(ApprovalItemType type)
	{
        AItemDescriptor item = null;
		
        if(type == null) {return;}
        
        log.Debug("ENTERING RejectAll() - type: " + type.GetName());
        
        IXPEnumerator eTemp = ((AApprovalModel)super.m_model).GetItemDescriptors(type);
		
        while(eTemp.MoveNext())
        {
            item = (AItemDescriptor)eTemp.GetCurrent();
            item.Reject();
        }		
	}	
	
	/**
	 * Resets every clear flag for the type so the following Apply reflects only the checkboxes in
	 * this post.
	 */
	void InitializeClearState(ApprovalItemType type)
	{
		IXPEnumerator eItems = ((AApprovalModel)super.m_model).GetItemDescriptors(type);
		AItemDescriptor i = null;
		while (eItems.MoveNext())
		{
			i = (AItemDescriptor) eItems.GetCurrent();
			i.SetClear(false);
		}
	}	

	/**
	 * Runs the superclass action first. Codes without a case here do nothing more.
	 */
	protected void PerformAction(int _nAction)
	{
		log.Debug("ENTERING PerformAction()");
		
		super.PerformAction(_nAction);
				
		switch (_nAction)
		{
			// Commits whatever earlier Apply or bulk calls recorded; this case does not read the
			// form itself.
			case(POSTTOSELF_ACTION_APPLY):
				log.Debug("Apply Changes");
				this.ExecuteStatusChanges();
				break;
			case(POSTTOSELF_ACTION_APPROVE_ALL):
				log.Debug("Approve All");
				this.ApproveAll(((AApprovalModel)super.m_model).GetCurrentType());
				break;
			case(POSTTOSELF_ACTION_REJECT_ALL):
				log.Debug("Reject All");
				this.RejectAll(((AApprovalModel)super.m_model).GetCurrentType());
				break;
			case(POSTTOSELF_ACTION_HOLD_ALL):
				log.Debug("Hold All");
				this.HoldAll(((AApprovalModel)super.m_model).GetCurrentType());
				break;
			case(POSTTOSELF_ACTION_SORT_SUBMITTEDBY):
				log.Debug("Sort Submittedby");
				this.SortSubmittedBy();
				break;
			case(POSTTOSELF_ACTION_SORT_NAME):
				log.Debug("Sort Name");
				this.SortName();
				break;
			case(POSTTOSELF_ACTION_SORT_DATE):
				this.SortDate();
				break;
			case(POSTTOSELF_ACTION_CLEAR):
				log.Debug("Clear");
				// The order matters: reset the flags, apply the stored arguments, then commit.
				InitializeClearState(((AApprovalModel)super.m_model).GetCurrentType());
				Apply(htArgs, ((AApprovalModel)super.m_model).GetCurrentType());
				ExecuteStatusChanges();
				break;
			case (POSTTOSELF_ACTION_SELECT_ALL):
				this.SelectUnselectAll(((AApprovalModel)super.m_model).GetCurrentType(), true);
				break;
			case(POSTTOSELF_ACTION_GOTO_RANGE):
				// log message
				log.Info("GOTO RANGE");
				
				// get the FROM and TO values
				String[] sValues = (String[])  ((String[])m_htFormData.GetElement("in_tx_From"));
				if (sValues == null)
				{
					log.Error("could not find the FROM range value in query string.");
					return;	
				}
				// The posted range is 1-based and the model's page indices are 0-based. For
				// example, From "1" and To "25" become 0 and 24.
				int nFromRange = XPConvert.ToInteger(sValues[0]) - 1;
				
				sValues = (String[])  ((String[])m_htFormData.GetElement("in_tx_To"));
				// A missing value logs an error and returns before anything in the model changes.
				if (sValues == null)
				{
					log.Error("could not find the TO range value in query string.");
					return;	
				}
				
				int nToRange = XPConvert.ToInteger(sValues[0]) -1;
		  
				ApprovalItemType type = ((AApprovalModel)super.m_model).GetCurrentType();
		  
				((AApprovalModel)super.m_model).SetPageLowIndex(nFromRange);
				((AApprovalModel)super.m_model).SetPageHighIndex(nToRange);
				
				((AApprovalModel)super.m_model).ClearCache(type);
				return;
			case (POSTTOSELF_ACTION_UNSELECT_ALL):
				this.SelectUnselectAll(((AApprovalModel)super.m_model).GetCurrentType(),false);
				break;
		}
	}
	
	/**
	 * Reads the posted form into the descriptors for the current type without committing.
	 */
	protected void SaveCurrentPage()
	{
		log.Debug("ENTERING SaveCurrentPage()");
		this.Apply(super.m_htFormData, ((AApprovalModel)super.m_model).GetCurrentType());		
	}	
	
	/**
	 * Calls Execute on each cached item and then on each of its instances. An entry that fails the
	 * cast is logged and skipped. The cache is cleared afterwards, so uncommitted marks on
	 * descriptors are dropped.
	 */
	private void ExecuteStatusChanges()
	{	
		log.Debug("ENTERING ExecuteStatusChanges()");
		
        IXPEnumerator eTemp = ((AApprovalModel)super.m_model).GetAllCachedItems();
        		
        while (eTemp.MoveNext())
        {
        	AItemDescriptor item = null;
        	try
        	{
        		item = ((AItemDescriptor)eTemp.GetCurrent());
        	}
        	catch (Exception ex)
        	{
        		// log error
        		log.Error("ExecuteStatusChanges() - Couldn't get item descriptor: " + eTemp.GetCurrent());
        	}
        	
        	
			if(item != null)
			{
				log.Debug("ExecuteStatusChanges() - item ID: " + item.GetID());				
				
				item.Execute();
				
				IXPEnumerator eInstances = item.GetInstances();
				if(eInstances != null)
				{
					while(eInstances.MoveNext())
					{
						AInstanceDescriptor instance = (AInstanceDescriptor)eInstances.GetCurrent();
						
						log.Debug("ExecuteStatusChanges() - instance ID: " + instance.GetID());
						instance.Execute();
					}
				}
			}
        }
        
        // clear the cache
        ((AApprovalModel)super.m_model).ClearCache();
	}
	
	/**
	 * The three sort methods each set exactly one sort flag and clear the cache so the cached
	 * items are discarded.
	 */
	private void SortDate()
	{
		log.Debug("SortDate()");
		
		((AApprovalModel)super.m_model).SetDoSortName(false);              
		((AApprovalModel)super.m_model).SetDoSortSubmittedBy(false);       
		((AApprovalModel)super.m_model).SetDoSortDate(true);   		
		
		((AApprovalModel)super.m_model).ClearCache();
	}
	
	private void SortName()
	{
		log.Debug("SortName()");
		
		((AApprovalModel)super.m_model).SetDoSortName(true);              
		((AApprovalModel)super.m_model).SetDoSortSubmittedBy(false);       
		((AApprovalModel)super.m_model).SetDoSortDate(false);   
		
		((AApprovalModel)super.m_model).ClearCache();	
	}
	
	private void SortSubmittedBy()
	{
		log.Debug("SortSubmittedBy()");
		
		((AApprovalModel)super.m_model).SetDoSortName(false);              
		((AApprovalModel)super.m_model).SetDoSortSubmittedBy(true);       
		((AApprovalModel)super.m_model).SetDoSortDate(false);   
		
		((AApprovalModel)super.m_model).ClearCache();	
	}
	
	
}
