package com.bea.security.css;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.bea.common.security.service.CredentialMappingService;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.IdentityAssertionService;
import com.bea.security.saml2.providers.SAML2AssertionCredential;
import com.bea.security.saml2.providers.SAML2CredentialMapperMBean;
import com.bea.security.saml2.providers.SAML2IdentityAsserterMBean;
import com.bea.security.saml2.providers.registry.WSSIdPPartner;
import com.bea.security.saml2.providers.registry.WSSSPPartner;

import weblogic.security.spi.Resource;

/*
 * Stand-in for the application server's security framework (not available here): SAML 2
 * assertions as credentials (issued by the credential mappers for their service-provider
 * partners) and as proof of identity (checked by the identity asserters against their
 * identity-provider partners; the user must then be known to the realm's authenticators).
 */
class Saml2Services implements CredentialMappingService, IdentityAssertionService {

    static final String SAML2_ASSERTION = "SAML2.Assertion";
    static final String PARTNER_NAME = "com.bea.contextelement.saml2.PartnerName";

    private final List<SAML2CredentialMapperMBean> mappers;
    private final List<SAML2IdentityAsserterMBean> asserters;
    private final KeyService keys;
    private final PasswordAuthentication directory;

    Saml2Services(List<SAML2CredentialMapperMBean> mappers, List<SAML2IdentityAsserterMBean> asserters, KeyService keys,
            PasswordAuthentication directory) {
        this.mappers = mappers;
        this.asserters = asserters;
        this.keys = keys;
        this.directory = directory;
    }

    public Object[] getCredentials(Identity requestor, Identity initiator, Resource resource, SAMLContextHandler context, String type) {
        String user = SubjectIdentity.userName(initiator);
        Object partnerName = context == null ? null : context.getValue(PARTNER_NAME);
        List<Object> credentials = new ArrayList<Object>();
        if (!SAML2_ASSERTION.equals(type) || user == null || partnerName == null) {
            return credentials.toArray();
        }
        for (SAML2CredentialMapperMBean mapper : mappers) {
            WSSSPPartner partner = mapper.getSPPartner(partnerName.toString());
            if (partner != null && partner.isEnabled()) {
                try {
                    String xml = partner.isWantAssertionsSigned()
                            ? Saml2Assertions.issue(user, mapper.getIssuerURI(), partner.getAudienceURIs(), mapper.getDefaultTimeToLive(),
                                    signingKeys().privateKey(mapper.getSigningKeyAlias(), mapper.getSigningKeyPassPhrase()),
                                    signingKeys().certificate(mapper.getSigningKeyAlias()))
                            : Saml2Assertions.issue(user, mapper.getIssuerURI(), partner.getAudienceURIs(), mapper.getDefaultTimeToLive(), null, null);
                    credentials.add(new SAML2AssertionCredential(xml));
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot issue a SAML 2 assertion for " + user + ": " + e.getMessage(), e);
                }
            }
        }
        return credentials.toArray();
    }

    public Identity assertIdentity(String tokenType, Object token, SAMLContextHandler context) throws LoginException {
        if (!SAML2_ASSERTION.equals(tokenType) || !(token instanceof SAML2AssertionCredential)) {
            throw new FailedLoginException("Unsupported token type " + tokenType);
        }
        List<WSSIdPPartner> partners = new ArrayList<WSSIdPPartner>();
        for (SAML2IdentityAsserterMBean asserter : asserters) {
            partners.addAll(asserter.getIdPPartners());
        }
        String user = Saml2Assertions.validate(token.toString(), partners, keys);
        if (directory == null) {
            throw new FailedLoginException("No authenticator to look " + user + " up with");
        }
        return directory.impersonateIdentity(user, context);
    }

    private KeyService signingKeys() throws GeneralSecurityException {
        if (keys == null) {
            throw new GeneralSecurityException("No key service is configured to sign with");
        }
        return keys;
    }
}
