// Stand-in for the Restlet 1.1 API (org.restlet.data.Status): the HTTP statuses the calls answer with.
package org.restlet.data;

public final class Status
{
    public static final Status SUCCESS_OK = new Status(200);
    public static final Status CLIENT_ERROR_BAD_REQUEST = new Status(400);
    public static final Status CLIENT_ERROR_UNAUTHORIZED = new Status(401);
    public static final Status CLIENT_ERROR_NOT_FOUND = new Status(404);
    public static final Status CLIENT_ERROR_METHOD_NOT_ALLOWED = new Status(405);

    private final int code;

    private Status(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    @Override
    public String toString()
    {
        return String.valueOf(code);
    }
}
