/*
 * Holds metadata for one ATag. InitMetaData takes the tag and its TagLibraryMetaData and returns a
 * boolean. The getters return the library, the tag metadata, required and optional attributes, and
 * required parent and child tags.
 */
package com.lansadex.tags.engine.interfaces.helper;

import com.lansadex.tags.ATag;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagLibraryMetaData;

public interface ITagMetaDataHelper {
   boolean InitMetaData(ATag tag, TagLibraryMetaData library);

   TagLibraryMetaData GetTagLibraryMetaData();

   ITagMetaData GetTagMetaData();

   RequiredTagAttribute[] GetRequiredTagAttributes();

   OptionalTagAttribute[] GetOptionalTagAttributes();

   ITagMetaData[] GetRequiredParentTags();

   ITagMetaData[] GetRequiredChildTags();
}
