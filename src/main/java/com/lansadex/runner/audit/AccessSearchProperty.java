/*
 * Defines the fixed set of search properties for querying stored access audit records. Each
 * constant is a shared static instance that carries the database column name a search filters or
 * sorts on. The constructor is protected, so callers outside this package and its subclasses use
 * these constants and don't build their own.
 */
package com.lansadex.runner.audit;

import com.lansadex.runner.resource.RunnerSearchProperty;

/** Enumeration of properties that can be used to perform queries against stored access audit data */
public class AccessSearchProperty extends RunnerSearchProperty {
	// Enumeration Values Below
	public static final RunnerSearchProperty AUDIT_DATE = new AccessSearchProperty("created");
	public static final RunnerSearchProperty USER_NAME = new AccessSearchProperty("userName");
	public static final RunnerSearchProperty USER_TYPE = new AccessSearchProperty("userType");
	public static final RunnerSearchProperty SERVICE_NAME = new AccessSearchProperty("serviceName");
	/**
	 * Unlike its camelCase neighbours, this column name uses an underscore, matching the
	 * resource_id accessors on IAuditRecord.
	 */
	public static final RunnerSearchProperty RESOURCE_ID = new AccessSearchProperty("resource_id");
	public static final RunnerSearchProperty RESOURCE_NAME = new AccessSearchProperty("resourceName");
	public static final RunnerSearchProperty ACCESS_URL = new AccessSearchProperty("accessURL");
	public static final RunnerSearchProperty IP_ADDRESS = new AccessSearchProperty("accessIPAddress");
	public static final RunnerSearchProperty PRIMARY_AUTHENT_METHOD = new AccessSearchProperty("accessPrimaryAuthenticationMethod");
	public static final RunnerSearchProperty RESOURCE_AUTHENT_METHOD = new AccessSearchProperty("accessResourceAuthenticationMethod");
	public static final RunnerSearchProperty ACCESS_SUCCESS = new AccessSearchProperty("accessSuccess");
	// End Enumeration Values
	
	protected AccessSearchProperty(String databaseColumnName) {
		// The column name is the only state, and the base class receives it.
		super(databaseColumnName);
	}

}
