/*
 * Serves SQL text by id from a query table, which is handed with the package name, log service and
 * isOracle flag to OpenJDBCQueryHelperImpl. Init gives that impl a connection from the service.
 */
package com.lansadex.openkernel.util;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openkernel.exceptions.OKConfigException;
import com.lansadex.openkernel.exceptions.OKSQLException;
import com.lansadex.openkernel.impl.openjdbc.OpenJDBCQueryHelperImpl;
import com.lansadex.openkernel.openjdbc.IOKJDBCService;

import java.sql.SQLException;

public class OpenJDBCQueryHelper 
{
    private OpenJDBCQueryHelperImpl helperImpl;
    private IOKJDBCService jdbcSrv = null;
    
    public OpenJDBCQueryHelper(IOKJDBCService jdbcSrv, String[][] ptQueries, String packageName)
    {
    	this.jdbcSrv = jdbcSrv;
        helperImpl = new OpenJDBCQueryHelperImpl(jdbcSrv.getLogService(), jdbcSrv.isOracle(), ptQueries, packageName);
    }
    
    public void Init() throws OKConfigException 
    {
        try
        {
            try
            {
                helperImpl.init(jdbcSrv.getDSConnection());
            }
            catch (SQLException ex) 
            {
                // The OKConfigException is itself caught below and passed to
                // XPException.GetInstance.
                throw new OKConfigException(ex);
            }
        }
        catch (Exception e)
        {
            throw XPException.GetInstance(e);
        }
    }

    public String GetQuery(String key) throws OKSQLException 
    {
        try
        {
            // A one-argument lookup always keeps the header, since omitHeader is false.
            return GetQuery(key, false);
        }
        catch (Exception e)
        {
            throw XPException.GetInstance(e);
        }
    }
    
    public String GetQuery(String id, boolean omitHeader) throws OKSQLException {
        try
        {
            return helperImpl.GetQuery(id, omitHeader);
        }
        catch (Exception e)
        {
            throw XPException.GetInstance(e);
        }
    }
}
