/*
 * Adapts an IXPSecuritySession to ISecuritySession by forwarding each call to the wrapped session.
 * Entity getters wrap the IXP result in the matching wrapper class from the entity package, so
 * every object a caller receives stays on the non-IXP interfaces, while strings, ints and booleans
 * pass straight through. Each getter builds a new wrapper per call, so two calls return distinct
 * wrapper objects around whatever the delegate hands back. Instances come from
 * SecurityConfigWrapper's session-returning methods.
 */
package com.lansadex.security;

import com.lansadex.security.entity.ApplicationManagerWrapper;
import com.lansadex.security.entity.CapabilityManagerWrapper;
import com.lansadex.security.entity.CredentialVaultWrapper;
import com.lansadex.security.entity.GroupManagerWrapper;
import com.lansadex.security.entity.IApplicationManager;
import com.lansadex.security.entity.ICapabilityManager;
import com.lansadex.security.entity.ICredentialVault;
import com.lansadex.security.entity.IGroupManager;
import com.lansadex.security.entity.IPrincipalManager;
import com.lansadex.security.entity.IRoleManager;
import com.lansadex.security.entity.ISessionUser;
import com.lansadex.security.entity.IUserManager;
import com.lansadex.security.entity.IXPApplicationManager;
import com.lansadex.security.entity.IXPCapabilityManager;
import com.lansadex.security.entity.IXPCredentialVault;
import com.lansadex.security.entity.IXPGroupManager;
import com.lansadex.security.entity.IXPPrincipalManager;
import com.lansadex.security.entity.IXPRoleManager;
import com.lansadex.security.entity.IXPSessionUser;
import com.lansadex.security.entity.IXPUserManager;
import com.lansadex.security.entity.PrincipalManagerWrapper;
import com.lansadex.security.entity.RoleManagerWrapper;
import com.lansadex.security.entity.SessionUserWrapper;
import com.lansadex.security.entity.UserManagerWrapper;

public class SecuritySessionWrapper implements ISecuritySession {
	/**
	 * The only state; it is fixed at construction and read by every method, so a null delegate
	 * makes each call throw NullPointerException.
	 */
	private IXPSecuritySession wrappedInterface;

	public SecuritySessionWrapper(IXPSecuritySession wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}

	/**
	 * Exposes the raw IXP session for callers needing methods outside ISecuritySession; changes
	 * made through it are seen by this wrapper too, since both refer to one object.
	 */
	public Object getUnderlyingObject() {
		return this.wrappedInterface;
	}

	/**
	 * Delegates so log output shows the wrapped session's text rather than the wrapper's.
	 */
	public String toString() {
		return this.wrappedInterface.toString();
	}

	/**
	 * No local cleanup is needed because the wrapper holds nothing besides the delegate;
	 * afterwards isValid reports whatever the delegate says.
	 */
	public void discard() {
		this.wrappedInterface.discard();
		return;
	}
	
		public com.lansadex.security.entity.IApplicationManager getApplicationManager() {
			
                com.lansadex.security.entity.IXPApplicationManager _resultRaw = this.wrappedInterface.
                    getApplicationManager();
            // A null manager is passed back as null; otherwise a fresh ApplicationManagerWrapper
            // is built, so calling this twice yields two different wrapper instances even when the
            // delegate returns the same manager.
            com.lansadex.security.entity.IApplicationManager _result = _resultRaw == null?null:new com.lansadex.security.entity.ApplicationManagerWrapper(_resultRaw);
            return _result;
		}
	
		public com.lansadex.security.entity.ICapabilityManager getCapabilityManager() {
			
                com.lansadex.security.entity.IXPCapabilityManager _resultRaw = this.wrappedInterface.
                    getCapabilityManager();
            // Same null-check-then-wrap pattern as the application manager, repeated by every
            // entity getter in this class.
            com.lansadex.security.entity.ICapabilityManager _result = _resultRaw == null?null:new com.lansadex.security.entity.CapabilityManagerWrapper(_resultRaw);
            return _result;
		}
	
