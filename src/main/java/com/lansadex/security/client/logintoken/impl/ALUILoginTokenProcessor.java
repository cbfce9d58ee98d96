package com.lansadex.security.client.logintoken.impl;

import com.bea.common.security.service.Identity;
import com.bea.security.client.css.XPUserCss;
import com.bea.security.client.css.exceptions.XPInternalServerException;
import com.bea.security.client.css.exceptions.XPInvalidLoginNameAndOrPasswordException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.bea.security.client.jndi.objectfactory.PersonObjectFactory;
import com.bea.security.css.CSS;
import com.lansadex.openfoundation.security.XPMACGenerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.security.DirectoryServiceException;
import com.lansadex.security.SecurityConstants;
import com.lansadex.security.SecurityServiceException;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.util.IdentityHelper;
import com.lansadex.security.client.logintoken.LoginToken;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenCreationException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenExpiredException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenInvalidException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenNotSupportedException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenRefreshException;

import java.util.Hashtable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Token strings have the form userId|expirationSeconds|MAC, where the MAC is computed over
 * "userId|expirationSeconds|". Tokens are created and accepted only with type 1.
 */
public class ALUILoginTokenProcessor extends ALoginTokenProcessor {

	/**
	 * Every parser rejects a string that does not split into exactly this many fields, so a userId
	 * containing the delimiter can never round-trip.
	 */
	protected static final int numberOfTokens = 3;

	/**
	 * Shared by token creation and parsing. Changing it invalidates every token already issued,
	 * because both the field split and the signed base change.
	 */
	protected static String STR_TOKEN_DELIMITER = "|";
	
	private SecurityClientConfig config;
	
	/**
	 * Constructor
	 * 
	 * @param ttlInMS the number of MS this token will be valid
	 * @param macSeed the MAC seed value to generate token signatures
	 * @param css the CSS instance that will be used to create the user objects that will be returned from 
	 * getIdentityFromToken()
	 */
	public ALUILoginTokenProcessor(long ttlInMS, String macSeed, CSS css) {
		
		// Leaves the key timestamp null, so the MAC generator is first built on the first create
		// or validate call.
		init(ttlInMS, macSeed, css);
		
		config = SecurityClientConfig.getInstance();
	}

	/**
	 * If the keys are due for renewal, they are refreshed and creation is retried exactly once. A
	 * second refresh request becomes a creation failure.
	 */
	public LoginToken createLoginToken(Identity identity, boolean compressed)
			throws LoginTokenCreationException {
		
		LoginToken _token = null;

		// create the new token
		try {
			_token = this.doCreateLoginToken(identity.getUsername());
		} catch (LoginTokenRefreshException e) {
			// maybe we need to reset the keys, try to refresh them once more
			try {
				refresh();
			} catch (LoginTokenRefreshException e1) {
				// cannot refresh keys, throw a creation exception as keys are just not working
				throw new LoginTokenCreationException(e1.getMessage(), e1);
			}
			// we were able to refresh the keys, try the create one last time
            try {
                    _token = this.doCreateLoginToken(identity.getUsername());
            } catch (LoginTokenRefreshException e1) {
                    // couldn't create the token -- cannot refresh the keys as we
                    // just did it successfully above
                    throw new LoginTokenCreationException(e1.getMessage(), e1);
            }
		}
		return _token;		
	}
	
	/**
	 * Rebuilds a token object from its string form. Only the field count and format are checked;
	 * neither the signature nor the expiry is verified here.
	 */
	public LoginToken createLoginToken(String token_string, boolean compressed) throws LoginTokenCreationException, LoginTokenInvalidException {

		LoginToken _token = null;
		
		// only re-constructs the login token object used by the client --
		// the token string is parsed, but its signature is not checked here
		
		try {
			// These calls are made for their checks: each one throws if the string does not have
			// exactly three fields.
			doGetUserIdFromToken(token_string);
			long _expTime = doGetExpirationtimeFromToken(token_string);
			doGetSignatureFromToken(token_string);

			// create the new token -- must convert the unix epoch expiration
			// time in seconds, to its millisecond value that we use throughout
			// the Java client
			long _expTimeInMilliseconds = (_expTime * 1000);
			// The expiration field is in seconds, so a value of 1000 becomes 1,000,000 ms.
			_token = new LoginToken(SecurityConstants.TOKEN_TYPE_ALI_TOKEN, token_string, _expTimeInMilliseconds);
		} catch (LoginTokenInvalidException e) {
			throw new LoginTokenInvalidException(e.getMessage(), e);
		}
		
		return _token;
	}
	
