package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPException;

/** An unchecked HTMLException raised to indicate problems in the HTML Framework. 
 *  A runtime exception for case of handling the exception is raised i.e. for
 *  situation of rendering problems that need to be addressed by developer. For example
 *  invalid rendering routines.
 * 
 */
 public class HTMLException extends XPException
{
	
	/**  Constructs a new HTMLException instance.
	  */
	public HTMLException() {
		super();
	}
	
	/**  Constructs a new HTMLException instance
	  *   @param s The String to be displayed
	  */
	public HTMLException(String s) {
		// The message is handed unchanged to XPException.
		super(s);
	}

}
