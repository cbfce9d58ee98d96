/*
 * Defines driver-specific SQL type codes for the national character types as negative int
 * constants.
 */
package com.lansadex.jdbc.extensions;

public class ExtTypes {
    static final String        footprint = "$Revision:   1.0.2.0  $";

    public static final int NCHAR = -8;
    public static final int NVARCHAR = -9;
    public static final int NCLOB = -10;
}
