/*
 * Prints one piece of error text, either the custom TEXT attribute or the first error's user
 * message, followed by HTML comments carrying each error's code, full message and stack trace. It
 * is declared as a tag without a body and is placed inside the error tag, which processes its body
 * only when errors exist. Unlike ErrorTag, it tolerates a null error array.
 */
package com.lansadex.tags.taglib.common;

import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.TagType;
import com.lansadex.tags.engine.interfaces.helper.IErrorData;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class ErrorTextTag extends ATag
{
	/**
	 * This is the tag's metadata.
	 */
	public static final ITagMetaData TAG = new TagMetaData("errortext",
		"This tag displays the current error text on the page so that it can be " +
			"placed and formatted as desired. Only the first error message will be displayed.  " +
			"Other errors, as well as exception stack traces and extended error messages will be ignored.  " +
			"If this tag is displayed on a page, errors will no longer be " +
			"displayed in the normal error location.",
			ErrorTag.ERROR_EXAMPLE);

	/**
	 * Text attribute.
	 */
	public static final OptionalTagAttribute TEXT = new OptionalTagAttribute(
		"text",
		"This attribute allows you to override the error text with text of your own choosing.  " +
		"For instance, this could be used to provide custom error messages on multiple login pages. " +
		"It is probably not appropriate for use on pages that can have many possible error messages.",
		AttributeType.STRING,
		"");

	/**
	 * Displays the DisplayTag method contents.
	 * 
	 * @return The HTML elements to display.
	 */
	@Override
	public HTMLElement DisplayTag()
	{
		// The collection is created up front, so an empty collection rather than null is returned
		// when there is nothing to show.
		HTMLElement result = new HTMLElementCollection();
		
		// Only the first error's user message is displayed.
		IErrorData[] errorDataArray = GetEnvironment().GetErrorData();
		
		// The attribute defaults to the empty string, which counts as not set.
		String strCustomErrorText = GetTagAttributeAsString(TEXT);
		
		// Non-empty custom text replaces the real message; for example, text="Login failed" is
		// printed whatever the first error says, while the comments below still list the real
		// errors.
		if (null != strCustomErrorText && !"".equals(strCustomErrorText))
		{
			result.AddInnerHTMLEncodedString(strCustomErrorText);
		}
		else
		{
			// With no custom text and no errors, the visible text stays empty.
			if (errorDataArray != null && errorDataArray.length > 0)
			{
				String strDisplayedError = errorDataArray[0].GetUserMessage();
				result.AddInnerHTMLEncodedString(strDisplayedError);
			}
		}		
		
		// Add error data as comments.
		if (errorDataArray != null)
		for (IErrorData data : errorDataArray)
		{
			// One comment is added per error in array order, the first error included.
			result.AddInnerHTMLElement(new HTMLComment(data.GetErrorCode()
					+ " "
					+ data.GetFullMessage()
					+ " "
					+ data.GetStackTrace()));
		}

		return result;
	}

	/**
	 * Gets this tag's type.
	 * 
	 * @return The tag's type.
	 */
	@Override
	public TagType GetTagType()
	{
		return TagType.NO_BODY;
	}
	
	@Override
	public boolean SupportsAccessStyle(AccessStyles _style)
	{
		return true;
	}

	/**
	 * Returns a new instance of the tag.
	 * 
	 * @return A new instance of the tag.
	 */
	public ATag Create()
	{
		return new ErrorTextTag();
	}
}
