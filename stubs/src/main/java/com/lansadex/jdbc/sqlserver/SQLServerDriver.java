/*
 * Stand-in for the SQL Server driver of the vendor's branded JDBC drivers
 * (com.lansadex.jdbc.sqlserver.SQLServerDriver), which the web application registers with
 * DriverManager at start-up. The driver itself is not part of this build: this one claims the
 * driver's own URLs (jdbc:lansadex:sqlserver:...) and refuses to connect to them, so that a
 * configuration naming them fails with a clear message; any other URL is left to the other
 * registered drivers (the embedded database's, for one).
 */
package com.lansadex.jdbc.sqlserver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver
{
    private static final String URL_PREFIX = "jdbc:lansadex:sqlserver:";

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(URL_PREFIX);
    }

    /**
     * Null for a URL of another driver, as the Driver contract asks.
     */
    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
        {
            return null;
        }
        throw new SQLException("The SQL Server driver is not part of this build: " + url, "08001");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 0;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