	/**
	 * Signs with a new generator built from sharedKey rather than the shared member generator.
	 * This works because sharedKey must equal the MAC seed, so validateLoginToken accepts the
	 * result.
	 */
	public LoginToken createTrustedLoginToken(Identity identity, String sharedKey) throws LoginTokenCreationException {

		// NOTE: every call creates a new XPMACGenerator object initialized
		// with the shared key
		XPDateTime dtNow = new XPDateTime();
		try {
			if(keysNeedRefresh(dtNow)) {
				refresh();
			}
		} catch (LoginTokenRefreshException e1) {
			throw new LoginTokenCreationException(e1.getMessage());
		}

		// Only the processor's own MAC seed is accepted as the shared key.
		if(0 != XPStringUtility.Compare(this.getMacSeed(), sharedKey)) {
			throw new LoginTokenCreationException("sharedKey does not match");
		} 
		
		XPMACGenerator _macGen = new XPMACGenerator();
		if (_macGen == null) {
			throw new LoginTokenCreationException("Unable to create XPMACGenerator object");
		}
		_macGen.InitializeMACGenerator(sharedKey);
		
		String _loginName = identity.getUsername();
		String _userId = getUserIdFromLoginName(_loginName);
		if (_userId == null) {
			throw new LoginTokenCreationException("NULL value returned for userId with login name " + _loginName);
		}

		// creating the login token expiration time, store in SECONDS
		long _lCurrentTimeSeconds = (dtNow.GetTimeInMilliSeconds() / 1000L);
		
		// add the configured time to live (converted from milliseconds
		// to SECONDS) to the current time
		long _expTime = _lCurrentTimeSeconds + (getTtlInMS() / 1000);

		// check for overflow
		if (_expTime <= 0) {
			// Reached when the sum wraps around or is not positive. The TTL is truncated to whole
			// seconds, so a TTL of 1500 ms adds 1 s.
			throw new LoginTokenCreationException();
		}

		// For userId 42 expiring at second 1000, the base is "42|1000|" and the final token is
		// "42|1000|" followed by the Base64 MAC.
		String _tokenBase = _userId + STR_TOKEN_DELIMITER + _expTime
				+ STR_TOKEN_DELIMITER;
		if (_tokenBase == null) {
			throw new LoginTokenCreationException("NULL value returned when trying to construct MAC token base");
		}

		String _signature = _macGen.GenerateMACBase64(_tokenBase);
		if (_signature == null) {
			throw new LoginTokenCreationException("NULL value returned when trying to generate MAC signature");
		}

		String _value = _tokenBase + _signature;

		if (_value == null) {
			throw new LoginTokenCreationException("NULL value returned when constructing login token string value");
		}

		// put the login token together -- must convert the unix epoch
		// expiration time in seconds, to its millisecond value that we use
		// throughout the Java client
		long _expTimeInMilliseconds = (_expTime * 1000);
		return new LoginToken(SecurityConstants.TOKEN_TYPE_ALI_TOKEN, _value, _expTimeInMilliseconds);
	}
	
	public Identity getIdentityFromToken(LoginToken token) throws SecurityServiceException,
		LoginTokenNotSupportedException, LoginTokenInvalidException, LoginTokenExpiredException {
		// Only ALI tokens are accepted; any other type is treated as a configuration mismatch
		// rather than as an invalid token.
		if(token.getType() != SecurityConstants.TOKEN_TYPE_ALI_TOKEN) {
			throw new LoginTokenNotSupportedException("Token type not supported, please check the configuration");
		}
		return getIdentityFromToken(token.getValue());
	}
	
