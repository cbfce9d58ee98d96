/*
 * Validates web injector sets. On store, the name must not match, ignoring case, any other
 * injector container's name, and each injector that is not placed before or after the page must
 * have target markup to search for. On delete, a set that still has parents is refused with
 * CANNOT_DELETE_OBJECT. Failures are reported through the inherited handleFailure.
 */
package com.lansadex.runner.integrity;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;
import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.IInjectorContainer;
import com.lansadex.runner.webinjector.IInjectorLocatorBasic;
import com.lansadex.runner.webinjector.IInjectorSet;
import com.lansadex.runner.webinjector.InjectorAction;

import java.util.List;

public class WebInjectorValidator extends ObjectIntegrityValidator implements IObjectIntegrityValidator {
	
	public  WebInjectorValidator(IRunnerApplication applicationParam,
    		IPersistentObject objectToValidateParam) {
                super(applicationParam, objectToValidateParam);
    }

	@Override
	protected void performExtraValidation(IntegrityValidationLevel lvl,
			boolean bThrowOnValidationError) {

        if (lvl == IntegrityValidationLevel.MINIMAL_FOR_STORE) {
			
				validateUniqueName();
			validateMarkupText();
			
		}
		
		if (lvl == IntegrityValidationLevel.DELETE) {
            if (((IInjectorSet)objectToValidate).getParents().size() > 0){
                handleFailure(null, IntegrityValidationObjectPropertyViolation.CANNOT_DELETE_OBJECT, ((IInjectorSet)objectToValidate).getName());
                return;
            } 
        }  
	}
	
	/**
	 * The container search runs by partial name, then the loop keeps only exact matches that
	 * ignore case. A match with the same id is the object itself and is skipped. A null name
	 * returns before any search.
	 */
	protected boolean validateUniqueName() {
		String name = objectToValidate.getName();
		if (null == name)
			return isFailureInfoSizeLarger();
	
		saveFailureInfoSize();
		
		List<IInjectorContainer> list =  application.getPersistenceService().getInjectorContainersByPartialName(name,true);
		
		for(IInjectorContainer curr : list)
		{
			if (name.equalsIgnoreCase(curr.getName()) && objectToValidate.getId() != curr.getId())
			{
				handleFailure(IntegrityValidationObjectProperty.NAME,
						IntegrityValidationObjectPropertyViolation.OBJECT_NAME_DUPLICATE, objectToValidate.getName());            
			}		
		}
		return isFailureInfoSizeLarger();	
	}	
	
	/**
	 * Only IInjector children are checked. Example: an injector with INSERT_BEFORE_PAGE needs no
	 * markup, while any other action requires its locator, read as IInjectorLocatorBasic, to have
	 * markup that is neither null nor an empty string.
	 */
	protected boolean validateMarkupText()
	{
		for (IInjectorContainer curr : ((IInjectorSet)objectToValidate).getChildren())
		{
			if (curr instanceof IInjector)
			{
				IInjector currInjector = (IInjector) curr;
				if (!currInjector.getInjectorAction().equals(InjectorAction.INSERT_BEFORE_PAGE) &&
					!currInjector.getInjectorAction().equals(InjectorAction.INSERT_AFTER_PAGE))
				{
					IInjectorLocatorBasic currLocator = (IInjectorLocatorBasic) currInjector.getInjectorLocator();
					if (currLocator.getTargetMarkup() == null || currLocator.getTargetMarkup().equals(""))
					{
						handleFailure (IntegrityValidationObjectProperty.WEBINJECTOR_SEARCH_MARKUP,
								IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD, currLocator.getTargetMarkup());
					}
				}
					
			}
		}
		
		
		return isFailureInfoSizeLarger();
	}
	


}
