package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription;

/**
 * Fault named in the throws clauses of this service's operations. The stub adapters tell faults
 * apart by fault code ("Server.CollaborationException"), not by this type.
 */
public class CollaborationException extends org.apache.axis.AxisFault {
}
