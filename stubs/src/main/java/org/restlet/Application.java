// Stand-in for the Restlet 1.1 API (org.restlet.Application): hands each call to the root Restlet that
// the subclass creates on the first call.
package org.restlet;

import org.restlet.data.Request;
import org.restlet.data.Response;

public abstract class Application extends Restlet
{
    private volatile Restlet root;

    public Application(Context context)
    {
        super(context);
    }

    public abstract Restlet createRoot();

    @Override
    public void handle(Request request, Response response)
    {
        Restlet r = root;
        if (r == null)
        {
            synchronized (this)
            {
                if (root == null)
                {
                    root = createRoot();
                }
                r = root;
            }
        }
        r.handle(request, response);
    }
}
