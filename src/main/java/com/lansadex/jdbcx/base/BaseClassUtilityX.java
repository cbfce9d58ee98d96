/*
 * Adapts inherited BaseClassUtility lookups to data sources. It passes the data source's toString
 * text and "DataSource" to getRootName, then uses that root name to obtain a BaseConnection.
 */
package com.lansadex.jdbcx.base;

import com.lansadex.jdbc.base.BaseClassUtility;
import com.lansadex.jdbc.base.BaseConnection;

class BaseClassUtilityX extends BaseClassUtility
{
    private static String footprint = "$Revision:   3.0.7.0  $";

    protected static String getRootName(BaseDataSource dataSource)
    {
        return getRootName(dataSource.toString(), "DataSource");
    }
 
    protected static BaseConnection getConnection(BaseDataSource dataSource)
    {
        return getConnection(getRootName(dataSource));
    }
}
