package com.bea.security.css;

import java.security.Principal;
import java.util.Set;

import javax.security.auth.Subject;

import com.bea.common.security.service.Identity;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.spi.WLSUser;

/*
 * Stand-in for the application server's security framework (not available here): the identity
 * the services hand out, a read-only Subject with the user and group principals.
 */
class SubjectIdentity implements Identity {

    private final Subject subject;

    SubjectIdentity(Set<Principal> principals) {
        this.subject = new Subject(true, principals, java.util.Collections.emptySet(), java.util.Collections.emptySet());
    }

    public Subject getSubject() {
        return subject;
    }

    public boolean isAnonymous() {
        return false;
    }

    public String getUsername() {
        return userName(this);
    }

    public String toString() {
        return "Identity" + subject.getPrincipals();
    }

    /** The name of the identity's user principal, or null. */
    static String userName(Identity identity) {
        if (identity != null && identity.getSubject() != null) {
            for (Principal p : identity.getSubject().getPrincipals()) {
                if (p instanceof WLSUser) {
                    return p.getName();
                }
            }
        }
        return null;
    }

    /** The names of the identity's principals of that class. */
    static java.util.List<String> names(Identity identity, Class<? extends Principal> type) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        if (identity != null && identity.getSubject() != null) {
            for (Principal p : identity.getSubject().getPrincipals(type)) {
                names.add(p.getName());
            }
        }
        return names;
    }

    static java.util.List<String> groupNames(Identity identity) {
        return names(identity, WLSGroupImpl.class);
    }
}
