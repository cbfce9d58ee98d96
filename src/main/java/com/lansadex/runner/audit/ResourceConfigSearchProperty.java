/*
 * Defines the fixed set of search properties for querying stored resource configuration audit
 * records. Each constant is a shared static instance that carries a database column name used by
 * searches. Most constants are built through this class's protected constructor, so callers use
 * these constants rather than making new ones.
 */
package com.lansadex.runner.audit;

import com.lansadex.runner.resource.RunnerSearchProperty;

/** Enumeration of properties that can be used to perform queries against stored resource configuration data */
public class ResourceConfigSearchProperty extends RunnerSearchProperty {
	//Enumeration values below
	public static final RunnerSearchProperty AUDIT_DATE = new ResourceConfigSearchProperty("created");
	public static final RunnerSearchProperty USER_NAME = new ResourceConfigSearchProperty("userName");
	public static final RunnerSearchProperty USER_TYPE = new ResourceConfigSearchProperty("userType");
	public static final RunnerSearchProperty OWNER_NAME = new AuthorizationConfigSearchProperty("ownerName");
	public static final RunnerSearchProperty POLICY_OWNER_NAME = new AuthorizationConfigSearchProperty("policyOwnerName");
	public static final RunnerSearchProperty ENABLED_FLAG = new AuthorizationConfigSearchProperty("enabledFlag");
	public static final RunnerSearchProperty SERVICE_NAME = new ResourceConfigSearchProperty("serviceName");
	/**
	 * Unlike its camelCase neighbours, this column name uses an underscore, matching the
	 * resource_id accessors on IAuditRecord.
	 */
	public static final RunnerSearchProperty RESOURCE_ID = new ResourceConfigSearchProperty("resource_id");
	public static final RunnerSearchProperty RESOURCE_NAME = new ResourceConfigSearchProperty("resourceName");
	public static final RunnerSearchProperty ACTION_TYPE = new ResourceConfigSearchProperty("actionType");
	//End Enumeration values
	
	protected ResourceConfigSearchProperty(String databaseColumnName) {
		// The column name is the only state; it is handed to the base class.
		super(databaseColumnName);
	}
}
