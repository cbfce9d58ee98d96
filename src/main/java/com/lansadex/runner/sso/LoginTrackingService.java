package com.lansadex.runner.sso;

import com.bea.common.security.service.Identity;
import com.lansadex.analytics.openusage.ASEventFactory;
import com.lansadex.analytics.openusage.IUserProfileEvent;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.impl.sso.SessionPrefs;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.security.entity.IUser;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The Runner Login tracking service allows us to log users into and out of the
 * Runner application and to check if a user is currently logged in.
 */
public class LoginTrackingService implements ILoginTrackingService {
	public static final String LOG_MESSAGE_PREFIX = "LoginTrackingService: ";
	protected IRunnerApplication application = null;
	protected IOKLogger logger = null;
	public LoginTrackingMap trackingMap = null;

	/**
	 * Username -> IDs of the interstitial experiences the user has completed.
	 */
	public Map<String, List<Integer>> interstitialTrackingMap = new ConcurrentHashMap<String, List<Integer>>();

	/**
	 * Username -> domains the user is logged in to.
	 */
	public Map<String, HashSet<String>> userToLoggedInCrossDomainMap = new ConcurrentHashMap<String, HashSet<String>>();

	/**
	 * Username -> active HttpSessions of that user, so that all of them can be
	 * invalidated together.
	 */
	public Map<String, CopyOnWriteArraySet<HttpSession>> userToActiveHttpSession = new ConcurrentHashMap<String, CopyOnWriteArraySet<HttpSession>>();

	/**
	 * Username -> name of the authenticator which last logged in that user.
	 * Later logins of the same user overwrite the entry.
	 */
	public Map<String, String> usernameJustLoggedInByAuthenticatorSet = new ConcurrentHashMap<String, String>();

	/**
	 * Username -> properties stored for that user. These properties are only
	 * kept in the memory of the JVM (lost on server restart).
	 */
	public Map<String, ConcurrentHashMap<String, Object>> userPropertyMap = new ConcurrentHashMap<String, ConcurrentHashMap<String, Object>>();
	// KEY names for the Maps

	/**
	 * Time (in milliseconds) at which the user's session expires.
	 */
	public static final String SESSION_EXPIRATION_DATE = "SESSION_EXPIRATION_DATE";

	/**
	 * Application session prefs for this user.
	 */
	public static final String APPLICATION_SESSION_PREFS = "APPLICATION_SESSION_PREFS";

	/**
	 * Time (in milliseconds) until which the portal remember-me cookies do not
	 * need to be replicated again.
	 */
	public static final String PORTAL_REMEMBER_ME_SESSION_REPLICATION_EXPIRATION_DATE = "PORTAL_REMEMBER_ME_SESSION_REPLICATION_EXPIRATION_DATE";

	/**
	 * The most recent CSS Identity stored for the user (created from SPNEGO
	 * credentials).
	 */
	public static final String MOST_RECENT_CSS_IDENTITY_WITH_SPNEGO_CREDENTIALS = "MOST_RECENT_CSS_IDENTITY_WITH_SPNEGO_CREDENTIALS";

	/**
	 * We keep track of when we assigned the identity to the user. That way, we
	 * can tell if we are trying to use an expired credential.
	 */
	public static final String CSS_IDENTITY_STORE_TIME_STAMP = "CSS_IDENTITY_STORE_TIME_STAMP";

	/**
	 * Username to use for SPNEGO in place of the user's runner username.
	 */
	public static final String SPNEGO_USERNAME_OVERRIDE = "SPNEGO_USERNAME_OVERRIDE";

	/**
	 * Password override for SPNEGO, kept in memory only.
	 */
	public static final String SPNEGO_PASSWORD_OVERRIDE = "SPNEGO_PASSWORD_OVERRIDE";

	/**
	 * Utility boolean used to determine if logging is available.
	 */
	private boolean loggingAvailable = false;

	protected static final String REMOVE_USER_LOGINMAP = "LoginTrackingMap::remove:Removing this user from the login map=";
	protected static final String USER_NOT_FOUND_LOGINMAP = "No user was found in the login map";
	protected static final String USER_FOUND_LOGINMAP = "This user was found in the login map: ";

	protected static final String IGNORED_NULL_USER = "Ignored attempt to set logged in for null user session.";
	protected static final String IGNORED_ANONYMOUS_USER = "Ignored attempt to set logged in for the anonymous user.";
	protected static final String SET_LOGGED_IN = "Set logged in for: ";

