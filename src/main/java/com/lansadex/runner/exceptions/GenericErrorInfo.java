/*
 * Holds an error code, a contextual message and a language, and builds one line from the code's
 * localized display text followed by the context. RunnerAssert checks the code and message at
 * construction; the language is passed to the code unchanged.
 */
package com.lansadex.runner.exceptions;

import com.lansadex.runner.impl.core.RunnerAssert;

public class GenericErrorInfo implements IErrorInfo {

	protected IErrorCode errorCode;
	protected String contextualMessage;
	protected String i18nlanguage;
		
	public GenericErrorInfo(IErrorCode errorCodeParam, String contextualMessageParam, String _language) {
		RunnerAssert.assertNotNullParameter("Error code", errorCodeParam);
		RunnerAssert.assertNotNullParameter("Error message", contextualMessageParam);

		errorCode = errorCodeParam;
		contextualMessage = contextualMessageParam;
		i18nlanguage = _language;
	}
	
	public String getFullMessage() {
		String strError = "";
		
		// An empty context drops the separator: with display text "Access denied" and context "id
		// 7" the result is "Access denied  id 7", and with "" it is just "Access denied".
		if (contextualMessage != null && contextualMessage.length() > 0)	{
			strError = strError + errorCode.getLocalizedDisplayMessage(i18nlanguage) + "  " + contextualMessage;
		} else {
			strError = strError + errorCode.getLocalizedDisplayMessage(i18nlanguage);
		}
		
		return strError;
	}

	public String getContextualMessage() {
		return contextualMessage;
	}	
	
	public IErrorCode getErrorCode() {
		return errorCode;
	}	
}
