/*
 * A display-tree node for one tag, named by tag and library. It returns its children through a
 * given composite, answers parent and child tag queries, and accepts an error message.
 */
package com.lansadex.tags.engine.interfaces.displaytree;

import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;

public interface ITagDisplayElement extends IDisplayElement {
   ICompositeDisplayElement GetChildElements(ICompositeDisplayElement container);

   boolean HasChildTags(ITagMetaData[] tags, Object[] results, TagLibraryMetaData library, int depth);

   int HasParentTag(ITagMetaData tag, TagLibraryMetaData library);

   String GetTagName();

   String GetTagLibraryName();

   void SetErrorMessage(String message);
}
