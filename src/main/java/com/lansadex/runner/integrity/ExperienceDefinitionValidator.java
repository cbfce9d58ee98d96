/*
 * Validates experience definitions on top of the shared persistent-object checks. At store level
 * it rejects a name that another experience definition already uses, ignoring case. At delete
 * level it blocks deletion while any experience rule's action value holds this experience's id.
 * Failures go into the inherited list that validate() reports; the enable level adds nothing.
 */
package com.lansadex.runner.integrity;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.experience.ExperienceSearchProperty;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceDefinitionSearch;
import com.lansadex.runner.experience.IExperienceRuleSearch;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.List;

public class ExperienceDefinitionValidator extends ObjectIntegrityValidator implements IObjectIntegrityValidator {

	public ExperienceDefinitionValidator(final IRunnerApplication applicationParam, final IPersistentObject objectToValidateParam) {
		super(applicationParam, objectToValidateParam);
	}

	@Override
	protected void performExtraValidation(final IntegrityValidationLevel lvl, final boolean bThrowOnValidationError) {

		// At this level the base validate() has just replaced the failure list with the generic
		// property checks, so a duplicate-name failure is added to that new list.
		if (lvl == IntegrityValidationLevel.MINIMAL_FOR_STORE) {
			// Add each special validation rule here
			validateUniqueName();
		}

		if (lvl == IntegrityValidationLevel.MIDWAY_FOR_ENABLE) {
		}

		if (lvl == IntegrityValidationLevel.DELETE) {
			// Add each special delete rule here
            if (isExperienceBeingUsedByRule())
            {
                // The property is null because the failure concerns the whole object rather than
                // one field. The experience's name is the offending value, and the cast requires
                // an IExperienceDefinition.
                handleFailure(null, IntegrityValidationObjectPropertyViolation.CANNOT_DELETE_OBJECT,
                              ((IExperienceDefinition) objectToValidate).getName());

                return;
            }
		}
	}

	/**
	 * Check if the experience is being used by any rules
	 * 
	 * @return true if experience is being used
	 */
	private boolean isExperienceBeingUsedByRule() {
		IExperienceRuleSearch search =
				application.getPersistenceService().createExperienceRuleSearch();
		// A rule counts as using this experience when its action value equals the experience's id;
		// any count above zero blocks the delete.
		search.addSearchPropertyEquals(ExperienceSearchProperty.RULE_ACTION_VALUE, objectToValidate.getId());

		int rulesUsingCondition = search.getCount();

		if (rulesUsingCondition > 0) { // Experience is used by a rule
			return true;
		}

		return false;
	}

	/**
	 * Snapshots the failure count first, so the result is true only when this check adds no
	 * duplicate-name failure. It uses the global ApplicationService rather than the injected
	 * application, and it fetches all definitions with no criteria. A match with the same id
	 * counts as a re-save, not a duplicate.
	 */
	public boolean validateUniqueName() {
		saveFailureInfoSize();

		IExperienceDefinitionSearch search =
				ApplicationService.getInstance().getPersistenceService().createExperienceDefinitionSearch();
		List<IExperienceDefinition> exps = search.performSearch();
		if (!isUniqueName(exps)) {
			// The first check value is null and the second is the name.
			handleFailure(IntegrityValidationObjectProperty.NAME,
					IntegrityValidationObjectPropertyViolation.OBJECT_NAME_DUPLICATE, new String[] { null,
							objectToValidate.getName() }, objectToValidate.getName());
		}

		return (isFailureInfoSizeLarger());
	}
}
