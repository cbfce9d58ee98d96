// Stand-in for the Restlet 1.1 API (org.restlet.resource.Representation): content of a media type,
// written to a stream (UTF-8 where it is text).
package org.restlet.resource;

import java.io.IOException;
import java.io.OutputStream;

import org.restlet.data.MediaType;

public abstract class Representation extends Variant
{
    protected Representation(MediaType mediaType)
    {
        super(mediaType);
    }

    public abstract void write(OutputStream out) throws IOException;
}
