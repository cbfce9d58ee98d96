package com.lansadex.security.client.logintoken.exceptions;

/**
 * Exception which indicates that a Login Proxy failed to create a requested
 * login token.
 * 
 */
public class LoginTokenCreationException extends Exception {

	/**
	 * Kept fixed so instances serialized by one build still deserialize in another; changing it
	 * breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = -7263485043265247011L;

	/**
	 * @see Exception#Exception()
	 */
	public LoginTokenCreationException() {
		super();
	}

	/**
	 * @see Exception#Exception(String, Throwable)
	 */
	public LoginTokenCreationException(String message, Throwable cause) {
		super(message,cause);
	}

	/**
	 * @see Exception#Exception(String)
	 */
	public LoginTokenCreationException(String message) {
		super(message);
	}

	/**
	 * @see Exception#Exception(Throwable)
	 */
	public LoginTokenCreationException(Throwable cause) {
		super(cause);
	}


}
