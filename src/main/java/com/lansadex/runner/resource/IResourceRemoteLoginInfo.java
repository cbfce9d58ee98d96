/*
 * Persistent description of a remote login form: its form and action URLs, a text pattern, whether
 * to submit by POST, and the list of form fields.
 */
package com.lansadex.runner.resource;

import com.lansadex.runner.persistence.IPersistentObject;

import java.util.List;

public interface IResourceRemoteLoginInfo extends IPersistentObject {

	public String getName();

	public String getLoginFormURL();

	public String getLoginActionURL();

	public String getLoginFormTextPattern();

	/**
	 * These two flags choose independently whether the text pattern is used for detecting the
	 * login page and whether it is used for finding the action URL.
	 */
	public boolean getUseTextPatternForPageDetection();

	public boolean getUseTextPatternForActionURL();

	public boolean getSubmitActionAsPOST();

	public List<ILoginInputField> getLoginFormFields();

	public void setName(String name);

	/**
	 * Builds a field from a name, a value and a LoginInputFieldType; adding it to the form's list
	 * is a separate call to addLoginFormField.
	 */
	public ILoginInputField createLoginFormField(String fieldName, String value, LoginInputFieldType loginInputFieldType);

	public void setLoginFormURL(String loginFormURL);

	public void setLoginActionURL(String loginActionURL);

	public void setLoginFormTextPattern(String loginFormTextPattern);

	public void setUseTextPatternForPageDetection(boolean isUseTextPatternForPageDetection);

	public void setUseTextPatternForActionURL(boolean isUseTextPatternForActionURL);

	public void setSubmitActionAsPOST(boolean doPost);

	public void addLoginFormField(ILoginInputField fieldToAdd);

	public void removeLoginFormField(ILoginInputField fieldToRemove) ;
}
