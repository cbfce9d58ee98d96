package com.lansadex.security.client.logintoken.exceptions;

/**
 * Exception indicating a login token has expired.
 * 
 */
public class LoginTokenExpiredException extends Exception {

	/**
	 * Fixed serial version; altering it makes previously serialized instances of this exception
	 * fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 3439336390702841669L;

	/**
	 * @see Exception#Exception()
	 */
	public LoginTokenExpiredException() {
		super();
	}

	/**
	 * @see Exception#Exception(String, Throwable)
	 */
	public LoginTokenExpiredException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @see Exception#Exception(String)
	 */
	public LoginTokenExpiredException(String message) {
		super(message);
	}

	/**
	 * @see Exception#Exception(Throwable)
	 */
	public LoginTokenExpiredException(Throwable cause) {
		super(cause);
	}

}
