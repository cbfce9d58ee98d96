/*
 * Wraps one credential string as a value object: two instances are equal and hash alike exactly
 * when their strings are equal or both null, so they can serve as keys in hash-based collections.
 */
package com.lansadex.runner.credentialmapper;

public class Credential
{
	private String credentialValue;

	public Credential( String s )
	{
		credentialValue = s;
	}
	
	@Override
	public boolean equals( Object other ) 
	{
        if ( this == other ) return true;
        if ( ! ( other instanceof Credential ) ) return false;
        Credential that = ( Credential ) other;
        // The reference check covers the both-null case, and equals is only called on a non-null
        // value.
        return this.credentialValue == that.credentialValue || 
               ( this.credentialValue != null && this.credentialValue.equals( that.credentialValue ) );
    }

    @Override
	public int hashCode() 
	{
        return ( this.credentialValue != null ? this.credentialValue.hashCode() : 0 );
    }

    @Override
	public String toString() 
    {
        //	toString will yield the most basic sort of result...
        return credentialValue;
    }

	public String getCredentialValue() {
		return credentialValue;
	}

	public void setCredentialValue(String credentialValue) {
		this.credentialValue = credentialValue;
	}
}
