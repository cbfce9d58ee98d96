package com.bea.common.security.service;

import java.util.Map;

import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/*
 * Stand-in for the application server's security framework (not available here): access decisions.
 */
public interface AuthorizationService {

    /** Whether the identity, holding the given roles, may access the resource. */
    boolean isAccessAllowed(Identity identity, Map<String, Object> roles, Resource resource, Object context, Direction direction);
}
