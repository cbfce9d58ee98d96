package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Renders the model's errors for the owning activity space. Init must run before Display, because
 * both fields start null.
 */
public abstract class AErrorView
{

	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("UI_Infrastructure"), 
		"com.lansadex.uiinfrastructure.errordisplay.AErrorView");

	protected IErrorModelRO m_model;
	protected AActivitySpace m_asOwner;

	/**
	 * Method for rendering the activity space according to it's modified data.
	 * @return the HTML element to render within the display.. may be <code>null</code>
	 */
	public HTMLElement Display(
		)
	{
		// Display returns null when no error matches this page mode, including when there are no
		// errors.
		boolean bDisplaySeparatePageErrors = 
			m_model.GetDisplaySeparatePageErrors();

		IXPEnumerator eErrors = m_model.GetErrors();
		ErrorDisplayHelper helper = 
			new ErrorDisplayHelper(m_asOwner, eErrors);
		helper.SetDisplaySeparatePageErrors(bDisplaySeparatePageErrors);

		return helper.DisplayErrors();		
	}

	public HTMLScript DisplayJavascript(
		)
	{
		return null;
	}

	/**
	 * Method for initializing the view with the owning ActivitySpace and Model.
	 * 
	 * @param model the model for the view.
	 * @param parent the owning ActivitySpace.
	 */
	public void Init(
		IModelRO model,
		AActivitySpace parent
		)
	{
		if (model == null)
		{
			log.Error("Initialized with null model.");
		}

		if (parent == null)
		{
		log.Error("Initialized with null parent.");
		}

		// A null model or parent is logged but still assigned. The model must be an AErrorModel,
		// or the cast throws ClassCastException.
		m_model = (AErrorModel)model;
		m_asOwner = parent;
	}
}
