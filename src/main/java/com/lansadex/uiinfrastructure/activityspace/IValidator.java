package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.uiinfrastructure.errordisplay.UIError;

public interface IValidator
{
	/**
	* Validates the data
	*
	* @param Value  The data to be validated
	* @return UIError  UIError object (if no error, null)
	*/
	UIError Validate(Object Value);

	String GetJSValidationCode();

	String GetJSFunction(String strFunction);

	void SetErrorMessage(String strError);

	/**
	 * Validators declare their own GetName and are not among the types ASManager registers.
	 */
	String GetName();
}
