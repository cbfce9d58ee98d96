package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.form.RepostControl;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * This is the repost control for the Editor AS.
 *
 * It overrides the RepostControl to check editor access, skip page saving
 * for read-only editors, check mandatory pages on finish, handle sub-editors
 * and delete the object on cancel if model.GetDeleteOnCancel() is true.
 */
public class EditorRepostControl extends RepostControl{
	/** OpenLog Logger */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
				"com.lansadex.uiinfrastructure.editor.EditorRepostControl");

	public static final String STR_MVC_CLASS_NAME = "EditorRepost";

	//PUBLIC CONSTANTS
	//  ***********************************************

	/** Posted to the main Editor when a sub-editor is closed after finishing. **/
	public static final int POSTTOSELF_ACTION_ONRETURN_FROM_SUBEDITOR = 6;

	/**
	 * This method tries to find what action we should take and
	 * executes it.  Possible actions are Save and Finish,
	 * Save and Change to a different page, or Cancel.
	 * @param arguments Hashtable of arguments passed into the MVC command.
	 * @return A Redirect object which specifies where the activityspace needs
	 *      to go next, or null if the user has no access to the Editor or
	 *      saving the current page failed.
	 */
	@Override
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		// This only logs; the repost still runs with whatever state the base initialisation left.
		if(!m_bInitialized)
			log.Error("Repost control has not been initialized: likely cause - Init() overridden but super.Init() not called.");

		//Store the Argument Hashtable for the other methods:
		m_htFormData  = arguments;


		//Clear the Redirect object:
		m_rRedirect = null;

		//First determine what action we should take based on values in
		//current QueryString:
		m_nAction = POSTTOSELF_ACTION_UNDEFINED;
		// The action must be known before the access check, because a Cancel from a user
		// without access gets the default page instead of an error.
		SetRepostAction();

		//Check whether the user has permission to use the Editor:
		if (!((EditorModel)m_model).GetUserHasAccessToEditor())
		{
			//User doesn't have permission to use the Editor,
			//so we will reset the Form Data Hashtable so it doesn't have information
			//that may be used later.
			m_htFormData  = null;

			//On Cancel, send the user to the default page instead of the error page:
			if (POSTTOSELF_ACTION_CANCEL == m_nAction)
			{
				// A user without access who cancels goes to the default page; no save and no
				// action run.
				return (Redirect)LoginHelper.INSTANCE.GetDefaultPageRedirect(new Redirect(), m_asOwner.GetUserSession(), m_asOwner);
			}

			//Set an error:
			String strErrorMessage = m_asOwner.GetString(161, "ptmsgs_infrastructure");
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("UI_Infrastructure"),
							"EditorRepostControl::CheckActionSecurityAndExecute", new XPException(strErrorMessage), true, UIErrorLevel.SERIOUS, strErrorMessage);
			return null;
		}

		//Make sure that any data on the current page is saved, if appropriate
		//(only if the editor is not in ReadOnly mode).
		if(!((EditorModel)m_model).GetIsEditorReadOnly())
		{
			// Saving comes before the action so that Finish and Change Page work on the values
			// just posted. A failed save marks the page invalid and returns before any action
			// runs, Cancel included.
			try
			{
				SaveCurrentPage();
			}
			catch (Exception e)
			{
				m_nPageStatus = PAGE_STATUS_INVALID;
				// Errors already raised by the save are kept. The generic save-failed message is
				// added only when the error list is empty, so it never covers a more specific
				// message.
				IXPEnumerator arrErrors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication(), m_asOwner, true, true);
				if (arrErrors.MoveNext() == false)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("UI_Infrastructure"),
							"EditorRepostControl::CheckActionSecurityAndExecute", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(127, "ptmsgs_infrastructure"));
				} else {
					//An error is already set, so just log the exception.
					log.Error(e, "Error saving current page.");
				}
				//Clear the form data:
				m_htFormData = null;
				return null;
			}
			// Finish, Change Page and Apply Changes keep the errors raised during the save so
			// they can still block the action or be shown. Every other action clears them after a
			// successful save.
			if (!(POSTTOSELF_ACTION_FINISH == m_nAction || POSTTOSELF_ACTION_GOTOPAGE == m_nAction || POSTTOSELF_ACTION_APPLY_CHANGES == m_nAction))
			{
				//Clear the errors unless this is a Finish, Change Page or Apply Changes action:
				UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				log.Info("EditorRepostControl::SaveCurrentPage Just cleared all errors on UIErrorHandler because this is not a Finish or Change Page action.");
			}
		}

		//Now that the page has been saved, it's safe to perform that action:
		try
		{
			//If the editor is read-only, only the Change Page and Cancel actions are performed normally;
			//other actions go through the read-only handling.
			if (!((EditorModel)m_model).GetIsEditorReadOnly() || POSTTOSELF_ACTION_GOTOPAGE == m_nAction || POSTTOSELF_ACTION_CANCEL == m_nAction )
			{
				// A read-only editor still runs Change Page and Cancel normally. Any other
				// action goes to PerformReadOnlyAction, which only hands it to the tips control.
				PerformAction(m_nAction);
			}
			else
			{
				if (((EditorModel)m_model).GetIsEditorReadOnly())
				{
					PerformReadOnlyAction(m_nAction);
				}
			}
		}
		catch (Exception e)
		{
			log.Error(e, "Error performing repost action.");

			// A failed Cancel neither marks the page invalid nor adds an error; it is only logged.
			if (POSTTOSELF_ACTION_CANCEL != m_nAction)
			{
				m_nPageStatus = PAGE_STATUS_INVALID;
				IXPEnumerator arrErrors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication(), m_asOwner, true, true);
				if (arrErrors.MoveNext() == false)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("UI_Infrastructure"),
							"EditorRepostControl::CheckActionSecurityAndExecute", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(128, "ptmsgs_infrastructure"));
				}
			}
		}

		//Finally, get rid of the Hashtable of form data:
		m_htFormData = null;

		//Return the redirect from performing the action:
		return m_rRedirect;
	}

	/**
	 * Creates a new repost control that is identical to this one.
	 * @return The newly created object.
	 */
	@Override
	public Object Create(){
		return new EditorRepostControl();
	}

	/**
	 * Gets the Name of this Control.
	 * @return The String name of this Control.
	 */
	@Override
	public String GetName(){
		return "EditorRepost";
	}

	/**
	 * Performs all post-save repost processing for the FinishEditor Action.
	 */
	public void PerformFinishAction()
	{
		//Check if there is a mandatory page not visited.
		CheckMandatoryPages();

		// CheckMandatoryPages may mark the page invalid, which skips Finish entirely.
		if (PAGE_STATUS_VALID == m_nPageStatus)
		{
			//All values should be valid and the requested page is OK.

			//Allow the model to perform the OnFinish action:
			m_model.Finish();

			// The status is read again after m_model.Finish(). Any change to it during Finish
			// prevents the redirect.
			if (PAGE_STATUS_VALID == m_nPageStatus)
			{
				//Everything was fine, now redirect appropriately:
				if (m_asOwner.IsSubSpace())
				{
					// Sub-editors close their pop-up instead of following the model's finish
					// redirect.
					SetRedirectToCloseSubEditor();
				}
				else
				{
					//Get the Redirect set on the model:
					Redirect myRedirect = m_model.GetRedirectAfterFinish();

					// If GetCloseOnDone throws, the flag stays false and the model's redirect is
					// used.
					boolean bCloseOnDone = false;
					try
					{
						bCloseOnDone = ((EditorModel)m_model).GetCloseOnDone();
					}
					catch(Exception e)
					{
						log.Info("Unable to retrieve the CloseOnCancel flag from the EditorModel.");
					}

					String rSpaceName = myRedirect.GetSpaceName();
					// The space name is compared ignoring case, and a null name counts as not
					// Gateway. Gateway or close-on-done both end on this space's ClosePopUp page
					// instead of the model's redirect.
					if ((null != rSpaceName && XPStringUtility.EqualsIgnoreCase("Gateway", rSpaceName)) || (bCloseOnDone))
					{
						//If the editor should return to Gateway or the closeOnDone flag is set,
						//redirect to close the popup window.
						myRedirect = new Redirect();
						myRedirect.SetLinkGetCachedSpace(m_asOwner);
						myRedirect.SetDisplayPage("ClosePopUp"); //NON-NLS-1$
					}
					else
					{
						// Any other destination is followed as a real HTTP redirect to the model's
						// target.
						myRedirect.SetIsHTTPRedirect(true);
					}

					//Now that we know which Redirect we want to return, save it:
					SetRedirect(myRedirect);
				}
			}
		}
	}

	/**
	 * If there are mandatory pages that were not visited, marks the page as invalid
	 * and raises an error with links to those pages.
	 */
	protected void CheckMandatoryPages()
	{
		// Runs only while the page is still valid. A page already marked invalid gets no mandatory-page
		// message.
		if (PAGE_STATUS_VALID == m_nPageStatus)
		{
			EditorAS myAS = null;
			try
			{
				// If the owner is not an EditorAS, the failure is only debug-logged and the
				// mandatory check is skipped, so Finish goes ahead.
				myAS = (EditorAS)m_asOwner;
			}
			catch (Exception e)
			{
				log.Debug("The following exception was thrown when trying to cast the current Activity Space to EditorAS. The Editor Framework won't be able to check the Mandatory pages. " + e);
			}
			
			if(null != myAS && myAS.GetLeftMenu().HasUnvisitedMandatoryPage())
			{
				try
				{
					XPArrayList alMandatoryPages = myAS.GetLeftMenu().GetArrayOfNonVisitedMandatoryPages();
					
					//Mandatory pages remain, so the page is not OK.
					m_nPageStatus = PAGE_STATUS_INVALID;
					
					//The mandatory pages were not visited So we will display a message on the list of the mandatory pages that needs to be visited.
					UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, null, null);
					
					HTMLElementCollection myHTML = new HTMLElementCollection();
					HTMLAnchor myAnchor = null;
					HTMLSpan mySpan = new HTMLSpan();
					myHTML.AddInnerHTMLElement(mySpan);
					mySpan.SetStyleClass(PTStyleClass.ALERT_SUBTITLE);
					mySpan.AddInnerHTMLString(m_asOwner.GetString(123, "ptmsgs_infrastructure"));
					
					for (int i = 0; i < alMandatoryPages.GetSize(); i++)
					{
						LeftNavLink myLink = (LeftNavLink)alMandatoryPages.GetElement(i);
						String sPageName = myLink.GetDPName();
						EditorDP dpPage = (EditorDP)m_asOwner.GetPage(sPageName);
						
						myHTML.AddInnerHTMLElement(new HTMLBr());
						myHTML.AddInnerHTMLString("&bull;");
						myHTML.AddInnerHTMLString("&nbsp;");
						myAnchor = new HTMLAnchor("#");
						
						//When you click on the anchor jump to the page.
						myAnchor.SetOnClick("goToPage('" + myLink.GetASName() + "', '" + sPageName + "','" + myLink.GetJSValidationName() + "'); return false;");
						myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(dpPage.GetLeftNavString()));
						myHTML.AddInnerHTMLElement(myAnchor);
					}
					myError.SetHTMLMessage(myHTML);
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),m_asOwner.GetApplication());
				}
				catch (Exception e)
				{
					// A failure here is only logged. If it happens before the page is marked invalid,
					// Finish still continues.
					log.Error("EditorRepostControl::CheckMandatoryPages The following error occured when trying to display the mandatory pages: "+e);
				}
			}
		}
	}

