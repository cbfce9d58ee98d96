/*
 * A named login form input whose stored value is read according to its LoginInputFieldType.
 * getDecryptedvalue passes constant and masked-constant values through PTApplication.decrypt and
 * returns anything else, or any value that fails to decrypt, as stored. Private accessors convert
 * the type to and from a string type ID for persistence, and map a missing or unknown type to
 * NONE_SPECIFIED.
 */
package com.lansadex.runner.persistence.authentication.htmlform;

import com.lansadex.runner.impl.core.PTApplication;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.resource.PersistentAuditableObject;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.LoginInputFieldType;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

public class PersistentLoginInputField extends PersistentAuditableObject implements ILoginInputField {

    public String fieldValue; // holds the value of the field regardless of its type
    public LoginInputFieldType fieldType; // a field that specifies how to resolve the value of the field

    public PersistentLoginInputField() {
    }

    /**
     * The value is kept exactly as given; nothing is encrypted here, so callers pass the form that
     * getDecryptedvalue expects for the type.
     */
    public PersistentLoginInputField(final String _fieldName, final String _fieldValue, final LoginInputFieldType _fieldType) {
        setName(_fieldName);
        fieldValue = _fieldValue;
        fieldType = _fieldType;
    }

    @Override
    @IsNotNull(property = IntegrityValidationObjectProperty.LOGIN_INPUTFIELD_NAME)
    @IsInRange(property = IntegrityValidationObjectProperty.LOGIN_INPUTFIELD_NAME, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
    public String getName() {
        return super.getName();
    }

    public LoginInputFieldType getType() {
        return fieldType;
    }

    /**
     * Type and value are set together because the type decides how getDecryptedvalue reads the
     * value.
     */
    public void setTypeAndValue(final LoginInputFieldType _fieldType, final String _strValue) {
        fieldType = _fieldType;
        fieldValue = _strValue;
    }

    @IsInRange(property = IntegrityValidationObjectProperty.NAME, max = PTDataConstants.MAX_LENGTH_EXTRALONG_FIELD)
    public String getValue() {
        return this.fieldValue;
    }

    public String getDecryptedvalue() {
        try {
            // Only non-empty constant values are decrypted: a CONSTANT field holding "" returns ""
            // unchanged, and a null value returns null whatever the type.
            if ((fieldType == LoginInputFieldType.CONSTANT || fieldType == LoginInputFieldType.MASKED_CONSTANT) && fieldValue != null
                    && !fieldValue.equals("")) {
                String decryptedValue = PTApplication.decrypt(fieldValue);
                return decryptedValue;
            } else {
                return fieldValue;

            }
        } catch (Exception ex) {
            return fieldValue;
        }
    }

    // Accessible only through Hibernate
    private void setValue(final String _strValue) {
        fieldValue = _strValue;
    }

    // Accessible only through Hibernate
    private void setFieldType(final String _nFieldType) {
        // A type ID that GetType cannot map gives null, which becomes NONE_SPECIFIED, so a loaded
        // field never holds a null type.
        fieldType = LoginInputFieldType.GetType(_nFieldType);
        if (null == fieldType) {
            fieldType = LoginInputFieldType.NONE_SPECIFIED;
        }
    }

    // Accessible only through Hibernate
    private String getFieldType() {
        // A field made with the no-argument constructor has no type; it is stored with
        // NONE_SPECIFIED's ID, matching the fallback in setFieldType.
        if (null == fieldType) {
            return LoginInputFieldType.NONE_SPECIFIED.GetTypeID();
        }
        return fieldType.GetTypeID();
    }

}
