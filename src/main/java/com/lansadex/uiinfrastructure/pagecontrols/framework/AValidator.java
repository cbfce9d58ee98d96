package com.lansadex.uiinfrastructure.pagecontrols.framework;

/**
 * Base Validator class.
 * 
 */
public abstract class AValidator {
	/**
	 * Null until set. It can be assigned directly because it is public, or through
	 * SetErrorMessage.
	 */
	public String m_sErrorMessage;
	
	/**
	 * Gets the error message for this validator.
	 * @return String The errorMessage to get.
	 */
	public String GetErrorMessage()
	{
		return m_sErrorMessage;
	}
	
	/**
	 * Sets the error message.	
	 * @param errorMessage The errorMessage to set.
	 */
	public void SetErrorMessage(String errorMessage)
	{
		m_sErrorMessage = errorMessage;
	}

}
