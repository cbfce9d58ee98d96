package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class BinaryContainer implements java.io.Serializable {
}
