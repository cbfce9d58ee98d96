/*
 * Wraps a negotiate token that the framework parses from a token string. The token's type is read
 * directly, while its mutual flag, delegated credential and output token are read through a cast
 * to the SPNEGO subtype.
 */
package com.lansadex.runner.css;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.internal.utils.negotiate.NegotiateToken;
import com.bea.common.security.internal.utils.negotiate.SPNEGONegotiateToken;
import com.bea.security.utils.negotiate.CredentialObject;

public class CSSNegotiateTokenWrapper implements ICSSNegotiateToken
{
	private NegotiateToken internalToken = null;

	public CSSNegotiateTokenWrapper(String token, LoggerSpi logger)
	{
		internalToken = NegotiateToken.getInstance(token, logger);
	}
	
	/**
	 * The three SPNEGO accessors cast the internal token, so they throw ClassCastException when
	 * the parsed token is not a SPNEGONegotiateToken.
	 */
	public boolean getContextFlagMutual()
	{
		return getSPNEGOToken().getContextFlagMutual();
	}

	public CredentialObject getDelegatedCredential()
	{
		return getSPNEGOToken().getDelegatedCredential();
	}

	public String getOutputToken()
	{
		return getSPNEGOToken().getOutputToken();
	}

	public int getTokenType()
	{
		return getNegotiateToken().getTokenType();
	}

	public String getTokenTypeName()
	{
		return getNegotiateToken().getTokenTypeName();
	}
	
    private NegotiateToken getNegotiateToken()
    {
        return internalToken;
    }

    private SPNEGONegotiateToken getSPNEGOToken()
    {
        return (SPNEGONegotiateToken) internalToken;
    }

	/**
	 * Exposes the unwrapped framework token as a plain Object.
	 */
	public Object getToken()
	{
		return internalToken;
	}
}
