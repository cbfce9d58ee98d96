package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

/**
 * Fault named in the throws clauses of this service's operations. The stub adapters tell faults
 * apart by fault code ("Server.NameAlreadyInUseException"), not by this type.
 */
public class NameAlreadyInUseException extends org.apache.axis.AxisFault {
}
