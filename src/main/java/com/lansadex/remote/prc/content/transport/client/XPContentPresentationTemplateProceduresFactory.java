/*
 * Hands out presentation template procedures as a SOAP stub adapter built from the endpoint's
 * underlying URL object, so callers depend only on the interface.
 */
package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate.ContentPresentationTemplateAPIStubAdapter;

public class XPContentPresentationTemplateProceduresFactory
{
    /**
     * The private constructor keeps the class from being instantiated, so it is reached only
     * through its static method.
     */
    private XPContentPresentationTemplateProceduresFactory()
    {
    }

    public static IXPContentPresentationTemplateProcedures getProcedures(XPURL endpointURL)
    {
        // create the XPStubAdapter used to communicate back through SOAP
        IXPContentPresentationTemplateProcedures procedures = new ContentPresentationTemplateAPIStubAdapter(endpointURL
                .GetUnderlyingObject());
        return procedures;
    }
}
