package com.lansadex.runner.credentialmapper.vendorspecific;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.credentialmapper.Credential;
import com.lansadex.runner.credentialmapper.InternalCredentialMapper;

/**
 * Mapper that stores nothing: every read returns null and every write returns false.
 */
public class ALICredentialVault extends InternalCredentialMapper
{
	public static final String PROVIDER_NAME         = "ALI Credential Vault";
	public static final String PROVIDER_DESCRIPTION  = "Standard ALI Credential Vault";
	public static final String PROVIDER_VENDOR_NAME  = "BEA Systems";
	
	public ALICredentialVault( IRunnerApplication application )
	{
		super( application, 
				"ALICredentialVault",
				PROVIDER_NAME,
				PROVIDER_DESCRIPTION,
				PROVIDER_VENDOR_NAME,
				true, false );
	}

	@Override
	public Credential getCredential(String initiator, String credType)
	{
		// Returns null instead of an empty Credential, so getCredentialValue logs an error and
		// returns null.
		return null;
	}

	@Override
	public Credential[] getCredentials(String initiator, String credType)
	{
		return null;
	}

	@Override
	public boolean setCredential(String initiator, Credential mapping, String credType)
	{
		return false;
	}

	@Override
	public boolean setCredentials(String initiator, Credential[] mapping, String credType)
	{
		return false;
	}

	/**
	 * Get a human-readable friendly name for a given mapper.
	 * 
	 * @param userLocale A given locale.
     * @return CredMapper name as a localized string.
	 */
	public String getName(String userLocale) { return null; }

	/**
	 * Get a description for a given mapper.
	 * 
	 * @param userLocale A given locale.
     * @return CredMapper description as a localized string.
	 */
	public String getDescription(String userLocale)
    {
        // The localized getters return null here; they do not fall back to the unlocalized values
        // as the other mappers in this package do.
        return null;
    }
	
	/**
	 * Get vendor name for a given mapper.
	 * 
	 * @param userLocale A given locale.
     * @return CredMapper vendor name as a localized string.
	 */
	public String getVendorName(String userLocale) { return null; }

}
