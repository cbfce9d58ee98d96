/*
 * Checks a pagelet's clipping settings on every validate() call, because the hook ignores the
 * level. With the stan-path strategy the path must be non-empty. With the tag-attribute strategy
 * the attribute map needs a non-empty "__tagtype_" entry plus at least one other entry. Other
 * clipping modes add no failures.
 */
package com.lansadex.runner.integrity;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

public class PageletValidator extends ObjectIntegrityValidator implements IObjectIntegrityValidator {

	public PageletValidator(final IRunnerApplication applicationParam, final IPersistentObject objectToValidateParam) {
		super(applicationParam, objectToValidateParam);
	}

	@Override
	protected void performExtraValidation(final IntegrityValidationLevel lvl, final boolean bThrowOnValidationError) {
		// Runs regardless of level, so store, enable and delete validation all repeat these
		// checks.
		validateClipperSettings();
	}

	/**
	 * Verify pagelet clipping settings
	 * 
	 * @return true if no new validation failures were added
	 */
	protected boolean validateClipperSettings() {
		saveFailureInfoSize();
		// If the object is not an IPersistentPagelet, this cast throws ClassCastException.
		// validate() swallows that exception only when failures were already recorded.
		IPersistentPagelet pagelet = (IPersistentPagelet) objectToValidate;

		// process the clipping
		if (IPersistentPagelet.CLIPPING_STRATEGY.STANPATH == pagelet.getClippingMode()) {
			String stanPath = pagelet.getClippingStanPath();
			// Both null and "" count as missing; a path made only of spaces passes.
			if ((null == stanPath) || ("".equals(stanPath))) {
				handleFailure(IntegrityValidationObjectProperty.RESOURCECLIPPER_STANPATH,
						IntegrityValidationObjectPropertyViolation.RESOURCE_CLIPPER_STANPATH_EMPTY, objectToValidate.getName());
			}
		} else if (IPersistentPagelet.CLIPPING_STRATEGY.TAG_ATTRIBUTES == pagelet.getClippingMode()) {
			// check mandatory tagtype
			if (pagelet.getClippingTagAttributes().get("__tagtype_") == null
					|| ("".equals(pagelet.getClippingTagAttributes().get("__tagtype_")))) {
				handleFailure(IntegrityValidationObjectProperty.RESOURCECLIPPER_TAGTYPE, IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD,
						objectToValidate.getName());
				// Returns early, so a missing tag type yields one failure rather than also the
				// attribute-count failure.
				return (isFailureInfoSizeLarger());
			}
			// The map includes the "__tagtype_" entry itself, so a size below 2 means no real
			// attribute. For example, {__tagtype_=div} has size 1 and fails, with "1" passed as
			// the minimum.
			if (pagelet.getClippingTagAttributes().size() < 2) {
				handleFailure(IntegrityValidationObjectProperty.RESOURCECLIPPER_TAGATTRIB,
						IntegrityValidationObjectPropertyViolation.MIN_LENGTH_COLLECTION, new String[] { "1" }, objectToValidate.getName());
			}
		}
		return (isFailureInfoSizeLarger());
	}
}
