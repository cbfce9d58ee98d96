/*
 * A document that also exposes a link as a string.
 */
package com.lansadex.remote.prc.xp;

public interface IXPWebLinkDocument extends IXPDocument
{
    public abstract java.lang.String getLink();
}
