/*
 * Declares static metadata for a userinfo tag: its name, description and usage example, plus a
 * required attribute naming the data and an optional string attribute carrying a value to store.
 */
package com.lansadex.tags.taglib.common;

import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;

public class UserInfoTag {
	/**
	 * Two escaped usage forms, read and write, wrapped in CDATA sections and separated by a line
	 * break.
	 */
	public static final String USER_INFO_EXAMPLE = "<![CDATA[&lt;pt:common.userinfo pt:info=\"e-mail\"/&gt;]]>"
			+ "<![CDATA[<BR>]]>"
			+ "<![CDATA[&lt;pt:common.userinfo pt:info=\"e-mail\" pt:value=\"someone@mail.example\"/&gt;]]>";

	public static final ITagMetaData TAG = new TagMetaData(
			"userinfo",
			"This tag stores and retrieves user info data.", USER_INFO_EXAMPLE);

	// Attributes
	public static final RequiredTagAttribute INFO = new RequiredTagAttribute(
			"info",
			"The name of the user info data.  If this attribute is used alone "
					+ "(i.e. without the value attribute), the data will be retrieved.");

	/**
	 * Defaults to an empty string.
	 */
	public static final OptionalTagAttribute VALUE = new OptionalTagAttribute(
			"value",
			"The value to store as the specified user info data.  ",
			AttributeType.STRING, "");

}
