package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

/**
 * Fault named in the throws clauses of this service's operations. The stub adapters tell faults
 * apart by fault code ("Server.IllegalArgumentException"), not by this type.
 */
public class IllegalArgumentException extends org.apache.axis.AxisFault {
}
