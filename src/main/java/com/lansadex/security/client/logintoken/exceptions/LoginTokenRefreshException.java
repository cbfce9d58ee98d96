package com.lansadex.security.client.logintoken.exceptions;

/**
 * Exception indicating that the keys used to sign login tokens need to be refreshed,
 * or that refreshing them failed.
 *
 */
public class LoginTokenRefreshException extends Exception {

	/**
	 * Fixed serial version so serialized instances remain compatible; changing it breaks
	 * deserialization of instances of this exception written earlier.
	 */
	private static final long serialVersionUID = 5084202200843962573L;

	/**
	 * @see Exception#Exception()
	 */
	public LoginTokenRefreshException() {
		super();
	}

	/**
	 * @see Exception#Exception(String, Throwable)
	 */
	public LoginTokenRefreshException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @see Exception#Exception(String)
	 */
	public LoginTokenRefreshException(String message) {
		super(message);
	}

	/**
	 * @see Exception#Exception(Throwable)
	 */
	public LoginTokenRefreshException(Throwable cause) {
		super(cause);
	}

}
