/*
 * Extends the user wrapper with session lookups: identity, credentials, the full role set, and
 * capability and role checks. Each method casts the inherited wrappedInterface field back to
 * IXPSessionUser, which the constructor takes as its only argument type. Wrapper arguments are
 * unwrapped with getUnderlyingObject, and returned entities are wrapped, with null passed through
 * as null.
 */
package com.lansadex.security.entity;

import com.bea.common.security.service.Identity;

public class SessionUserWrapper extends UserWrapper implements ISessionUser {

    public SessionUserWrapper(IXPSessionUser wrappedInterface) {
        super(wrappedInterface);
    }

    public Identity getIdentity() {
        return ((IXPSessionUser) wrappedInterface).getIdentity();
    }

    public IUserCredentials getCredentials() {
        IXPUserCredentials _resultRaw = ((IXPSessionUser) wrappedInterface).getCredentials();
        IUserCredentials _result = (_resultRaw == null ? null : new UserCredentialsWrapper(_resultRaw));
        return _result;
    }

    public IRole[] getAllRoles() {
        IXPRole[] _resultRaw = ((IXPSessionUser) wrappedInterface).getAllRoles();
        IRole[] _result = new IRole[_resultRaw.length];
        for (int i = 0; i < _resultRaw.length; i++) {
            IRole temp;
            temp = (_resultRaw[i] == null ? null : new RoleWrapper(_resultRaw[i]));
            _result[i] = temp;
        }
        return _result;
    }

    public boolean hasCapability(ICapability capability) {
        // A non-null argument must be a CapabilityWrapper, or the cast throws ClassCastException.
        IXPCapability _capability = (capability == null ? null : (IXPCapability) ((CapabilityWrapper) capability).getUnderlyingObject());
        boolean _result = ((IXPSessionUser) wrappedInterface).hasCapability(_capability);
        return _result;
    }

    public boolean hasRole(IRole role) {
        IXPRole _role = (role == null ? null : (IXPRole) ((RoleWrapper) role).getUnderlyingObject());
        boolean _result = ((IXPSessionUser) wrappedInterface).hasRole(_role);
        return _result;
    }
}
