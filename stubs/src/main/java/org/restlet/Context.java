// Stand-in for the Restlet 1.1 API (org.restlet.Context), which no registry serves: the attributes an
// application shares with the resources it creates. Written from its callers in this project.
package org.restlet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Context
{
    private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

    public Map<String, Object> getAttributes()
    {
        return attributes;
    }

    /** A new context that starts with a copy of this one's attributes; changes to it stay in it. */
    public Context createChildContext()
    {
        Context child = new Context();
        child.attributes.putAll(attributes);
        return child;
    }
}
