/*
 * Subtype of IDisplayElement with no members of its own, created from content by
 * CreateHTMLDisplayElement.
 */
package com.lansadex.tags.engine.interfaces.displaytree;

public interface IHTMLDisplayElement extends IDisplayElement {

}
