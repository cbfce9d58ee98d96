/*
 * Holds the shared metadata for the common tag library: its display name, short name, description
 * and version 1.1, plus a scope note that other tags append to their scope attribute descriptions.
 */
package com.lansadex.tags.taglib.common;

import com.lansadex.tags.metadata.ITagLibraryMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;

/**
 * This data class contains metadata for the Common tag library.
 */
public class CommonTagLibraryData implements ITagLibraryMetaData
{
	public static final TagLibraryMetaData LIBRARY = 
		new TagLibraryMetaData("Common Tags", "common",
			"This library provides a common set of tags that provide "
			+ "key functionality across many different types of tag engine deployments.", 1.1);
	
	public static final String SCOPE_REFERENCE = 
		"See the Logic Tag Library description for more details about valid scope arguments.";
}
