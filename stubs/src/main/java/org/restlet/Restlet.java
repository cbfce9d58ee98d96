// Stand-in for the Restlet 1.1 API (org.restlet.Restlet): something that handles a call in a context.
package org.restlet;

import org.restlet.data.Request;
import org.restlet.data.Response;

public abstract class Restlet
{
    private final Context context;

    protected Restlet(Context context)
    {
        this.context = context != null ? context : new Context();
    }

    public Context getContext()
    {
        return context;
    }

    public abstract void handle(Request request, Response response);
}