	protected static final String NO_EXPIRATION_ERROR = "User session exists, but does not contain an expiration date.  This is an invalid state!";
	protected static final String SESSION_STILL_VALID = "User session is still valid on LoginTrackingService (session has not expired).  Session is valid until ";
	protected static final String SESSION_HAS_EXPIRED = "User session was NOT valid on LoginTrackingService (session has expired at ";
	protected static final String SESSION_HAS_EXPIRED_FRAG1 = ").  User=";
	protected static final String SESSION_HAS_EXPIRED_FRAG2 = "'s session has expired.";

	protected static final String IGNORED_NULL_USER_LOGOUT = "Ignored attempt to set logged out for null user session.";
	protected static final String IGNORED_ANONYMOUS_USER_LOGOUT = "Ignored attempt to set logged out for the anonymous user.";
	protected static final String SET_LOGGED_OUT = "Set logged out for: ";

	protected static final String IGNORE_NULL_IPROXYSESSION = "Ignoring, null parameter IProxyUserSession passed in";
	protected static final String IGNORE_NULL_HTTPSESSION = "Ignoring attempt to add a null httpSession to this IProxyUserSession=";

	/**
	 * The login tracking map that keeps track of logged in users.
	 */
	protected class LoginTrackingMap {
		// <<Username>>,<<Resource, Bool>>. The inner map is created empty when
		// the user is first put into the map.
		protected Map<String, Map<IRunnerResource, Boolean>> loginMap = new ConcurrentHashMap<String, Map<IRunnerResource, Boolean>>();

		/**
		 * If there is no entry in this map for the username yet, create one
		 * and, when analytics is enabled, send a user profile event.
		 */
		public void put(IProxyUserSession userSession,
				IRunnerResource resourceAccessed) {
			if (userSession == null) {
				return;
			}

			// check if the outer map already has this user
			String username = userSession.getUsername();
			// The map and the analytics event are created only for a username that has no entry
			// yet. A repeated login while the entry exists sends no event. ConcurrentHashMap holds
			// no null values, so the get check can only matter if the entry is removed between the
			// two calls.
			if (!loginMap.containsKey(username) || loginMap.get(username) == null) {
				loginMap.put(userSession.getUsername(),
						new ConcurrentHashMap<IRunnerResource, Boolean>());
				// Send the analytics user profile event
				if (ApplicationService.getInstance().isAnalyticsEnabled()) {
					sendAnalyticsUserProfileEvent(userSession);
				}
			}// end of containsKey check
			
		}// end of put method

		public void remove(IProxyUserSession userSession) {
			// userSession must not be null. setLoggedOut checks this before calling.
			loginMap.remove(userSession.getUsername());
			logDebug(REMOVE_USER_LOGINMAP, userSession.getUsername());
		}

		public boolean containsKey(IProxyUserSession userSession) {
			String username = userSession.getUsername();
			// Only the presence of the username counts; the inner resource map is not consulted.
			if (!loginMap.containsKey(username)) {
				logDebug(USER_NOT_FOUND_LOGINMAP);
				return false;
			}

			logDebug(USER_FOUND_LOGINMAP,
					userSession.getUsername());
			return true;
		}// end of contains key method

		@Deprecated
		public void printAllLoggedInUsers(IProxyUserSession userSession) {
			logDebug("--Contents in loginTrackingMap");
			for (String username : loginMap.keySet()) {
				logDebug("User logged in: ", username);

			}// end of for

		}// end of print method

		public int numberOfKeys() {
			return loginMap.size();
		}// end of numberOfKeys() method

	}// end of Class Wrapper

	/**
	 * Constructor which saves the application for logging purposes.
	 * 
	 * @param applicationParam
	 *            The runner application instance.
	 */
	public LoginTrackingService(IRunnerApplication applicationParam) {
		application = applicationParam;
		logger = application.getLogger("SSO Login", this);

		// logDebug does nothing until this is true, so it is set before the first log call.
		loggingAvailable = true;
		trackingMap = new LoginTrackingMap();
		logDebug("Building new LoginTrackingService");
	}

	/**
	 * Default constructor.
	 */
	public LoginTrackingService() {
		application = ApplicationService.getInstance();
		logger = application.getLogger("SSO Login", this);

		loggingAvailable = true;
		trackingMap = new LoginTrackingMap();
		logDebug("Building new LoginTrackingService");
	}

