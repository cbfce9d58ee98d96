/*
 * Holds a detached copy of a remote login definition so it can be moved between a live
 * IResourceRemoteLoginInfo and a migration package. fromObject reads every scalar setting from the
 * source and wraps each login form field in a LoginInputFieldMigrationContainer. toObject writes
 * the settings back and rebuilds the fields on the target through the target's own factory method.
 * The getters and setters expose the same state, so it can also be filled or read field by field
 * between those two calls.
 */
package com.lansadex.runner.persistence.migration.proxyobjects;

import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;

import java.util.LinkedList;
import java.util.List;

public class RemoteLoginInfoMigrationContainer {
    /**
     * name identifying the remote login info
     */
    private String name = null;
    /**
     * contains the url of the login form
     */
    protected String loginFormURL = null;
    /**
     * contains the url to which the login credentials should be submitted
     */
    protected String loginActionURL = null;
    /**
     * we use this pattern to identify the page as being a login form
     */
    protected String loginFormTextPattern = null;
    /**
     * if true we use the loginFormTextPattern to identify the page
     */
    protected boolean useTextPatternForPageDetection = false;

    /**
     * if true we use the text pattern to identify the page POST URL argument.
     */
    protected boolean useTextPatternForPostURL = false;

    /**
     * indicates if the submit action should be POST or GET even if the
     * form itself specifies GET or POST
     */
    protected boolean submitActionAsPOST = true;

    /**
     * Wrapped copies of the login form fields, in source order. It is null until fromObject or
     * setLoginFormFields assigns it, and while it is null toObject adds no fields.
     */
    protected List<LoginInputFieldMigrationContainer> loginFormFields = null;

    public RemoteLoginInfoMigrationContainer() {

    }

    /**
     * Overwrites every field of this container from the source. remoteLoginInfo and the list
     * returned by its getLoginFormFields must be non-null, because both are dereferenced.
     */
    public void fromObject(IResourceRemoteLoginInfo remoteLoginInfo) {
        setName(remoteLoginInfo.getName());

        loginFormURL = remoteLoginInfo.getLoginFormURL();
        loginActionURL = remoteLoginInfo.getLoginActionURL();
        loginFormTextPattern = remoteLoginInfo.getLoginFormTextPattern();
        useTextPatternForPageDetection = remoteLoginInfo.getUseTextPatternForPageDetection();
        // The source's action-URL flag is kept here under the name useTextPatternForPostURL, and
        // toObject writes it back through setUseTextPatternForActionURL, so the two names hold one
        // setting.
        useTextPatternForPostURL = remoteLoginInfo.getUseTextPatternForActionURL();
        submitActionAsPOST = remoteLoginInfo.getSubmitActionAsPOST();

        // A new list is built on every call, so fields from an earlier fromObject are dropped
        // rather than merged. A source with no fields yields an empty list, not null.
        loginFormFields = new LinkedList<LoginInputFieldMigrationContainer>();
        for (ILoginInputField currField : remoteLoginInfo.getLoginFormFields()) {
            LoginInputFieldMigrationContainer loginFormFieldContainer = new LoginInputFieldMigrationContainer();
            loginFormFieldContainer.fromObject(currField);
            loginFormFields.add(loginFormFieldContainer);
        }
    }

    /**
     * Copies this container's state into an existing, non-null target; the name, URLs, pattern and
     * flags are always written, even when they are null or false.
     */
    public void toObject(IResourceRemoteLoginInfo remoteLoginInfo) {
        remoteLoginInfo.setName(this.getName());

        remoteLoginInfo.setLoginFormURL(loginFormURL);
        remoteLoginInfo.setLoginActionURL(loginActionURL);
        remoteLoginInfo.setLoginFormTextPattern(loginFormTextPattern);
        remoteLoginInfo.setUseTextPatternForPageDetection(useTextPatternForPageDetection);
        remoteLoginInfo.setUseTextPatternForActionURL(useTextPatternForPostURL);
        remoteLoginInfo.setSubmitActionAsPOST(submitActionAsPOST);

        if (loginFormFields != null) {
            for (LoginInputFieldMigrationContainer fieldContainer : loginFormFields) {
                // Each field is created by the target from the container's name, value and type
                // object and then attached, so the target receives new field instances rather than
                // the containers. Fields are added in list order: a list holding a username field
                // and then a password field yields two addLoginFormField calls in that order.
                ILoginInputField currField = remoteLoginInfo.createLoginFormField(fieldContainer.getName(), fieldContainer.getValue(), fieldContainer.getTypeObject());
                remoteLoginInfo.addLoginFormField(currField);
            }
        }
    }

    public void setLoginFormURL(String loginFormURL) {
        this.loginFormURL = loginFormURL;
    }

    public String getLoginFormURL() {
        return loginFormURL;
    }

    public void setLoginActionURL(String loginActionURL) {
        this.loginActionURL = loginActionURL;
    }

    public String getLoginActionURL() {
        return loginActionURL;
    }

    public void setLoginFormTextPattern(String loginFormTextPattern) {
        this.loginFormTextPattern = loginFormTextPattern;
    }

    public String getLoginFormTextPattern() {
        return loginFormTextPattern;
    }

    public void setUseTextPatternForPageDetection(boolean useTextPatternForPageDetection) {
        this.useTextPatternForPageDetection = useTextPatternForPageDetection;
    }

    public boolean isUseTextPatternForPageDetection() {
        return useTextPatternForPageDetection;
    }

    public void setUseTextPatternForPostURL(boolean useTextPatternForPostURL) {
        this.useTextPatternForPostURL = useTextPatternForPostURL;
    }

    public boolean isUseTextPatternForPostURL() {
        return useTextPatternForPostURL;
    }

    public void setSubmitActionAsPOST(boolean submitActionAsPOST) {
        this.submitActionAsPOST = submitActionAsPOST;
    }

    public boolean isSubmitActionAsPOST() {
        return submitActionAsPOST;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list are
     * seen by toObject.
     */
    public void setLoginFormFields(List<LoginInputFieldMigrationContainer> loginFormFields) {
        this.loginFormFields = loginFormFields;
    }

    public List<LoginInputFieldMigrationContainer> getLoginFormFields() {
        return loginFormFields;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
