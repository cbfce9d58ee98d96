// Stand-in for the Restlet 1.1 API (org.restlet.resource.Variant): a form, by media type, in which a
// resource can be represented.
package org.restlet.resource;

import org.restlet.data.MediaType;

public class Variant
{
    private final MediaType mediaType;

    public Variant(MediaType mediaType)
    {
        this.mediaType = mediaType;
    }

    public MediaType getMediaType()
    {
        return mediaType;
    }
}
