package com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class BinaryContainer implements java.io.Serializable {
}
