/*
 * A display-tree node that holds child elements and links back to its parent tag and enclosing
 * container.
 */
package com.lansadex.tags.engine.interfaces.displaytree;

public interface ICompositeDisplayElement extends IDisplayElement {
   void AddChildElement(IDisplayElement child);

   ITagDisplayElement GetParentTag();

   ICompositeDisplayElement GetParentContainer();
}
