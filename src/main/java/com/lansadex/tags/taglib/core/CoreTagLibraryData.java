package com.lansadex.tags.taglib.core;

import com.lansadex.tags.metadata.ITagLibraryMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;

/**
 * All of the most common/core tags used by other controls. These should be documented if
 *   they are intended to be used by tag authors/TDK developers.
 */
public class CoreTagLibraryData implements ITagLibraryMetaData
{
	/**
	 * "core" is the library prefix that appears in tag names such as pt:core.comment in the
	 * comment tag's example.
	 */
	public static final TagLibraryMetaData LIBRARY = new TagLibraryMetaData("Core Tags", "core", "This library provides a basic set of tags that provide some of the core tag functionality, like errors and debug mode.", 1.0 );
}
