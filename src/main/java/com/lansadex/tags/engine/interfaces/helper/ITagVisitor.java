/*
 * Passed to IDisplayElement.Display, it gives nodes the environment, tag state and JavaScript
 * collection, records the current tag display element, and answers parent and child tag queries.
 * Unlike IDisplayElement, its child query takes no depth.
 */
package com.lansadex.tags.engine.interfaces.helper;

import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.engine.interfaces.displaytree.ITagDisplayElement;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public interface ITagVisitor {
   IEnvironment GetEnvironment();

   ITagStateHelper GetState();

   HTMLElementCollection GetJavaScriptCollection();

   void SetCurrentTag(ITagDisplayElement tag);

   int HasParentTag(ITagMetaData tag, TagLibraryMetaData library);

   boolean HasChildTags(ITagMetaData[] tags, Object[] results, TagLibraryMetaData library);
}
