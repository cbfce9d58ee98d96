/*
 * Renders the value attribute, as resolved by GetTagAttributeAsString, as inner HTML of an empty
 * element collection; the tag takes no body and stores nothing.
 */
package com.lansadex.tags.taglib.logic;

import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.TagType;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * This tag evaluates the attribute as a Transformer Tag attribute and displays
 * the value.
 */
public class ValueTag extends ATag {
	/**
	 * The examples show a plain variable and a key inside a data object.
	 */
	public final static ITagMetaData TAG = new TagMetaData(
		"value",
		"This tag evaluates the attribute as a Transformer Tag attribute and displays the value.",
		"<![CDATA[&lt;pt:logic.value pt:value=\"$var\"/&gt;]]>" + "<![CDATA[<br>]]>" + 
			"would display the value stored in var and " + "<![CDATA[<br>]]>" + 
		"<![CDATA[&lt;pt:logic.value pt:value=\"$data.var\"/&gt;]]>" + "<![CDATA[<br>]]>" + 
			"would display the value stored in the IDataObject data with the key var."
	);
	
	public final static RequiredTagAttribute VALUE = new RequiredTagAttribute(
		"value",
		"The value to be displayed."
	);
		
	/**
	 * The attribute text is added as an inner HTML string, with no escaping done here.
	 */
	@Override
	public HTMLElement DisplayTag() {
		HTMLElement html = new HTMLElementCollection();
		html.AddInnerHTMLString(GetTagAttributeAsString(VALUE));
		return html;
	}
	
	@Override
	public TagType GetTagType() {
		return TagType.NO_BODY;
	}

	/**
	 * Available under every access style.
	 */
	@Override
	public boolean SupportsAccessStyle(AccessStyles _style) {
		return true;
	}

	/**
	 * Returns a fresh instance for each use.
	 */
	@Override
	public ATag Create() {
		return new ValueTag();
	}
	
}
