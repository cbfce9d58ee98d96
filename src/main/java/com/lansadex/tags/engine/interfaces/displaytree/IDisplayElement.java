/*
 * Common contract for display-tree nodes. Each renders to an HTMLElement through an ITagVisitor,
 * can be released, and answers parent or child tag queries against tag library metadata, with a
 * depth for child searches.
 */
package com.lansadex.tags.engine.interfaces.displaytree;

import com.lansadex.tags.engine.interfaces.helper.ITagVisitor;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface IDisplayElement {
   HTMLElement Display(ITagVisitor visitor);

   void Release();

   boolean HasChildElements(ITagMetaData[] tags, Object[] results, TagLibraryMetaData library, int depth);

   int HasParentElement(ITagMetaData tag, TagLibraryMetaData library);
}
