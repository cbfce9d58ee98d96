package com.lansadex.runner.persistence.webinjector;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;
import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.IInjectorLocator;
import com.lansadex.runner.webinjector.InjectorAction;

import org.hibernate.validator.Valid;

/**
 * An injector holds markup to insert, a locator and an action. As a container, it can belong to
 * injector sets.
 */
public class Injector extends InjectorContainer implements IInjector
{	
	protected boolean			applyToPagelets;
	protected String 			injectionText;		
	
	protected IInjectorLocator 	locator;										
	protected InjectorAction 	action;							

	protected String 			allowableContentTypes;	
	
	public void init(IRunnerApplication app)
	{		
		super.init(app);
	}
	
	public boolean getApplyToPagelets() { return applyToPagelets; }
	public void setApplyToPagelets(boolean pagelets) { applyToPagelets = pagelets; }
	
	/**
	 * The injected markup is capped by IsInRange at 1024 and reported as MAX_LENGTH_FIELD.
	 */
	@IsInRange(property=IntegrityValidationObjectProperty.WEBINJECTOR_INJECT_MARKUP,error=IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD,max=PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getInjectorText() { return injectionText; }
	public void setInjectorText(String markup) { injectionText = markup; }
	
	/**
	 * Cascades validation into the locator's own constraints.
	 */
	@Valid
	public IInjectorLocator getInjectorLocator() { return locator; }
	public void setInjectorLocator(IInjectorLocator locator) { this.locator = locator; }

	public InjectorAction getInjectorAction() { return action; }
	public void setInjectorAction(InjectorAction action) { this.action = action; }
	
	/**
	 * The action is kept as its constant name. valueOf throws IllegalArgumentException for any
	 * name that matches no constant.
	 */
	private String getInjectorActionEnum()
	{
		return action.toString();
	}
	private void setInjectorActionEnum(String actionStr)
	{
		action = InjectorAction.valueOf(actionStr);
	}
	
	public void setAllowableContentTypes(String types) { allowableContentTypes = types; }
	/**
	 * The content types string is capped at 255 and reported as MAX_LENGTH_FIELD.
	 */
	@IsInRange(property=IntegrityValidationObjectProperty.WEBINJECTOR_CONTENT_TYPES,error=IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD,max=PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getAllowableContentTypes() { return allowableContentTypes; }
}
