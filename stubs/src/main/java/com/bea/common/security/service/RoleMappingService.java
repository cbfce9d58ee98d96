package com.bea.common.security.service;

import java.util.Map;

import weblogic.security.spi.Resource;

/*
 * Stand-in for the application server's security framework (not available here): the roles of an identity.
 */
public interface RoleMappingService {

    /** The roles the identity holds on the resource, keyed by role name. */
    Map<String, Object> getRoles(Identity identity, Resource resource, Object context);
}
