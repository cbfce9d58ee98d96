package com.lansadex.runner.authentication;

/**
 * Enumerator of authentication return codes. these are values that define the result of some authentication attempt.
 */
public enum AuthReturnCode {
	/**
	 * Completed a full, successful authentication operation
	 */
	SUCCESS_COMPLETE("SUCCESS_COMPLETE"),
	/**
	 * Successful operation, but it is only one of many steps
	 */
	SUCCESS_MULTI_STEP("SUCCESS_MULTI_STEP"),
	/**
	 * Failed to authenticate
	 */
	FAIL("FAIL"),
	/**
	 * Operation is a success but downstream processing should continue before success can be reached
	 */
	CONTINUE("CONTINUE"),
	/**
	 * Found a SPNEGO authentication request
	 */
	FOUND_SPNEGO_AUTHENTICATION_REQUEST("FOUND_SPNEGO_AUTHENTICATION_REQUEST"),
	/**
	 * Found an Oblix authentication request
	 */
	FOUND_OBLIX_AUTHENTICATION_REQUEST("FOUND_OBLIX_AUTHENTICATION_REQUEST"),
	/**
	 * Found a Netegrity authentication request
	 */
	FOUND_NETEGRITY_AUTHENTICATION_REQUEST("FOUND_NETEGRITY_AUTHENTICATION_REQUEST");

	/**
	 * This holds the string given to the constructor. Every constant passes its own name, so
	 * toString and name() return the same text.
	 */
	private String name;

	AuthReturnCode (String symbolicName) {
		name = symbolicName;
	}
	/**
	 * If a constant is added, keep its string equal to the constant name so both stay
	 * interchangeable.
	 */
	public String toString() {return name;}
}
