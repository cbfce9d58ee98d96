/*
 * Validates experience rules with only the inherited generic checks, because the empty
 * performExtraValidation hook is not overridden.
 */
package com.lansadex.runner.integrity;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.IPersistentObject;

public class ExperienceRuleValidator extends ObjectIntegrityValidator implements IObjectIntegrityValidator {

	public ExperienceRuleValidator(final IRunnerApplication applicationParam, final IPersistentObject objectToValidateParam) {
		super(applicationParam, objectToValidateParam);
	}
}
