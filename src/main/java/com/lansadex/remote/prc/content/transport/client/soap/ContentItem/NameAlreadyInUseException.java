package com.lansadex.remote.prc.content.transport.client.soap.ContentItem;

/**
 * Fault named in the throws clauses of this service's operations. The stub adapters tell faults
 * apart by fault code ("Server.NameAlreadyInUseException"), not by this type.
 */
public class NameAlreadyInUseException extends org.apache.axis.AxisFault {
}
