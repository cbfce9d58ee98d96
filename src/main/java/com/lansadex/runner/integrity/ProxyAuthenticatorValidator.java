/*
 * At store level, ensures no other proxy authenticator shares this one's authentication level. It
 * searches for authenticators with an equal level and flags the first whose id differs. The
 * object's own stored copy, when found, is skipped by id; the enable level adds nothing.
 */
package com.lansadex.runner.integrity;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorSearch;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.Iterator;

public class ProxyAuthenticatorValidator extends ObjectIntegrityValidator implements IObjectIntegrityValidator {

	public ProxyAuthenticatorValidator(final IRunnerApplication applicationParam, final IPersistentObject objectToValidateParam) {
		super(applicationParam, objectToValidateParam);
	}

	@Override
	protected void performExtraValidation(final IntegrityValidationLevel lvl, final boolean bThrowOnValidationError) {

		if (lvl == IntegrityValidationLevel.MINIMAL_FOR_STORE) {
			// Add each special validation rule here
			validateUniqueAuthenticationLevel();
		}

		if (lvl == IntegrityValidationLevel.MIDWAY_FOR_ENABLE) {
		}
	}

	public boolean validateUniqueAuthenticationLevel() {
		// Snapshots the failure count, so the result is true only when this check finds no
		// conflict.
		saveFailureInfoSize();

		IProxyAuthenticatorSearch search =
				ApplicationService.getInstance().getPersistenceService().createProxyAuthenticatorSearch();
		// Filters the search on the authentication level, so only authenticators that would clash
		// are returned.
		search.addSearchPropertyEquals(RunnerSearchProperty.AUTHENTICATIONLEVEL,
				((IProxyAuthenticator) objectToValidate).getAuthenticationLevel());

		Iterator<IProxyAuthenticator> authenticators = search.performSearch().iterator();

		while (authenticators.hasNext()) {
			IProxyAuthenticator current = authenticators.next();
			// An equal id means the search found the stored copy of the object being validated,
			// which is a re-save rather than a conflict.
			if (current.getId() != objectToValidate.getId()) {
				handleFailure(IntegrityValidationObjectProperty.AUTHENTICATION_LEVEL,
						IntegrityValidationObjectPropertyViolation.NON_UNIQUE_FIELD, new String[] { current.getName(),
								objectToValidate.getName() }, ((IProxyAuthenticator) objectToValidate).getAuthenticationLevel());
				// Stops at the first conflict, so each call adds at most one failure. The check
				// values hold the conflicting authenticator's name, then this one's.
				break;
			}
		}

		return (isFailureInfoSizeLarger());
	}

}
