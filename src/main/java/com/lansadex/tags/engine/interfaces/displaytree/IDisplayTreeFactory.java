/*
 * Creates the head preprocessor, the display tree and its three node kinds. Composite nodes get a
 * parent tag and container, tag nodes get an XML fragment and container, and HTML nodes get any
 * content.
 */
package com.lansadex.tags.engine.interfaces.displaytree;

import com.lansadex.transformer.xml.IXMLFragment;

public interface IDisplayTreeFactory {
   IHeadPreprocessor CreateHeadPreprocessor();

   IDisplayTree CreateDisplayTree();

   ICompositeDisplayElement CreateCompositeDisplayElement(ITagDisplayElement parentTag, ICompositeDisplayElement parentContainer);

   IHTMLDisplayElement CreateHTMLDisplayElement(Object content);

   ITagDisplayElement CreateTagDisplayElement(IXMLFragment fragment, ICompositeDisplayElement parentContainer);
}
