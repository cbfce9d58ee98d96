/*
 * Fixed set of property paths used as keys for IRunnerSearch criteria and ordering. Each constant
 * wraps one path string, and a dotted path reaches through an association to a property of the
 * related object.
 */
package com.lansadex.runner.resource;

public class RunnerSearchProperty {

	/**
	 * Plain names refer to properties of the searched object itself; STATUS maps to the enabled
	 * flag and AUDIT_STATUS maps to auditFlag.
	 */
	public static final RunnerSearchProperty NAME = new RunnerSearchProperty("name");
	public static final RunnerSearchProperty OWNER = new RunnerSearchProperty("owner");
	public static final RunnerSearchProperty STATUS = new RunnerSearchProperty("enabled");
	public static final RunnerSearchProperty AUDIT_STATUS = new RunnerSearchProperty("auditFlag");
	/**
	 * This dotted path reads the owner property of the searched object's owningResource.
	 */
	public static final RunnerSearchProperty POLICY_RESOURCE_OWNER = new RunnerSearchProperty("owningResource.owner");

	/**
	 * Keys named for injector filters: the owningResource association itself and the isPublic
	 * flag.
	 */
	public static final RunnerSearchProperty INJECTOR_RESOURCE = new RunnerSearchProperty("owningResource");
	public static final RunnerSearchProperty INJECTOR_ISPUBLIC = new RunnerSearchProperty("isPublic");

	/**
	 * Like POLICY_RESOURCE_OWNER, these read through owningResource, taking its policyOwner and
	 * enabled values.
	 */
	public static final RunnerSearchProperty POLICY_OWNER = new RunnerSearchProperty("owningResource.policyOwner");
	public static final RunnerSearchProperty POLICY_STATUS = new RunnerSearchProperty("owningResource.enabled");

	/**
	 * Pagelet keys: the publishDocs flag, the library name, and the name and enabled status of the
	 * internalResource association.
	 */
	public static final RunnerSearchProperty PAGELET_ISPUBLISHED = new RunnerSearchProperty("publishDocs");
	public static final RunnerSearchProperty PAGELET_LIBRARYNAME = new RunnerSearchProperty("libraryName");
	public static final RunnerSearchProperty PAGELET_PARENT_RESOURCE = new RunnerSearchProperty("internalResource.name");
	public static final RunnerSearchProperty PAGELET_STATUS = new RunnerSearchProperty("internalResource.enabled");
	
    /**
     * Migration keys for the object id, the class type string and the migration id.
     */
    public static final RunnerSearchProperty MIGRATION_OBJECTID = new RunnerSearchProperty("objectId");
    public static final RunnerSearchProperty MIGRATION_CLASSTYPE = new RunnerSearchProperty("classTypeStr");
    public static final RunnerSearchProperty MIGRATION_MIGRATIONID = new RunnerSearchProperty("migrationId");
    
    /**
     * Generic key on the id property, usable with addSearchPropertyEquals for lookups by
     * identifier.
     */
    public static final RunnerSearchProperty ID = new RunnerSearchProperty("id");
    
    /**
     * Key on the interactiveAuthenticator flag of a proxy authenticator.
     */
    public static final RunnerSearchProperty PROXY_AUTHENTICATOR_IS_INTERACTIVE = new RunnerSearchProperty("interactiveAuthenticator");

	/**
	 * RESOURCE_EXTERNAL_URL_PREFIX names the externalUrlPrefixObj association; the keys that
	 * follow cover a resource_id value, the authentication level and a field value.
	 */
	public static final RunnerSearchProperty RESOURCE_EXTERNAL_URL_PREFIX = new RunnerSearchProperty("externalUrlPrefixObj");
	public static final RunnerSearchProperty FK_RESOURCE_ID = new RunnerSearchProperty("resource_id");
	public static final RunnerSearchProperty AUTHENTICATIONLEVEL = new RunnerSearchProperty("authenticationLevel");
	public static final RunnerSearchProperty FIELDVALUE = new RunnerSearchProperty("value");
    
	
	/**
	 * Set once by the constructor and only read afterwards in the shown code.
	 */
	protected String propertyName = null;

	/**
	 * Being protected, this constructor limits new keys to this package and to subclasses, which
	 * is how ResourceSearchProperty adds POLICYOWNER.
	 */
	protected RunnerSearchProperty(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * Returns the stored path unchanged; for example, POLICY_RESOURCE_OWNER yields
	 * owningResource.owner.
	 */
	public String getPropertyName() {
		return propertyName;
	}
}
