/*
 * Adapts an IXPSecurityConfig to ISecurityConfig by forwarding each call to the wrapped object.
 * Methods that return a session wrap the IXPSecuritySession in a SecuritySessionWrapper, so
 * callers only see ISecuritySession; getCss and isServiceAvailable pass results through unchanged.
 * SecurityFactory creates it around the config built by XPSecurityFactory.
 */
package com.lansadex.security;

import com.bea.security.css.CSS;

public class SecurityConfigWrapper  implements ISecurityConfig {
		/**
		 * Set once in the constructor; if it is null, every method, toString included, throws
		 * NullPointerException.
		 */
		private IXPSecurityConfig wrappedInterface;

		public SecurityConfigWrapper(IXPSecurityConfig wrappedInterface) {
			this.wrappedInterface = wrappedInterface;
		}

		/**
		 * Returns the delegate as Object so callers that know the IXP type can reach it past the
		 * wrapper.
		 */
		public Object getUnderlyingObject() {
			return this.wrappedInterface;
		}

		public String toString() {
			return this.wrappedInterface.toString();
		}

		public ISecuritySession authenticate(String username, String password) {
			final String _username = username;
			final String _password = password;
			
						com.lansadex.security.IXPSecuritySession _resultRaw = this.
							wrappedInterface.
							authenticate(_username, _password);
					// A null from the delegate is returned as null rather than wrapped, so callers
					// can still test the result against null; the other session-returning methods
					// below keep the same rule.
					com.lansadex.security.ISecuritySession _result = _resultRaw == null?null:new SecuritySessionWrapper(_resultRaw);
					return _result;
		}

		public ISecuritySession authenticate(String logintoken) {
			final String _logintoken = logintoken;
			
						com.lansadex.security.IXPSecuritySession _resultRaw = this.
							wrappedInterface.
							authenticate(_logintoken);
					com.lansadex.security.ISecuritySession _result = _resultRaw == null?null:new SecuritySessionWrapper(_resultRaw);
					return _result;
		}

		public ISecuritySession authenticate(int tokenType, Object token) {
			final int _tokenType = tokenType;
			final Object _token = token;
			
						com.lansadex.security.IXPSecuritySession _resultRaw = this.
							wrappedInterface.
							authenticate(_tokenType, _token);
					com.lansadex.security.ISecuritySession _result = _resultRaw == null?null:new SecuritySessionWrapper(_resultRaw);
					return _result;
		}

		public ISecuritySession getAnonymousSession() {
			
						com.lansadex.security.IXPSecuritySession _resultRaw = this.
							wrappedInterface.
							getAnonymousSession();
					com.lansadex.security.ISecuritySession _result = _resultRaw == null?null:new SecuritySessionWrapper(_resultRaw);
					return _result;
		}

		public ISecuritySession authenticateAsTrustedClient(String username, String sharedKey) {
			final String _username = username;
			final String _sharedKey = sharedKey;
			
						com.lansadex.security.IXPSecuritySession _resultRaw = this.
							wrappedInterface.
							authenticateAsTrustedClient(_username, _sharedKey);
					com.lansadex.security.ISecuritySession _result = _resultRaw == null?null:new SecuritySessionWrapper(_resultRaw);
					return _result;
		}

		/**
		 * CSS is the same type on both sides, so the delegate's object is returned without
		 * wrapping.
		 */
		public com.bea.security.css.CSS getCss() {
			
            return this.wrappedInterface.getCss();
				
		}

		public boolean isServiceAvailable(int serviceType) {
			final int _serviceType = serviceType;
			
						boolean _result = this.wrappedInterface.
							isServiceAvailable(_serviceType);
					return _result;
		}
	}
