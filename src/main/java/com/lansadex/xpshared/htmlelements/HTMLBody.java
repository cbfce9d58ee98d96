package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/** Subclass of HTMLElement that allows additional HTMLBody only attributes to be set. Elements
 *  added into it will be contained within the <BODY>...</BODY> tags.
 *  Invalid characters in value: "
 *
 */
public class HTMLBody extends HTMLElement {

	/**
	 * Counter shared by every HTMLBody in the process and kept apart from the other element
	 * classes' counters. Only GetNextID advances it.
	 */
	static int iNextID = 0;

	/**
	 * Opens the tag without the closing '>' so the attribute writers below can append to it. The
	 * leading newlines only space out the markup.
	 */
	private static final byte[] BEGINTAG =       ToByteArray("\n\n\n\n<body");
	private static final byte[] ENDTAG =         ToByteArray("\n</body>\n");

	private static final String BODY =  "body";

	/**
	 * Each attribute prefix starts with a space and ends with an opening double quote, so every
	 * value written after one must be followed by QUOTE.
	 */
	private static final byte[] MARGINWIDTH_ATTR  = ToByteArray(" marginwidth=\"");
	private static final byte[] MARGINHEIGHT_ATTR = ToByteArray(" marginheight=\"");
	private static final byte[] LEFTMARGIN_ATTR   = ToByteArray(" leftmargin=\"");
	private static final byte[] TOPMARGIN_ATTR    = ToByteArray(" topmargin=\"");

	private static final byte[] ONACTIVATE_ATTR = ToByteArray(" onactivate=\"");
	private static final byte[] ONAFTERPRINT_ATTR = ToByteArray(" onafterprint=\"");
	private static final byte[] ONBEFOREACTIVATE_ATTR =  ToByteArray(" onbeforeactivate=\"");
	private static final byte[] ONBEFOREUNLOAD_ATTR = ToByteArray(" onbeforeunload=\"");
	private static final byte[] ONBLUR_ATTR = ToByteArray(" onblur=\"");
	private static final byte[] ONCONTROLSET_ATTR = ToByteArray(" oncontrolset=\"");
	private static final byte[] ONDEACTIVATE_ATTR = ToByteArray(" ondeactivate=\"");
	private static final byte[] ONERROR_ATTR = ToByteArray(" onerror=\"");
	private static final byte[] ONFOCUS_ATTR = ToByteArray(" onfocus=\"");
	private static final byte[] ONHELP_ATTR = ToByteArray(" onhelp=\"");
	private static final byte[] ONLOAD_ATTR = ToByteArray(" onload=\"");
	private static final byte[] ONRESIZE_ATTR = ToByteArray(" onresize=\"");
	private static final byte[] ONRESIZEEND_ATTR = ToByteArray(" onresizeend=\"");
	private static final byte[] ONRESIZESTART_ATTR = ToByteArray(" onresizestart=\"");
	private static final byte[] ONUNLOAD_ATTR = ToByteArray(" onunload=\"");

	/**
	 * A null field means the attribute is left out entirely. An empty string still writes the
	 * attribute, with an empty value.
	 */
	private String marginHeight = null;
	private String marginLeft = null;
	private String marginTop = null;
	private String marginWidth = null;

	private String sOnActivate = null;
	private String sOnAfterPrint = null;
	private String sOnBeforeActivate = null;
	private String sOnBeforeUnload = null;
	private String sOnBlur = null;
	private String sOnControlSet = null;
	private String sOnDeactivate = null;
	private String sOnError = null;
	private String sOnFocus = null;
	private String sOnHelp = null;
	private String sOnLoad = null;
	private String sOnResize = null;
	private String sOnResizeEnd = null;
	private String sOnResizeStart = null;
	private String sOnUnload = null;

	/** Returns the left margin specified on this element. Will be null if not set. */
	public String GetLeftMargin() { return marginLeft; }

	/** Returns the margin height specified on this element.  Will be null if not set. */
	public String GetMarginHeight() { return marginHeight; }

	/** Returns the margin width specified on this element. Will be null if not set. */
	public String GetMarginWidth() { return marginWidth; }

