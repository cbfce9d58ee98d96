package weblogic.security.service;

import weblogic.security.spi.Resource;

/*
 * Stand-in for the application server's security framework (not available here): a Kerberos
 * service (its principal name) that credentials, e.g. SPNEGO tokens, are mapped for.
 */
public class KerberosServiceResource extends ResourceBase {

    private static final long serialVersionUID = 1L;
    private static final String[] KEYS = { "service" };

    public KerberosServiceResource(String serviceName) {
        init(new String[] { serviceName }, 0);
    }

    public String getType() {
        return "<kerberos>";
    }

    public String[] getKeys() {
        return KEYS;
    }

    protected Resource makeParent() {
        return null;
    }
}
