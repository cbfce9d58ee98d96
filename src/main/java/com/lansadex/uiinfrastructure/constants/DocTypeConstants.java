package com.lansadex.uiinfrastructure.constants;

/**
 * This class defines the various document type constants used by Portal related HTML-producing classes.
 * 
 * 
 */
public class DocTypeConstants {
	
	/**
	 * This is a constant used to specify that the doctype to be used by the
	 * document will be specified by a custom string.
	 */
	public final static int DOCTYPE_CUSTOM_STRING = -1;
	
	/**
	 * This is a constant used to specify that no doctype is needed for the
	 * document.
	 */
	public final static int DOCTYPE_NONE = 1;
	
	/**
	 * This constant is used to specify a default DOCTYPE of HTML 3.2.
	 */
	public final static int DOCTYPE_HTML_3_2 = 2;
	
	/**
	 * This constant is used to specify a default DOCTYPE of HTML 4.0.
	 */
	public final static int DOCTYPE_HTML_4_0 = 3;
	
	/**
	 * This constant is used to specify a default DOCTYPE of HTML 4.0 Frameset.
	 */
	public final static int DOCTYPE_HTML_4_0_Frameset = 4;

	/**
	 * Strict variant of HTML 4.0. This value must stay distinct from the other DOCTYPE constants,
	 * including -1 for a custom string.
	 */
	public final static int DOCTYPE_HTML_4_0_STRICT = 5;
}