	/**
	 * This constructor turns off the logging in the service. It always throws
	 * an exception.
	 * 
	 * @param loggingEnabled
	 *            Set it to false to disable logging.
	 */
	public LoginTrackingService(boolean loggingEnabled) throws Exception {
		if (!loggingEnabled) {
			application = null;
			logger = null;
			loggingAvailable = false;
			trackingMap = new LoginTrackingMap();
		}
		// Every path ends here, so no instance is ever returned. With loggingEnabled false the
		// fields are assigned first, and logDebug would never touch the null logger because
		// loggingAvailable is false.
		throw new Exception(
				"only use this constructor if you want to disable logging");
	}

	/**
	 * Helper log method.
	 * 
	 * @param messageToken
	 *            One or more strings/messages to log.
	 */
	protected void logDebug(String... messageToken) {
		// loggingAvailable is tested first, so the logger is not touched when logging is off. Each
		// token is followed by a space. For example, ("a", "b") logs "LoginTrackingService: a b ".
		if (loggingAvailable && logger.IsDebugEnabled()) {
			StringBuilder message = new StringBuilder();
			for (String currentToken : messageToken) {
				message.append(currentToken).append(" ");
			}
			logger.Debug(LOG_MESSAGE_PREFIX + message);
		}
	}

	/**
	 * Set the user to logged in and store the user's session properties. Null
	 * and anonymous user sessions are ignored.
	 */
	public void setLoggedIn(IProxyUserSession userSession,
			IRunnerResource resourceAccessed,
			boolean nonSessionLinkedCookieEnabled) {
		if (userSession == null) {
			logDebug(IGNORED_NULL_USER);
			return;
		}
		if (userSession.isAnonymous()) {
			logDebug(IGNORED_ANONYMOUS_USER);
			return;
		}

		logDebug(SET_LOGGED_IN, userSession.getUsername());

		trackingMap.put(userSession, resourceAccessed);

		// Creating the empty set here is what lets addHttpSessionToUser record sessions. Without
		// an entry, addHttpSessionToUser logs the user out instead.
		if (userToActiveHttpSession.get(userSession.getUsername()) == null) {
			userToActiveHttpSession.put(userSession.getUsername(),
					new CopyOnWriteArraySet<HttpSession>());
		}

		Date now = new Date();
		long currentTime = now.getTime();
		// The config value is in seconds. For example, 3600 gives 3,600,000 ms. This is computed
		// even when nonSessionLinkedCookieEnabled is false; in that case it is only used in the
		// log message.
		long sessionLength = 1000
				* LoginLifecycle.getInstance().getSsoConfig()
						.getPersistentCookieDurationBeforeTimeoutInSeconds();
		long sessionExpTime = currentTime + sessionLength;

		String username = userSession.getUsername();
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap
				.get(username);
		// A map left behind by cleanupUserProperties after a logout has no SessionPrefs, so
		// this branch stores new ones when none are present.
		if (userProperties != null) {
			if (nonSessionLinkedCookieEnabled) {
				userProperties.put(SESSION_EXPIRATION_DATE, sessionExpTime);
			}
			userProperties.putIfAbsent(APPLICATION_SESSION_PREFS, new SessionPrefs());

			if (LoginLifecycle.getInstance().getSsoConfig()
					.isPortalCookieReplicationEnabled()) {
				// already in the past, so replication is needed right away
				long expiredTime = now.getTime() - 1000L;

				userProperties
						.put(PORTAL_REMEMBER_ME_SESSION_REPLICATION_EXPIRATION_DATE,
								expiredTime);
				logDebug("New session expr time: "
						+ new Date(sessionExpTime).toString());
			}

		} else {
			ConcurrentHashMap<String, Object> newUserProperties = new ConcurrentHashMap<String, Object>();
			if (nonSessionLinkedCookieEnabled) {
				newUserProperties.put(SESSION_EXPIRATION_DATE, sessionExpTime);
			}

			// Set this user property to the newly created application session
			// prefs.
			newUserProperties.put(APPLICATION_SESSION_PREFS, new SessionPrefs());

			if (LoginLifecycle.getInstance().getSsoConfig()
					.isPortalCookieReplicationEnabled()) {
				// Do the replication same as above
				long expiredTime = now.getTime() - 1000L;

				newUserProperties.put(
						PORTAL_REMEMBER_ME_SESSION_REPLICATION_EXPIRATION_DATE,
						expiredTime);
			}
			userPropertyMap.put(username, newUserProperties);
			logDebug("New session expr time: "
					+ new Date(sessionExpTime).toString());
		}
	}

	public ISessionPrefs getApplicationSessionPrefsOfGivenUser(String username) {
		ISessionPrefs result = null;
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap
				.get(username);
		if (userProperties != null) {
			result = (ISessionPrefs) userProperties
					.get(APPLICATION_SESSION_PREFS);

		}
		return result;
	}

