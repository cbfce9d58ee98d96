/*
 * A document that points at a location and can be given a type and a MIME type.
 */
package com.lansadex.remote.prc;

public interface IRemoteDocument extends IDocument {
    String getLocation();

    void setType(String type, String mimeType);
}
