package com.lansadex.security.client.logintoken.exceptions;

/**
 * Exception indicating that a login token failed validation, for example because
 * it is malformed or its signature does not match.
 * 
 */
public class LoginTokenInvalidException extends Exception {

	/**
	 * Fixed serial version so serialized instances stay readable; changing the value makes
	 * instances of this exception serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 4027397758953863418L;

	/**
	 * @see Exception#Exception()
	 */
	public LoginTokenInvalidException() {
		super();
	}

	/**
	 * @see Exception#Exception(String, Throwable)
	 */
	public LoginTokenInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @see Exception#Exception(String)
	 */
	public LoginTokenInvalidException(String message) {
		super(message);
	}

	/**
	 * @see Exception#Exception(Throwable)
	 */
	public LoginTokenInvalidException(Throwable cause) {
		super(cause);
	}


}
