package com.lansadex.tags.constants;

public class TagType {

	/**
	 * Instances hold no data and are told apart only by reference.
	 */
	public final static TagType NO_BODY = new TagType();
	public final static TagType SIMPLE = new TagType();
	public final static TagType LOOPING = new TagType();

	/** Private so that only the constants above exist. */
	private TagType() {
		super();
	}

}
