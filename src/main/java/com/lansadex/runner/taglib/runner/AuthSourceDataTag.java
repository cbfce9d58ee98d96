package com.lansadex.runner.taglib.runner;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Stores an empty list of auth sources under the "key" attribute and then processes the tag body.
 * The list is stored before the body runs, so tags in the body can find it under that key.
 */
public class AuthSourceDataTag extends ATag 
{
	/**
	 * The example of the AuthSourceDataTag tag.
	 */
	public final static String AUTH_SOURCE_DATA_EXAMPLE =
		"<![CDATA[&lt;pt:ensemble.authsourcedata pt:key=\"sources\"/&gt;]]><![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.foreach pt:data=\"sources\" pt:var=\"source\"&gt;]]><![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.value pt:value=\"$source.prefix\"/&gt;]]><![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.value pt:value=\"$source.name\"/&gt;]]><![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.value pt:value=\"$source.description\"/&gt;]]><![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.separator&gt;&lt;br&gt;-----&lt;br&gt;&lt;/pt:logic.separator&gt;]]><![CDATA[<br>]]>" +
		"<![CDATA[&lt;/pt:logic.foreach&gt;]]><![CDATA[<br>]]>";

	/**
	 * Field names for each item's data object, matching the dot-notation fields in the example
	 * ($source.prefix, $source.name, $source.description).
	 */
	public static final String AUTH_SOURCE_DATA_PREFIX = "prefix";
	public static final String AUTH_SOURCE_DATA_NAME = "name";
	public static final String AUTH_SOURCE_DATA_DESCRIPTION = "description";
	
	/**
	 * The metadata for the AuthSourceDataTag tag.
	 */
	public final static ITagMetaData TAG =
		new TagMetaData(
			"authsourcedata",
			"This stores a list of available auth sources for the currently requested resource in memory.  The data is stored as a collection, and each item in the collection is a data object containing information about the auth source (prefix, name, description) accessible through the data object dot notation ($curauth.name).",
			AUTH_SOURCE_DATA_EXAMPLE);
	
	/**
	 * The "key" parameter used to store the list of auth sources in memory, specified by the "key" tag attribute.
	 */
	public final static RequiredTagAttribute KEY =
		new RequiredTagAttribute(
			"key",
			"The key used to store the data list in memory.");
	
	/**
	 * The "scope" parameter used to store the list of auth sources in memory, specified by the "scope" tag attribute.  The default value is the portlet request scope.
	 */
	public final static OptionalTagAttribute SCOPE =
		new OptionalTagAttribute(
			"scope",
			"The scope used to store the data list in memory.  See the Logic Tag Library description for more details about valid scope arguments.",
			AttributeType.SCOPE,
			Scope.PORTLET_REQUEST.toString());


	/**
	 * Displays the AuthSourceDataTag tag.
	 * @return The processed tag body.
	 */
	public HTMLElement DisplayTag()
	{
		//initialize the state variable
		XPArrayList dataCollection = new XPArrayList();
		
		//hand the state variable over to the state manager
		SetStateSharedVariable(GetTagAttributeAsString(KEY), dataCollection, GetTagAttributeAsScope(SCOPE), false);
		
		//process the tag body
		return ProcessTagBody();
	}

	
	/**
	 * Every access style is accepted.
	 */
	@Override
	public boolean SupportsAccessStyle(AccessStyles accessStyle)
	{
		return true;
	}


	/**
	 * Factory used by the tag framework; each call returns a new, unconfigured instance.
	 */
	@Override
	public ATag Create()
	{
		return new AuthSourceDataTag();
	}
}
