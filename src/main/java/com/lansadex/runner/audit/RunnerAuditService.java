/*
 * Answers audit report queries over access records and two kinds of configuration records, and
 * writes the same results out as CSV text. Each query asks the application's persistence service
 * for a new search, limits it to a creation date range, adds one equality filter (resource id or
 * user name), then either pages and runs it or counts it. Export methods run the paged query and
 * turn each record into one quoted CSV line through shared helpers. The application and logger are
 * set together in init, and every search path goes through getPersistenceService, which throws a
 * RunnerException when the application or its persistence service is missing.
 */
package com.lansadex.runner.audit;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.authorization.IAuthorizationService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.resource.IRunnerSearch;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.hibernate.Hibernate;

public class RunnerAuditService implements IAuditService{

/**
 * The IPersistenceService is obtained through the IRunnerApplication
 */
  protected IRunnerApplication _app = null;
  /**
   * Taken from the application under the name "Persistence" in init; only getPersistenceService
   * uses it, to log a missing persistence service.
   */
  protected IOKLogger _logger;

  /**
   * init calls getLogger on the argument, so a null application throws NullPointerException here.
   */
  public RunnerAuditService(IRunnerApplication application) {
	init(application);
  }

  /**
   * Inits the (IRunnerApplication) object.
   *
   * @param app the (IRunnerApplication)
   */
  public void init(IRunnerApplication app) {
	_app = app;
	_logger = app.getLogger("Persistence", this);
  }

  /**
   * Builds one pair per rule from the user's static policy evaluation: the id of the resource that
   * owns the rule's policy, plus the rule's role. The list keeps the set's iteration order and
   * does not merge rules that give the same resource and role.
   */
  public List<ResourceRolePair> getCurrentUserAccessPrivileges(
	  String _userName) {
	IAuthorizationService as = _app.getAuthorizationService();
	Set<IPolicyRule> rules = as.staticallyEvaluatePolicy(_userName);
	List<ResourceRolePair> results = new LinkedList<ResourceRolePair>();
	for (IPolicyRule rule : rules) {
	  results.add(new ResourceRolePair(
		  rule.getOwningPolicy().getOwningResource().getId(), rule.getRole()));
	}
	return results;
  }

  /**
   * Order of steps: date range first, then the resource id filter, then the paging boundary built
   * from _startIndex and _maxResult. performSearch returns only that page.
   */
  public List<IAccessRecord> queryAccessReportByResourceID(
	  long _resource_id, Date _startDate, Date _endDate, int _startIndex,
	  int _maxResult) {
	IAccessRecordSearch aSearch = createAccessRecordSearch(_startDate, _endDate);
	aSearch.addSearchPropertyEquals(AccessSearchProperty.RESOURCE_ID,
		new Long(_resource_id));
	aSearch.setSearchBoundary(_startIndex, _maxResult);
	return aSearch.performSearch();
  }

  public List<IAccessRecord> queryAccessReportByUserName(String _userName,
	  Date _startDate, Date _endDate, int _startIndex, int _maxResult) {
	IAccessRecordSearch aSearch = createAccessRecordSearch(_startDate, _endDate);
	aSearch.addSearchPropertyEquals(AccessSearchProperty.USER_NAME, _userName);
	aSearch.setSearchBoundary(_startIndex, _maxResult);
	return aSearch.performSearch();
  }

  public List<IAuthorizationConfigRecord> queryAuthorizationConfigReport(
	  long _resource_id, Date _startDate, Date _endDate, int _startIndex,
	  int _maxResult) {
	IAuthorizationConfigRecordSearch acSearch = createAuthorizationConfigRecordSearch(_startDate, _endDate);
	acSearch.addSearchPropertyEquals(
		AuthorizationConfigSearchProperty.RESOURCE_ID,
		new Long(_resource_id));
	acSearch.setSearchBoundary(_startIndex, _maxResult);
	return acSearch.performSearch();
  }

  public List<IResourceConfigRecord> queryResourceConfigReport(
	  long _resource_id, Date _startDate, Date _endDate, int _startIndex,
	  int _maxResult) {
	IResourceConfigRecordSearch rcSearch = createResourceConfigRecordSearch(_startDate, _endDate);
	rcSearch.addSearchPropertyEquals(ResourceConfigSearchProperty.RESOURCE_ID,
		new Long(_resource_id));
	rcSearch.setSearchBoundary(_startIndex, _maxResult);
	return rcSearch.performSearch();
  }

