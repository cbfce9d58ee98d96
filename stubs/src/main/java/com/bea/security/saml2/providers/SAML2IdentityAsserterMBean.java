package com.bea.security.saml2.providers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.bea.security.saml2.providers.registry.WSSIdPPartner;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/*
 * Stand-in for the application server's security framework (not available here): the SAML 2 identity asserter: accepts assertions from its identity-provider partners.
 */
public class SAML2IdentityAsserterMBean extends ProviderMBean {

    private static final long serialVersionUID = 1L;

    /** Partners by name, kept in memory for the life of the process. */
    private transient Map<String, WSSIdPPartner> partners;

    public WSSIdPPartner newWSSIdPPartner() {
        return new WSSIdPPartner();
    }

    public synchronized void addIdPPartner(WSSIdPPartner partner)
            throws InvalidParameterException, AlreadyExistsException, CreateException {
        if (partner == null || partner.getName() == null) {
            throw new InvalidParameterException("A partner needs a name");
        }
        if (partners().containsKey(partner.getName())) {
            throw new AlreadyExistsException("Partner " + partner.getName() + " already exists");
        }
        partners().put(partner.getName(), partner);
    }

    public synchronized void removeIdPPartner(String name) throws NotFoundException {
        if (partners().remove(name) == null) {
            throw new NotFoundException("Partner " + name + " not found");
        }
    }

    public synchronized List<WSSIdPPartner> getIdPPartners() {
        return new ArrayList<WSSIdPPartner>(partners().values());
    }

    private Map<String, WSSIdPPartner> partners() {
        if (partners == null) {
            partners = new LinkedHashMap<String, WSSIdPPartner>();
        }
        return partners;
    }
}
