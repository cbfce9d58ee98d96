package com.lansadex.connectionpool.config;

/**
 * Generates the identifiers of pool configurations that were given none.
 */
final class UUID {

	private UUID() {
	}

	/**
	 * A new random (type 4) UUID in its 36-character text form.
	 */
	static String generate() {
		return java.util.UUID.randomUUID().toString();
	}
}
