package com.lansadex.remote.prc.content.transport.client.soap.ContentItem;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class BinaryContainer implements java.io.Serializable {
}
