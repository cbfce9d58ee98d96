package com.lansadex.runner.audit;

/** Represents an access record */
public interface IAccessRecord extends IAuditRecord {
	/** Sets the URL targeted by the access attempt */
	public void setAccessURL(String URL);
	/** Sets the IP address from which the access attempt was made */
	public void setAccessIPAddress(String ipAddress);
	/** Sets the method used to perform primary authentication */
	public void setAccessPrimaryAuthenticationMethod(String val);
	/** Sets the authentication method for the resource (if applicable) */
	public void setAccessResourceAuthenticationMethod(String val);
	/** Sets the success of the access attempt */
	public void setAccessSuccess(boolean val);
	
	/** Gets the URL targeted by the access attempt */
	public String getAccessURL();
	/** Gets the IP address from which the access attempt was made */
	public String getAccessIPAddress();
	/** Gets the method used to perform primary authentication */
	public String getAccessPrimaryAuthenticationMethod();
	/** Gets the authentication method for the resource (if applicable) */
	public String getAccessResourceAuthenticationMethod();
	/** Gets the success of the access attempt */
	public boolean getAccessSuccess();
}
