/*
 * Wraps a driver Blob and hands every call on to it, adding debug logs around reads and writes.
 * getBytes, getBinaryStream and both setBytes overloads take a wall-clock timestamp before the
 * driver call and log the elapsed milliseconds afterwards. setBinaryStream and truncate log their
 * argument before delegating. Position searches, the ranged stream and free pass straight through.
 */
package com.lansadex.openkernel.impl.openjdbc;

import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class OpenJDBCBlob implements Blob {
	private Blob blob;
	private IOKLogger logger;
	private OpenJDBCService dbMgr;
	
	/**
	 * The logger comes from the service's log service under the OpenKernel.Database component and
	 * is keyed to this wrapper's runtime class.
	 */
	protected OpenJDBCBlob(OpenJDBCService dbMgr, Blob blob) {
		this.blob = blob;
		
		IOKLogService logService = dbMgr.getLogService();
		this.logger = logService.GetLogger(logService.GetComponent("OpenKernel.Database"), getClass());
	}
	
	public long length() throws SQLException {
		return this.blob.length();
	}
	
	public byte[] getBytes(long pos, int length)
		throws SQLException {
		
        // The timestamp is taken just before the driver call, so the logged time covers only the
        // driver's read. If the driver throws, nothing is logged and the SQLException reaches the
        // caller.
        long startTime = System.currentTimeMillis();
		byte theBytes[] = blob.getBytes(pos, length);

		// Timing is logged only when IsInfoEnabled returns true. When it is false, the elapsed
		// value is never computed.
		if (logger.IsInfoEnabled()) {
			logger.Debug("getBytes(pos, length), pos: {0}, length: {1}, elapsed ms: {2}", pos, length, System.currentTimeMillis() - startTime);
		}
		
		return theBytes;
	}

	public InputStream getBinaryStream() throws SQLException {
        long startTime = System.currentTimeMillis();
		InputStream is = blob.getBinaryStream();

		if (logger.IsInfoEnabled()) {
			logger.Debug("getBinaryStream() elapsed ms: {0}", System.currentTimeMillis() - startTime);
		}

		return is;
	}

	public long position(byte[] pattern, long start) throws SQLException {
		// JDBC Blob positions count from 1. The pattern search is passed through without timing.
		return blob.position(pattern, start);
	}

	public long position(Blob pattern, long start) throws SQLException {
		return blob.position(pattern, start);
	}

	public int setBytes(long pos, byte[] bytes) throws SQLException {
		long startTime = System.currentTimeMillis();
		int res = blob.setBytes(pos, bytes);
		
		if (logger.IsInfoEnabled()) {
			logger.Debug("setBytes(pos, bytes), pos: {0}, elapsed ms: {1}", pos, System.currentTimeMillis() - startTime);
		}
		
		return res;
	}

	public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
		long startTime = System.currentTimeMillis();
		int res = blob.setBytes(pos, bytes, offset, len);
		
		if (logger.IsInfoEnabled()) {
			logger.Debug("setBytes(pos, bytes, offset, len), pos: {0}, offset: {1}, len: {2}, elapsed ms: {3}", pos, offset, len,
					System.currentTimeMillis() - startTime);
		}

		return res;
	}

	public OutputStream setBinaryStream(long pos) throws SQLException {
		// This is logged before the call, so the entry appears even if the driver rejects the
		// position.
		logger.Debug("setBinaryStream(pos), pos: {0})",pos);
		return blob.setBinaryStream(pos);
	}

	public void truncate(long len) throws SQLException {
		logger.Debug("truncate(len), len: {0})",len);
		blob.truncate(len);
	}

	// JDBC 4: handed on to the driver Blob

	public InputStream getBinaryStream(long pos, long length) throws SQLException {
		// The ranged stream is not timed, unlike the whole-blob getBinaryStream.
		return blob.getBinaryStream(pos, length);
	}

	public void free() throws SQLException {
		blob.free();
	}
}
