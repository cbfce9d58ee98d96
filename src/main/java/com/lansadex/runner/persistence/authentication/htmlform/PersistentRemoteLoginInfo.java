/*
 * Describes how to log in to a remote resource through an HTML form. It holds the form URL, the
 * action URL the form is submitted to, an optional text pattern with flags for how that pattern
 * and the submission are used, and an ordered list of login input fields. init binds this object
 * and every listed field to the application on its first call. Fields are built with
 * createLoginFormField, added with addLoginFormField, and removed with removeLoginFormField, which
 * also deletes the field from storage once this object has a valid ID. Getter annotations require
 * a non-empty name, bound name and URL lengths, and check that the form URL is absolute.
 */
package com.lansadex.runner.persistence.authentication.htmlform;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.resource.PersistentAuditableObject;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.persistence.validator.IsValidAbsUrl;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.resource.LoginInputFieldType;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

import java.util.LinkedList;
import java.util.List;

public class PersistentRemoteLoginInfo extends PersistentAuditableObject implements IResourceRemoteLoginInfo {

    public String loginFormURL = null;
    public String loginActionURL = null;
    public String loginFormTextPattern = null;

    public boolean m_bUseTextPatternForPageDetection = false;
    public boolean m_bUseTextPatternForPostURL = false;
    /**
     * Submission defaults to POST; both text-pattern flags default to off.
     */
    public boolean m_bSubmitActionAsPOST = true;

    /**
     * A LinkedList keeps fields in insertion order; GetLoginInputFieldByName's positional get
     * walks the list from the start on each call.
     */
    public List<ILoginInputField> loginFormFields = new LinkedList<ILoginInputField>();

    @Override
    public void init(IRunnerApplication app) {
        // Only the first call loops over the fields, so fields added later are not initialized
        // here; createLoginFormField initializes each field itself.
        if (!this.HasBeenInitialized()) {
            super.init(app);

            for (ILoginInputField l : this.loginFormFields) {
                l.init(app);
            }
        }
    }

    @Override
    @IsNotNull(property = IntegrityValidationObjectProperty.NAME)
    @IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
    @IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
    public String getName() {
        return super.getName();
    }

    @IsValidAbsUrl(property = IntegrityValidationObjectProperty.LOGIN_FORM_URL)
    @IsInRange(property = IntegrityValidationObjectProperty.LOGIN_FORM_URL, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
    public String getLoginFormURL() {
        return loginFormURL;
    }

    public void setLoginFormURL(String loginFormURL) {
        // Both URL setters pass the value through stripWhitespace; the text pattern setter stores
        // its value as given.
        this.loginFormURL = stripWhitespace(loginFormURL);
    }

    @IsInRange(property = IntegrityValidationObjectProperty.LOGIN_ACTION_URL, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
    public String getLoginActionURL() {
        return loginActionURL;
    }

    public void setLoginActionURL(String loginPostURL) {
        this.loginActionURL = stripWhitespace(loginPostURL);
    }

    @IsInRange(property = IntegrityValidationObjectProperty.LOGIN_FORM_TXT_PATTERN, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
    public String getLoginFormTextPattern() {
        return loginFormTextPattern;
    }

    public void setLoginFormTextPattern(String loginFormTextPattern) {
        this.loginFormTextPattern = loginFormTextPattern;
    }

    public boolean getUseTextPatternForPageDetection() {
        return m_bUseTextPatternForPageDetection;
    }

    public boolean getUseTextPatternForActionURL() {
        return m_bUseTextPatternForPostURL;
    }

    public boolean getSubmitActionAsPOST() {
        return m_bSubmitActionAsPOST;
    }

    public void setUseTextPatternForPageDetection(boolean _bUseTextPattern) {
        m_bUseTextPatternForPageDetection = _bUseTextPattern;
    }

    public void setUseTextPatternForActionURL(boolean _bUseTextPattern) {
        m_bUseTextPatternForPostURL = _bUseTextPattern;
    }

    public void setSubmitActionAsPOST(boolean _bSubmitActionAsPOST) {
        m_bSubmitActionAsPOST = _bSubmitActionAsPOST;
    }

    public List<ILoginInputField> getLoginFormFields() {
        // Returns the live list, so changes made through it skip the storage delete that
        // removeLoginFormField performs.
        return this.loginFormFields;
    }

    public void addLoginFormField(final ILoginInputField loginField) {
        // No init and no duplicate check here: the same field can be added twice, and a field not
        // built by createLoginFormField stays uninitialized.
        loginFormFields.add(loginField);
    }

    public void removeLoginFormField(final ILoginInputField loginField) {
        // The cast means any ILoginInputField that is not a PersistentLoginInputField throws
        // ClassCastException before the membership check.
        final PersistentLoginInputField persistentLoginInputField = (PersistentLoginInputField) loginField;
        if (loginFormFields.contains(persistentLoginInputField)) {
            // contains and remove go by equals, and remove drops only the first matching entry.
            loginFormFields.remove(persistentLoginInputField);
            // only delete the field from storage once this object has been persisted
            if (this.id != PTDataConstants.INVALID_OBJECT_ID) {
                persistentLoginInputField.delete();
            }
        } else {
            // A field that is not in this list is rejected as an illegal argument rather than
            // ignored.
            throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "Login Input Field does not belong to this Remote login info object");
        }
    }

    // Accessible only through Hibernate
    private void setLoginFormFields(final List<ILoginInputField> loginFields) {
        // Replaces the whole list, so fields held by the old list are no longer reachable through
        // this object.
        loginFormFields = loginFields;
    }

    public ILoginInputField GetLoginInputFieldByName(String strFieldName) {
        for (int i = 0; i < this.loginFormFields.size(); i++) {
            ILoginInputField field = this.loginFormFields.get(i);
            // The first field whose name matches exactly, case included, is returned; with no
            // match the method returns null.
            if (field.getName().equals(strFieldName)) {
                return field;
            }

        }
        return null;
    }

    public ILoginInputField createLoginFormField(final String strName, final String strValue, final LoginInputFieldType type) {
        // The new field is initialized with this object's application but is not added to the
        // list; callers must pass it to addLoginFormField.
        final PersistentLoginInputField field = new PersistentLoginInputField(strName, strValue, type);
        field.init(_app);
        return field;
    }

    private ILoginInputField createFormField() {
        final PersistentLoginInputField field = new PersistentLoginInputField();
        field.init(_app);
        return field;
    }

}
