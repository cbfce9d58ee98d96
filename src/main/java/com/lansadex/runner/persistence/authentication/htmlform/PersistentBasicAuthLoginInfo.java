/*
 * Holds the settings for HTTP basic authentication: an enabled flag plus a username field and a
 * password field, each a PersistentLoginInputField. The constructor creates both fields with fixed
 * names and leaves the feature disabled. init then binds this object and both fields to the
 * application, on the first call only. Each field getter carries an IsNotLoginTypeValue constraint
 * with the value "default".
 */
package com.lansadex.runner.persistence.authentication.htmlform;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.resource.PersistentAuditableObject;
import com.lansadex.runner.persistence.validator.IsNotLoginTypeValue;
import com.lansadex.runner.resource.IBasicAuthLoginInfo;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

public class PersistentBasicAuthLoginInfo extends PersistentAuditableObject implements IBasicAuthLoginInfo {

    /**
     * Fixed names given to the two fields in the constructor.
     */
    public static final String INPUT_FIELD_NAME_BASIC_AUTH_USER = "Basic Auth Username";
    public static final String INPUT_FIELD_NAME_BASIC_AUTH_PSWD = "Basic Auth Password";

    public ILoginInputField m_UserNameField;
    protected ILoginInputField m_PasswordField;

    public boolean m_bEnabled = false;

    public PersistentBasicAuthLoginInfo() {
        m_bEnabled = false;
        m_UserNameField = new PersistentLoginInputField();
        m_UserNameField.setName(INPUT_FIELD_NAME_BASIC_AUTH_USER);

        m_PasswordField = new PersistentLoginInputField();
        m_PasswordField.setName(INPUT_FIELD_NAME_BASIC_AUTH_PSWD);
    }

    @Override
    public void init(IRunnerApplication app) {
        // The guard makes init run once; later calls do nothing, including for fields set after
        // the first call.
        if (!this.HasBeenInitialized()) {
            super.init(app);

            // The private setters can assign any field, null included, so each one is checked
            // before it is initialized.
            if (m_UserNameField != null) {
                m_UserNameField.init(app);
            }

            if (m_PasswordField != null) {
                m_PasswordField.init(app);
            }

        }
    }

    public boolean getIsEnabled() {
        return m_bEnabled;
    }

    public void setIsEnabled(boolean bEnabled) {
        m_bEnabled = bEnabled;
    }

    @IsNotLoginTypeValue(property = IntegrityValidationObjectProperty.LOGIN_INPUTFIELD_NAME, val = "default")
    public ILoginInputField getUsernameField() {
        return m_UserNameField;
    }

    @IsNotLoginTypeValue(property = IntegrityValidationObjectProperty.LOGIN_INPUTFIELD_PASS, val = "default")
    public ILoginInputField getPasswordField() {
        return m_PasswordField;
    }

    /**
     * A field set here after init has already run is never initialized by init, since the guard
     * skips all later calls.
     */
    private void setUsernameField(ILoginInputField _usernameField) {
        m_UserNameField = _usernameField;
    }

    private void setPasswordField(ILoginInputField _passwordField) {
        m_PasswordField = _passwordField;
    }

}
