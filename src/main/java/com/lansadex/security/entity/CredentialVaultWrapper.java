/*
 * Presents an IXPCredentialVault as an ICredentialVault, forwarding each property call unchanged
 * without any wrapping or checks of its own.
 */
package com.lansadex.security.entity;

public class CredentialVaultWrapper implements ICredentialVault {

	private IXPCredentialVault wrappedInterface;
	public CredentialVaultWrapper(IXPCredentialVault wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}
	/**
	 * Returns the wrapped vault itself, not a copy.
	 */
	public Object getUnderlyingObject() {
		return this.wrappedInterface;
	}
	
	public java.lang.String toString()
	{
		return wrappedInterface.toString();
	}	

	/**
	 * Forwards both property names unchanged, in the same order: the old name first, then the new
	 * one.
	 */
	public void changeProperty(java.lang.String oldName, java.lang.String newName) {
		// set up parameters
		java.lang.String _oldName = oldName;
		
		java.lang.String _newName = newName;
		
		wrappedInterface.changeProperty(_oldName, _newName);
	}

	public boolean checkPropertyExists(java.lang.String propertyName) {
		// set up parameters
		java.lang.String _propertyName = propertyName;
		
		boolean _resultRaw = wrappedInterface.checkPropertyExists(_propertyName);

		// set up return value
		boolean _result = _resultRaw;

		return _result;
	}

	public void createProperty(java.lang.String name) {
		// set up parameters
		java.lang.String _name = name;
		
		wrappedInterface.createProperty(_name);
	}

	public void deleteProperty(java.lang.String name) {
		// set up parameters
		java.lang.String _name = name;
		
		wrappedInterface.deleteProperty(_name);
	}

	/**
	 * Returns the wrapped vault's array itself; this wrapper makes no copy.
	 */
	public java.lang.String[] getProperties() {
		java.lang.String[] _resultRaw = wrappedInterface.getProperties();

		// set up return value
		java.lang.String[] _result = _resultRaw;

		return _result;
	}

	public void update() {
		wrappedInterface.update();
	}

}
