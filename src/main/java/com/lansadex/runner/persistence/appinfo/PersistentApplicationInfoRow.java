/*
 * One name/value application property row, persisted through PersistentObject. Validation
 * annotations on its getters require the name to be non-null, non-empty and between 1 and the
 * standard field length, and bound the description and the value by the long field length.
 */
package com.lansadex.runner.persistence.appinfo;

import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.resource.PersistentObject;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

public class PersistentApplicationInfoRow extends PersistentObject implements IApplicationInfoRow {

    private String value;

    @Override
    @IsNotNull(property = IntegrityValidationObjectProperty.APP_INFO_PROPERTY)
    @IsNotEmptyString(property = IntegrityValidationObjectProperty.APP_INFO_PROPERTY)
    @IsInRange(property = IntegrityValidationObjectProperty.APP_INFO_PROPERTY, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
    public String getName() {
        // Overridden so that the name constraints apply to the inherited name property.
        return (super.getName());
    }

    @Override
    @IsInRange(property = IntegrityValidationObjectProperty.APP_INFO_VALUE, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
    public String getDescription() {
        // Same long-field bound and error kind as the value, and reported against the same
        // property.
        return (super.getDescription());
    }

    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    @IsInRange(property = IntegrityValidationObjectProperty.APP_INFO_VALUE, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
    public String getValue() {
        // Unlike the name, the value has no not-null constraint, so a row may store null.
        return value;
    }

}