	/**
	 * Validates the token first, then maps userId to a login name through LDAP, then to an
	 * identity through CSS.
	 */
	public Identity getIdentityFromToken(String token_string)
		throws SecurityServiceException, LoginTokenNotSupportedException,
		LoginTokenInvalidException, LoginTokenExpiredException {
		
		try {
			validateLoginToken(token_string);
		} catch (LoginTokenRefreshException e) {
			// A failed key refresh is reported to callers as an invalid token.
			throw new LoginTokenInvalidException("ALUILoginTokenProcessor.getIdentityFromToken(): " + e.getMessage());
		}
		
		String _userId = doGetUserIdFromToken(token_string);
		if (_userId == null) {
			throw new LoginTokenInvalidException("ALUILoginTokenProcessor.getIdentityFromToken(): null value for userId");
		}

		// Translate the userId to a loginName
		String _loginName = this.getLoginNameFromUserId(_userId);
		if (_loginName == null) {
			throw new LoginTokenInvalidException("ALUILoginTokenProcessor.getIdentityFromToken(): getLoginNameFromUserId returned a null value for loginName");
		}
		
		// ok we have a login name... need to get identity from CSS
	    try {
	        // Unexpected failures of any kind are reported as SecurityServiceException; only a
	        // rejected login name maps to an invalid token.
	        return IdentityHelper.getALUIIdentityFromUsername(_loginName,getCss());
	    } catch (XPSecurityServiceException e) {
	        throw new SecurityServiceException(e.getMessage(),e);
	    } catch (XPInvalidLoginNameAndOrPasswordException e) {
	    	throw new LoginTokenInvalidException(e.getMessage(),e);
	    } catch (Throwable t) {
	        throw new SecurityServiceException(t.getMessage(),t);
	    }	    
	}

	public void validateLoginToken(LoginToken token)
			throws LoginTokenNotSupportedException, LoginTokenInvalidException,
			LoginTokenExpiredException {
		if(token.getType() != SecurityConstants.TOKEN_TYPE_ALI_TOKEN) {
			throw new LoginTokenNotSupportedException("Token type not supported, please check the configuration");
		}
		
		try {
			validateLoginToken(token.getValue());
		} catch (LoginTokenRefreshException e) {
			throw new LoginTokenInvalidException("ALUILoginTokenProcessor.validateLoginToken(): " + e.getMessage());
		}
	}
	
	/**
	 * Validates the login token string: checks its fields, its expiration time
	 * and its MAC signature.
	 */
	public void validateLoginToken (String token_string)
	throws LoginTokenNotSupportedException, LoginTokenInvalidException, LoginTokenExpiredException, LoginTokenRefreshException {
		
		// Taken once, before the lock, and used for both the refresh decision and the expiry
		// check.
		XPDateTime dtNow = new XPDateTime();
		
		// we do not allow multiple threads to access in here at the same time
		// as we need to guarantee that we are actually creating correct MAC
		// signatures and not using the MAC generator while its keys are
		// being reset
		
		synchronized(this) {
			// The refresh happens inside the same monitor that doCreateLoginToken uses, so no
			// thread signs or verifies while the generator is being replaced.
			if(keysNeedRefresh(dtNow)) {
				refresh();
			}
		
			String _userId = doGetUserIdFromToken(token_string);

			long _expTime = doGetExpirationtimeFromToken(token_string);

			String _signature = doGetSignatureFromToken(token_string);
	
			// An empty userId, a non-positive expiration or an empty MAC is rejected before any
			// MAC is computed.
			if (("".equals(_userId)) || (0L >= _expTime) || (0 == _signature.length())) {
				throw new LoginTokenInvalidException(
						"ALUILoginTokenProcessor.validateLoginToken(): invalid value in login token - USERID = " + _userId
								+ ", EXPTIME = " + _expTime + ", MAC = "
								+ _signature);
			}
	
			// now that we have all the token data, start verifying
			// verify the expiration time first, cheapest operation
			if (dtNow.GetTimeInMilliSeconds() > (_expTime * 1000)) {
				// A token with expiration 1000 s stays valid through 1,000,000 ms and fails once
				// the current time exceeds that.
				XPDateTime _expDate = new XPDateTime(_expTime * 1000);
				throw new LoginTokenExpiredException("Login token has expired: expiration date = " + _expDate + ", current system time = " + dtNow);
			}
	
			// verify the signature now
			String _signatureBase = _userId + STR_TOKEN_DELIMITER
					+ _expTime + STR_TOKEN_DELIMITER;
	
			// Recomputes the MAC over the same "userId|exp|" base used at creation. After a
			// refresh, the generator is always rebuilt from the same MAC seed.
			String _signatureLoc = this.getM_MACGen().GenerateMACBase64(
					_signatureBase);
	
			if (0 != XPStringUtility.Compare(_signatureLoc, _signature)) {
				throw new LoginTokenInvalidException("ALUILoginTokenProcessor.validateLoginToken(): MAC signatures do not match.");
			}
		
		}
	}
	
