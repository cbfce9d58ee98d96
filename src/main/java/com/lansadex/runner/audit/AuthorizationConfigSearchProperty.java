/*
 * Defines the fixed set of search properties for querying stored authorization configuration audit
 * records. Each constant is a shared static instance that holds the database column name a search
 * uses. The constructor is protected, so outside code picks from these constants.
 */
package com.lansadex.runner.audit;

import com.lansadex.runner.resource.RunnerSearchProperty;

/** Enumeration of properties that can be used to perform queries against stored authorization configuration data */
public class AuthorizationConfigSearchProperty extends RunnerSearchProperty {
	//Enumeration values below
	public static final RunnerSearchProperty AUDIT_DATE = new AuthorizationConfigSearchProperty("created");
	public static final RunnerSearchProperty USER_NAME = new AuthorizationConfigSearchProperty("userName");
	public static final RunnerSearchProperty USER_TYPE = new AuthorizationConfigSearchProperty("userType");
	public static final RunnerSearchProperty OWNER_NAME = new AuthorizationConfigSearchProperty("ownerName");
	public static final RunnerSearchProperty POLICY_OWNER_NAME = new AuthorizationConfigSearchProperty("policyOwnerName");
	/**
	 * This is the column behind the boolean enabled flag on IConfigRecord.
	 */
	public static final RunnerSearchProperty ENABLED_FLAG = new AuthorizationConfigSearchProperty("enabledFlag");
	public static final RunnerSearchProperty SERVICE_NAME = new AuthorizationConfigSearchProperty("serviceName");
	/**
	 * This name has an underscore, like the resource_id accessors on IAuditRecord.
	 */
	public static final RunnerSearchProperty RESOURCE_ID = new AuthorizationConfigSearchProperty("resource_id");
	public static final RunnerSearchProperty RESOURCE_NAME = new AuthorizationConfigSearchProperty("resourceName");
	/**
	 * This is the column behind the int action type on IConfigRecord.
	 */
	public static final RunnerSearchProperty ACTION_TYPE = new AuthorizationConfigSearchProperty("actionType");
	//End Enumeration values
	
	protected AuthorizationConfigSearchProperty(String databaseColumnName) {
		// The base class is handed the column name; no other state is kept.
		super(databaseColumnName);
	}

}