	/** Returns the onactivate event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnActivate() { return sOnActivate; }

	/** Returns the onafterprint event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnAfterPrint() { return sOnAfterPrint; }

	/** Returns the onbeforeactivate event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnBeforeActivate() { return sOnBeforeActivate; }

	/** Returns the onbeforeunload event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnBeforeUnload() { return sOnBeforeUnload; }

	/** Returns the onblur event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnBlur() { return sOnBlur; }

	/** Returns the oncontrolset event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnControlSet() { return sOnControlSet; }

	/** Returns the ondeactivate event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnDeactivate() { return sOnDeactivate; }

	/** Returns the onerror event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnError() { return sOnError; }

	/** Returns the onfocus event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnFocus() { return sOnFocus; }

	/** Returns the onhelp event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnHelp() { return sOnHelp; }

	/** Returns the onload event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnLoad() { return sOnLoad; }

	/** Returns the onresize event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnResize() { return sOnResize; }

	/** Returns the onresizeend event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnResizeEnd() { return sOnResizeEnd; }

	/** Returns the onresizestart event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnResizeStart() { return sOnResizeStart; }

	/** Returns the onunload event specified on this element.
	 *  will be null if not set.
	 */
	public String GetOnUnload() { return sOnUnload; }

	/** Returns the top margin specified on this element. Will be null if not set. */
	public String GetTopMargin() { return marginTop; }

	/**Sets the left margin specified on this element. PARTIALLY INVALID CHARACTERS IN s: " */
	public void SetLeftMargin(String s) { marginLeft = s; }

	/**Sets the margin height specified on this element. PARTIALLY INVALID CHARACTERS IN s: " */
	public void SetMarginHeight(String s) { marginHeight = s; }

	/** Sets the margin width specified on this element. PARTIALLY INVALID CHARACTERS IN s: " */
	public void SetMarginWidth(String s) { marginWidth = s; }

	/** Sets the onactivate event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnActivate(String s) {
		if (!bAllowEvents) {
		}
		sOnActivate = s;
	}

	/** Sets the onafterprint event specified on this element.
	 *  Partially invalid characters "
 	 */
	public void SetOnAfterPrint(String s) {
		if (!bAllowEvents) {
		}
		sOnAfterPrint = s;
	}

	/** Sets the onbeforeactivate event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnBeforeActivate(String s) {
		if (!bAllowEvents) {
		}
		sOnBeforeActivate = s;
	}

	/** Sets the onbeforeunload event specified on this element.
	 *  Partially invalid characters "
 	 */
	public void SetOnBeforeUnload(String s) {
		if (!bAllowEvents) {
		}
		sOnBeforeUnload = s;
	}

	/** Sets the onblur event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnBlur(String s) {
		if (!bAllowEvents) {
		}
		sOnBlur = s;
	}

	/** Sets the oncontrolset event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnControlSet(String s) {
		if (!bAllowEvents) {
		}
		sOnControlSet = s;
	}

	/** Sets the ondeactivate event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnDeactivate(String s) {
		if (!bAllowEvents) {
		}
		sOnDeactivate = s;
	}

	/** Sets the onerror event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnError(String s) {
		if (!bAllowEvents) {
		}
		sOnError = s;
	}

	/** Sets the onfocus event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnFocus(String s) {
		if (!bAllowEvents) {
		}
		sOnFocus = s;
	}

	/** Sets the onhelp event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnHelp(String s) {
		if (!bAllowEvents) {
		}
		sOnHelp = s;
	}

	/** Sets the onload event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnLoad(String s) {
		if (!bAllowEvents) {
		}
		sOnLoad = s;
	}

	/** Sets the onresize event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnResize(String s) {
		if (!bAllowEvents) {
		}
		sOnResize = s;
	}

	/** Sets the onresizeend event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnResizeEnd(String s) {
		if (!bAllowEvents) {
		}
		sOnResizeEnd = s;
	}

	/** Sets the onresizestart event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnResizeStart(String s) {
		if (!bAllowEvents) {
		}
		sOnResizeStart = s;
	}

	/** Sets the onunload event specified on this element.
	 *  Partially invalid characters "
	 */
	public void SetOnUnload(String s) {
		if (!bAllowEvents) {
		}
		sOnUnload = s;
	}

	/** Sets the top margin specified on this element. PARTIALLY
	 *  INVALID CHARACTERS IN s: "
	 */
	public void SetTopMargin(String s) { marginTop = s; }

