package com.bea.alui.remoting.rest.impl;

import com.lansadex.security.ISecuritySession;

/**
 * The caller of a REST call, as AluiApplication hands it to the call's resource under the context
 * attribute USER_IDENTITY.
 */
public class AluiUser
{
    private final ISecuritySession securitySession;

    public AluiUser(ISecuritySession securitySession)
    {
        this.securitySession = securitySession;
    }

    /**
     * The session the caller was authenticated with (a guest session without credentials), or null
     * where the application has no security service.
     */
    public ISecuritySession getSecuritySession()
    {
        return securitySession;
    }
}