	public boolean setApplicationSessionPrefsForUser(String _username,
			ISessionPrefs _sessionPrefs) {
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap
				.get(_username);
		if (userProperties != null) {
			userProperties.put(APPLICATION_SESSION_PREFS, _sessionPrefs);
			return true;
		}
		return false;
	}

	/**
	 * Check if the user session has expired.
	 */
	public boolean validateSessionTimeout(IProxyUserSession userSession) {
		if (userSession == null) {
			return false;
		}

		String username = userSession.getUsername();
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap
				.get(username);
		if (userProperties != null) {
			Long sessionExpFoundOnMap = (Long) userProperties
					.get(SESSION_EXPIRATION_DATE);

			// This happens for users logged in with nonSessionLinkedCookieEnabled false, and for
			// users after logout when no date was stored. It returns false without logging the
			// user out.
			if (sessionExpFoundOnMap == null) {
				logDebug(NO_EXPIRATION_ERROR);
				return false;
			}

			Date MapExpTime = new Date(sessionExpFoundOnMap.longValue());
			Date now = new Date();

			// These Info calls are not guarded by loggingAvailable.
			logger.Info("Found Expr Date " + MapExpTime.toString());
			logger.Info("Current Date is: " + now.toString());
			// The comparison is strict, so an expiration equal to now counts as expired. An
			// expired session logs the user out, but the expiration date is kept. Every later call
			// therefore returns false and logs out again.
			if (MapExpTime.after(now)) {
				logDebug(SESSION_STILL_VALID, MapExpTime.toString());
				return true;
			} else {

				logDebug(SESSION_HAS_EXPIRED, MapExpTime.toString(),
						SESSION_HAS_EXPIRED_FRAG1, username,
						SESSION_HAS_EXPIRED_FRAG2);
				setLoggedOut(userSession);
				return false;
			}

		}
		return false; // no user was found

	}

	/**
	 * Set the user to logged out and reset the user's properties.
	 */
	public void setLoggedOut(IProxyUserSession userSession) {
		if (userSession == null) {
			logDebug(IGNORED_NULL_USER_LOGOUT);
			return;
		}
		if (userSession.isAnonymous()) {
			logDebug(IGNORED_ANONYMOUS_USER_LOGOUT);
			return;
		}

		logDebug(SET_LOGGED_OUT, userSession.getUsername());
		trackingMap.remove(userSession);
		interstitialTrackingMap.remove(userSession.getUsername());
		userToActiveHttpSession.remove(userSession.getUsername());

		cleanupUserProperties(userSession);

	}

	/**
	 * Replace the user's properties with a new map that only keeps the session
	 * expiration date, if there was one.
	 */
	public void cleanupUserProperties(IProxyUserSession userSession) {
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap
				.get(userSession.getUsername());
		ConcurrentHashMap<String, Object> newUserProperties = null;
		Long sessionExpFoundOnMap = null;

		if (userProperties != null) {
			sessionExpFoundOnMap = (Long) userProperties
					.get(SESSION_EXPIRATION_DATE);
		}
		newUserProperties = new ConcurrentHashMap<String, Object>();
		if (sessionExpFoundOnMap != null) {
			newUserProperties.put(SESSION_EXPIRATION_DATE,
					sessionExpFoundOnMap);
		}
		// After this put the user always has a properties entry, even when logged out. A null
		// lookup in userPropertyMap therefore only means the user never logged in through
		// setLoggedIn. Keeping SESSION_EXPIRATION_DATE lets validateSessionTimeout still find an
		// expiration date.
		userPropertyMap.put(userSession.getUsername(), newUserProperties);
	}

	/**
	 * Log the user out, mark the user's session as expired and invalidate the
	 * HttpSession of the given request, if there is one.
	 */
	public void doUltimateLogout(IProxyUserSession userSession,
			boolean nonSessionLinkedCookieEnabled, HttpServletRequest httpRequest) {
		if (userSession == null) {
			logDebug(IGNORED_NULL_USER_LOGOUT);
			return;
		}

		// setLoggedOut swaps in a fresh map through cleanupUserProperties, so the map is read
		// afterwards and only that fresh map gets the expiration date in the past.
		setLoggedOut(userSession);
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap
				.get(userSession.getUsername());

		Date now = new Date();
		// Five seconds in the past, so validateSessionTimeout reports the session as expired from
		// now on. For example, now = 1,000,000 ms gives 995,000 ms.
		long sessionExpTime = now.getTime() - 5000l;
		Date sessExpDate = new Date(sessionExpTime);
		logger.Debug("Expr date " + sessExpDate.toString());
		if (userProperties != null) {
			userProperties.put(SESSION_EXPIRATION_DATE, sessionExpTime);
			userPropertyMap.put(userSession.getUsername(), userProperties);
		}

		// getSession() creates a session if the request has none, so a session is always
		// invalidated here.
		if (httpRequest != null)
			httpRequest.getSession().invalidate();

		logger.Info("Logging out user " + userSession.getUsername());

	}