  /**
   * Uses the same date range and filter as the list query but sets no boundary, so the count
   * covers every matching record, not one page.
   */
  public int queryCountAccessReportByResourceID(long _resource_id,
	  Date _startDate, Date _endDate) {
	IAccessRecordSearch aSearch = createAccessRecordSearch(_startDate, _endDate);
	aSearch.addSearchPropertyEquals(AccessSearchProperty.RESOURCE_ID,
		new Long(_resource_id));
	return aSearch.getCount();
  }

  public int queryCountAccessReportByUserName(String _userName,
	  Date _startDate, Date _endDate) {
	IAccessRecordSearch aSearch = createAccessRecordSearch(_startDate, _endDate);
	aSearch.addSearchPropertyEquals(AccessSearchProperty.USER_NAME, _userName);
	return aSearch.getCount();
  }

  public int queryCountAuthorizationConfigReport(long _resource_id,
	  Date _startDate, Date _endDate) {
	IAuthorizationConfigRecordSearch acSearch = createAuthorizationConfigRecordSearch(_startDate, _endDate);
	acSearch.addSearchPropertyEquals(
		AuthorizationConfigSearchProperty.RESOURCE_ID,
		new Long(_resource_id));
	return acSearch.getCount();
  }

  public int queryCountResourceConfigReport(long _resource_id, Date _startDate,
	  Date _endDate) {
	IResourceConfigRecordSearch rcSearch = createResourceConfigRecordSearch(_startDate, _endDate);
	rcSearch.addSearchPropertyEquals(ResourceConfigSearchProperty.RESOURCE_ID,
		new Long(_resource_id));
	return rcSearch.getCount();
  }

  /**
   * Writes one line per record from the paged query. An empty result writes nothing. The writer
   * uses the platform default charset. Flushing pushes the text through to os but does not close
   * it, so the caller still owns the stream.
   */
  public void exportAccessReportByResourceID(
	  long _resource_id, Date _startDate, Date _endDate, int _startIndex,
	  int _maxResult, OutputStream os) throws IOException {
	List<IAccessRecord> result = queryAccessReportByResourceID(_resource_id,
		_startDate, _endDate, _startIndex, _maxResult);
	BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
	for (IAccessRecord iar : result) {
	  parseAccessRecordToBufferedWriter(iar, bw);
	}
	bw.flush();
  }

  public void exportAccessReportByUserName(String _userName, Date _startDate,
	  Date _endDate, int _startIndex, int _maxResult, OutputStream os)
	  throws IOException {
	List<IAccessRecord> result = queryAccessReportByUserName(_userName,
		_startDate, _endDate, _startIndex, _maxResult);
	BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
	for (IAccessRecord iar : result) {
	  parseAccessRecordToBufferedWriter(iar, bw);
	}
	bw.flush();
  }

  /**
   * Configuration records use the configuration line layout: six common columns, then action type
   * and properties.
   */
  public void exportAuthorizationConfigReport(long _resource_id,
	  Date _startDate, Date _endDate, int _startIndex, int _maxResult,
	  OutputStream os) throws IOException {
	List<IAuthorizationConfigRecord> result = queryAuthorizationConfigReport(
		_resource_id, _startDate, _endDate, _startIndex, _maxResult);
	BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
	for (IAuthorizationConfigRecord cr : result) {
	  parseConfigRecordToBufferedWriter(cr, bw);
	}
	bw.flush();
  }

  public void exportResourceConfigReport(long _resource_id, Date _startDate,
	  Date _endDate, int _startIndex, int _maxResult, OutputStream os)
	  throws IOException {
	List<IResourceConfigRecord> result = queryResourceConfigReport(_resource_id,
		_startDate, _endDate, _startIndex, _maxResult);
	BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
	for (IResourceConfigRecord cr : result) {
	  parseConfigRecordToBufferedWriter(cr, bw);
	}
	bw.flush();
  }

  // A bunch of helper functions to convert IAuditRecord objects to CSV text
  // lines
  // Every field is double-quoted; quotes inside the resource name and the
  // properties are doubled
  private void parseAuditRecordToBufferedWriter(IAuditRecord ar,
	  BufferedWriter bw) throws IOException {
	// The created column uses Date.toString, so its text is the JVM's default Date form rather
	// than a fixed pattern.
	bw.write("\"");
	bw.write(ar.getCreated().toString());
	bw.write("\",\"");
	// User name, resource name, access URL and properties have quotes doubled, so a"b is written
	// as "a""b". The other text columns are written unchanged.
	bw.write(ar.getUserName().replace("\"", "\"\""));
	bw.write("\",\"");
	bw.write(ar.getUserType());
	bw.write("\",\"");
	bw.write(ar.getServiceName());
	bw.write("\",\"");
	bw.write(Long.toString(ar.getResource_id()));
	bw.write("\",\"");
	bw.write(ar.getResourceName().replace("\"", "\"\""));
	// Leaves a trailing comma and no line end. Each caller must write its own quoted columns and
	// then end the line.
	bw.write("\",");
  }

