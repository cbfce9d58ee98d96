package com.lansadex.runner.audit;

import com.lansadex.runner.IRunnerApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

/** This API provides access to the Runner audit capabilities within the server.  It consists of
 * two main suites of capabilities:  Query and Export.  Each query API will return a list of
 * transient records that represent the results of the query against each data element. Each export api
 * will write a tabular result report of query results to an output stream. The following Query and 
 * Export APIs allow clients to view and/or export the access audit trail for all users of a given 
 * resource
 * <ul>
 * <li>exportAccessReportByResourceID
 * <li>queryAccessReportByResourceID
 * <li>queryCountAccessReportByResourceID
 * </ul>
 * The following Query and Export APIs allow clients to view and/or export the access audit trail
 * for all resources that a given user has accessed
 * <ul>
 * <li>exportAccessReportByUserName
 * <li>queryAccessReportByUserName
 * <li>queryCountAccessReportByUserName
 * </ul>
 * The following Query and Export APIs allow clients to view the current security privilege set for
 * a given end user
 * <ul>
 * <li>getCurrentUserAccessPrivileges
 * </ul>
 * The following Query and Export APIs allow clients to report on security and configuration changes
 * for all of the resources governed by the Runner Server
 * <ul>
 * <li>exportAuthorizationConfigReport
 * <li>queryAuthorizationConfigReport
 * <li>queryCountAuthorizationConfigReport
 * <li>exportResourceConfigReport
 * <li>queryResourceConfigReport
 * <li>queryCountResourceConfigReport
 * </ul>
 */
public interface IAuditService {

	public void init(IRunnerApplication parentApplication);

	/**
	 * Resource IDs in the returned pairs are int, while the queries below take long resource IDs.
	 */
	public List<ResourceRolePair> getCurrentUserAccessPrivileges(String gPersonality);

	/**
	 * startRow and rowCount page the results; queryCountAccessReportByResourceID takes the same
	 * filters without paging, so callers can size their pages.
	 */
	public List<IAccessRecord> queryAccessReportByResourceID(long resourceID, Date startDate, Date endDate,
			int startRow, int rowCount);

	/**
	 * Filters by user rather than resource; pair with queryCountAccessReportByUserName using the
	 * same gPersonality and dates.
	 */
	public List<IAccessRecord> queryAccessReportByUserName(String gPersonality, Date startDate, Date endDate,
			int startRow, int rowCount);

	public List<IAuthorizationConfigRecord> queryAuthorizationConfigReport(long resourceID, Date startDate, Date endDate,
			int startRow, int rowCount);

	public List<IResourceConfigRecord> queryResourceConfigReport(long resourceID, Date startDate, Date endDate,
			int startRow, int rowCount);

	/**
	 * Has the same resource and date filters as the query, with no startRow or rowCount.
	 */
	public int queryCountAccessReportByResourceID(long resourceID, Date startDate, Date endDate);

	public int queryCountAccessReportByUserName(String gPersonality, Date startDate, Date endDate);

	public int queryCountAuthorizationConfigReport(long resourceID, Date startDate, Date endDate);

	public int queryCountResourceConfigReport(long resourceID, Date startDate, Date endDate);

	/**
	 * Writes the same page of results as the query to outStream. Write failures surface as
	 * IOException.
	 */
	public void exportAccessReportByResourceID(long resourceID, Date startDate, Date endDate,
			int startRow, int rowCount, OutputStream outStream) throws IOException;

	public void exportAccessReportByUserName(String gPersonality, Date startDate, Date endDate,
			int startRow, int rowCount, OutputStream outStream) throws IOException;

	/**
	 * Pages like the query methods; any IOException from writing outStream propagates to the
	 * caller.
	 */
	public void exportAuthorizationConfigReport(long resourceID, Date startDate, Date endDate,
			int startRow, int rowCount, OutputStream outStream) throws IOException;

	public void exportResourceConfigReport(long resourceID, Date startDate, Date endDate,
			int startRow, int rowCount, OutputStream outStream) throws IOException;

}
