/*
 * Writes connection-pool statistics taken from a PoolManager into an HTML report file, one table
 * per call, through one lazily created shared instance. The constructor runs init, which sets the
 * output path, the stylesheet name and a flag, so the first traceStatistics call truncates the
 * file and writes the HTML head. Each statistic line goes through a warnIfExceedsExpected
 * overload, which chooses warning or alternating styling. tableRowWriter then emits the row and
 * advances a row counter kept across all reports. traceStatistics is synchronized, so concurrent
 * callers cannot interleave their tables in the file.
 */
package com.lansadex.runner.persistence.impl;

import com.lansadex.connectionpool.pool.PoolManager;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RunnerJDBCConnectionProviderLoggerSingleton {
	
	private static final Log LOG = LogFactory
			.getLog(RunnerJDBCConnectionProviderLoggerSingleton.class);

	// Set this up as a Singleton so that we can safely use it when we
	// write to the log file.
	private static volatile RunnerJDBCConnectionProviderLoggerSingleton uniqueInstance;
	
	/**
	 * Static, yet assigned by the instance method init; every report goes to this one fixed path.
	 */
	private static String logLocation=null;
	/**
	 * Stays true until a report has written the HTML head; it decides both whether the file is
	 * truncated and whether the head is written.
	 */
	private boolean shouldInitLogFile = false;
	private String styleSheetLoc = null;
	/**
	 * Counts every row ever written by this instance and is never reset, so row shading carries on
	 * from one report's table into the next.
	 */
	private int rowCounter = 0;
	
	private RunnerJDBCConnectionProviderLoggerSingleton()
	{
		try {
			this.init();
		} catch (IOException ex) {
			RunnerJDBCConnectionProviderLoggerSingleton.LOG.debug("Got IOException.  No dbstat logs will be generated.");
		}
	}
	
	/**
	 * Public, so calling it again sets the flag back to true, and the next report overwrites the
	 * file and starts a new HTML head.
	 */
	public void init() throws IOException {
		logLocation = "c:\\junitDBstats.html";
		styleSheetLoc = "junitDBstats.css";
		shouldInitLogFile = true;
	}
	
	public static RunnerJDBCConnectionProviderLoggerSingleton getInstance() 
	{
		// Double checked locking...to add performance safely
        if (uniqueInstance == null) {
			synchronized (RunnerJDBCConnectionProviderLoggerSingleton.class) {
				// Checked a second time under the lock because two threads can both pass the outer
				// check; only the first one to get the lock constructs the instance.
				if(uniqueInstance == null) {
					uniqueInstance = new RunnerJDBCConnectionProviderLoggerSingleton();
				}
			}
		}
		return uniqueInstance;
	}
	
	// The log file is only truncated on the first call; later calls append to it.
	public synchronized void traceStatistics(PoolManager pm, String testName) {
		FileWriter outFile=null;
		PrintWriter writer=null;
		
		try {
			// The first report opens the file with append false, which empties it; every later
			// report appends its table after the earlier ones.
			if (shouldInitLogFile)
				outFile = new FileWriter(logLocation, /*append?*/false);
			else
				outFile = new FileWriter(logLocation, /*append?*/true);
				
			writer = new PrintWriter(outFile);
		} catch (IOException ex) {
			RunnerJDBCConnectionProviderLoggerSingleton.LOG.debug("Got IOException.  No dbstat logs will be generated.");
			// Returns before writing anything and leaves the flag unchanged, so the next call
			// tries again to truncate the file and write the head.
			return;
		}
		if (shouldInitLogFile) {
			writer.println("<html>");
			writer.println("<head>");
			writer.println("<link type=\"text/css\" href=\"");
			writer.println(styleSheetLoc);
			writer.println("\" rel=\"StyleSheet\" lang=\"en\"></link>");
			writer.println("</head>");
			writer.println("<body>");
			// Cleared only after the head is written, so later calls append tables to the same
			// document.
			shouldInitLogFile = false;
		}
		// Three fixed decimals, e.g. an average of 2.5 prints as "2.500".
		DecimalFormat formatter = new DecimalFormat("0.000");
		
		// The test name is concatenated into the header cell as given.
		writer.println("<table class=\"tableClass\" border=\"1\"><tr><td class=\"tableHeader\">Connection pool statistics for:  " + testName + "</td></tr>");
		warnIfExceedsExpected("  Running Time (total) = " + pm.getRunningTime() + " ms", writer);
		// Highlighted only when the count is strictly above 15, e.g. 16 requests give a warning
		// row and 15 give a normal one.
		warnIfExceedsExpected("  Connect Requests (total) = " + pm.getConnectRequestCount(), writer, pm.getConnectRequestCount(), 15);
		warnIfExceedsExpected("  Connect Requests (failed) = " + pm.getConnectFailureCount(), writer);
		warnIfExceedsExpected("  Connect Requests (timeout) = " + pm.getConnectTimeoutCount(), writer);
		warnIfExceedsExpected("  Connect Request Time (total) = " + pm.getAverageConnectTime() + " ms", writer);
		warnIfExceedsExpected("  Connect Request Time (average) = " + formatter.format(pm.getAverageConnectTime()) + " ms", writer);
		warnIfExceedsExpected("  Connect Request Time (highest) = " + pm.getHighestConnectTime() + " ms", writer);
		warnIfExceedsExpected("  Data Source Connect Requests (total) = " + pm.getDataSourceConnectRequestCount(), writer);
		warnIfExceedsExpected("  Data Source Connect Requests (failed) = " + pm.getDataSourceConnectFailureCount(), writer);
		warnIfExceedsExpected("  Data Source Connect Request Time (average) = " + formatter.format(pm.getAverageDataSourceConnectTime()) + " ms", writer);
		warnIfExceedsExpected("  Data Source Connect Request Time (highest) = " + pm.getHighestDataSourceConnectTime() + " ms", writer);
		warnIfExceedsExpected("  Data Source Connections Closed (total) = " + pm.getDataSourceConnectionClosedCount(), writer);
		// A threshold of 1 means a single failed close is still shown normally; two or more are
		// highlighted.
		warnIfExceedsExpected("  Data Source Connections Closed (failed) = " + pm.getDataSourceConnectionFailedCount(), writer, pm.getDataSourceConnectionFailedCount(), 1);			// We only want to warn if connections closed because of failure
		warnIfExceedsExpected("  Data Source Connections Closed (self closed) = " + pm.getDataSourceConnectionSelfClosedCount(), writer);
		warnIfExceedsExpected("  Data Source Connections Closed (validation failed) = " + pm.getDataSourceConnectionValidateFailedCount(), writer);
		warnIfExceedsExpected("  Data Source Connections Closed (reset failed) = " + pm.getDataSourceConnectionResetFailedCount(), writer, pm.getDataSourceConnectionResetFailedCount(), 1);	// We want to warn if connections closed because of reset failure
		warnIfExceedsExpected("  Data Source Connections Closed (expired) = " + pm.getDataSourceConnectionExpiredCount(), writer);
		warnIfExceedsExpected("  Data Source Connections Closed (excess stale) = " + pm.getDataSourceConnectionExcessStaleCount(), writer);
		warnIfExceedsExpected("  Data Source Connections Closed (max exceeded) = " + pm.getDataSourceConnectionMaxExceededCount(), writer);
		warnIfExceedsExpected("  Data Source Connections Closed (user contention) = " + pm.getDataSourceConnectionUserContentionCount(), writer);
		// The threshold is the total closed count plus one, e.g. with 4 connections closed, a
		// pool-reset count of 5 is normal and 6 is highlighted.
		warnIfExceedsExpected("  Data Source Connections Closed (pool reset) = " + pm.getDataSourceConnectionPoolResetCount(), writer, pm.getDataSourceConnectionPoolResetCount(), pm.getDataSourceConnectionClosedCount()+1);
		warnIfExceedsExpected("  Waiting Connect Requests (current) = " + pm.getCurrentWaitCount(), writer);
		warnIfExceedsExpected("  Waiting Connect Requests (highest) = " + pm.getHighestWaitCount(), writer);
		// Warns when more than one connection is still pooled at the moment the report is taken.
		warnIfExceedsExpected("  Connections Pooled (current) = " + pm.getCurrentConnectionCount(), writer, pm.getCurrentConnectionCount(), 1);
		warnIfExceedsExpected("  Connections Pooled (average) = " + formatter.format(pm.getAverageConnectionCount()), writer);
		warnIfExceedsExpected("  Connections Pooled (highest) = " + pm.getHighestConnectionCount(), writer, pm.getHighestConnectionCount(), 15);
		warnIfExceedsExpected("  Connections In Use (current) = " + pm.getCurrentConnectionInUseCount(), writer, pm.getCurrentConnectionInUseCount(), 1);
		warnIfExceedsExpected("  Connections In Use (average) = " + formatter.format(pm.getAverageConnectionInUseCount()), writer);
		warnIfExceedsExpected("  Connections In Use (highest) = " + pm.getHighestConnectionInUseCount(), writer);
		warnIfExceedsExpected("  Connection In-Use Time (average) = " + formatter.format(pm.getAverageConnectionInUseTime()) + " ms", writer);
		warnIfExceedsExpected("  Connection In-Use Time (highest) = " + pm.getHighestConnectionInUseTime() + " ms", writer);
		warnIfExceedsExpected("  Statements Pooled (highest) = " + pm.getHighestPooledStatementCount(), writer);
		warnIfExceedsExpected("  Connections Leaked (total) = " + pm.getConnectionLeakCount(), writer, pm.getConnectionLeakCount(), 1);
		warnIfExceedsExpected("  Connections Refreshed (total) = " + pm.getConnectionRefreshedCount(), writer);
		warnIfExceedsExpected("  Connections Validated (total) = " + pm.getValidationCount(), writer);
		warnIfExceedsExpected("  Connection Validation Time (average) = " + formatter.format(pm.getAverageValidationTime()) + " ms", writer);
		warnIfExceedsExpected("  Connection Validation Time (highest) = " + pm.getHighestValidationTime() + " ms", writer);
		writer.println("</table>");
		writer.println("<br />");
		// Closing also closes the underlying FileWriter, which releases the file so the next
		// report can reopen it in append mode.
		writer.flush();
		writer.close();
	}
	/**
	 * The comparison is strict, so a result equal to expected gets normal styling. The int, double
	 * and long overloads accept whichever numeric type a getter returns.
	 */
	public void warnIfExceedsExpected(String data, PrintWriter pw, int result, int expected)
	{
		if ((result > expected))
			tableRowWriter(data,pw,true);
		else
			tableRowWriter(data,pw,false);
	}
	public void warnIfExceedsExpected(String data, PrintWriter pw, double result, double expected)
	{
		if ((result > expected))
			tableRowWriter(data,pw,true);
		else
			tableRowWriter(data,pw,false);
	}
	public void warnIfExceedsExpected(String data, PrintWriter pw, long result, long expected)
	{
		if ((result > expected))
			tableRowWriter(data,pw,true);
		else
			tableRowWriter(data,pw,false);
	}
	/**
	 * Used for statistics with no threshold; these rows are never highlighted.
	 */
	public void warnIfExceedsExpected(String data, PrintWriter pw)
	{
		tableRowWriter(data, pw, false);
	}
	/**
	 * Writes one table row, spread over several println calls, with data placed inside a single
	 * cell.
	 */
	public void tableRowWriter(String data, PrintWriter pw, boolean isWarning)
	{
		if (isWarning)
			pw.println("<tr><td class=\"warningRow\">");
		else {
			// Parity picks the shading, e.g. counter 0 gives evenRow and counter 1 gives oddRow.
			if (rowCounter%2 == 0)
				pw.println("<tr><td class=\"evenRow\">");
			else
				pw.println("<tr><td class=\"oddRow\">");
		}
		// Also incremented for warning rows, so a highlighted row shifts the even/odd pattern of
		// the rows after it.
		rowCounter++;
		
		pw.println(data);
		pw.println("</td>");
		pw.println("</tr>");
	}
}
