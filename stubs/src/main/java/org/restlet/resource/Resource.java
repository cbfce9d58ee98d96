// Stand-in for the Restlet 1.1 API (org.restlet.resource.Resource): the per-call object a Finder makes.
// A GET answers with the representation of the first variant the resource offers, unless the subclass
// answers it itself; no representation: 404.
package org.restlet.resource;

import java.util.ArrayList;
import java.util.List;

import org.restlet.Context;
import org.restlet.data.Request;
import org.restlet.data.Response;
import org.restlet.data.Status;

public class Resource
{
    private final Context context;
    private final Request request;
    private final Response response;
    private final List<Variant> variants = new ArrayList<Variant>();

    public Resource(Context context, Request request, Response response)
    {
        this.context = context;
        this.request = request;
        this.response = response;
    }

    public Context getContext()
    {
        return context;
    }

    public Request getRequest()
    {
        return request;
    }

    public Response getResponse()
    {
        return response;
    }

    /** The variants offered, in order of preference; subclasses add to it. */
    public List<Variant> getVariants()
    {
        return variants;
    }

    public boolean allowGet()
    {
        return true;
    }

    public boolean allowPost()
    {
        return false;
    }

    public boolean allowPut()
    {
        return false;
    }

    public boolean allowDelete()
    {
        return false;
    }

    public void handleGet()
    {
        Representation entity = variants.isEmpty() ? null : getRepresentation(variants.get(0));
        if (entity == null)
        {
            response.setStatus(Status.CLIENT_ERROR_NOT_FOUND);
        }
        else
        {
            response.setEntity(entity);
            response.setStatus(Status.SUCCESS_OK);
        }
    }

    /** The representation of this resource in the given variant, or null. */
    public Representation getRepresentation(Variant variant)
    {
        return null;
    }
}