	/* (non-Javadoc)
	 * @see com.lansadex.xpshared.htmlelements.HTMLElement#AppendBeginningOfOpeningTag(boolean, com.lansadex.openfoundation.util.XPStringBuilder, com.lansadex.openfoundation.web.IXPResponse)
	 */
	
	protected void AppendBeginningOfOpeningTag(
			boolean bFormat,
			XPStringBuilder sb,
			IXPResponse response
			) {

		// Output order is fixed: tag name, then the event attributes in the order below, then the
		// four margin attributes. The order in which the setters were called has no effect on the
		// markup.
		WriteNugget(BEGINTAG,sb, response);

		if (sOnActivate != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			// The value sits between ONACTIVATE_ATTR and QUOTE, so a double quote inside it ends
			// the attribute early, as the setter docs warn. The same holds for every attribute
			// below.
			WriteNugget(ONACTIVATE_ATTR,sb, response);
			WriteNugget(sOnActivate,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnAfterPrint != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONAFTERPRINT_ATTR,sb, response);
			WriteNugget(sOnAfterPrint,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnBeforeActivate != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONBEFOREACTIVATE_ATTR,sb, response);
			WriteNugget(sOnBeforeActivate,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnBeforeUnload != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONBEFOREUNLOAD_ATTR,sb, response);
			WriteNugget(sOnBeforeUnload,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnBlur != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONBLUR_ATTR,sb, response);
			WriteNugget(sOnBlur,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnControlSet != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONCONTROLSET_ATTR,sb, response);
			WriteNugget(sOnControlSet,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnDeactivate != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONDEACTIVATE_ATTR,sb, response);
			WriteNugget(sOnDeactivate,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnError != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONERROR_ATTR,sb, response);
			WriteNugget(sOnError,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnFocus != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONFOCUS_ATTR,sb, response);
			WriteNugget(sOnFocus,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnHelp != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONHELP_ATTR,sb, response);
			WriteNugget(sOnHelp,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnLoad != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONLOAD_ATTR,sb, response);
			WriteNugget(sOnLoad,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnResize != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONRESIZE_ATTR,sb, response);
			WriteNugget(sOnResize,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnResizeEnd != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONRESIZEEND_ATTR,sb, response);
			WriteNugget(sOnResizeEnd,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnResizeStart != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONRESIZESTART_ATTR,sb, response);
			WriteNugget(sOnResizeStart,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (sOnUnload != null) {
			if (
				((bAllowEvents) && (GetDo508CheckingForThisInstance()))
			) {
			}

			WriteNugget(ONUNLOAD_ATTR,sb, response);
			WriteNugget(sOnUnload,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		// Margin attributes always come after all event attributes. Example: width "0" and top "5"
		// give  marginwidth="0" topmargin="5" in that order.
		if (marginWidth != null) {
			WriteNugget(MARGINWIDTH_ATTR,sb, response);
			WriteNugget(marginWidth,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (marginHeight != null) {
			WriteNugget(MARGINHEIGHT_ATTR,sb, response);
			WriteNugget(marginHeight,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (marginLeft != null) {
			WriteNugget(LEFTMARGIN_ATTR,sb, response);
			WriteNugget(marginLeft,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

		if (marginTop != null) {
			WriteNugget(TOPMARGIN_ATTR,sb, response);
			WriteNugget(marginTop,sb, response);
			WriteNugget(QUOTE,sb, response);
		}

	}

	/* (non-Javadoc)
	 * @see com.lansadex.xpshared.htmlelements.HTMLElement#AppendClosingTag(boolean, com.lansadex.openfoundation.util.XPStringBuilder, com.lansadex.openfoundation.web.IXPResponse)
	 */
	
	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb,
			IXPResponse response) {
		// Written whole, including its surrounding newlines, whatever bFormat is.
		WriteNugget(ENDTAG,sb, response);

	}

	/**  Overridden to return a String containing a ID to be assigned to this element
	 *   if one wasn't assigned explicitly by the caller.
	 */
	String GetNextID()
	{
		// Post-increment, so the first call returns "body0" and the next "body1".
		String s = BODY + (iNextID++);
		return s;
	}

	/**  Notifies the framework of whether or not any closing tag needs to be written.
	 * @return boolean
	 */
	protected boolean ProvidesClosingTag() {
		// Tells the framework this element writes a closing tag, which AppendClosingTag supplies
		// as ENDTAG.
		return true;
	}

}
