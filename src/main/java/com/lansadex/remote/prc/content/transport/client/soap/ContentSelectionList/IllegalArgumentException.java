package com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList;

/**
 * Fault named in the throws clauses of this service's operations. The stub adapters tell faults
 * apart by fault code ("Server.IllegalArgumentException"), not by this type.
 */
public class IllegalArgumentException extends org.apache.axis.AxisFault {
}
