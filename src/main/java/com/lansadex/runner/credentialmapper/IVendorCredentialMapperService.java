package com.lansadex.runner.credentialmapper;

import java.util.Set;

/**
 * Mappers are registered under their getName() value. setCredentialMapper returns false when that
 * name is already taken rather than replacing it, and removeCredentialMapper returns false for an
 * unknown name. Lookups return null when no mapper matches. Both getCredentialValue overloads
 * return null for a missing credential and for an access error alike, so null does not tell the
 * two apart. The single-name overload leaves resolving the vendor to the mapper, as with GSSAPI.
 * The vendor name and user overload passes both explicitly. The setters signal errors by returning
 * false instead of throwing.
 */
public interface IVendorCredentialMapperService
{

	/**
	 * 	@return {@link IVendorCredentialMapper}
	 * 	of set CredentialMapper.
	 * 	If none it will return NULL.
	 */
	public IVendorCredentialMapper getCredentialMapper();
	
	/**
	 * 	@return {@link IVendorCredentialMapper}
	 * 	of set CredentialMapper.
	 * 	If none it will return NULL.
	 * 	@see IVendorCredentialMapperService#getCredentialMapper()
	 * 	@param mapperName
	 * 					name of mapperName to get mapper for.
	 */
	public IVendorCredentialMapper getCredentialMapper( String mapperName );
	
	/**
	 * 	Gets the Credential from the credential mapper.
	 * 	Like, getCredentialValue( ), except does not perform lookup on vendor name
	 * 	or user.  Instead, all mappers must know how to deal with providing
	 * 	credentials for a single credential name.  For example, in GSSAPI
	 * 	the vendor name can vary.
	 * 	@param credentialMapperName
	 * 						name of credential mapper
	 * 	@param credentialName
	 * 						name of credential to get from credential
	 * 						mapper
	 * 	@return the credential or null if no credential
	 * 	or access error occurred.
	 */
	public String getCredentialValue( String credentialMapperName, String credentialName );

	/**
	 *	@param credentialMapperName
	 *				credential mapper name
	 *	@param vendorName
	 *				vendor name of the user
	 *	@param vendorUserName
	 *				vendor user name of the user
	 *	@return String representing the credential
	 *
	 *	Uses the named credential mapper to determine the credential for the
	 *	vendor and vendor user.
	 */
	public String getCredentialValue( String credentialMapperName, String vendorName, String vendorUserName );
	
	
	/**
	 *	@param credentialMapperName
	 *				credential mapper name
	 *	@param credentialName
	 *				credential name to change
	 *	@param credentialValue
	 *				new value for credential
	 *	@return true if changed credential
	 *			false if error
	 *
	 *	Uses the local credential mapper to set the credential for the
	 *	proxyUser, credentialName.
	 *
	 */
	public boolean setCredentialValue( String credentialMapperName, String credentialName, String credentialValue );
	
	/**
	 *	@param credentialMapperName
	 *				credential mapper name
	 *	@param vendorName
	 *				vendor name to use for credential
	 *	@param vendorUserName
	 *				vendor user name to use for credential
	 *	@param credentialValue
	 *				new value for credential
	 *	@return true if changed credential
	 *			false if error
	 *
	 *	Uses the named credential mapper to set the credential for the
	 *	vendor and vendor user.
	 *
	 */
	public boolean setCredentialValue( String credentialMapperName, String vendorName, String vendorUserName, String credentialValue );
	

	/**
	 * 	also, if credentialMapper already exists for mapperName, then it will
	 * fail and is result will be false for success.
	 * 	@param credentialMapper
	 *					credential mapper for this Runner
	 *	@return TRUE if sets mapper, FALSE if not
	 */
	public boolean setCredentialMapper( IVendorCredentialMapper credentialMapper );
	
	/**
	 * 	@param mapperName
	 *					mapper name (result from IVendorCredentialMapper getName() 
	 *	@return	TRUE if removes existing mapper, FALSE if not
	 *	or if mapper does not exist.
	 */
	public boolean removeCredentialMapper( String mapperName );
	
	/**
	 * 	Set the named mapper as the default mapper.
	 *	@param mapperName
	 *					name of mapper to set as default mapper.
	 *	@return true	if the default mapper was set,
	 *					false if failures occur.
	 */
	public boolean setDefaultMapper( String mapperName );
	
	/**
	 * 	@return set of registered credential mappers
	 */
	public Set<String> getCredentialMapperNames();
		
}
