package com.lansadex.security.client.impl;

import com.lansadex.security.client.impl.entity.BaseEntityImpl;

/**
 * Interface for handling decisions regarding the validity of calling various functional methods (such as the store method) on an
 * entity object, given its current state.
 * 
 * 
 */
public interface IEntityMethodAccessDecisionManager {

    /**
     * Checks the method access type, current session, and the current object state to determine whether or not to allow the current
     * method to complete
     * @param methodType One of the SECURITY_ENTITY_METHOD_* values defined in SecurityConstantsInternal
     * @param securitySession The session on which this request is being made
     * @param classObj The current object on which the method is called
     */
    public void checkAccess(int methodType, SecuritySessionImpl securitySession, BaseEntityImpl classObj);
}
