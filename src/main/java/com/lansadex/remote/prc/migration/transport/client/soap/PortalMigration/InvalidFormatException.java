package com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration;

/**
 * Fault named in the throws clauses of this service's operations. The stub adapters tell faults
 * apart by fault code ("Server.InvalidFormatException"), not by this type.
 */
public class InvalidFormatException extends org.apache.axis.AxisFault {
}
