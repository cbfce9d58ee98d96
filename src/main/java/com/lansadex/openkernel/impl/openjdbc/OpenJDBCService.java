/*
 * Implements IOKJDBCService on top of a DBConfig built by DBConfigHelper. init creates the config
 * and runs a test connection, then connections are drawn from the configured DataSource and handed
 * out wrapped in OpenJDBCConnection. Most getters delegate to dbCfg or dbCfgHelper, so init must
 * run before any of them. doEndDBCounterMaintenance records elapsed times into the helper's
 * counters by operation type, and getDatabaseTime reads the server's current date with a
 * dialect-specific query.
 */
package com.lansadex.openkernel.impl.openjdbc;

import com.lansadex.connectionpool.pool.PoolManager;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.counters.IOKCounterSystem;
import com.lansadex.openkernel.counters.IOKElapsedTimeCounter;
import com.lansadex.openkernel.db.DBConfig;
import com.lansadex.openkernel.dbutils.impl.DBConfigHelper;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.openkernel.openjdbc.IOKJDBCService;
import com.lansadex.openkernel.util.OpenCode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class OpenJDBCService implements IOKJDBCService
{
   private IOKLogger logger;
   private IOKLogService logService = null;

   private DBConfig dbCfg;
   private DBConfigHelper dbCfgHelper;


    public OpenJDBCService()
    {
       super();
       logger = null;
    }

    public void init(IOKComponent configComponent, IOKLogService ioklsMyLogService)
    {
       // Counters are optional: this form passes a null counter system through to DBConfigHelper.
       this.init(configComponent, ioklsMyLogService, null);
    }

    public void init(IOKComponent configComponent, IOKLogService ioklsMyLogService,
                     IOKCounterSystem iokcsMyCounterSystem)
    {
      // Only the log service and config component are required; the counter system may be null.
      OpenCode.Assert((ioklsMyLogService != null) && (configComponent != null),
         "Required OpenDB initialization parameter null"
      );
      logService = ioklsMyLogService;
      logger = logService.GetLogger( logService.GetComponent("OpenKernel.Database"), this.getClass() );

      dbCfgHelper = new DBConfigHelper(configComponent, logService,
            logger, iokcsMyCounterSystem);
      // The helper must produce the config before the test connection runs, and dbCfg is what
      // later connection requests read.
      dbCfg = dbCfgHelper.init();
      dbCfgHelper.doTestConnect();
    }

    public void restartConnectionPool()
    {
       dbCfgHelper.restartConnectionPool();
    }

    /**
     * On failure closes any connection already obtained, logs, dumps pool statistics at debug
     * level when the message starts with "Timed out", then rethrows the original exception.
     */
    private Connection getConnection(boolean bAutocommit) throws SQLException
    {
       Connection dbConn = null;
       try
       {
          OpenCode.Assert(dbCfg.getDataSource() != null, "JDBC DataSource null");
          dbConn = dbCfg.getDataSource().getConnection();
          // A failure in setAutoCommit is the case where dbConn is non-null in the catch and gets
          // closed.
          dbConn.setAutoCommit(bAutocommit);
          return dbConn;
       }
       catch (SQLException ex)
       {
          if (dbConn != null)
          {
             try {dbConn.close();} catch (SQLException ignoreStillPropagate) {};
          }
          logger.Error(ex, "Exception acquiring database connection");
          String msg = ex.getMessage();
          if (msg != null && msg.startsWith("Timed out"))
          {
             StringWriter sw = new StringWriter();
             PrintWriter pw = new PrintWriter(sw);
             this.printConnectionPoolStatistics(pw);
             logger.Debug(sw.toString());
          }
          throw ex;
       }
    }

    /**
     * Always asks for autocommit on, and wraps the raw connection with a back-reference to this
     * service.
     */
    public Connection getDSConnection() throws SQLException
    {
       Connection conn = getConnection(true);
       if (conn == null)
          throw new SQLException("Null connection returned from DataSource");
       OpenJDBCConnection oConn = new OpenJDBCConnection(this, conn);
       return oConn;
    }

    public int getMinConnections()
    {
        return dbCfg.getMinDBConnections();
    }

    public int getMaxConnections()
    {
        return dbCfg.getMaxDBConnections();
    }



    public boolean isOracle()
    {
       return dbCfg.isOracle();
    }

    public boolean isMSSQL()
    {
       return dbCfg.isMSSQL();
    }

    public boolean isDB2()
    {
       return dbCfg.isDB2();
    }

    public boolean isDerby() { return  dbCfg.isDerby(); }

    public String getDatabaseUser()
    {
       return dbCfg.getUsername();
    }

    public String getConnectString()
   {
      return dbCfg.getConnectString();
   }


    public boolean isConnectionPoolRollbackOptimization()
    {
       return dbCfg.isCpoolReqRollback();
    }

    public String getDB2Schema()
    {
       return dbCfg.getDB2Schema();
    }

    public void printConnectionPoolStatistics(PrintWriter writer)
    {
       // The DataSource is cast to PoolManager, so a DataSource of another type raises
       // ClassCastException; SQLException from tracing is swallowed.
       PoolManager pool = (PoolManager) dbCfg.getDataSource();
       try
       {
          pool.traceStatistics(writer);
       }
       catch (SQLException e) {}; // ignore
    }

    public void printConnectionPoolStatistics()
    {
       PoolManager pool = (PoolManager) dbCfg.getDataSource();
       try
       {
          pool.traceStatistics();
       }
       catch (SQLException e) {}; // ignore
    }

      // ---------------------------------------------------------------
      // Database Counter Collection
      // ---------------------------------------------------------------

    public IOKElapsedTimeCounter getTxnStats()
   {
      return dbCfgHelper.getTxnStats();
   }

    public IOKElapsedTimeCounter getSelectStats()
   {
      return dbCfgHelper.getSelectStats();
   }

    public IOKElapsedTimeCounter getSelectLoadStats()
   {
      return dbCfgHelper.getLoadResultStats();
   }

    public IOKElapsedTimeCounter getUpdateStats()
   {
      return dbCfgHelper.getUpdateStats();
   }

    public IOKElapsedTimeCounter getDBProcStats()
   {
      return dbCfgHelper.getDBProcStats();
   }

    // return elapsed time for this operation since starttime
    synchronized long doEndDBCounterMaintenance(int operationType, long startTime)
    {
       // Elapsed milliseconds since the caller's start time; for example a start of 1000 and a
       // clock of 1250 record and return 250. The method is synchronized, so counter updates run
       // one at a time.
       long elapsed = System.currentTimeMillis() - startTime;
       // Counters are updated only when a counter system exists, but the elapsed time is returned
       // either way.
       if ((dbCfgHelper.getOCSystem() != null))
       {
          try
          {
             // Codes are 1 select, 3 update, 4 stored procedure, 5 transaction; any other code,
             // such as 2, reaches the Assert, and whatever it throws is caught and logged below.
             switch (operationType)
             {
                case 1: // select
                   dbCfgHelper.getSelectStats().catalogElapsedTime(elapsed);
                   break;
                case 3: // update
                   dbCfgHelper.getUpdateStats().catalogElapsedTime(elapsed);
                   break;
                case 5: // transaction
                   dbCfgHelper.getTxnStats().catalogElapsedTime(elapsed);
                   break;
                case 4: // stored procedure
                   dbCfgHelper.getDBProcStats().catalogElapsedTime(elapsed);
                   break;
                default:
                   OpenCode.Assert(false, "Invalid DoEndDBCounterMaintenance database operation type");
             }
          }
          catch (Exception e) // do not totally fail DB call if counters totally malfunction
          {
             logger.Error(e, "OpenCounter SubmitTransactionResult() exception");
          }
       }
       return elapsed;
    }

    public IOKLogService getLogService()
    {
       return logService;
    }
    
    public Date getDatabaseTime()
    					throws SQLException
    {
    	Date dt = null;
    	Statement stmt = null;
    	ResultSet rs = null;
		Connection dbConn = null;			
    
		try 
		{
			// Goes through getDSConnection, so the wrapped connection is the one closed in the
			// finally block.
			dbConn = this.getDSConnection();
			stmt = dbConn.createStatement();
			if (this.isMSSQL())
			{
				String query = "select getdate()";
				rs = stmt.executeQuery(query);
				// If several rows came back, the last one's date would be kept; getDate gives only
				// the date part of the server value.
				while (rs.next())
				{
					dt = rs.getDate(1);
				}
			}
			else if (this.isOracle())
			{
				String query  = "select sysdate from dual";
				rs = stmt.executeQuery(query);
				while (rs.next())
				{
					dt = rs.getDate(1);
				}
			}
			else if (this.isDB2())
			{
				// DB2 and Derby use the same query against sysibm.sysdummy1.
				String query = "SELECT current_timestamp from sysibm.sysdummy1";
				rs = stmt.executeQuery(query);
				while (rs.next())
				{
					dt = rs.getDate(1);
				}
			}
			else if (this.isDerby())
			{
				String query = "SELECT current_timestamp from sysibm.sysdummy1";
				rs = stmt.executeQuery(query);
				while (rs.next())
				{
					dt = rs.getDate(1);
				}
			}
			else
			{
				// A SQLException anywhere in the try is swallowed, so callers get null rather than
				// an exception.
				OpenCode.Assert(false,"Invalid database");
			}
		}
		catch (SQLException e) {}
		finally 
		{
			// Each close has its own try, so a failure closing one resource does not skip the
			// others.
			try 
			{
				if (stmt!=null)
				{
					stmt.close();
				}
			}
			catch (Exception e1) {}
			try {
				if (rs!=null)
				{
					rs.close();
				}
			}
			catch (SQLException e) {}
			try   
			{
				if (dbConn!=null)
				{
					dbConn.close();
				}
			}
			catch (SQLException ignoreStillPropagate)  
			{
			}		
		}		
    	return dt;
    }

}