	/**
	 * Returns the first field after confirming that there are exactly three.
	 */
	private String doGetUserIdFromToken(String strToken)
			throws LoginTokenInvalidException {
		// create the string tokenizer to handle the tokenizing of the login
		// token
		XPStringTokenizer strTokenizer = new XPStringTokenizer(strToken,
				STR_TOKEN_DELIMITER);

		if (ALUILoginTokenProcessor.numberOfTokens != strTokenizer
				.GetTokenCount()) {
			throw new LoginTokenInvalidException("ALUILoginTokenProcessor.doGetUserIdFromToken() login string invalid - incorrect number of tokens");
		}

		// first token is USERID
		return strTokenizer.GetNextToken();
	}

	/**
	 * Returns the second field parsed as a long, in epoch seconds.
	 */
	private long doGetExpirationtimeFromToken(String strToken) throws LoginTokenInvalidException {

		// create the string tokenizer to handle the tokenizing of the login
		// token
		XPStringTokenizer strTokenizer = new XPStringTokenizer(strToken,
				STR_TOKEN_DELIMITER);
		
		if (ALUILoginTokenProcessor.numberOfTokens != strTokenizer
				.GetTokenCount()) {
			throw new LoginTokenInvalidException("ALUILoginTokenProcessor.doGetExpirationtimeFromToken() login string invalid - incorrect number of tokens");
		}

		// first token is USERID
		strTokenizer.GetNextToken();

		// second token is EXPTIME
		long lTokenTime = XPConvert.ToLong(strTokenizer.GetNextToken());

		return lTokenTime;

	}

	/**
	 * Skips the userId and the expiration, and returns the third field. The expiration is parsed
	 * only to advance the tokenizer.
	 */
	private String doGetSignatureFromToken(String strToken)
			throws LoginTokenInvalidException {
		// create the string tokenizer to handle the tokenizing of the login
		// token
		XPStringTokenizer strTokenizer = new XPStringTokenizer(strToken,
				STR_TOKEN_DELIMITER);
		if (ALUILoginTokenProcessor.numberOfTokens != strTokenizer
				.GetTokenCount()) {
			throw new LoginTokenInvalidException("ALUILoginTokenProcessor.doGetSignatureFromToken() login string invalid - incorrect number of tokens");
		}

		// first token is USERID
		strTokenizer.GetNextToken();

		// second token is EXPTIME
		XPConvert.ToLong(strTokenizer.GetNextToken());

		// get the token MAC
		String strTokenMAC = strTokenizer.GetNextToken();

		return strTokenMAC;
	}
	
	/**
	 * Does not refresh keys itself. It throws LoginTokenRefreshException so that createLoginToken
	 * can refresh and retry once.
	 */
	private LoginToken doCreateLoginToken(String loginName)
	throws LoginTokenRefreshException, LoginTokenCreationException {

		// check the time-out value first to make sure that the MAC
		// is set before we create any token
		
		XPDateTime dtNow = new XPDateTime();
		
		LoginToken _token = null;
		
		// we do not allow multiple threads to access in here at the same time
		// as we need to guarantee that we are actually creating correct MAC
		// signatures and not using the MAC generator while its keys are
		// being reset
		synchronized(this) {
			// if the keys need resetting, let the caller refresh them
			// and try again
			if(keysNeedRefresh(dtNow)) {
				throw new LoginTokenRefreshException("Login token keys need to be refreshed");
			}
	
			// validates input parameters
			if (loginName == null) {
				throw new LoginTokenCreationException("Cannot create token with a NULL login name value");
			}
	
			// convert the loginName to a USERID
			String _userId = getUserIdFromLoginName(loginName);
			if (_userId == null) {
				throw new LoginTokenCreationException("getUserIdFromLoginName() returned NULL for login name " + loginName);
			}
	
			// creating the login token expiration time
			// NOTE: the expiration time is in SECONDS
			long _lCurrentTimeSeconds = (dtNow
					.GetTimeInMilliSeconds() / 1000L);
			
			// add the configured time to live (converted from milliseconds
			// to SECONDS) to the current time
			long _expTime = _lCurrentTimeSeconds
					+ (this.getTtlInMS() / 1000);
			
			// check for overflow
			if (_expTime <= 0) {
				throw new LoginTokenCreationException("Invalid expiration time created");			
			}
	
			// put together the portion of the token to be signed
			String _tokenBase = _userId + STR_TOKEN_DELIMITER + _expTime
					+ STR_TOKEN_DELIMITER;
			if (_tokenBase == null) {
				throw new LoginTokenCreationException("Unable to create valid login token base");
			}
			
			// verify that we have a valid MAC generator object before using it
			if (this.getM_MACGen() == null) {
				throw new LoginTokenCreationException("Unable to retrieve MAC generator object");
			}
			
			String _signature = this.getM_MACGen().GenerateMACBase64(_tokenBase);
			if (_signature == null) {
				throw new LoginTokenCreationException("Unable to create MAC signature");
			}
			
			// put the completed login token together, separated by token delimiter
			String _value = _tokenBase + _signature;
	
			if (_value == null) {
				throw new LoginTokenCreationException();
			}
	
			// create the new token -- must convert the unix epoch expiration 
			// time in seconds, to its millisecond value that we use throughout
			// the Java client
			long _expTimeInMilliseconds = (_expTime * 1000);
			_token = new LoginToken(SecurityConstants.TOKEN_TYPE_ALI_TOKEN, _value, _expTimeInMilliseconds);
		}
		
		return _token;
	}
	
