/*
 * Renders the environment's errors in one of two ways. When errors exist and an errortext child
 * tag is present, the body is processed so the page author controls the layout. Otherwise the
 * first error's user message is written, followed by one HTML comment per error holding its code,
 * full message and stack trace. With no errors the tag returns null and its body is never
 * processed.
 */
package com.lansadex.tags.taglib.common;

import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.engine.interfaces.helper.IErrorData;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.RelatedChildTag;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class ErrorTag extends ATag
{
	/**
	 * These doc samples are shared: ErrorTextTag's metadata reuses ERROR_EXAMPLE.
	 */
	public static final String ERROR_EXAMPLE =
		"<![CDATA[&lt;pt:common.error/&gt;]]>" +
		"<![CDATA[<br>]]>";
	
	public static final String ERROR_TEXT_EXAMPLE =
		"<![CDATA[&lt;pt:common.error&gt;]]>" +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&lt;p&gt;]]>" +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:common.errortext/&gt;]]>" +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&lt;/p&gt;]]>" +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&lt;/pt:common.error&gt;]]>";

	/**
	 * This is the tag's metadata.
	 */
	public static final ITagMetaData TAG = new TagMetaData("error",
		"This tag displays errors on the page so that they can be placed and formatted as desired.  " +
			"If the " + ErrorTextTag.TAG.GetName() + " tag is included inside this tag, the contents of " +
			"this tag will only be processed if there is an error.  " +
			"If the child tag is not present, then the error messages will be " +
			"formatted and displayed from this tag in the standard style.  " +
			"If this tag is displayed on a page, errors will no longer be " +
			"displayed in the normal error location or available after this tag has been displayed.",
			ERROR_EXAMPLE +
			"<![CDATA[<br>]]>" +
			"or" +
			"<![CDATA[<br>]]>" +
			ERROR_TEXT_EXAMPLE);

	/**
	 * This is the tag's child tag.
	 */
	public static final RelatedChildTag ERROR_TEXT = new RelatedChildTag(ErrorTextTag.TAG);

	/**
	 * Displays the DisplayTag method contents.
	 * 
	 * @return The DisplayTag method contents.
	 */
	@Override
	public HTMLElement DisplayTag()
	{
		// This check gates everything, so neither the body nor any errortext child is rendered on
		// an error-free page.
		if (GetEnvironment().HasErrors())
		{
			// Only the presence of the child is tested here; the child reads and prints the error
			// text itself.
			if (HasChildTag(ErrorTextTag.TAG))
			{
				return ProcessTagBody();
			}
			else
			{
				// A collection lets the visible message and the trailing comments sit side by side
				// in one returned element.
				HTMLElement result = new HTMLElementCollection();
				
				// Only the first error's user message is displayed.
				IErrorData[] errorDataArray = GetEnvironment().GetErrorData();
				if (errorDataArray != null && errorDataArray.length > 0)
				{
					// For example, errors A and B produce A's user message once, then two
					// comments, one for A and one for B.
					String strDisplayedError = errorDataArray[0].GetUserMessage();
					result.AddInnerHTMLEncodedString(strDisplayedError);
				}
				
				// Add error data as comments.
				for (IErrorData data : errorDataArray)
				{
					// The code, full message and stack trace are joined with single spaces inside
					// each comment.
					result.AddInnerHTMLElement(new HTMLComment(data.GetErrorCode()
							+ " "
							+ data.GetFullMessage()
							+ " "
							+ data.GetStackTrace()));
				}

				return result;
			}
		}

		// With no errors, the tag contributes no element to the page.
		return null;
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
		return new ErrorTag();
	}
}