	/**
	 * Return if a user is logged in. Anonymous users always count as logged in.
	 */
	public boolean isLoggedIn(IProxyUserSession userSession) {
		// userSession must not be null. Anonymous users count as logged in even though setLoggedIn
		// ignores them.
		if (userSession.isAnonymous())
			return true;
		return trackingMap.containsKey(userSession);
	}

	public void setInterstitialCompleted(IProxyUserSession userSession,
			IExperienceDefinition completedExperience) {
		List<Integer> completedInterstitials = interstitialTrackingMap
				.get(userSession.getUsername());
		if (completedInterstitials == null) {
			interstitialTrackingMap.putIfAbsent(userSession.getUsername(), Collections
					.synchronizedList(new LinkedList<Integer>()));
			completedInterstitials = interstitialTrackingMap.get(userSession
					.getUsername());
		}
		Integer id = new Integer(completedExperience.getId());
		// Keeps each experience id at most once. Integer equality is by value, so a new Integer
		// instance matches a stored one.
		if (!completedInterstitials.contains(id)) {
			completedInterstitials.add(id);
		}
	}

	public boolean getInterstitialCompleted(IProxyUserSession userSession,
			IExperienceDefinition experience) {
		List<Integer> completedInterstitials = interstitialTrackingMap
				.get(userSession.getUsername());
		if (completedInterstitials != null
				&& completedInterstitials.contains(new Integer(experience
						.getId()))) {
			return true;
		}
		return false;
	}

	public List<IRunnerResource> getResourcesAccessed(
			IProxyUserSession userSession) {
		// This always throws.
		throw new RunnerException(RunnerErrorCode.GENERIC,
				"This method is not implemented.");
	}

	public void logHashSetContents(HashSet<String> _hashSet) {
		for (String i : _hashSet) {
			logDebug("Logged into domain=", i);
		}
	}

	/**
	 * Log the user out of the given domain. If the user is not logged in to
	 * any domains afterwards, or no domains are known for the user, the user
	 * is logged out universally.
	 */
	@Deprecated
	public void logoutUserFromDomain(IProxyUserSession userSession,
			String domain) {

		String username = userSession.getUsername();
		HashSet<String> loggedInDomains = userToLoggedInCrossDomainMap
				.get(username);

		// No domain set is recorded for the user, so the logout cannot be checked per domain.
		if (loggedInDomains == null) {
			logDebug(
					"Attempted to log a user out of a domain which was not logged in to.  User=",
					username, " Domain=", domain);
			// Can't test if the user was logged in to the domain in memory so
			// go ahead and "universal" logout this user
			logDebug(
					"USER=",
					username,
					" is no longer logged in to any domains.  Logging this user out universally.");
			setLoggedOut(userSession);
		} else {

			if (loggedInDomains.remove(domain)) {
				logDebug("Successfully logged USER=",
						username, " out of DOMAIN=", domain);
			} else {
				logDebug(
						"Attempted to log a user out of a domain which was not logged in to.  User=",
						username, " Domain=", domain);

			}
			if (loggedInDomains.isEmpty()) {
				logDebug(
						"USER=",
						username,
						" is no longer logged in to any domains.  Logging this user out universally.");
				setLoggedOut(userSession);
			}//end of inner if
		}// end of outer if
	}

	/**
	 * Pair a username to an authenticator. If the user logs in again, the
	 * original value is overwritten.
	 * @param username
	 * @param authenticator
	 */
	public void addUserAuthPairForAuditing(String username, String authenticator)
	{
		usernameJustLoggedInByAuthenticatorSet.put(username, authenticator);
	}
	
	public void clearUserAuthPairFromMap(String username)
	{
		usernameJustLoggedInByAuthenticatorSet.remove(username);
	}

	/**
	 * Return the 'Last' authenticator name which logged in a given user.
	 * @param username
	 * @return the authenticator name, or null if none is recorded
	 */
	public String getAuthenticatorNameWhichLastLoggedInUser(String username)
	{
		return usernameJustLoggedInByAuthenticatorSet.get(username);
	}
	
