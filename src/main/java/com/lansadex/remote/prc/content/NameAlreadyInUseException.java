/*
 * ContentException subtype for a name already in use, with four constructors passing their
 * arguments straight to the superclass.
 */
package com.lansadex.remote.prc.content;

@SuppressWarnings("serial")
public class NameAlreadyInUseException extends ContentException {

	public NameAlreadyInUseException() {
	}

	public NameAlreadyInUseException(String message) {
		super(message);
	}

	public NameAlreadyInUseException(Throwable cause) {
		super(cause);
	}

	public NameAlreadyInUseException(String message, Throwable cause) {
		super(message, cause);
	}

}
