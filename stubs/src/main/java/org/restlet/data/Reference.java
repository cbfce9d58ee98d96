// Stand-in for the Restlet 1.1 API (org.restlet.data.Reference): the path of a call, relative to the
// application, and its query string (still encoded).
package org.restlet.data;

public class Reference
{
    private final String path;
    private final String query;

    public Reference(String path, String query)
    {
        this.path = path;
        this.query = query;
    }

    public String getPath()
    {
        return path;
    }

    /** The query string without its '?', or null. */
    public String getQuery()
    {
        return query;
    }

    @Override
    public String toString()
    {
        return query == null ? path : path + "?" + query;
    }
}