	/**
	 * Mark the given HttpSession as "active" for the user. If the user has no
	 * active session set, the user is logged out instead.
	 * 
	 * @param session
	 * @param userSession
	 */
	public void addHttpSessionToUser(HttpSession session,
			IProxyUserSession userSession) {
		if (userSession == null) {
			logDebug(IGNORE_NULL_IPROXYSESSION);
			return;
		}

		if (session == null) {
			logDebug(
					IGNORE_NULL_HTTPSESSION,
					userSession.getUsername()
							);
			return;
		}// end of if session==null

		String username = userSession.getUsername();
		CopyOnWriteArraySet<HttpSession> activeSessions = userToActiveHttpSession
				.get(username);

		// No set means setLoggedIn has not run for this user since the last logout.
		if (activeSessions == null) {
			setLoggedOut(userSession);
		} else {
			activeSessions.add(session);
		}// end of if/else
	}

	/**
	 * Mark the given HttpSession as NOT "active" for the user. The user is
	 * logged out when no active sessions remain.
	 * 
	 * @param session
	 * @param userSession
	 */
	public void removeHttpSessionFromUser(HttpSession session,
			IProxyUserSession userSession) {
		if (session == null) {
			logDebug("Ignoring, parameter HttpSession was null");
			return;
		}
		if (userSession == null) {
			logDebug("Ignoring, parameter IProxyUserSession was null");
			return;
		}
		String username = userSession.getUsername();
		CopyOnWriteArraySet<HttpSession> activeSessions = userToActiveHttpSession
				.get(username);

		if (activeSessions == null) {
			setLoggedOut(userSession);
		} else {
			activeSessions.remove(session);
			// Removing the last session logs the user out. That also removes the set, so later
			// addHttpSessionToUser calls log the user out until setLoggedIn runs again.
			if (activeSessions.isEmpty()) {
				setLoggedOut(userSession);
			}//end of active session empty check
		}// end of activeSessions==null null
	}

	/**
	 * Invalidate all of the active HttpSessions of the user.
	 * 
	 * @param userSession
	 */
	public void invalidateAllActiveSessionsForUser(IProxyUserSession userSession) {
		String username = userSession.getUsername();
		CopyOnWriteArraySet<HttpSession> activeSessions = userToActiveHttpSession
				.get(username);

		if (activeSessions == null) {
			logDebug(
					"USER=",
					username,
					" has no active HttpSessions to invalidate");
			return;
		}

		int counter = 0;
		// CopyOnWriteArraySet iterates over a snapshot. Sessions removed from the set while the
		// loop runs are still invalidated, and no ConcurrentModificationException can occur. The
		// set itself is not removed here.
		for (HttpSession curSession : activeSessions) {
			curSession.invalidate();
			counter++;
		}

		logDebug("Invalidated ",Integer.toString(counter), " active HttpSessions for USER=", username);
	}

	/**
	 * Counts distinct usernames, not sessions.
	 */
	public int getNumberOfLoggedInUsers() {
		return trackingMap.numberOfKeys();
	}

	/**
	 * Check whether the portal cookies need to be replicated for the user.
	 * @return true if the replication expiration date has passed; false if it
	 * is still in the future or no user properties exist
	 */
	public boolean userNeedsToReplicateCookiesToPortal(String username) {

		ConcurrentHashMap<String, Object> userProperties = userPropertyMap
				.get(username);
		// If userProperties is null, the user is logged out, so there is
		// nothing to replicate
		if (null == userProperties) {
			return false;
		}

		// setLoggedIn stores the entry only when portal cookie replication is enabled, and
		// cleanupUserProperties does not keep it, so a missing entry means nothing to replicate.
		Long replicationExpr = (Long) userProperties
				.get(PORTAL_REMEMBER_ME_SESSION_REPLICATION_EXPIRATION_DATE);
		if (null == replicationExpr) {
			return false;
		}
		Date MapExpTime = new Date(replicationExpr);
		Date now = new Date();

		logDebug("Found Expr Date " + MapExpTime.toString());
		logDebug("Current Date is: " + now.toString());

		// We are still "in the future" for the replication expiration time.
		if (MapExpTime.after(now)) {
			return false;
		} 
		else {
			return true;
		}

	}
	
