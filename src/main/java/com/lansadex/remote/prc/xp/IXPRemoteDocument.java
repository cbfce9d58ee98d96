/*
 * A document that also exposes a location string and a settable type/value pair.
 */
package com.lansadex.remote.prc.xp;

public interface IXPRemoteDocument extends IXPDocument
{
    String getLocation();
    void   setType(final String type, final String value);
}
