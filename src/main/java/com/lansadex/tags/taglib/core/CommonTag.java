package com.lansadex.tags.taglib.core;

import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.TagType;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * This tag is used to indicate comments in the source HTML.  This tag will never display.  
 */
public class CommonTag extends ATag
{
	/**
	 * The TagMetaData for this tag
	 */
	public static final ITagMetaData TAG = new TagMetaData( "comment", "This tag is used to display comments in the untransformed source HTML. When this tag is transformed, the contents of this tag will not be displayed in the HTML sent to the browser.", "<![CDATA[&lt;pt:core.comment&gt;This comment will not be sent to the browser.&lt;/pt:core.comment&gt;]]>" );


	/**
	 * Returns null, so nothing is displayed for this tag.
	 */
	@Override
	public HTMLElement DisplayTag()
	{
		// Returning null means no element is emitted, so the tag's body never reaches the browser
		// output.
		return null;
	}

	/**
	 * Returns SIMPLE.
	 */
	@Override
	public TagType GetTagType()
	{
		return TagType.SIMPLE;
	}

	public boolean SupportsAccessStyle( AccessStyles _style )
	{
		return true;
	}

	/**
	 * Creates an instance of this tag.
	 */
	public ATag Create()
	{
		// Returns a new instance on each call rather than this object.
		return new CommonTag();
	}
}