	/**
	 * Mark the portal cookies as replicated for the user, so that they do not
	 * need to be replicated again for the given extension.
	 * @param username
	 * @param extension time in milliseconds from now
	 */
	public void userHasReplicatedCookieToPortal(String username, long extension)
	{
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap.get(username);
		
		if(null!=userProperties)
		{
			Date now = new Date();
			// The extension is in milliseconds. For example, 600,000 delays the next replication
			// by ten minutes.
			long newExprTime = now.getTime()+extension;
			userProperties.put(PORTAL_REMEMBER_ME_SESSION_REPLICATION_EXPIRATION_DATE,newExprTime);
			userPropertyMap.put(username, userProperties);	
		}//end of userProperties null check
		
	}
	
	/**
	 * Store the latest CSS identity of the user, together with the time it was
	 * stored.
	 * @param username
	 * @param identity
	 */
	public void storeCSSIdentity(String username, Identity identity)
	{
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap.get(username);
		
		if(null!=userProperties)
		{
			userProperties.put(MOST_RECENT_CSS_IDENTITY_WITH_SPNEGO_CREDENTIALS,identity);
			userProperties.put(CSS_IDENTITY_STORE_TIME_STAMP,new Date());
			userPropertyMap.put(username, userProperties);
		}
		else
		{
			logDebug("FAILED to store CSS Identity: no user properties were found.");
		}//end of userProperties!=null check
	}//end of storeCSSIdentity(...) method
	
	/**
	 * Get the CSS Identity stored for this user, using the TGT lifetime from
	 * the SSO config.
	 * @param username
	 * @return The Identity if it still exists and if the TGT lifetime has not
	 * yet passed since it was stored; null otherwise.
	 */
	public Identity getCSSIdentity(String username)
	{
		/**
		 * CSS TGT lifetime in seconds
		 */
		String strLifeOfTGTinSeconds = LoginLifecycle.getInstance().getSsoConfig().getTGTLifeTime();
		
		/**
		 * Parse the TGT Life (in seconds)
		 */
		Long LifeOfTGTinSeconds = new Long(strLifeOfTGTinSeconds);
		
		// Converts seconds to milliseconds. For example, "36000" gives 36,000,000. new Long throws
		// NumberFormatException when the configured value is not a number.
		Long lifeOfTGTinMilliSeconds = LifeOfTGTinSeconds*1000;
		
		return getCSSIdentity(username,lifeOfTGTinMilliSeconds);
		
	}
	
	/**
	 * Get the CSS Identity stored for this user.
	 * @param username
	 * @param lifeOfTGT lifetime in milliseconds, or null to skip the expiration check
	 * @return the identity, or null if none is stored or it has expired
	 */
	public Identity getCSSIdentity(String username, Long lifeOfTGT)
	{
		if(null==username)
		{
			logDebug("FAILED to get CSS Identity: username was null");
			return null;
		}//end of null==username
		
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap.get(username);
		Identity identity = null;
		Date creationDate = null;
		
		if(null!=userProperties)
		{
			identity = (Identity)userProperties.get(MOST_RECENT_CSS_IDENTITY_WITH_SPNEGO_CREDENTIALS);
			creationDate = (Date)userProperties.get(CSS_IDENTITY_STORE_TIME_STAMP);
			
			//The identity was null, so move on.
			if(identity==null)
			{
				return null;
			}//end of identity==null
			
			//the only condition we can check is if the lifeOfTGT is set 
			if(lifeOfTGT==null)
			{
				// A null lifetime skips the expiration check entirely.
				return identity;
			}
			//lifeOfTGT is set, so we can check if the credential has expired
			else
			{
				long expiration = creationDate.getTime()+lifeOfTGT;
				Date expirDate = new Date(expiration);
				Date now = new Date();
				// The comparison is strict, so at exactly the expiration time the identity is
				// still returned. creationDate is stored together with the identity in
				// storeCSSIdentity, so it is set whenever the identity is.
				boolean isExpired = now.after(expirDate);
				
				if(isExpired)
				{
					logDebug("FAILED to get CSS Identity: the CSS Identity was expired at :"+expirDate.toString());
					return null;
				}//end of expired check
				else
				{
					return identity;
				}//end of else 
				
			}//end of lifeOfTGT==null
			
		}//end of userProperties!=null
		else
		{
			//we lost the properties; the user may have been logged out
			logDebug("FAILED to get CSS Identity: no user properties were found.  User may have been logged out of Ensemble");
		}//end of userProperties!=null
		
		return null;
		
	}//end of getCSSIdentity(...);

