package weblogic.security.service;

import weblogic.security.spi.Resource;

/*
 * Stand-in for the application server's security framework (not available here): an application, the scope of its roles.
 */
public class ApplicationResource extends ResourceBase {

    private static final long serialVersionUID = 1L;
    private static final String[] KEYS = { "application" };

    public ApplicationResource(String application) {
        parent = NO_PARENT;
        init(new String[] { application }, 0);
    }

    public String[] getKeys() {
        return KEYS;
    }

    public String getType() {
        return "<app>";
    }

    protected Resource makeParent() {
        return null;
    }

    public String getApplicationName() {
        return length > 0 ? values[0] : null;
    }
}
