// Stand-in for the Restlet 1.1 API (org.restlet.data.Request): the method, the resource reference, the
// caller's credentials and the attributes (URI template variables among them) of one call.
package org.restlet.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Request
{
    public static final String GET = "GET";

    private final String method;
    private final Reference resourceRef;
    private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
    private ChallengeResponse challengeResponse;

    public Request(String method, Reference resourceRef)
    {
        this.method = method;
        this.resourceRef = resourceRef;
    }

    public String getMethod()
    {
        return method;
    }

    public Reference getResourceRef()
    {
        return resourceRef;
    }

    public Map<String, Object> getAttributes()
    {
        return attributes;
    }

    /** The credentials the caller sent, or null. */
    public ChallengeResponse getChallengeResponse()
    {
        return challengeResponse;
    }

    public void setChallengeResponse(ChallengeResponse challengeResponse)
    {
        this.challengeResponse = challengeResponse;
    }
}
