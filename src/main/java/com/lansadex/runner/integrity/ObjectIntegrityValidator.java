package com.lansadex.runner.integrity;

import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.validation.IntegrityValidationFailure;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;
import com.lansadex.runner.validation.IntegrityValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Base validator: runs the generic rules and then a subclass hook, gathering failures into one
 * list.
 */
public abstract class ObjectIntegrityValidator implements IObjectIntegrityValidator {

	/**
	 * Replaced by a new list on each MINIMAL_FOR_STORE run, so a list fetched earlier does not see
	 * later failures.
	 */
	protected List<IntegrityValidationFailure> validationFailures = new ArrayList<IntegrityValidationFailure>();

	protected IRunnerApplication application = null;

	protected IPersistentObject objectToValidate = null;

	/**
	 * Snapshot of the failure count, used by checks that report only their own result.
	 */
	protected int failureInfoSize = 0;

	protected void saveFailureInfoSize() {
		failureInfoSize = validationFailures.size();
	}

	// true when no failures were added since the last saveFailureInfoSize()
	protected boolean isFailureInfoSizeLarger() {
		if (validationFailures.size() > failureInfoSize) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<IntegrityValidationFailure> getValidationFailures() {
		return (validationFailures);
	}

	protected ObjectIntegrityValidator(final IRunnerApplication applicationParam, final IPersistentObject objectToValidateParam) {
		application = applicationParam;
		RunnerAssert.assertNotNull("PTApplication cannot be null.", application);

		objectToValidate = objectToValidateParam;
		RunnerAssert.assertNotNull("IPersistentObject to validate cannot be null.", objectToValidate);
	}

	public boolean validate() {
		return (validate(IntegrityValidationLevel.MINIMAL_FOR_STORE, false));
	}

	public boolean validate(final IntegrityValidationLevel lvl) {
		return (validate(lvl, false));
	}

	public boolean validate(final IntegrityValidationLevel lvl, final boolean bThrowOnValidationError) {
		// Other levels do not reset the list, so their failures add to any left from earlier runs
		// of this validator.
		if (lvl == IntegrityValidationLevel.MINIMAL_FOR_STORE) {
			validationFailures = IntegrityValidator.validate(objectToValidate);
		}

		try {
			performExtraValidation(lvl, bThrowOnValidationError);
		} catch (RuntimeException e) {
			// A runtime error from the hook is dropped when failures already exist, so the caller
			// sees those failures instead. It is rethrown only when the list is empty.
			if (validationFailures != null && validationFailures.size() > 0) {
				// failures already recorded; the exception is swallowed
			} else {
				throw e;
			}
		}

		// The message joins each display message followed by ",\n", including after the last one.
		if (bThrowOnValidationError && validationFailures.size() > 0) {
			StringBuffer buff = new StringBuffer();
			for (IntegrityValidationFailure failure : validationFailures) {
				buff.append(failure.getDisplayMessage(null, application.getI18NService()));
				buff.append(",\n");
			}

			throw new RunnerException(RunnerErrorCode.VALIDATION_FAILURE, buff.toString());
		} else {
			return (validationFailures.isEmpty());
		}
	}

	protected void performExtraValidation(final IntegrityValidationLevel lvl, final boolean bThrowOnValidationError) {
		// Hook for subclass-specific validation.
	}

	protected void handleFailure(final IntegrityValidationObjectProperty property,
			final IntegrityValidationObjectPropertyViolation errorCode, final String[] checkValues, final Object offendingValue) {
		validationFailures.add(new IntegrityValidationFailure(property, errorCode, checkValues, offendingValue));
	}

	protected void handleFailure(final IntegrityValidationObjectProperty property, final IntegrityValidationObjectPropertyViolation errorCode,
			final Object offendingValue) {
		validationFailures.add(new IntegrityValidationFailure(property, errorCode, null, offendingValue));
	}

	/**
	 * Checks that no other object in the search results has the same name (ignoring case) as the object being
	 * validated.
	 * 
	 * @param runnerSearchResults List of persistent objects returned by a search
	 * @return true if the name is unique
	 */
	protected boolean isUniqueName(final List runnerSearchResults) {
		// Results with a null name are skipped. A match with the same id is the object itself
		// being saved again, so it is not a clash.
		for (Object obj : runnerSearchResults) {
			IPersistentObject po = (IPersistentObject) obj;
			if (po.getName() != null && po.getName().equalsIgnoreCase(objectToValidate.getName())) {
				// If the id's are the same we are just saving
				if ((po.getId() != objectToValidate.getId())) {
					// Resource name not unique
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Validate the URL string.
	 * 
	 * @param strURL The URL as a string.
	 * 
	 * @return boolean result indicating whether the URL entered is valid.
	 */
	protected boolean isValidURL(final String strURL) {
		IOKHttpService httpService = application.getHttpService();
		boolean valid = false;
		try {
			httpService.CreateUrl(strURL);
			// The above is used only to check if a valid URL is being constructed
			if (startsWithHttpOrHttpsProtocol(strURL)) {
				valid = true;
			}
		} catch (Exception anyException) {
			// Any failure to build the URL counts as invalid rather than propagating.
			valid = false;
		}
		return valid;

	}

	protected void checkAbsoluteURL(final IntegrityValidationObjectProperty property, final String strURL) {
		if (!isValidURL(strURL)) {
			handleFailure(property, IntegrityValidationObjectPropertyViolation.ILLEGAL_ABSOLUTE_URL, strURL);
		}
	}

	protected void checkAbsoluteURL(final IntegrityValidationObjectProperty property, final IOKUrl checkURL) {
		// A null URL is recorded as a failure with a null offending value.
		if ((checkURL == null) || !startsWithHttpOrHttpsProtocol(checkURL.GetCanonicalForm())) {
			String strURL = null;
			if (checkURL != null) {
				strURL = checkURL.GetCanonicalForm();
			}
			handleFailure(property, IntegrityValidationObjectPropertyViolation.ILLEGAL_ABSOLUTE_URL, strURL);
		}
	}

	/**
	 * The prefix test is case-sensitive, and strURL must not be null.
	 */
	protected boolean startsWithHttpOrHttpsProtocol(final String strURL) {
		if (strURL.startsWith("http://") || strURL.startsWith("https://")) {
			return true;
		} else {
			return false;
		}

	}
}
