/*
 * Adds a resource-only search key for the policyOwner property on top of the shared search
 * properties.
 */
package com.lansadex.runner.resource;

public class ResourceSearchProperty extends RunnerSearchProperty {
	public static final ResourceSearchProperty POLICYOWNER = new ResourceSearchProperty("policyOwner");

	protected ResourceSearchProperty(String databaseColumnName) {
		super(databaseColumnName);
	}

}
