/*
 * Builds the ISecurityConfig view: XPSecurityFactory creates the IXP config and
 * SecurityConfigWrapper adapts it, so XPSecurityFactory's SecurityServiceException reaches callers
 * unchanged.
 */
package com.lansadex.security;

import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.security.client.impl.SecurityConfigImpl;

public class SecurityFactory
{
    public static final String SECURITY_IMPL_CLASS_NAME = SecurityConfigImpl.class.getName();
    
    public static ISecurityConfig createSecurity(IOKContext configContext)
    {
        return new SecurityConfigWrapper(XPSecurityFactory.createSecurity(configContext));
    }
}
