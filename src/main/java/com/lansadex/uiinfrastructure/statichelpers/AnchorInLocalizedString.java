package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * This static class is used to make localization easier in cases where a string has an anchor embedded it.
 * The string takes the form: Preambletext{0}anchortext{1}PostambleText
 *
 */
public class AnchorInLocalizedString
{
    private final static String PLACEHOLDER0 = "{0}";
    private final static String PLACEHOLDER1 = "{1}";

    /**
     * Returns the PreambleText portion of the string or if it didn't match the format, the empty string.
     */
    public static String GetStringBeforeAnchor(String strBaseText)
    {
	// strBaseText must not be null. With no "{0}", the result is "" rather than the original text.
	int nPlaceHolderPosition = strBaseText.indexOf(PLACEHOLDER0);

	if (nPlaceHolderPosition == -1)
	{
	    return "";

	} else
	{
	    return strBaseText.substring(0, nPlaceHolderPosition);
	}
    }

    /***
     * Gets the PostambleText portion of the string or if it didn't match the format, the empty string.
     */
    public static String GetStringAfterAnchor(String strBaseText)
    {
	int nPlaceHolderPosition = strBaseText.indexOf(PLACEHOLDER1);

	if (nPlaceHolderPosition == -1)
	    return "";
	else
	{
	    // Skip the three characters of "{1}", so "See {0}help{1} now" gives " now".
	    return strBaseText.substring(nPlaceHolderPosition + (PLACEHOLDER1.length()));
	}
    }

    /***
     * Returns the anchortext as an anchor with a href set on it, or null if the placeholders are missing.
     */
    public static HTMLAnchor GetAnchor(String strBaseText, String strURL)
    {
	int nFirstPlaceHolderPosition = strBaseText.indexOf(PLACEHOLDER0);
	int nSecondPlaceHolderPosition = strBaseText.indexOf(PLACEHOLDER1);

	if (nFirstPlaceHolderPosition == -1 || nSecondPlaceHolderPosition == -1)
	    return null;

	// The text between the placeholders. "{1}" must come after "{0}", or substring throws.
	String strAnchorText = strBaseText.substring(nFirstPlaceHolderPosition + PLACEHOLDER0.length(), nSecondPlaceHolderPosition);
	HTMLAnchor result = new HTMLAnchor(strURL);
	// The same text is HTML-encoded as the link body and is also used as its title.
	result.AddInnerHTMLEncodedString(strAnchorText);
	result.SetTitle(strAnchorText);

	return result;
    }

    /***
     * Returns an HTMLElementCollection containing the three elements.
     */
    public static HTMLElementCollection GetAnchorInString(String strBaseText, String strURL)
    {
	// Order is preamble, anchor, postamble. Both text parts are added encoded.
	HTMLElementCollection result = new HTMLElementCollection();
	result.AddInnerHTMLEncodedString(GetStringBeforeAnchor(strBaseText));
	result.AddInnerHTMLElement(GetAnchor(strBaseText, strURL));
	result.AddInnerHTMLEncodedString(GetStringAfterAnchor(strBaseText));

	return result;
    }

    /***
     * Add the three elements to an existing HTMLElement
     */
    public static void AddAnchorInStringToElement(String strBaseText, String strURL, HTMLElement element)
    {
	element.AddInnerHTMLEncodedString(GetStringBeforeAnchor(strBaseText));
	element.AddInnerHTMLElement(GetAnchor(strBaseText, strURL));
	element.AddInnerHTMLEncodedString(GetStringAfterAnchor(strBaseText));
    }
}
