/*
 * Turns an authenticated Identity into a SAML 2 assertion login token and back.
 * createLoginToken(Identity, ...) asks the CredentialMappingService for a SAML2.Assertion
 * credential, takes its NotOnOrAfter as the expiry and can compress the XML.
 * createLoginToken(String, ...) rebuilds a token from a string and reads the expiry from the
 * decompressed assertion. getIdentityFromToken runs validateLoginToken first, then hands the
 * decompressed assertion to the IdentityAssertionService. The string overloads of validation and
 * identity lookup both go through createLoginToken(String, true).
 */
package com.lansadex.security.client.logintoken.impl;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.ServiceNotFoundException;
import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.bea.common.security.service.CredentialMappingService;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.IdentityAssertionService;
import com.bea.security.client.saml.SAMLHelper;
import com.bea.security.css.CSS;
import com.bea.security.saml2.providers.SAML2AssertionCredential;
import com.bea.security.saml2.util.SAML2Utils;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.security.SecurityConstants;
import com.lansadex.security.SecurityServiceException;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.logintoken.LoginToken;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenCreationException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenExpiredException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenInvalidException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenNotSupportedException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenRefreshException;

import java.util.Date;

import javax.security.auth.login.LoginException;

import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Conditions;

/**
 * 
 * SAML2 Assertion Login Token Processor
 * 
 */
public class SAML2AssertionLoginTokenProcessor extends ALoginTokenProcessor {

	public SAML2AssertionLoginTokenProcessor(long ttlInMS, String macSeed, CSS css) {
		this.init(ttlInMS, macSeed, css);
	}

	public LoginToken createUncompressedLoginToken(Identity identity)
			throws LoginTokenCreationException{
		
		return this.createLoginToken(identity, false);
	}
	
	public LoginToken createLoginToken(Identity identity, boolean compressed) 
		throws LoginTokenCreationException {

		LoginToken _token = null;
		
		// Every failure in this block is rethrown as a new LoginTokenCreationException with the
		// original message and cause, including the one thrown here for an empty credential array.
		try {
			SAMLContextHandler ctx = 
				SAMLHelper.getSAMLContextHandlerForCredentialMapper(
						SecurityClientConfig.getInstance());
			
			CredentialMappingService cm =
				(CredentialMappingService) getCss().getService(
					"CredentialMappingService");
		
			// Credential (cred) is expected to be a SAML2AssertionCredential
			Object[] credentials =
				cm.getCredentials(
					identity,
					identity,
					SAMLHelper.DUMMY_SAML2_RESOURCE,
					ctx,
					"SAML2.Assertion");
	
			// Creation fails only when no credential comes back; when several come back, only the
			// first is used.
			if(credentials.length <= 0) {
				throw new LoginTokenCreationException("Unable to get credential for user: " + identity);
			}
			
			// get the first
			Object cred = credentials[0];
			
			// Any other credential type leaves _token null, so the method returns null instead of
			// throwing.
			if(cred instanceof SAML2AssertionCredential) {
					
				int _type = 2;
				SAML2AssertionCredential _assertion_cred =
					(SAML2AssertionCredential) cred;
				String _value = _assertion_cred.toString();
				// The expiry defaults to the current time, so an assertion without NotOnOrAfter
				// gives a token that expires at the moment it was created.
				long _expTime = new Date().getTime();
				
				// The string is parsed only to read its conditions; the token value is still the
				// string itself.
				Assertion _assertion = SAML2Utils.createAssertion(_value);
				Conditions _conditions = _assertion.getConditions();
				
				if((_conditions != null) &&  (_conditions.getNotOnOrAfter() != null)){
					
					_expTime = _conditions.getNotOnOrAfter().getMillis();
					
					
				}
				
				// Compression comes after the expiry is read, because the parser needs the plain
				// XML; compress keeps the original string if deflating fails.
				if(compressed){

					_value = SAML2AssertionLoginTokenUtilities.compress(_value);
					
						
				}
				
				_token =
					new LoginToken(_type, _value, _expTime);	
				
			}
				
		} catch (Throwable t) {

			throw new LoginTokenCreationException(t.getMessage(), t);
		}
		
		return _token;
	}
	
	
	
	/**
	 * decompress returns its input unchanged when it is not Base64 deflate data, so plain XML also
	 * works here. With compressed true the token keeps the string as given; with false it keeps
	 * the decompressed XML.
	 */
	public LoginToken createLoginToken(String token_string, boolean compressed)
			throws LoginTokenCreationException, LoginTokenInvalidException {
		
		LoginToken _token = null;
		 
		try {
			
			String _value = token_string;
			_token = new LoginToken(SecurityConstants.TOKEN_TYPE_SAML2_ASSERTION, _value, 0);
			
			// Create uncompressed token value 
			_value = SAML2AssertionLoginTokenUtilities.decompress(_value);
			if(!compressed){
				
				_token.setValue(_value);
			}
			
			
			Assertion _assertion = SAML2Utils.createAssertion(_value);
			Conditions _conditions = _assertion.getConditions();			
			if((_conditions != null) && (_conditions.getNotOnOrAfter() != null)){
				_token.setExpTimeInMilliSeconds(_conditions.getNotOnOrAfter().getMillis());
			}
		}   	
		catch(org.opensaml.xml.parse.XMLParserException e)
		{
			// A parse failure is reported as an invalid token instead of a creation failure; every
			// other error becomes LoginTokenCreationException.
			StringBuffer _msg = 
				new StringBuffer(e.getMessage()).append(": ");
			_msg.append(" this can occur if there is token type mismatch.");
			_msg.append(" Check default-token-type setting in the security-config.xml file (or token type passed in authenticate call).");
			throw new LoginTokenInvalidException( _msg.toString(), e);
		}
		catch (Throwable t) {

			throw new LoginTokenCreationException(t.getMessage(), t);
		}
		
		return _token;	
	}

