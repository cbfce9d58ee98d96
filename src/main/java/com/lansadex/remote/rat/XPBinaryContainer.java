package com.lansadex.remote.rat;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.io.XPInputStream;

/**
 * Binary content that travels with a remote call as an attachment: a stream of bytes with its
 * name and content type (either may be null). The converters ask isFile() to send a file from
 * disk; a container built from a stream holds none.
 */
public class XPBinaryContainer {

    private final String name;

    private final String contentType;

    private final XPInputStream inputStream;

    public XPBinaryContainer(String name, String contentType, XPInputStream inputStream) {
        this.name = name;
        this.contentType = contentType;
        this.inputStream = inputStream;
    }

    public XPBinaryContainer(XPInputStream inputStream) {
        this(null, null, inputStream);
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isFile() {
        return false;
    }

    /** The file the content comes from; null, as the content comes from a stream. */
    public XPFile retrieveFile() {
        return null;
    }

    public XPInputStream retrieveInputStream() {
        return inputStream;
    }
}
