/*
 * Declares driver-specific metadata calls that report an int length for each client identification
 * value: application name, host name, user and accounting info.
 */
package com.lansadex.jdbc.extensions;

import java.sql.SQLException;

public interface ExtDatabaseMetaData {
    static final String footprint = "$Revision:   1.1.2.0  $";

    int getClientApplicationNameLength() throws SQLException;

    int getClientHostNameLength() throws SQLException;

    int getClientUserLength() throws SQLException;

    int getClientAccountingInfoLength() throws SQLException;
}
