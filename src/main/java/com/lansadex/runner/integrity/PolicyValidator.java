/*
 * Validates each rule of a policy at store level: the rule needs a name of 1 to 255 characters, a
 * role, and a non-empty environment sub-expression. Rules with a negative id are collected as new.
 * If the failure list is non-empty afterwards, at any level, those collected rules are removed
 * from the policy's rule collection.
 */
package com.lansadex.runner.integrity;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.ArrayList;
import java.util.Iterator;

public class PolicyValidator extends ObjectIntegrityValidator implements IObjectIntegrityValidator {

	/**
	 * Only checkPolicyRules adds to this list and this class never clears it, so entries
	 * accumulate across validate() calls on the same instance.
	 */
	private ArrayList<IPolicyRule> newPolicies = new ArrayList<IPolicyRule>();

	public PolicyValidator(final IRunnerApplication applicationParam, final IPersistentObject objectToValidateParam) {
		super(applicationParam, objectToValidateParam);
	}

	@Override
	protected void performExtraValidation(final IntegrityValidationLevel lvl, final boolean bThrowOnValidationError) {
		if (lvl == IntegrityValidationLevel.MINIMAL_FOR_STORE) {
			// Add each special validation rule here
			checkPolicyRules();
		}

		// This runs at every level, so failures from the generic checks also trigger removal.
		// Removal happens after the iteration in checkPolicyRules has finished, not during it.
		if (!validationFailures.isEmpty()) { // an error occurred in validation - remove the new rules from the object.
			for (IPolicyRule policyRule : newPolicies) {
				((IPolicy) objectToValidate).getRules().remove(policyRule);
			}
		}
	}

	private void checkPolicyRules() {
		Iterator<IPolicyRule> policyRulesIterator = ((IPolicy) objectToValidate).getRules().iterator();
		while (policyRulesIterator.hasNext()) {
			IPolicyRule policyRule = policyRulesIterator.next();

			// Rules with a negative id are the ones treated as new.
			if (policyRule.getId() < 0) {
				newPolicies.add(policyRule);
			}

			// check if the specified policy name doesn't belong to the range
			if ((null == policyRule.getName()) || (policyRule.getName().trim().length() < 1)
					|| (policyRule.getName().length() > 255)) {
				// Fires when the name is null, blank after trimming, or longer than 255 characters
				// untrimmed. For example, "  " fails, a 255-character name passes and a
				// 256-character name fails. The bounds 1 and 255 go into the message as check
				// values.
				handleFailure(IntegrityValidationObjectProperty.POLICIES_NAME, IntegrityValidationObjectPropertyViolation.RANGE_FIELD_CHAR,
						new String[] { String.valueOf(1), String.valueOf(255) }, policyRule.getName());
			}

			// a role must be specified
			if (null == policyRule.getRole()) {
				handleFailure(null, IntegrityValidationObjectPropertyViolation.RESOURCE_ROLE_REQUIRED, policyRule.getName());
			}

			// rule set sub expression
			IPolicyComplexExpression envSubExpression = policyRule.getEnvironmentSubExpression();
			// The loop keeps going after a failure, so each rule can add several failures. A rule
			// whose environment expression has no sub-expressions adds this one.
			if (envSubExpression.getSubExpressions().isEmpty()) {
				handleFailure(null, IntegrityValidationObjectPropertyViolation.ENV_RULE_SET_NOT_EMPTY, policyRule.getName());
			}
		}
	}

}
