/*
 * Hands out content security procedures as a SOAP stub adapter built from the endpoint's
 * underlying URL object.
 */
package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity.ContentSecurityAPIStubAdapter;

public class XPContentSecurityProceduresFactory
{
    private XPContentSecurityProceduresFactory()
    {
    }

    /**
     * Nothing is cached: every call builds a fresh adapter, and a null endpointURL throws
     * NullPointerException here.
     */
    public static IXPContentSecurityProcedures getProcedures(XPURL endpointURL)
    {
        // create the XPStubAdapter used to communicate back through SOAP
        IXPContentSecurityProcedures procedures = new ContentSecurityAPIStubAdapter(endpointURL.GetUnderlyingObject());
        return procedures;
    }
}
