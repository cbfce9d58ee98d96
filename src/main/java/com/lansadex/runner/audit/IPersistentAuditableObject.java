package com.lansadex.runner.audit;

import com.lansadex.runner.persistence.IPersistentObject;

/** Represents a persistable object at runtime that the audit service should
 * capture in an auditing "before" snapshot */
public interface IPersistentAuditableObject extends IPersistentObject {
	/** Returns the parameterized XML string to be set as the properties field value of
	 * a created audit template record */
	public String getAuditProperties();	
}
