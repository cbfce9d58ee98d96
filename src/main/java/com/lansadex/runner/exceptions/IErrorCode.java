/*
 * Describes an error code: numeric ID, technical text, and display text looked up by language.
 */
package com.lansadex.runner.exceptions;

public interface IErrorCode {
	
	public String getErrorMessage();
	
	public String getFullMessage();
	
	public int getErrorCodeID();
	
	public String getAssociatedI18NFilename();
	
	public String getLocalizedDisplayMessage(String _strLanguage);
}
