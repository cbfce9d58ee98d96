/*
 * Read-only view of a parsed negotiate token. The type codes 0, 1 and 2 pair with the names below
 * as unknown, SPNEGO and NTLM.
 */
package com.lansadex.runner.css;

import com.bea.security.utils.negotiate.CredentialObject;

public interface ICSSNegotiateToken
{
	public int TOKEN_TYPE_UNKNOWN = 0;
	public int TOKEN_TYPE_SPNEGO = 1;
	public int TOKEN_TYPE_NTLM = 2;
	
	public String TOKEN_NAME_UNKNOWN = "UNKNOWN";
	public String TOKEN_NAME_SPNEGO = "SPNEGO";
	public String TOKEN_NAME_NTLM = "NTLM";
	
	public int getTokenType();
	
	public String getTokenTypeName();
	
	public CredentialObject getDelegatedCredential();
	
	public boolean getContextFlagMutual();

	public String getOutputToken();
		
	public Object getToken();
  
}
