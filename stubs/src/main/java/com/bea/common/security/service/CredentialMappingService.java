package com.bea.common.security.service;

import com.bea.common.security.saml2.utils.SAMLContextHandler;

import weblogic.security.spi.Resource;

/*
 * Stand-in for the application server's security framework (not available here): credentials (e.g. SAML 2 assertions) for an identity.
 */
public interface CredentialMappingService {

    /** The credentials of the given type that the initiator may present for the resource. */
    Object[] getCredentials(Identity requestor, Identity initiator, Resource resource, SAMLContextHandler context, String type);
}
