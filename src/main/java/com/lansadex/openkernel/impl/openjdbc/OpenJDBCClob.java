/*
 * Wraps a driver Clob and hands every call on to it, adding debug logs to three of the read calls.
 * getSubString logs its position, length and elapsed milliseconds every time. getCharacterStream
 * and getAsciiStream log their timing only when IsInfoEnabled returns true. Searches, writes,
 * truncate, the ranged reader and free go straight through with no logging.
 */
package com.lansadex.openkernel.impl.openjdbc;

import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.io.OutputStream;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;
import java.io.Reader;

 public class OpenJDBCClob implements Clob{
	private Clob clob;
	private IOKLogger logger;
	
	/**
	 * Only the log service is taken from the service. The logger uses the OpenKernel.Database
	 * component and this wrapper's runtime class.
	 */
	protected OpenJDBCClob(OpenJDBCService dbMgr, Clob clob) {
		this.clob = clob;
		
		IOKLogService logService = dbMgr.getLogService();
		this.logger = logService.GetLogger(logService.GetComponent("OpenKernel.Database"), getClass());
	}
	
	public long length() throws SQLException {
		return clob.length();
	}

 	public String getSubString(long pos, int length)
   		throws SQLException {

		// The elapsed time covers only the driver call. If that call throws a SQLException, the
		// log is skipped and the exception reaches the caller unchanged.
		long startTime = System.currentTimeMillis();
		String sTmp = clob.getSubString(pos, length);
		 // Unlike the stream getters, this line is not gated on IsInfoEnabled, so the message is
		 // built on every call.
		 logger.Debug("getSubString(pos, length), pos: {0}, length: {1}, elapsed ms: {2}", pos, length, System.currentTimeMillis() - startTime);
	    
   		return sTmp;
   	}
    
    public java.io.Reader getCharacterStream()
       throws SQLException {
    	
    	long startTime = System.currentTimeMillis();
    	// Only the creation of the reader is timed. Characters read from it later bypass this
    	// wrapper and are not logged.
    	java.io.Reader theReader = clob.getCharacterStream();
          	
		if (logger.IsInfoEnabled()) {
			logger.Debug("getCharacterStream elapsed ms: {0} ", System.currentTimeMillis() - startTime);
		}		
       	return theReader;
    }
           
    public java.io.InputStream getAsciiStream() 
       throws SQLException {

       	long startTime = System.currentTimeMillis();
       	java.io.InputStream theReader = clob.getAsciiStream();
           	
		if (logger.IsInfoEnabled()) {
			logger.Debug("getAsciiStream elapsed ms: {0} ", System.currentTimeMillis() - startTime);
		}		
    	return theReader;
    }

    public long position(String searchstr, long start) 
        throws SQLException {
        // Positions are passed through as given; JDBC counts Clob positions from 1.
        return clob.position(searchstr, start);
    }
    
    public long position(Clob searchstr, long start) 
        throws SQLException {
        return clob.position(searchstr, start);
    }
    
    public int setString(long pos, String str)
        throws SQLException {
    	// Returns the driver's count of characters written, with no logging or timing.
    	return clob.setString(pos, str);
    }
    
    public int setString(long pos, String str, int offset, int len)
        throws SQLException {
    	return clob.setString(pos, str, offset, len);
    }
    
    public OutputStream setAsciiStream(long pos)
        throws SQLException {
    	return clob.setAsciiStream(pos);
    }
    
    public Writer setCharacterStream(long pos)
        throws SQLException {
    	return clob.setCharacterStream(pos);
    }
    
    public void truncate(long len)
        throws SQLException {
		clob.truncate(len);
    }
 

	// JDBC 4: handed on to the driver Clob

	public Reader getCharacterStream(long pos, long length) throws SQLException {
		// The ranged reader is not timed, unlike the whole-value getCharacterStream.
		return clob.getCharacterStream(pos, length);
	}

	public void free() throws SQLException {
		clob.free();
	}
}
