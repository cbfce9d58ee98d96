/*
 * Adds the fields that configuration audit records share: an int action type, a properties string,
 * owner names and an enabled flag.
 */
package com.lansadex.runner.audit;

/** Represents a base for configuration audit records */
public interface IConfigRecord extends IAuditRecord {
	public void setActionType(int val);
	public void setProperties(String val);
	public void setOwnerName(String val);
	public void setPolicyOwnerName(String val);
	public void setEnabledFlag(boolean val);

	public int getActionType();
	public String getProperties();
	public String getOwnerName();
	public String getPolicyOwnerName();
	public boolean getEnabledFlag();
}
