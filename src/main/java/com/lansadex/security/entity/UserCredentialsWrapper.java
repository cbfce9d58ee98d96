package com.lansadex.security.entity;

/**
 * Wraps an IXPUserCredentials for managing a user's credentials.<br>
 */
public class UserCredentialsWrapper implements IUserCredentials {
    /* The wrapped class */
    private IXPUserCredentials wrappedInterface;

    public UserCredentialsWrapper(IXPUserCredentials wrappedInterface) {
        this.wrappedInterface = wrappedInterface;
    }

    public Object getUnderlyingObject() {
        return this.wrappedInterface;
    }

    public String toString() {
        return this.wrappedInterface.toString();
    }

    /**
     * Returns the associated credential vault.<br>
     * 
     * @return Returns the credential vault associated to the user. Returns null
     *         if there is none.<br>
     */
    public ICredentialVault getCredentialVault() {
        IXPCredentialVault _resultRaw = wrappedInterface.getCredentialVault();
        // Null means there is no vault and stays null. It does not become an empty wrapper.
        ICredentialVault _result = (_resultRaw == null ? null : new CredentialVaultWrapper(_resultRaw));
        return _result;
    }

    /**
     * Returns the value of a given property.<br>
     * 
     * @return Returns the value of the given property.<br>
     */
    public String getPropertyValue(String propertyName, Object encryptionObj) {
        String _propertyName = propertyName;
        Object _encryptionObj = encryptionObj;
        // encryptionObj is passed through unchanged. This wrapper neither encrypts nor decrypts,
        // so the wrapped credentials decide how it is used.
        String _resultRaw = wrappedInterface.getPropertyValue(_propertyName, _encryptionObj);
        String _result = _resultRaw;
        return _result;
    }

    /**
     * Returns the user associated to the credentials.<br>
     * 
     * @return Gets the user associated to the user credentials. Returns null if
     *         there is none.<br>
     */
    public IUser getUser() {
        IXPUser _resultRaw = wrappedInterface.getUser();
        // A new UserWrapper is made on each call, around the user the credentials return. Null
        // stays null.
        IUser _result = (_resultRaw == null ? null : new UserWrapper(_resultRaw));
        return _result;
    }

    /**
     * Sets a value for a given property.<br>
     */
    public void setPropertyValue(String propertyName, String propertyValue, Object encryptionObj) {
        String _propertyName = propertyName;
        String _propertyValue = propertyValue;
        Object _encryptionObj = encryptionObj;
        // The property name, value and encryptionObj all pass straight through to the wrapped
        // credentials.
        wrappedInterface.setPropertyValue(_propertyName, _propertyValue, _encryptionObj);
    }

    /**
     * Updates the credentials with any changes.
     */

    public void update() {
        wrappedInterface.update();
    }
}
