package com.bea.common.security.service;

/*
 * Stand-in for the application server's security framework (not available here): the identity that the services hand out.
 */
import javax.security.auth.Subject;

/** The authenticated (or asserted) identity: a Subject holding user and group principals. */
public interface Identity {

    Subject getSubject();

    boolean isAnonymous();

    String getUsername();
}
