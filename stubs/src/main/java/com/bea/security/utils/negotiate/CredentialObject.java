package com.bea.security.utils.negotiate;

/*
 * Stand-in for the application server's security framework (not available here): a credential
 * that the client delegated through Negotiate, kept in a subject's private credentials.
 */
public class CredentialObject {
}
