/*
 * Hands out selection list procedures as a SOAP stub adapter built from the endpoint's underlying
 * URL object.
 */
package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList.ContentSelectionListAPIStubAdapter;

public class XPContentSelectionListProceduresFactory
{
    private XPContentSelectionListProceduresFactory()
    {
    }

    /**
     * The adapter is returned typed as the interface, so callers never touch the SOAP class, and a
     * null endpointURL throws NullPointerException.
     */
    public static IXPContentSelectionListProcedures getProcedures(XPURL endpointURL)
    {
        // create the XPStubAdapter used to communicate back through SOAP
        IXPContentSelectionListProcedures procedures = new ContentSelectionListAPIStubAdapter(endpointURL.GetUnderlyingObject());
        return procedures;
    }
}