	public LoginToken createTrustedLoginToken(Identity identity, String sharedKey)
			throws LoginTokenCreationException {

		LoginToken token = null;
		
		// The refresh check, the seed comparison and token creation run under one lock on this
		// processor.
		synchronized(this) {
			try {			
			
				XPDateTime dtNow = new XPDateTime();
	
				// Keys are refreshed first, so sharedKey is compared with the seed as it stands
				// after any refresh.
				if ( keysNeedRefresh(dtNow) )
				{
					refresh();
				} // end if
							
				//check if the sharedKey is equal to the one created by this instance
				if ( 0 != XPStringUtility.Compare(this.getMacSeed(), sharedKey))
				{
					// A mismatch, meaning Compare did not return 0, reaches the caller directly;
					// the catch below converts only refresh failures. Trusted tokens are always
					// compressed.
					throw new LoginTokenCreationException("sharedKey does not match");
				} // end if
				
				// get a compressed token 
				token = this.createLoginToken(identity, true);
	
			} catch(LoginTokenRefreshException e) {
				throw new LoginTokenCreationException(e.getMessage());
			}
		}	
		return token;				
	}


	public Identity getIdentityFromToken(LoginToken token)
			throws SecurityServiceException, LoginTokenNotSupportedException,
			LoginTokenInvalidException, LoginTokenExpiredException {
		
		Identity _identity = null;
		// The type and expiry checks run outside the try, so their exceptions keep their own
		// types, and no service is looked up for a rejected token.
		this.validateLoginToken(token);
		
		try {

			SAMLContextHandler ctx = 
				SAMLHelper.getSAMLContextHandlerForIdentityAsserter(
						SecurityClientConfig.getInstance());			
			IdentityAssertionService ia =
				(IdentityAssertionService) getCss().getService(
					"IdentityAssertionService");

			String _value = token.getValue();
			// Compressed tokens hold Base64 deflate data, while plain XML passes through
			// unchanged.
			_value = SAML2AssertionLoginTokenUtilities.decompress(_value);
			SAML2AssertionCredential _cred =
				new SAML2AssertionCredential(_value);

			_identity =
				ia.assertIdentity("SAML2.Assertion", _cred, ctx);

		} catch(ServiceNotFoundException e) {
			throw new SecurityServiceException(e.getMessage(), e);
		} catch(LoginException e) {
			// A LoginException from assertion means the token is invalid; lookup, initialization
			// and any other failure become SecurityServiceException.
			throw new LoginTokenInvalidException(e.getMessage(), e);
		} catch(ServiceInitializationException e) {
			throw new SecurityServiceException(e.getMessage(), e);
		} catch(Throwable t) {
			throw new SecurityServiceException(t.getMessage(), t);
		}

		return _identity;
	}

	public Identity getIdentityFromToken(String token_string)
			throws SecurityServiceException, LoginTokenNotSupportedException,
			LoginTokenInvalidException, LoginTokenExpiredException {
		
		LoginToken _token = null;
		
		try {
			_token = this.createLoginToken(token_string, true);
		}
		catch(LoginTokenCreationException e){
			
			throw new LoginTokenInvalidException(e.getMessage(), e);
		}
		
		if(_token == null){
			
			throw new LoginTokenInvalidException("SAML2AssertionLoginTokenProcessor.getIdentityFromToken(): NULL value generated for login token");
		}
		
		return this.getIdentityFromToken(_token);	
	}

	public void validateLoginToken(LoginToken token)
			throws LoginTokenNotSupportedException,
			LoginTokenInvalidException, LoginTokenExpiredException {
		
		// Check the token type
		if ( token.getType() != SecurityConstants.TOKEN_TYPE_SAML2_ASSERTION ) {
			throw new LoginTokenNotSupportedException(
				"Attempting to validate a non-TOKEN_TYPE_SAML2_ASSERTION token " +
				 	"with a TOKEN_TYPE_SAML2_ASSERTION processor");
		}

		XPDateTime _now = new XPDateTime();
		XPDateTime _notonafter = new XPDateTime(token.getExpTimeInMilliSeconds());
		

		// NotOnOrAfter is exclusive: with an expiry of 1000 ms, a check at 1000 ms already fails
		// and one at 999 ms passes.
		if ( _now.compareTo(_notonafter) >= 0 ) {
			throw new LoginTokenExpiredException("Condition 'NotonOrAfter' not met: " + _now + " >= " + _notonafter);
		}	
	}

	public void validateLoginToken(String token_string)
			throws LoginTokenNotSupportedException,
			LoginTokenInvalidException, LoginTokenExpiredException {
		
		LoginToken _token = null;
		
		try {
			_token = this.createLoginToken(token_string, true);
		}
		catch(LoginTokenCreationException e){
			
			throw new LoginTokenInvalidException(e.getMessage(), e);
		}
		
		if(_token == null){
			
			throw new LoginTokenInvalidException("SAML2AssertionLoginTokenProcessor.validateLoginToken(): NULL value generated for login token");
		}
		
		// Only the type and expiry are checked here; the assertion is not sent to the
		// IdentityAssertionService.
		this.validateLoginToken(_token);
		
		
	}
	
}
