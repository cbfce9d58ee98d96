/*
 * Converts between display names and credential vault property names by adding or removing the
 * "Runner_" prefix, and the two conversions are inverses for any name the first one produces.
 */
package com.lansadex.runner.credentialmapper;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;

public class CredentialVaultUtility
{
	/**
	 * String prefix all of the properties that are added to the RGS's credential
	 * vault.  This keeps them from colliding with other property names.
	 */
	public static final String RUNNER_PREFIX = "Runner_";
	
	public String ConvertDisplayNameToPropertyName( String _strDisplayName )
    {
		return RUNNER_PREFIX + _strDisplayName;
	}
	
	public String ConvertPropertyNameToDisplayName( String _strPropertyName )
    {
        RunnerAssert.assertNotNull( 
        		RunnerErrorCode.ILLEGAL_ARGUMENT,
        		"Credential Vault Property Name cannot be null.",
        		_strPropertyName );
        
        // Only names that carry the prefix are accepted, so "Runner_Password" becomes "Password"
        // while plain "Password" throws ILLEGAL_ARGUMENT.
        if( XPStringUtility.StartsWith( _strPropertyName, RUNNER_PREFIX ) )
        {
            // Keeps the characters after the seven-character prefix, from index
            // RUNNER_PREFIX.length() through the end of the name.
            return XPStringUtility.Substring( 
            		_strPropertyName, 
            		RUNNER_PREFIX.length(), 
            		_strPropertyName.length() );
        }
        else
        {
            throw new RunnerException( 
            		RunnerErrorCode.ILLEGAL_ARGUMENT,
                    "Credential Vault Property " + _strPropertyName +
                    " could not be converted into an RProxy property." );
        }
    }
	
}
