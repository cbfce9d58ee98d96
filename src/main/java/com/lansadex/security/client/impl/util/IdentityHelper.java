package com.lansadex.security.client.impl.util;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.ServiceNotFoundException;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.IdentityImpersonationService;
import com.bea.security.client.css.XPGroupCss;
import com.bea.security.client.css.XPUserCss;
import com.bea.security.client.css.exceptions.XPInternalServerException;
import com.bea.security.client.css.exceptions.XPInvalidLoginNameAndOrPasswordException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.bea.security.client.saml.SAMLHelper;
import com.bea.security.css.CSS;
import com.bea.security.service.css.CssSecurityProviderWrapper;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.logging.SpyLoggerService;

import java.security.Principal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.spi.WLSUser;

/**
 * IdentityHelper
 * 
 * Helper class to deal with Identity tasks including assert identity
 * w/o password and generating groups and subject principals
 * 
 */
public class IdentityHelper {

	/**
	 * Impersonates the identity for the given username through the
	 * IdentityImpersonationService, without a password.
	 * 
	 * @param username
	 * @param css
	 * @return
	 * @throws XPSecurityServiceException
	 * @throws XPInvalidLoginNameAndOrPasswordException
	 */
	static public Identity getIdentityFromUsername(String username, CSS css)
	throws XPSecurityServiceException, XPInvalidLoginNameAndOrPasswordException {
		Identity _id = null;
		
		// A null username fails on toLowerCase with a NullPointerException, which none of the
		// catch blocks below handle.
		try {
			//Get a SAMLContextHandler for the identity asserter
			username = username.toLowerCase();	
			SAMLContextHandler ctx = SAMLHelper.getSAMLContextHandlerForIdentityAsserter(SecurityClientConfig.getInstance());
			

			//Now we can get the impersonation service...
			IdentityImpersonationService _iiService = (IdentityImpersonationService)css.getService("ImpersonationService");			
			
			//...and impersonate the identity with the context handler
			_id = _iiService.impersonateIdentity(username, ctx);
		return _id;

		} catch (ServiceNotFoundException e) {
			// Only the message text is carried into the new exception; the
			// ServiceNotFoundException itself is not attached.
			throw new XPSecurityServiceException("IdentityImpersonationService failed: " + e.getMessage());
		} catch (LoginException e) {
			// Any login failure during impersonation is reported to callers as an invalid login
			// name and/or password.
			throw new XPInvalidLoginNameAndOrPasswordException("Identity Impersonation  failed: " + e.getMessage());
		} catch (ServiceInitializationException e) {
			throw new XPSecurityServiceException("IdentityImpersonationService failed: " + e.getMessage());
		}
	}

	/**
	 * Get a built-in Identity for ALUI WLSUser from a username w/o password
	 * 
	 * @param username
	 * @param css
	 * @return
	 * @throws XPSecurityServiceException
	 * @throws XPInvalidLoginNameAndOrPasswordException
	 */
	static public Identity getALUIIdentityFromUsername(String username, CSS css)
	throws XPInvalidLoginNameAndOrPasswordException, XPInternalServerException, XPSecurityServiceException {
		Identity _id = null;
		// A new logger service and provider wrapper are built on every call; nothing is kept
		// between calls.
		SecurityClientConfig config = SecurityClientConfig.getInstance();
		LoggerService logService = new SpyLoggerService(config.getLogServerName(), "ALUI Security");
		CssSecurityProviderWrapper provider = new CssSecurityProviderWrapper(css, logService);
		LoggerSpi log = logService.getLogger(IdentityHelper.class.getName());
		boolean isDebugEnabled = log.isDebugEnabled();
		try {
			username = username.toLowerCase();
			XPUserCss user = null;
			user = provider.findUserByLoginName(username, new String[0]);
			// A missing user is raised as LoginException so the catch below turns it into
			// XPInvalidLoginNameAndOrPasswordException.
			if (user == null)
				throw new LoginException(SecurityLogger.getUserDoesNotExist(username));

			if (isDebugEnabled)
				log.debug("Asserted ALUI Identity for " + username);

			// A Vector is used so indexOf can detect a group reached twice; this relies on
			// WLSGroupImpl equality.
			Vector<WLSGroupImpl> groups = new Vector<WLSGroupImpl>();
			addGroups(provider, groups, user, log);
			// The user principal carries the lowercased name, not the name as the caller passed
			// it.
			WLSUserImpl userPrincipal = new WLSUserImpl(username);
			HashSet<Principal> principalSet = new HashSet<Principal>(groups);
			principalSet.add(userPrincipal);
			// The Subject is read-only and has empty public and private credential sets, so no
			// password is ever stored.
			Subject userSubject = new Subject(true, principalSet, new HashSet(), new HashSet());
			_id = new BasicIdentityImpl(userSubject);
			
		return _id;
		} catch (LoginException e) {
			throw new XPInvalidLoginNameAndOrPasswordException("Identity Impersonation  failed: " + e.getMessage());
		}
	}

