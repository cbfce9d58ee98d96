package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/*
 HTMLImg: Represents an HTML image, written as the empty element <img .../>.
 */


public class HTMLImg extends HTMLElement
{
	/**
	 * Set by HTMLElement.SetValidationLevel. While it is on, an image without alt text is written
	 * with an empty alt attribute, so every image carries one.
	 */
	public static boolean bEnforceAlt = false;

	/**
	 * Shared by all HTMLImg instances and used only for default ids: img0, img1, and so on.
	 */
	static int iNextID = 0;
	
	private static final byte[] BEGIN_TAG = ToByteArray("<img src=\"");
	private static final byte[] ALT_ATTR = ToByteArray(" alt=\"");
	private static final byte[] BORDER_ATTR = ToByteArray(" border=\"");
	private static final byte[] HEIGHT_ATTR = ToByteArray(" height=\"");
	private static final byte[] WIDTH_ATTR = ToByteArray(" width=\"");
	private static final byte[] ALIGN_ATTR = ToByteArray(" align=\"");

	private String sSrc;
	private String sAlt;
	private String sBorder;
	private String sHeight;
	private String sWidth;
	private String sAlign;

	/**
	 * @param _sSrc The image URL. A relative URL is written after the image base URL of the
	 *              display options, when one is set.
	 * @param _sAlt The alternate text, or null for none.
	 */
	public HTMLImg(String _sSrc, String _sAlt)
	{
		sSrc = _sSrc;
		sAlt = _sAlt;
	}

	/**
	 * @param _sSrc The image URL.
	 * @param _sAlt The alternate text, or null for none.
	 * @param _sHeight The height, or null to leave it out.
	 * @param _sWidth The width, or null to leave it out.
	 */
	public HTMLImg(String _sSrc, String _sAlt, String _sHeight, String _sWidth)
	{
		this(_sSrc, _sAlt);
		sHeight = _sHeight;
		sWidth = _sWidth;
	}

	public void SetAlt(String s) { sAlt = s; }
	public void SetBorder(String s) { sBorder = s; }
	public void SetHeight(String s) { sHeight = s; }
	public void SetWidth(String s) { sWidth = s; }
	public void SetAlign(String s) { sAlign = s; }

	/**
	 Writes out the tag BEGIN portion with the image attributes
	 @param response The response with the bytes added to the data buffer
	*/
	@Override
	protected void AppendBeginningOfOpeningTag (boolean bFormat, XPStringBuilder sb, IXPResponse response)
	{
		WriteNugget (BEGIN_TAG, sb, response);
		String sBase = GetImgBaseUrl();
		// An absolute URL (with a scheme or from the server root) is written as given.
		if (sBase != null && sSrc != null && sSrc.indexOf(':') < 0 && !sSrc.startsWith("/"))
		{
			WriteNugget (sBase, sb, response);
		}
		WriteNugget (sSrc, sb, response);
		WriteNugget (QUOTE, sb, response);
		String sAltText = (sAlt == null && bEnforceAlt) ? "" : sAlt;
		WriteAttribute (ALT_ATTR, sAltText, sb, response);
		WriteAttribute (BORDER_ATTR, sBorder, sb, response);
		WriteAttribute (HEIGHT_ATTR, sHeight, sb, response);
		WriteAttribute (WIDTH_ATTR, sWidth, sb, response);
		WriteAttribute (ALIGN_ATTR, sAlign, sb, response);
	}

	private void WriteAttribute (byte[] attr, String sValue, XPStringBuilder sb, IXPResponse response)
	{
		if (sValue != null)
		{
			WriteNugget (attr, sb, response);
			WriteNugget (sValue, sb, response);
			WriteNugget (QUOTE, sb, response);
		}
	}

	/**
	 * Nothing to write: an image has no closing tag.
	 */
	@Override
	protected void AppendClosingTag (boolean bFormat, XPStringBuilder sb, IXPResponse response)
	{
	}

	@Override
	protected boolean ProvidesClosingTag (){ return false;}


	/**Gets the current index and increments it for next call */
	@Override
	String GetNextID() {
			String s = "img" + iNextID;
			iNextID++;
			return s;
	}
	
}
