package com.lansadex.security.client.logintoken;

import com.lansadex.security.SecurityConstants;
import com.lansadex.security.client.impl.SecurityConfigImpl;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenNotSupportedException;
import com.lansadex.security.client.logintoken.impl.ALUILoginTokenProcessor;
import com.lansadex.security.client.logintoken.impl.SAML2AssertionLoginTokenProcessor;

import java.util.Hashtable;

/**
 * LoginTokenProcessorFactory.java
 *
 * Login Token Processor factory always returns an instance for the requested type
 * e.g. ALUILoginTokenProcessor or SAML2AssertionLoginTokenProcessor
 *
 */
public class LoginTokenProcessorFactory {
	private SecurityConfigImpl config = null;
	private Hashtable<Integer,ILoginTokenProcessor> processor_instances = null;

	/**
	 * Constructor for LoginTokenProcessorFactory
	 * @param config
	 */
	public LoginTokenProcessorFactory(SecurityConfigImpl config) {
		this.config = config;
		processor_instances = new Hashtable<Integer,ILoginTokenProcessor>();
	}

	/**
	 * Returns an instance of a Token Processor class for the supplied type
	 * Caches existing processor instances and creates a new processor
	 * instance and adds it to the cache if necessary
	 *
	 * @param type
	 * @return
	 * @throws LoginTokenNotSupportedException
	 */
	public ILoginTokenProcessor getLoginTokenProcessor(int type)
		throws LoginTokenNotSupportedException {
		Integer _typeKey = new Integer(type);
		if (!processor_instances.containsKey(_typeKey)) {
			// The TTL and MAC seed are read only when a type's processor is first created; later
			// config changes do not reach cached instances.
			long _ttlinMS = this.config.getLoginTokenTTLInMS();
			String _macSeed = this.config.getLoginTokenMACSeed();
			// Any other type throws and nothing is cached for it.
			switch(type) {
			case SecurityConstants.TOKEN_TYPE_ALI_TOKEN: // ALUI token
				processor_instances.put(_typeKey, new ALUILoginTokenProcessor(_ttlinMS,
						_macSeed, this.config.getCss()));
				break;
			case SecurityConstants.TOKEN_TYPE_SAML2_ASSERTION: // SAML2 assertion token
				processor_instances.put(_typeKey, new SAML2AssertionLoginTokenProcessor(_ttlinMS,
						_macSeed, this.config.getCss()));
				break;
			default:
				// The message says "validate" whichever operation the caller intends.
				throw new LoginTokenNotSupportedException("Attempting to validate an unsupported token type: "+type);
			}
		}
		return processor_instances.get(_typeKey);
	}

}
