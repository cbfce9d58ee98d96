/*
 * Persistent named login form field carrying a LoginInputFieldType and a value, with the value
 * also readable in decrypted form.
 */
package com.lansadex.runner.resource;

import com.lansadex.runner.persistence.IPersistentObject;

public interface ILoginInputField extends IPersistentObject{

	public String getName();

	public LoginInputFieldType getType();
	
	public String getValue();
	
	public String getDecryptedvalue();
	
	public void setName(String fieldName);

	/**
	 * Type and value are set together in one call.
	 */
	public void setTypeAndValue(LoginInputFieldType type, String value);
	
}