	/**
	 * Looks the user up by the configured login-name attribute and returns the first value of the
	 * internal-id attribute.
	 */
	private String getUserIdFromLoginName(String loginName) {
		
		String _userId = null;
		String[] _attributes = new String[] { config.getAluiDirectoryUserIntIdAttribute() };
	
		try {
			XPUserCss _user = findUserByAttribute(config.getLDAPSetting("ldap-user-auth-name"), loginName, _attributes);
			Object[] _attrs = (_user == null) ? null : (Object[])_user.getAttributes().get(config.getAluiDirectoryUserIntIdAttribute());
			if(_attrs != null && _attrs.length > 0){
				// Only the first value is used; the value is cast to String.
				_userId = (String)_attrs[0]; // there should be only one 
			} else {
				// DirectoryServiceException is passed through unchanged below. It and
				// SecurityServiceException must be unchecked, since this method declares no throws
				// clause.
				throw new DirectoryServiceException("Unable to retrieve the '" + config.getAluiDirectoryUserIntIdAttribute() + "' attribute for user '" +
						loginName + "'.  Please verify that ALUI Directory is running and properly configured." );
			}
		} catch (XPSecurityServiceException e) {
			throw new SecurityServiceException(e.getMessage(), e);
		} catch (XPInternalServerException e) {
			throw new SecurityServiceException(e.getMessage(), e);
		} catch(DirectoryServiceException e){
			throw e;
		} catch(Exception e) {
			throw new SecurityServiceException(e.getMessage(), e);
		}
		
		return _userId;
	}
	
	/**
	 * An empty return-attribute array requests only the attributes that PersonObjectFactory
	 * requires.
	 */
	private String getLoginNameFromUserId(String userId) {
		String _loginName = null;

		try {
			XPUserCss _user = findUserByAttribute(config.getAluiDirectoryUserIntIdAttribute(), userId, new String[0]);
			if (_user != null) {
				_loginName = _user.getLoginName();
			} else {
				throw new DirectoryServiceException("Unable to retrieve the user with '" + config.getAluiDirectoryUserIntIdAttribute() + "' attribute = '" + userId +
						"'.  Please verify that ALUI Directory is running and properly configured." );
			}
		} catch (XPSecurityServiceException e) {
			throw new SecurityServiceException(e.getMessage(), e);
		} catch (XPInternalServerException e) {
			throw new SecurityServiceException(e.getMessage(), e);
		} catch(DirectoryServiceException e){
			throw e;
		} catch(Exception e) {
			throw new SecurityServiceException(e.getMessage(), e);
		}
		return _loginName;
	}
	
