/*
 * Pairs an error code with a caller-supplied contextual message.
 */
package com.lansadex.runner.exceptions;

public interface IErrorInfo {
	
	public String getContextualMessage();
	
	public String getFullMessage();
	
	public IErrorCode getErrorCode();
}
