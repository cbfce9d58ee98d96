/*
 * Hands out content item procedures as a SOAP stub adapter built from the endpoint's underlying
 * URL object, so callers hold only the interface.
 */
package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.content.transport.client.soap.ContentItem.ContentItemAPIStubAdapter;

public class XPContentItemProceduresFactory
{
    private XPContentItemProceduresFactory()
    {
    }

    /**
     * Each call builds a new adapter, with no caching, and a null endpointURL throws
     * NullPointerException at the dereference.
     */
    public static IXPContentItemProcedures getProcedures(XPURL endpointURL)
    {
        // create the XPStubAdapter used to communicate back through SOAP
        IXPContentItemProcedures procedures = new ContentItemAPIStubAdapter(endpointURL.GetUnderlyingObject());
        return procedures;
    }
}