/**
	 * Performs all processing of the Command for the settings in read only mode for this control.
	 * @param _nAction One of the page's Actions values.
	 */
	protected void PerformReadOnlyAction(int _nAction)
	{
		// This sets no redirect itself, so the caller returns whatever m_rRedirect holds
		// afterwards.
		EditorHelperRepostControl tipsControl = (EditorHelperRepostControl)this.m_asOwner.GetControl("TipsControl");
		tipsControl.PerformRepostAction(_nAction, m_htFormData);
	}

	/**
	 * Performs all processing of the Command for the settings for this control.
	 * @param _nAction One of the page's Actions values.
	 */
	@Override
	protected void PerformAction(int _nAction)
	{
		// The tips control sees every action before the switch, including values with no case
		// below, which do nothing more here.
		EditorHelperRepostControl tipsControl = (EditorHelperRepostControl)this.m_asOwner.GetControl("TipsControl");
		tipsControl.PerformRepostAction(_nAction, this.m_htFormData);
		//Perform the stuff appropriate for whichever action was issued.
		switch (_nAction)
		{
			case POSTTOSELF_ACTION_GOTOPAGE:
				try
				{
					PerformChangePageAction();
				}
				catch (Exception e)
				{
					m_nPageStatus = PAGE_STATUS_INVALID;
					IXPEnumerator arrErrors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication(), m_asOwner, true, true);
					if (arrErrors.MoveNext() == false)
					{
						GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("UI_Infrastructure"),
							"EditorRepostControl::PerformAction", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(130, "ptmsgs_infrastructure"));
					} else {
						//An error is already set, so just log the exception.
						log.Error(e, "Error performing change page action.");
					}
				}
				break;

			case POSTTOSELF_ACTION_FINISH:
				try
				{
					PerformFinishAction();
				}
				catch (Exception e)
				{
					m_nPageStatus = PAGE_STATUS_INVALID;
					IXPEnumerator arrErrors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication(), m_asOwner, true, true);
					if (arrErrors.MoveNext() == false)
					{
						GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("UI_Infrastructure"),
							"EditorRepostControl::PerformAction", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(129,"ptmsgs_infrastructure"));
					} else {
						//An error is already set, so just log the exception.
						log.Error(e, "Error performing finish action.");
					}
				}
				break;

			case POSTTOSELF_ACTION_CANCEL:
				try
				{
					PerformCancelAction();
				}
				catch (Exception e)
				{
					log.Error(e, "Error performing cancel action.");
				}
				break;

			case POSTTOSELF_ACTION_PASSTHRU:
				// Passthru and return-from-sub-editor have no catch here. Their exceptions
				// reach the caller, which marks the page invalid and adds an error when none is
				// set.
				PerformPassthruAction();
				break;

			// Posted to the main editor by a finished sub-editor's closing script.
			case POSTTOSELF_ACTION_ONRETURN_FROM_SUBEDITOR:
				((EditorModel)m_model).DoTaskOnComeBackFromSubEditor();
				break;
		}
	}

	/**
	 * Save the Page that the user is currently on.
	 */
	@Override
	protected void SaveCurrentPage()
	{
		//Only save the data if the editor is in edit mode:
		if(!((EditorModel)m_model).GetIsEditorReadOnly())
		{
			// Guarded here as well as in the caller, so a direct call in read-only mode saves
			// nothing.
			super.SaveCurrentPage();
		}
	}

	/**
	 * Closes the sub-editor pop-up and has the parent editor post back
	 * so that it can handle the return from the sub-editor.
	 */
	protected void SetRedirectToCloseSubEditor()
	{
		//Set a boolean saying the object was saved so we don't delete it.
		((EditorModel)m_model).SetDeleteOnCancel(false);

		//The user is in an subeditor created by another editor.  Simply
		//close the subeditor and let the repost of the main editor handle
		//what needs to happen.
		HTMLScript script = new HTMLScript("text/javascript");
		// If building the script fails, the pop-up still closes, but the parent editor does not
		// post back.
		try
		{
			//Have the main editor post back with the return-from-subeditor action.
			script.AddInnerHTMLString("window.opener.postToSelf("+ POSTTOSELF_ACTION_ONRETURN_FROM_SUBEDITOR + ");");
		}
		catch (HTMLException he)
		{
			log.Error(he, "EditorRepostControl::SetRedirectToCloseSubEditor An error occurred when trying to display the JavaScript.");
		}

		//Set the ClosePopUp page's script:
		ClosePopUpDP myClosePopUp = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp");

		myClosePopUp.SetScript(script);

		//Create the redirect to the close popup page:
		Redirect myRedirect = new Redirect();
		myRedirect.SetLinkGetCachedSpace(m_asOwner);
		myRedirect.SetDisplayPage("ClosePopUp"); //NON-NLS-1$

		//Now that we know which Redirect we want to return, save it:
		SetRedirect(myRedirect);
	}


	/**
	 * Performs all processing of the Cancel Command for this control.
	 */
	protected void PerformCancelAction()
	{
		((EditorModel)m_model).Cancel();

		// In a sub-editor the sub-space is deleted only while DeleteOnCancel is true. Finishing a
		// sub-editor sets it to false first, so a finished object survives a later cancel.
		if (m_asOwner.IsSubSpace())
		{
			//If we should delete the object on cancel, delete it now:
			if(((EditorModel)m_model).GetDeleteOnCancel())
			{
				//Delete the subeditor from the parent space.
				m_asOwner.GetParentSpace().DeleteSubSpace(m_asOwner.GetSubSpaceKey());
			}

			Redirect myRedirect = new Redirect();

			myRedirect.SetLinkGetCachedSpace(m_asOwner);

			ClosePopUpDP myClosePopUpDP = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp"); //NON-NLS-1$
			// Clears any script left on the cached ClosePopUp page by an earlier finish, so a
			// cancel only closes the pop-up and the parent editor does not post back.
			myClosePopUpDP.SetScript(null);

			myRedirect.SetDisplayPage("ClosePopUp"); //NON-NLS-1$

			//Now that we know which Redirect we want to return, save it:
		SetRedirect(myRedirect);
		}
		else
		{
			//Get the Redirect set on the model:
			Redirect myRedirect = m_model.GetRedirectAfterFinish();

			boolean bCloseOnDone = false;
			try
			{
				bCloseOnDone = ((EditorModel)m_model).GetCloseOnDone();
			}
			catch(Exception e)
			{
				log.Info("Unable to retrieve the CloseOnCancel flag from the EditorModel.");
			}

			String rSpaceName = myRedirect.GetSpaceName();
			// Same rule as Finish: a Gateway target or close-on-done ends on ClosePopUp. Otherwise
			// the model's redirect is followed as an HTTP redirect.
			if ((null != rSpaceName && XPStringUtility.EqualsIgnoreCase("Gateway", rSpaceName)) || (bCloseOnDone))
			{
				//If the editor should return to Gateway or the closeOnDone flag is set,
				//redirect to close the popup window.
				myRedirect = new Redirect();
				myRedirect.SetLinkGetCachedSpace(m_asOwner);
				myRedirect.SetDisplayPage("ClosePopUp"); //NON-NLS-1$
			}
			else
			{
				myRedirect.SetIsHTTPRedirect(true);
			}

			//Now that we know which Redirect we want to return, save it:
			SetRedirect(myRedirect);
		}
	}

	/**
	 * Redirects to the destination Space & Page given in the form data
	 * and notifies the model of the page change.
	 */
	private void PerformChangePageAction()
	{
		//Set the Next page
		if (PAGE_STATUS_VALID == m_nPageStatus)
		{
			//Get the destination space name:
			String [] data = (String[])m_htFormData.GetElement("in_hi_EditorRedirectSpaceName");
			// Both names are required. A missing value, an empty array or a null first entry
			// throws, and PerformAction turns that into an invalid page with an error. An empty
			// string passes this check.
			if(null == data || 0 == data.length || null == data[0])
			{
				log.Error("EditorRepostControl::PerformChangePageAction The new Space name is invalid: " + data);
				throw new XPException(m_asOwner.GetString(43, "ptmsgs_infrastructure"));
			}
			String sNewSpaceName  = data[0];

			//Get the destination page name:
			data = (String[])m_htFormData.GetElement("in_hi_EditorRedirectPageName");
			if(null == data || 0 == data.length || null == data[0])
			{
				log.Error("EditorRepostControl::PerformChangePageAction The new Page name is invalid: " + data);
				throw new XPException(m_asOwner.GetString(43, "ptmsgs_infrastructure"));
			}
			String sNewPageName  = data[0];

			//Create the redirect to the new page:
			m_rRedirect = new Redirect();
			//If we are going to another page in the same space,
			if(m_asOwner.GetName().equals(sNewSpaceName))
			{
				//We can just set the redirect to display the new page:
				m_rRedirect.SetLinkGetCachedSpace(m_asOwner);
					m_rRedirect.SetDisplayPage(sNewPageName);
			}
			else
			{
				//We are going to a new space, so we need
				//to create a new space with that name:
				m_rRedirect.SetLinkCreateNewSpace(sNewSpaceName, m_asOwner);
				// A different space name creates a new space by that name. The page name is used
				// in both branches.
				m_rRedirect.SetDisplayPage(sNewPageName);
			}

			((EditorModel)m_model).DoTaskOnChangePage(sNewSpaceName, sNewPageName);
		}
	}
}
