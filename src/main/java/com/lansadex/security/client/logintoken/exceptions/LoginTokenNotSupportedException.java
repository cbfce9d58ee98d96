package com.lansadex.security.client.logintoken.exceptions;

/**
 * Exception indicating that a given operation or type of login token is not supported
 * by a particular Login Proxy. Could indicate bad configuration.
 * 
 */
public class LoginTokenNotSupportedException extends Exception {

	/**
	 * Fixed serial version; any change makes instances serialized with the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 7506963647120140499L;

	/**
	 * @see Exception#Exception()
	 */
	public LoginTokenNotSupportedException() {
		super();
	}

	/**
	 * @see Exception#Exception(String, Throwable)
	 */
	public LoginTokenNotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @see Exception#Exception(String)
	 */
	public LoginTokenNotSupportedException(String message) {
		super(message);
	}

	/**
	 * @see Exception#Exception(Throwable)
	 */
	public LoginTokenNotSupportedException(Throwable cause) {
		super(cause);
	}
}
