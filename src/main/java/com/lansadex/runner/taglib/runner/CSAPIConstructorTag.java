package com.lansadex.runner.taglib.runner;

import com.lansadex.runner.csapi.CSAPIHelper;
import com.lansadex.tags.ATag;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.legacy.LegacyTagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Builds a CSAPI constructor script from ten required attributes and hands it to AddJavascript.
 * Nothing is rendered where the tag stands.
 */
public class CSAPIConstructorTag extends ATag
{
	/**
	 * The metadata for CSAPIConstructorTag.
	 */
	public static final ITagMetaData TAG = new LegacyTagMetaData("csapiconstructor", "");	


	
	/**
	 * ID of the pagelet instance.
	 */
	public static final RequiredTagAttribute ID =
		new RequiredTagAttribute(
			"id",
			"The pagelet instance ID.");
	
	/**
	 * The name of the pagelet.
	 */
	public static final RequiredTagAttribute NAME =
		new RequiredTagAttribute(
			"name",
			"The internationalized name of the pagelet.");
	
	/**
	 * The HTML element surrounding the pagelet.
	 */
	public static final RequiredTagAttribute HTML_ELEMENT =
		new RequiredTagAttribute(
			"element",
			"The ID of the html element surrounding the pagelet.");
	
	/**
	 * The internal URL prefix to the pagelet.
	 */
	public static final RequiredTagAttribute INTERNAL_URL =
		new RequiredTagAttribute(
			"internalURL",
			"The internal URL to the pagelet.");
	
	/**
	 * The base URL prefix to the pagelet resource.
	 */
	public static final RequiredTagAttribute BASE_URL =
		new RequiredTagAttribute(
			"baseURL",
			"The base URL to the pagelet resource.");
	
	/**
	 * The gateway URL prefix.
	 */
	public static final RequiredTagAttribute GATEWAY_URL =
		new RequiredTagAttribute(
			"gatewayURL",
			"The gateway URL prefix.");
	
	/**
	 * The secure gateway URL prefix.
	 */
	public static final RequiredTagAttribute GATEWAY_SECURE_URL =
		new RequiredTagAttribute(
			"gatewaySecureURL",
			"The secure gateway URL prefix.");
	
	/**
	 * The URL used to refresh the pagelet.
	 */
	public static final RequiredTagAttribute REFRESH_URL =
		new RequiredTagAttribute(
			"refreshURL",
			"The URL used to refresh the pagelet.");
	
	/**
	 * How often the pagelet is refreshed.
	 */
	public static final RequiredTagAttribute REFRESH_INTERVAL =
		new RequiredTagAttribute(
			"refreshInterval",
			"How often this pagelet will refresh");
	
	/**
	 * The application that is calling this.
	 */
	public static final RequiredTagAttribute CALLING_APPLICATION =
		new RequiredTagAttribute(
			"callingApplication",
			"The application that is calling this"); 
	
	/**
	 * Displays the CSAPIConstructorTag.
	 * @return This method always returns null.
	 */
	public HTMLElement DisplayTag()
	{
		//compute the members of the constructor
		CSAPIHelper helper = new CSAPIHelper();
		// Arguments are positional, and all of them are strings, so this order must match the
		// helper's parameter order exactly.
		HTMLScript script = helper.GetCSAPIConstructor(
				GetTagAttributeAsString(ID),
				GetTagAttributeAsString(NAME),
				GetTagAttributeAsString(HTML_ELEMENT),
				GetTagAttributeAsString(INTERNAL_URL),
				GetTagAttributeAsString(BASE_URL),
				GetTagAttributeAsString(GATEWAY_URL),
				GetTagAttributeAsString(GATEWAY_SECURE_URL),
				GetTagAttributeAsString(REFRESH_URL),
				GetTagAttributeAsString(REFRESH_INTERVAL),
				GetTagAttributeAsString(CALLING_APPLICATION));
		
		HTMLScriptCollection result = new HTMLScriptCollection();
		result.AddInnerHTMLElement(script);
		// The script reaches the page only through AddJavascript. The collection is not returned.
		AddJavascript(result);
	
		// Always null, so the tag itself produces no inline output.
		return null;
	}
	
	
	/**
	 * Factory used by the tag framework; returns a new instance.
	 */
	@Override
	public ATag Create()
	{
		return new CSAPIConstructorTag();
	}
}
