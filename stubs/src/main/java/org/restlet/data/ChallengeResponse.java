// Stand-in for the Restlet 1.1 API (org.restlet.data.ChallengeResponse): the user name and password a
// caller sent (HTTP Basic).
package org.restlet.data;

public class ChallengeResponse
{
    private final String identifier;
    private final String secret;

    public ChallengeResponse(String identifier, String secret)
    {
        this.identifier = identifier;
        this.secret = secret;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public String getSecret()
    {
        return secret;
    }
}
