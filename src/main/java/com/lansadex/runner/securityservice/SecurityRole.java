/*
 * Enumerates roles using display strings from SecurityServiceConstants; getName and toString both
 * return that string, so ROLE_NAME_POLICY_OWNERS prints as "Policy Owners".
 */
package com.lansadex.runner.securityservice;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.impl.core.RunnerAssert;

public enum SecurityRole {
	ROLE_NAME_ADMINISTRATORS(SecurityServiceConstants.ROLE_NAME_ADMINISTRATORS),
	ROLE_NAME_AUDITORS(SecurityServiceConstants.ROLE_NAME_AUDITORS),
	ROLE_NAME_MANAGERS(SecurityServiceConstants.ROLE_NAME_MANAGERS),
	ROLE_NAME_RESOURCE_OWNERS(SecurityServiceConstants.ROLE_NAME_RESOURCE_OWNERS),
	ROLE_NAME_POLICY_OWNERS(SecurityServiceConstants.ROLE_NAME_POLICY_OWNERS);
	
	private String _name;
	
	private SecurityRole(String name) {
		// A null name is caught by the assertion under INITIALIZATION_FAILURE while the enum is
		// being initialized.
		RunnerAssert.assertNotNull(RunnerErrorCode.INITIALIZATION_FAILURE, "This object cannot be null. This enumerated value for this Enum is wrong!", name);
		_name = name;
	}
	
	public String getName() {
		return _name;
	}
	
	public String toString() {
		return _name;
	}
}
