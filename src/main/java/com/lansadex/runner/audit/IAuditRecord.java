/*
 * Common fields for every audit record kind. The creation date has only a getter, while the user,
 * service and resource fields have setters and getters.
 */
package com.lansadex.runner.audit;

import com.lansadex.runner.persistence.IPersistentObject;

import java.util.Date;

/** Represents a base class for all audit records */
public interface IAuditRecord extends IPersistentObject {
	public void setUserName(String val);
	public void setUserType(String val);
	public void setServiceName(String val);
	public void setResource_id(Long val);
	public void setResourceName(String val);
	public Date getCreated();
	public String getUserName();
	public String getUserType();
	public String getServiceName();
	public Long getResource_id();
	public String getResourceName();
}
