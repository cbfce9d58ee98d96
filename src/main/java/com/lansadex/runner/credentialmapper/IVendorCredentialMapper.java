package com.lansadex.runner.credentialmapper;

/**
 * A mapper is identified by getName(), which the mapper service uses as its registration key.
 * getCredential returns null when there is no access, so callers must check before using the
 * Credential. setCredential reports failure by returning false rather than throwing, and
 * supportsCredentialsEditing tells whether editing is supported at all.
 */
public interface IVendorCredentialMapper
{
	/**
	 * 	@return name of this mapper
	 */
	public String getName();
	
	/**
	 * 	@param credentialName
	 * 						name of credential to retrieve name for.
	 * 						useful for things like GSSAPI where the
	 * 						name can vary.  If the name does not vary, 
	 * 						pass null.
	 * 	@return name of this mapper for <code>credentialName</code>
	 */
	public String getName( String credentialName );
	
	/**
	 * 	@param credentialName
	 * 						name of credential to obtain description
	 * 						for.
	 * 	@return description of credential for credentialName
	 */
	public String getDescription( String credentialName );
	
	/**
	 * 	@param credentialName
	 * 						name of credential to obtain vendor name
	 * 						for.
	 * 	@return vendor name of credential for credentialName
	 */
	public String getVendorName( String credentialName );
	
	/**
	 * 	@param vendorName
	 * 						vendor name used to find correct user.
	 * 	@param vendorUserName
	 * 						vendor user name used to find correct user.
	 * 	@return the credential for vendor name and vendor user name,
	 * 	null if no access.
	 */
	public Credential getCredential( String vendorName, String vendorUserName );
	
	/**
	 * 	@return true if this credential mapper supports
	 * 			editing credentials.
	 */
	public boolean supportsCredentialsEditing();
	
	/**
	 * 	@param vendorName
	 * 					vendorName to use in setting mapping
	 * 	@param credential
	 * 					credential to use for setting.
	 * 	@param vendorUserName
	 * 					vendorUserName to use in setting mapping
	 * 	@return true if settting was successful, false if not.
	 */
	public boolean setCredential( String vendorName, Credential credential, String vendorUserName );
	
	/**
	 * 	@return true if credentials read from this mapper may be cached.
	 */
	public boolean supportsCredentialsCaching();
	
	/**
	 * 	@return all credentials of the type for the initiator, null if no access.
	 */
	public Credential[] getCredentials( String initiator, String credType );
	
	/**
	 * 	@return true if setting all credentials of the type for the initiator was successful.
	 */
	public boolean setCredentials( String initiator, Credential[] credentials, String credType );
	
}