	/**
	 * Adds the direct groups of the user and, recursively, their parent groups.
	 * 
	 * @param provider
	 * @param groups
	 * @param user
	 * @param log
	 * @throws XPInternalServerException
	 * @throws XPSecurityServiceException
	 */
	private static void addGroups(CssSecurityProviderWrapper provider,
								  Vector<WLSGroupImpl> groups, XPUserCss user,
								  LoggerSpi log) throws XPInternalServerException, XPSecurityServiceException {
		boolean isDebugEnabled = log.isDebugEnabled();
		// For a user with no direct groups the loop below adds nothing and the Subject holds only
		// the user principal.
		XPGroupCss[] directGroups = provider.getDirectGroupsOfUser(user.getDn());
		if (isDebugEnabled)
			log.debug("Found " + directGroups.length + " direct parent groups for user " + user.getDn());
		int groupIndex = 0;
		do {
			if (groupIndex >= directGroups.length)
				break;
			XPGroupCss groupCss = directGroups[groupIndex];
			String groupName = groupCss.getName();
			WLSGroupImpl groupPrincipal = new WLSGroupImpl(groupName);
			// A group is recursed into only when first added, so a cycle in the parent links
			// terminates instead of recursing forever.
			if (groups.indexOf(groupPrincipal) != -1) {
				SecurityLogger.logDuplicateMembershipDetected(log, user.getLoginName(), groupName);
			} else {
				groups.add(groupPrincipal);
				if (isDebugEnabled)
					log.debug("Added group " + groupName + " to user " + user.getLoginName());
				// Depth-first: each group is followed in the Vector by the ancestors it was the
				// first to reach.
				addAllGroups(provider, groups, user.getLoginName(), groupCss, log, isDebugEnabled);
			}
			groupIndex++;
		} while (true);
	}

	/**
	 * Recursively adds the parent groups of the given group.
	 * 
	 * @param provider
	 * @param groups
	 * @param username
	 * @param group
	 * @param log
	 * @param isDebugEnabled
	 * @throws XPInternalServerException
	 * @throws XPSecurityServiceException
	 */
	private static void addAllGroups(CssSecurityProviderWrapper provider,
									 Vector<WLSGroupImpl> groups, String username,
									 XPGroupCss group, LoggerSpi log, boolean isDebugEnabled)
			throws XPInternalServerException, XPSecurityServiceException {
		XPGroupCss[] directGroups = provider.getDirectParentGroups(group.getDn());
		if (isDebugEnabled)
			log.debug("Found " + directGroups.length + " direct parent groups for group " + group.getDn());
		int groupIndex = 0;
		do {
			if (groupIndex >= directGroups.length)
				break;
			XPGroupCss groupCss = directGroups[groupIndex];
			String groupName = groupCss.getName();
			WLSGroupImpl groupPrincipal = new WLSGroupImpl(groupName);
			if (groups.indexOf(groupPrincipal) != -1) {
				// Here the duplicate is logged against the child group's name, not the user's.
				SecurityLogger.logDuplicateMembershipDetected(log, group.getName(), groupName);
			} else {
				groups.add(groupPrincipal);
				if (isDebugEnabled)
					log.debug("Added group " + groupName + " to user " + username);
				// Recursion depth equals the longest new chain of parent groups; already-seen
				// groups stop it.
				addAllGroups(provider, groups, username, groupCss, log, isDebugEnabled);
			}
			groupIndex++;
		} while (true);
	}

	/**
	 * The object implementation of the Identity interface.
	 */
	private static class BasicIdentityImpl implements Identity {
		private Subject subject;

		/**
		 * Create an instance of an identity using the given subject.
		 *
		 * @param subject The subject of the identity.
		 */
		public BasicIdentityImpl(Subject subject) {
			this.subject = subject;
		}

		/**
		 * Get the subject for the identity.
		 *
		 * @return The subject for the identity.
		 */
		public Subject getSubject() {
			return subject;
		}

		/**
		 * Check if identity corresponds to an anonymous user.
		 *
		 * @return Always false.
		 */
		public boolean isAnonymous() {
			return false;
		}

		/**
		 * Get the username associated with this id.
		 *
		 * @return The username associated with this identity.
		 */
		public String getUsername() {
			// A null subject yields a null username rather than an exception.
			if (subject == null)
				return null;
			Set principals = subject.getPrincipals();
			Iterator i = principals.iterator();
			do {
				if (!i.hasNext())
					break;
				Principal p = (Principal) i.next();
				// Returns the first WLSUser principal the set iterator yields; HashSet order is
				// unspecified if there are several.
				if (WLSUser.class.isAssignableFrom(p.getClass()))
					return p.getName();
			} while (true);
			// Null when the subject holds no WLSUser principal.
			return null;
		}

		/**
		 * Debugging method: dump a description of this identity to string.
		 *
		 * @return A description of this identity suitable for printing.
		 */
		public String toString() {
			// A null subject prints as an empty string.
			if (subject == null)
				return "";
			StringBuffer buf = new StringBuffer();
			buf.append("Subject: ");
			Set p = subject.getPrincipals();
			// The header shows the principal count; each principal then gets one line with its
			// class and name.
			buf.append(p.size());
			buf.append("\n");
			Object pArray[] = p.toArray();
			for (int i = 0; i < pArray.length; i++) {
				Principal principal = (Principal) pArray[i];
				buf.append("\tPrincipal = ");
				buf.append(principal.getClass());
				buf.append("(\"");
				String userName = principal.getName();
				if (userName != null)
					buf.append(userName);
				buf.append("\")\n");
			}

			return buf.toString();
		}
	}

}