	/**
	 * Builds "(&(<ldap-user-filter>)(<attr>=<escaped value>))". For example, filter
	 * objectClass=person, attr uid and value a*b give "(&(objectClass=person)(uid=a\2ab))".
	 * Returns the first XPUserCss result, or null if there is none.
	 */
	@SuppressWarnings("unchecked")
	private XPUserCss findUserByAttribute(String searchAttribute,
			String searchValue, String[] returnAttributes)
			throws XPSecurityServiceException, XPInternalServerException {
		
			XPUserCss user = null;
			
			// Provider "0" has no lookup path and always fails here.
			if (!config.getAuthenticationProvider().equals("0")) {
				Hashtable env = config.getJndiContextEnvironment();
	
				DirContext ctx = null;
				NamingEnumeration resultEnum = null;
				try {
					ctx = new InitialDirContext(env);
	
					String base = config.getLDAPSetting("ldap-user-base-dn");
					StringBuffer filter = new StringBuffer("(&(");
					// The configured filter is wrapped in parentheses here, so it must be
					// configured without its own outer parentheses.
					filter.append(config.getLDAPSetting("ldap-user-filter"));
					filter.append(")");
	
					// escape search value
					if (searchValue != null && !searchValue.equals("")) {
						searchValue = escapeFilterValue(searchValue);
					}
	
					// Process the seach value and ensure LDAP attribute exists
					if (searchAttribute != null && !searchAttribute.equals("")) {
						filter.append("(");
						filter.append(searchAttribute);
						filter.append("=");
						filter.append(searchValue);
						filter.append(")");
					}
	
					filter.append(")");
	
					SearchControls ctls = new SearchControls();
					ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
					
					// find the correct return attributes 
					ctls.setReturningAttributes(getUserFullReturnAttributes(returnAttributes));
			
					ctls.setReturningObjFlag(true);
					
					resultEnum = ctx.search(base, filter.toString(), ctls);
	
					while (resultEnum.hasMore()) {
						SearchResult result = (SearchResult) resultEnum.next();
				
						if (result != null) {
							try {
								Object marshalledObject = result.getObject();
								//make sure the object is of type XPUserCss and cast it				
								if (marshalledObject instanceof XPUserCss) {
									user = (XPUserCss) marshalledObject;
									// Later matches are ignored, so an ambiguous attribute value
									// resolves to whichever entry the directory returns first.
									return user;
								}
								else {
									// The user object type is unrecognized (not XPUserCss).
									// This usually indicates that unsupported user schema was used
									// (most notably, missing LoginName field in the base user schema).
									// At least log an error here
									System.out.println("WARN: ALUILoginTokenProcessor.findUserByAttribute() - LDAP Search returned a user [" + result.getNameInNamespace() +
											"] of unrecognized objectClass or incompatible schema (missing attribute?). This result will be IGNORED.");
								}							
							} catch (ClassCastException e) {
								throw new XPSecurityServiceException("Could not convert search result to a user object. " +
									"Make sure directory user settings are correct.", e);
							}
						}
					} //while
				} catch (Exception e) {
					// Every failure in the block, including the XPSecurityServiceException above,
					// leaves this method as XPInternalServerException.
					throw new XPInternalServerException(
							"Error occurred retrieving user with attribute: "
									+ searchAttribute + " and value: "
									+ searchValue,
							e);
				} finally{
					// Close failures are ignored so that they cannot replace the original
					// exception.
					if (resultEnum != null) {
						try {resultEnum.close();resultEnum=null;} catch (NamingException ne) {}
					}
					if (ctx != null) {
						try {ctx.close();} catch (NamingException ne) {}
					}
				}
			} else {
				throw new XPSecurityServiceException("findUser for non-LDAP provider type not yet implemented.");
			}
			return user;	
		}
	
	/**
	 * Escapes the characters that have a special meaning in an LDAP search filter value.
	 */
	private static String escapeFilterValue(String value) {
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': escaped.append("\\5c"); break;
			case '*': escaped.append("\\2a"); break;
			case '(': escaped.append("\\28"); break;
			case ')': escaped.append("\\29"); break;
			case '\0': escaped.append("\\00"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	/**
	 * null is passed through, which asks JNDI for all attributes. Otherwise the result is the
	 * required attributes followed by the requested ones, without removing duplicates.
	 */
	private String[] getUserFullReturnAttributes(String[] requestedAttributes) {
		if(requestedAttributes == null){
			return null;
		}
		
		String[] requiredAttributes = (new PersonObjectFactory()).getRequiredReturnAttributes();
		
		if(requestedAttributes.length == 0) {
			return requiredAttributes;
		}

		String[] fullAttributes = new String[requiredAttributes.length + requestedAttributes.length];
		System.arraycopy(requiredAttributes, 0, fullAttributes, 0, requiredAttributes.length);
		System.arraycopy(requestedAttributes, 0, fullAttributes, requiredAttributes.length, requestedAttributes.length);
		return fullAttributes;	
	}
}
