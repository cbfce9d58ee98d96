// Stand-in for the Restlet 1.1 API (org.restlet.data.Response): the status and entity of the answer.
package org.restlet.data;

import org.restlet.resource.Representation;

public class Response
{
    private Status status = Status.SUCCESS_OK;
    private Representation entity;

    public Status getStatus()
    {
        return status;
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    public Representation getEntity()
    {
        return entity;
    }

    public void setEntity(Representation entity)
    {
        this.entity = entity;
    }
}
