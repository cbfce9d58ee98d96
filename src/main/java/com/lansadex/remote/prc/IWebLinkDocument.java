/*
 * A document that holds a link, read through getLink.
 */
package com.lansadex.remote.prc;

public interface IWebLinkDocument extends IDocument {
    String getLink();
}
