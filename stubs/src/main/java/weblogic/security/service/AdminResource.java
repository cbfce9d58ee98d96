package weblogic.security.service;

import weblogic.security.spi.Resource;

/*
 * Stand-in for the application server's security framework (not available here): an administrative operation of a realm.
 */
public class AdminResource extends ResourceBase {

    private static final long serialVersionUID = 1L;
    private static final String[] KEYS = { "category", "realm", "action" };

    public AdminResource(String category, String realm, String action) {
        parent = NO_PARENT;
        init(new String[] { category, realm, action }, 0);
    }

    public String[] getKeys() {
        return KEYS;
    }

    public String getType() {
        return "<adm>";
    }

    protected Resource makeParent() {
        return null;
    }
}
