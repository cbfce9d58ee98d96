/*
 * Publishes the codes of the environment's current errors as a list, stored under a key and scope
 * the page chooses, then renders the tag body so nested tags can read that list. The list is
 * rebuilt from GetEnvironment().GetErrorData() on every display, so it holds only the errors
 * present at that moment.
 */
package com.lansadex.tags.taglib.common;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.engine.interfaces.helper.IErrorData;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class ErrorCodeTag extends ATag
{
	/**
	 * Sample markup for the generated docs; the escaped text inside each CDATA block shows
	 * errorcode nested inside the error tag.
	 */
	public static final String ERROR_CODE_EXAMPLE =
		"<![CDATA[&lt;pt:common.error&gt;]]>" +
		"<![CDATA[<BR>]]>" +
		"<![CDATA[&lt;pt:common.errortext/&gt;]]>" +
		"<![CDATA[<BR>]]>" +
		"<![CDATA[&lt;pt:common.errorcode pt:key=\"myerrorcode\"/&gt;]]>" +
		"<![CDATA[<BR>]]>" +
		"<![CDATA[&lt;/pt:common.error&gt;]]>";

	/**
	 * This is the tag's metadata.
	 */
	public static final ITagMetaData TAG = new TagMetaData("errorcode",
		"This tag stores a collection of the current error codes in memory. "
			+ "If the "
			+ ErrorTag.TAG.GetName()
			+ " has been displayed, no error codes will be available.  These error codes can be accessed using the logic.foreach tag.",
		ERROR_CODE_EXAMPLE);

	/**
	 * Key attribute.
	 */
	public static final RequiredTagAttribute KEY = new RequiredTagAttribute(
		"key",
		"The key used to store the error code collection in memory.");

	/**
	 * Scope attribute.
	 */
	public static final OptionalTagAttribute SCOPE = new OptionalTagAttribute(
		"scope",
		"The scope used to store the error code collection.  " + CommonTagLibraryData.SCOPE_REFERENCE,
		AttributeType.SCOPE,
		Scope.PORTLET_REQUEST.toString());

	/**
	 * Displays the ProcessTagBody method contents.
	 * 
	 * @return The ProcessTagBody method contents.
	 */
	@Override
	public HTMLElement DisplayTag()
	{
		Scope scope = GetTagAttributeAsScope(SCOPE);
		IErrorData[] errorData = GetEnvironment().GetErrorData();

		// The list is sized to the error count; with no errors an empty list is still stored under
		// the key.
		XPArrayList errorCodeCollection = new XPArrayList(errorData.length);
		for (int i = 0; i < errorData.length; i++)
		{
			// Only the code is kept, in error-array order; user and full messages and stack traces
			// are dropped.
			errorCodeCollection.Add(errorData[i].GetErrorCode());
		}

		// The list is stored before ProcessTagBody so that body tags such as a foreach can already
		// iterate it under KEY.
		this.SetStateSharedVariable(GetTagAttributeAsString(KEY), errorCodeCollection, scope, false);

		return ProcessTagBody();
	}
	
	/**
	 * The tag is offered in every access style.
	 */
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
		return new ErrorCodeTag();
	}
}