		public com.lansadex.security.entity.ICredentialVault getCredentialVault() {
			
                com.lansadex.security.entity.IXPCredentialVault _resultRaw = this.wrappedInterface.
                    getCredentialVault();
            com.lansadex.security.entity.ICredentialVault _result = _resultRaw == null?null:new com.lansadex.security.entity.CredentialVaultWrapper(_resultRaw);
            return _result;
		}
	
		public com.lansadex.security.entity.IGroupManager getGroupManager() {
			
                com.lansadex.security.entity.IXPGroupManager _resultRaw = this.wrappedInterface.
                    getGroupManager();
            com.lansadex.security.entity.IGroupManager _result = _resultRaw == null?null:new com.lansadex.security.entity.GroupManagerWrapper(_resultRaw);
            return _result;
		}
	
		public String getLoginToken() {
			
                java.lang.String _resultRaw = this.wrappedInterface.
                    getLoginToken();
            // Token strings need no adapting, so the delegate's value, null included, is returned
            // as it is.
            java.lang.String _result = _resultRaw;
            return _result;
		}
	
		public String getLoginToken(int paramInt) {
			final int _paramInt = paramInt;
			
                java.lang.String _resultRaw = this.wrappedInterface.
                    getLoginToken(_paramInt);
            java.lang.String _result = _resultRaw;
            return _result;
		}
	
		/**
		 * paramInt is the token type and compress the flag of
		 * IXPSecuritySession.getLoginToken(int, boolean); both are forwarded unchanged.
		 */
		public String getLoginToken(int paramInt, boolean compress){
			final int _paramInt = paramInt;
			final boolean _compress = compress;
			
						java.lang.String _resultRaw = this.wrappedInterface.
							getLoginToken(_paramInt, _compress);
					java.lang.String _result = _resultRaw;
					return _result;
		}
	
		public com.lansadex.security.entity.IPrincipalManager getPrincipalManager() {
			
                com.lansadex.security.entity.IXPPrincipalManager _resultRaw = this.wrappedInterface.
                    getPrincipalManager();
            com.lansadex.security.entity.IPrincipalManager _result = _resultRaw == null?null:new com.lansadex.security.entity.PrincipalManagerWrapper(_resultRaw);
            return _result;
		}
	
		public com.lansadex.security.entity.IRoleManager getRoleManager() {
			
                com.lansadex.security.entity.IXPRoleManager _resultRaw = this.wrappedInterface.
                    getRoleManager();
            com.lansadex.security.entity.IRoleManager _result = _resultRaw == null?null:new com.lansadex.security.entity.RoleManagerWrapper(_resultRaw);
            return _result;
		}
	
		public com.lansadex.security.entity.ISessionUser getSessionUser() {
			
                com.lansadex.security.entity.IXPSessionUser _resultRaw = this.wrappedInterface.
                    getSessionUser();
            // The session user is wrapped as well, so callers get an ISessionUser rather than the
            // IXP type.
            com.lansadex.security.entity.ISessionUser _result = _resultRaw == null?null:new com.lansadex.security.entity.SessionUserWrapper(_resultRaw);
            return _result;
		}
	
		public int getTokenType() {
			
                // Primitive results such as the token type and validity are copied through with no
                // conversion.
                int _resultRaw = this.wrappedInterface.
                    getTokenType();
            int _result = _resultRaw;
            return _result;
		}
	
		public com.lansadex.security.entity.IUserManager getUserManager() {
			
                com.lansadex.security.entity.IXPUserManager _resultRaw = this.wrappedInterface.
                    getUserManager();
            com.lansadex.security.entity.IUserManager _result = _resultRaw == null?null:new com.lansadex.security.entity.UserManagerWrapper(_resultRaw);
            return _result;
		}
	
		public boolean isValid() {
			
                boolean _resultRaw = this.wrappedInterface.
                    isValid();
            boolean _result = _resultRaw;
            return _result;
		}
}