	/**
	 * Store a SPNEGO password override for the user.
	 * @param username
	 * @param password
	 */
	public void storeSpnegoPassword(String username, String password)
	{
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap.get(username);
		
		if(null!=userProperties)
		{			
			userProperties.put(SPNEGO_PASSWORD_OVERRIDE,password);
			userPropertyMap.put(username, userProperties);		
		}
		else
		{
			logDebug("FAILED to store SPNEGO PASSWORD: no user properties were found.");
		}
		
	}//end of storeSpnegoPassword(...)
	
	/**
	 * Return the stored SPNEGO Password, or null if none was set.
	 * @param username
	 * @return the stored password, or null
	 */
	public String getSpnegoPassword(String username)
	{
		if(null==username)
		{
			logDebug("FAILED to get spnego password: username was null");
			return null;
		}//end of null==username
		
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap.get(username);
		
		if(null!=userProperties)
		{			
			return (String)userProperties.get(SPNEGO_PASSWORD_OVERRIDE);
		}
		else
		{
			//we lost the properties; the user may have been logged out
			logDebug("FAILED to get spnego password: no user properties were found.  User may have been logged out of Ensemble");
		}
		
		return null;
		
	}//end of getSpnegoPassword()
	
	/**
	 * Store an override of the SPNEGO username for the given runner user.
	 * @param runnerUsername
	 * @param spnegoUsername
	 */
	public void storeSpnegoUsername(String runnerUsername, String spnegoUsername)
	{
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap.get(runnerUsername);
		
		if(null!=userProperties)
		{			
			userProperties.put(SPNEGO_USERNAME_OVERRIDE,spnegoUsername);
			userPropertyMap.put(runnerUsername, userProperties);		
		}
		else
		{
			logDebug("FAILED to store SPNEGO USERNAME OVERRIDE: no user properties were found.");
		}		
	}
	
	/**
	 * Warning, this method returns null if no override was stored or the
	 * user's properties are gone (e.g. after logout).
	 *  
	 * @param username
	 * @return the stored username override, or null
	 */
	public String getSpnegoUsername(String username)
	{
		if(null==username)
		{
			logDebug("FAILED to get SPNEGO_USERNAME_OVERRIDE: username was null");
			return null;
		}//end of null==username
		
		ConcurrentHashMap<String, Object> userProperties = userPropertyMap.get(username);
		
		if(null!=userProperties)
		{			
			return (String)userProperties.get(SPNEGO_USERNAME_OVERRIDE);			
		}
		else
		{
			//we lost the properties; the user may have been logged out
			logDebug("FAILED to get SPNEGO_USERNAME_OVERRIDE: no user properties were found.  User may have been logged out of Ensemble");
		}
		
		return null;
	}
	
	/**
	 * This is only called from LoginTrackingMap.put, on the first entry for a username, and only
	 * when analytics is enabled.
	 */
	private void sendAnalyticsUserProfileEvent(IProxyUserSession userSession){
		//Get the uid of the user to fill in the user profile event
		IUser user = userSession.getSecuritySession().getUserManager().findUserByLoginName(userSession.getUsername(), null);
		// Multiple objectid values are concatenated in order with no separator. For example,
		// ["ab","cd"] gives "abcd". An empty array gives an empty id rather than the UUID
		// fallback.
		Object objectid[] = user.getAttributeValue("objectid");


		IUserProfileEvent profileEvt;
		if (objectid != null) {
			StringBuffer objectidSb = new StringBuffer();
			for (Object o : objectid) {
				objectidSb.append(o);
			}
			profileEvt = ASEventFactory.createUserProfileEvent(objectidSb
					.toString());
		} else {
			profileEvt = ASEventFactory.createUserProfileEvent(user.getUUID()
					.getUUIDString());
		}
		//looping attributes configured in the runner config and filling in the user profile event
		String attributes = ApplicationService.getInstance().getAnalyticsUserProfileAttributes();
		// The attribute list must not be null. StringTokenizer skips empty tokens, so "a;;b"
		// yields only a and b. Only the first value of each attribute is sent, cast to String, and
		// an attribute without values is sent as "".
		if(!attributes.equals("")){
			StringTokenizer st = new StringTokenizer(attributes,";");
			while(st.hasMoreElements()){
				String attribute = (String)st.nextToken();	
				Object value[] = user.getAttributeValue(attribute); 
				if(value != null && value.length > 0) {
					profileEvt.setUserProperty(attribute,(String)value[0]);
				}
				else {
					profileEvt.setUserProperty(attribute,"");
				}
			}
		}
		profileEvt.sendEvent();
		logger.Info("Analytics user profile event sent for user " + userSession.getUsername());
	}
}// end of Class
