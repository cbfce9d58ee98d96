package com.bea.security.saml2.providers;

import java.util.LinkedHashMap;
import java.util.Map;

import com.bea.security.saml2.providers.registry.WSSSPPartner;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/*
 * Stand-in for the application server's security framework (not available here): the SAML 2 credential mapper: issues assertions for its service-provider partners.
 */
public class SAML2CredentialMapperMBean extends ProviderMBean {

    private static final long serialVersionUID = 1L;

    private String issuerURI;
    private String signingKeyAlias;
    private String signingKeyPassPhrase;
    /** Seconds an issued assertion stays valid. */
    private int defaultTimeToLive;
    /** Partners by name, kept in memory for the life of the process. */
    private transient Map<String, WSSSPPartner> partners;

    public String getIssuerURI() {
        return issuerURI;
    }

    public void setIssuerURI(String issuerURI) {
        this.issuerURI = issuerURI;
    }

    public String getSigningKeyAlias() {
        return signingKeyAlias;
    }

    public void setSigningKeyAlias(String signingKeyAlias) {
        this.signingKeyAlias = signingKeyAlias;
    }

    public String getSigningKeyPassPhrase() {
        return signingKeyPassPhrase;
    }

    public void setSigningKeyPassPhrase(String signingKeyPassPhrase) {
        this.signingKeyPassPhrase = signingKeyPassPhrase;
    }

    public int getDefaultTimeToLive() {
        return defaultTimeToLive;
    }

    public void setDefaultTimeToLive(int defaultTimeToLive) {
        this.defaultTimeToLive = defaultTimeToLive;
    }

    public WSSSPPartner newWSSSPPartner() {
        return new WSSSPPartner();
    }

    public synchronized void addSPPartner(WSSSPPartner partner)
            throws InvalidParameterException, AlreadyExistsException, CreateException {
        if (partner == null || partner.getName() == null) {
            throw new InvalidParameterException("A partner needs a name");
        }
        if (partners().containsKey(partner.getName())) {
            throw new AlreadyExistsException("Partner " + partner.getName() + " already exists");
        }
        partners().put(partner.getName(), partner);
    }

    public synchronized void removeSPPartner(String name) throws NotFoundException {
        if (partners().remove(name) == null) {
            throw new NotFoundException("Partner " + name + " not found");
        }
    }

    /** The partner of that name, or null. */
    public synchronized WSSSPPartner getSPPartner(String name) {
        return partners().get(name);
    }

    private Map<String, WSSSPPartner> partners() {
        if (partners == null) {
            partners = new LinkedHashMap<String, WSSSPPartner>();
        }
        return partners;
    }
}
