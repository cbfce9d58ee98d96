/*
 * Enumerates capabilities using the display strings from SecurityServiceConstants; toString and
 * getName both return that string, so CAPABILITY_NAME_VIEW_AUDIT prints as "View Audit" rather
 * than its constant name.
 */
package com.lansadex.runner.securityservice;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.impl.core.RunnerAssert;

public enum SecurityCapability {
	CAPABILITY_NAME_VIEW_RESOURCES(SecurityServiceConstants.CAPABILITY_NAME_VIEW_RESOURCES),
	CAPABILITY_NAME_VIEW_POLICIES(SecurityServiceConstants.CAPABILITY_NAME_VIEW_POLICIES),
	CAPABILITY_NAME_VIEW_POLICY_LIBRARY(SecurityServiceConstants.CAPABILITY_NAME_VIEW_POLICY_LIBRARY),
	CAPABILITY_NAME_VIEW_AUTHENTICATION(SecurityServiceConstants.CAPABILITY_NAME_VIEW_AUTHENTICATION),
	CAPABILITY_NAME_VIEW_EXPERIENCES(SecurityServiceConstants.CAPABILITY_NAME_VIEW_EXPERIENCES),
	CAPABILITY_NAME_VIEW_AUDIT(SecurityServiceConstants.CAPABILITY_NAME_VIEW_AUDIT),
	CAPABILITY_NAME_VIEW_ROLES_LIST(SecurityServiceConstants.CAPABILITY_NAME_VIEW_ROLES_LIST),
	CAPABILITY_NAME_VIEW_OBJECT_OWNERS_LIST(SecurityServiceConstants.CAPABILITY_NAME_VIEW_OBJECT_OWNERS_LIST),
	CAPABILITY_NAME_CREATE_RESOURCE(SecurityServiceConstants.CAPABILITY_NAME_CREATE_RESOURCE);
	
	private String _name;
	
	private SecurityCapability(String name) {
		// Each constant's name is asserted non-null under INITIALIZATION_FAILURE while the enum
		// constants are built, so each one must reference a string constant that is set.
		RunnerAssert.assertNotNull(RunnerErrorCode.INITIALIZATION_FAILURE, "This object cannot be null. This enumerated value for this Enum is wrong!", name);
		_name = name;
	}
	
	public String toString() {
		return _name;
	}
	
	public String getName() {
		return _name;
	}
}