  private void parseAccessRecordToBufferedWriter(IAccessRecord ar,
	  BufferedWriter bw) throws IOException {
	// An access line has ten quoted columns: the six common ones, then URL, IP address, primary
	// and resource authentication methods.
	parseAuditRecordToBufferedWriter(ar, bw);
	bw.write("\"");
	bw.write(ar.getAccessURL().replace("\"", "\"\""));
	bw.write("\",\"");
	bw.write(ar.getAccessIPAddress());
	bw.write("\",\"");
	// empty for a user no authenticator logged in (an anonymous access)
	bw.write(null == ar.getAccessPrimaryAuthenticationMethod() ? "" : ar.getAccessPrimaryAuthenticationMethod());
	bw.write("\",\"");
	bw.write(ar.getAccessResourceAuthenticationMethod());
	bw.write("\"");
	// BufferedWriter.newLine writes the platform line separator, so line endings vary by host.
	bw.newLine();
  }

  private void parseConfigRecordToBufferedWriter(IConfigRecord cr,
	  BufferedWriter bw) throws IOException {
	parseAuditRecordToBufferedWriter(cr, bw);
	bw.write("\"");
	// The action type is written as its plain integer value.
	bw.write(Integer.toString(cr.getActionType()));
	bw.write("\",\"");
	bw.write(cr.getProperties().replace("\"", "\"\""));
	bw.write("\"");
	bw.newLine();
  }

  /**
   * Each call gets a new search from the persistence service, so filters never carry over between
   * queries.
   */
  private IAccessRecordSearch createAccessRecordSearch(Date _startDate, Date _endDate) {
	return inDateRange(getPersistenceService().createAccessRecordSearch(), _startDate, _endDate);
  }

  private IAuthorizationConfigRecordSearch createAuthorizationConfigRecordSearch(Date _startDate, Date _endDate) {
	return inDateRange(getPersistenceService().createAuthorizationConfigRecordSearch(), _startDate, _endDate);
  }

  private IResourceConfigRecordSearch createResourceConfigRecordSearch(Date _startDate, Date _endDate) {
	return inDateRange(getPersistenceService().createResourceConfigRecordSearch(), _startDate, _endDate);
  }

  /**
   * Keeps the records created from the start date to the end date, both included; a null date
   * leaves that end of the range open.
   */
  private <S extends IRunnerSearch> S inDateRange(S search, Date _startDate, Date _endDate) {
	// All three record kinds use the column name from AccessSearchProperty.AUDIT_DATE.
	String created = "{alias}." + AccessSearchProperty.AUDIT_DATE.getPropertyName();
	// With both dates null, no restriction is added and every record matches. With only a start
	// date, only records created at or after it are kept.
	if (null != _startDate) {
	  // Binds the date as a Hibernate TIMESTAMP, so the time of day counts. An end date at
	  // midnight leaves out records from later that day.
	  search.addSearchPropertySql(created + " >= ?", _startDate, Hibernate.TIMESTAMP);
	}
	if (null != _endDate) {
	  search.addSearchPropertySql(created + " <= ?", _endDate, Hibernate.TIMESTAMP);
	}
	return search;
  }

  protected IPersistenceService getPersistenceService() {
	// Checked on every call instead of once, so a failure shows up at the first query with
	// INITIALIZATION_FAILURE.
	if (null == _app) {
	  throw new RunnerException(RunnerErrorCode.INITIALIZATION_FAILURE,
		  "Found null IRunnerApplication! Runner Audit Manager may not have proper initialization.",
		  null);
	}

	// Looked up from the application each time rather than cached, so each search uses whatever
	// service the application returns at that moment.
	IPersistenceService ps = _app.getPersistenceService();
	if (null == ps) {
	// Logged before throwing, so the failure is recorded even if the caller swallows the
	// exception.
	_logger.Error(
		  "Runner Audit Manager cannot access the Runner Persistence Service!");
	throw new RunnerException(RunnerErrorCode.INITIALIZATION_FAILURE,
		  "Runner Audit Manager cannot access the Runner Persistence Service!",
		  null);
	}

	return ps;
  }

}
