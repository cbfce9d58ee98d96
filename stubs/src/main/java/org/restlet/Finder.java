// Stand-in for the Restlet 1.1 API (org.restlet.Finder): makes a new resource of the given class for
// each call, through its (Context, Request, Response) constructor, and lets it answer a GET it allows.
// Other methods: 405.
package org.restlet;

import java.lang.reflect.InvocationTargetException;

import org.restlet.data.Request;
import org.restlet.data.Response;
import org.restlet.data.Status;
import org.restlet.resource.Resource;

public class Finder extends Restlet
{
    private final Class<? extends Resource> resourceClass;

    public Finder(Context context, Class<? extends Resource> resourceClass)
    {
        super(context);
        this.resourceClass = resourceClass;
    }

    /** A new resource for this call, made in this finder's context. */
    protected Resource createResource(Request request, Response response)
    {
        return createResource(getContext(), request, response);
    }

    protected final Resource createResource(Context context, Request request, Response response)
    {
        try
        {
            return resourceClass.getConstructor(Context.class, Request.class, Response.class)
                                .newInstance(context, request, response);
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
            {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error)
            {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot make a " + resourceClass.getName(), e);
        }
    }

    @Override
    public void handle(Request request, Response response)
    {
        Resource resource = createResource(request, response);
        if (resource == null)
        {
            return;
        }
        if (Request.GET.equals(request.getMethod()) && resource.allowGet())
        {
            resource.handleGet();
        }
        else
        {
            response.setStatus(Status.CLIENT_ERROR_METHOD_NOT_ALLOWED);
        }
    }
}
