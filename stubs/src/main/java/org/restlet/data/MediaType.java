// Stand-in for the Restlet 1.1 API (org.restlet.data.MediaType): a content type, equal by name.
package org.restlet.data;

public final class MediaType
{
    public static final MediaType APPLICATION_XML = new MediaType("application/xml");
    public static final MediaType APPLICATION_JSON = new MediaType("application/json");

    private final String name;

    public MediaType(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof MediaType && ((MediaType) o).name.equalsIgnoreCase(name);
    }

    @Override
    public int hashCode()
    {
        return name.toLowerCase().hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }
}
