package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

/**
 * Fault named in the throws clauses of this service's operations. The stub adapters tell faults
 * apart by fault code ("Server.UndeclaredBackEndException"), not by this type.
 */
public class UndeclaredBackEndException extends org.apache.axis.AxisFault {
}
