package com.lansadex.jdbc.extensions;

/**
 * Value 16 is distinct from the java.sql.Connection isolation levels 1, 2, 4 and 8.
 */
public class ExtConstants {
    static final String        footprint = "$Revision:   1.0.2.0  $";

    /** Transaction isolation level extension: snapshot. */
     public static final int TRANSACTION_SNAPSHOT = 16; //0x0010

}
