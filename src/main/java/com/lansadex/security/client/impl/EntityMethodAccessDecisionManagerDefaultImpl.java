package com.lansadex.security.client.impl;

import com.lansadex.security.AccessDeniedException;
import com.lansadex.security.SecurityServiceException;
import com.lansadex.security.client.impl.entity.BaseEntityImpl;

/**
 * Default implementation of IEntityMethodAccessDecisionManager. See annotations in this class' methods for default behavior
 * when implementing the interface.
 * 
 */
public class EntityMethodAccessDecisionManagerDefaultImpl implements IEntityMethodAccessDecisionManager {

    /**
     * The session state check runs before any entity state is examined, so an invalid session
     * fails first, even for an unknown method type.
     */
    public void checkAccess(int methodType, SecuritySessionImpl securitySession, BaseEntityImpl obj) {
        // make sure session is valid before doing anything else
        securitySession.getSession().doStateCheck();

        // UPDATE and DELETE share the non-store rule, and both relationship types share one check;
        // SERVERGENERATED_METADATA_ACCESS (11) is not listed and reaches the default throw.
        switch (methodType) {
            case SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS:
                doMetadataManipulationCheck(obj);
                break;
            case SecurityConstantsInternal.SECURITY_ENTITY_METHOD_UPDATE:
                doObjectStateManipulationCheck(obj, false);
                break;
            case SecurityConstantsInternal.SECURITY_ENTITY_METHOD_STORE:
                doObjectStateManipulationCheck(obj, true);
                break;
            case SecurityConstantsInternal.SECURITY_ENTITY_METHOD_DELETE:
                doObjectStateManipulationCheck(obj, false);
                break;
            case SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY:
                doObjectRelationalManipulationCheck(obj);
                break;
            case SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_MODIFICATION:
                doObjectRelationalManipulationCheck(obj);
                break;
            default:
                throw new SecurityServiceException("An unexpected internal error occurred in the Security Client: "
                        + "when checking method access, an unknown method type was specified: " + methodType);
        }
    }

    /**
     * Default behavior for SECURITY_ENTITY_METHOD_METADATA_ACCESS. Metadata access is currently allowed in every
     * object state, so no exception is thrown.
     * @param obj target object
     */
    protected void doMetadataManipulationCheck(BaseEntityImpl obj) {

        // metadata access allowed in this state
        if (!obj.isBeforeStore() && !obj.isDeleted()) {
            // Neither branch throws, so metadata access passes whether the object is before-store,
            // stored or deleted.
            return;
        }

    }

    /**
     * Default behavior for SECURITY_ENTITY_METHOD_STORE and SECURITY_ENTITY_METHOD_DELETE and
     * SECURITY_ENTITY_METHOD_UPDATE. A store is only allowed before the object has been stored; the other methods
     * throw an exception if called on an entity object before it is stored, or after it is deleted.
     * @param obj target object
     * @param isStoreOperation is this a store operation or not?
     */
    protected void doObjectStateManipulationCheck(BaseEntityImpl obj, boolean isStoreOperation) {
        
        // some special logic for the store operation (cannot be stored to the directory more than once)
        if (isStoreOperation) {
          // STORE passes only before the first store; a stored or deleted object is rejected, so
          // an object is stored at most once.
          if(obj.isBeforeStore() ) {
            return;
          } else {
            throw new SecurityServiceException("Cannot store this object; it either exists on the server "
                    + "or has existed at some point in the past and been deleted");  
          }  
        }
        
        // store operation not in question - neither before-store state nor isDeleted allowed
        if (obj.isBeforeStore()) {
            // Before-store is tested before deleted, so an object in both states gets
            // SecurityServiceException rather than AccessDeniedException.
            throw new SecurityServiceException("Cannot perform this operation until the target object is first stored on the server");
        }

        if (obj.isDeleted()) {
            // Deleted objects get AccessDeniedException, a different type from the before-store
            // failure, so callers can tell the two apart.
            throw new AccessDeniedException("Cannot perform this operation; " + "this object does not exist, or no longer exists");
        }

    }

    /**
     * Default behavior for SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY and SECURITY_ENTITY_METHOD_RELATIONSHIP_MODIFICATION.
     * Throws an exception if a method of this type is called on an entity object before it is stored, or after it is deleted.
     * @param obj target object
     */
    protected void doObjectRelationalManipulationCheck(BaseEntityImpl obj) {

        // relational access not allowed in either of these states
        if (obj.isBeforeStore()) {
            // This check uses the same order as doObjectStateManipulationCheck: before-store wins
            // over deleted.
            throw new SecurityServiceException(
                    "Cannot perform this operation; this object needs to first be persisted to the server");
        }

        if (obj.isDeleted()) {
            throw new AccessDeniedException("Cannot perform this operation; " + "this object does not exist, or no longer exists");
        }

    }

}
