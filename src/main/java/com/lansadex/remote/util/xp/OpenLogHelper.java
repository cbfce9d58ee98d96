package com.lansadex.remote.util.xp;

import com.lansadex.openfoundation.extension.ConfigurationHelper;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.log.IOKLogComponent;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.openkernel.log.OKLogBadParameterException;
import com.lansadex.openkernel.log.OKLogInvalidNameException;
import com.lansadex.remote.XPVersion;

/**
 * Holds one process-wide logging setup in static fields. Every write to them happens under the
 * OpenLogHelper class lock.
 */
public class OpenLogHelper {
	private static boolean _hasBeenInitialized = false;
	private static boolean _initializedFromConfig = false;
	private static boolean _isVerboseLogging = false;
	private static boolean _isLoggingToNetwork = false;
	private static String _loggingApplicationName = "";

	private static IOKLogService edkLogService;

	static {
		// Starts as a disabled service, so loggers can be handed out before any initialization has
		// run.
		edkLogService = OKLogFactory.getDisabledInstance();
	}

	public static class Components {
		public static final String EDK_LOGGING = "EDK"; // used for internal logging
		public static final String PORTLET_API = "EDK Portlet API";
		public static final String PROXY_API = "IDK Proxy API";
		public static final String AUTH = "EDK Auth Web Services";
		public static final String CRAWLER = "EDK Crawler Web Services";
		public static final String MIGRATION = "EDK Migration Web Services";
		public static final String PROFILE = "EDK Profile Web Services";
		public static final String SEARCHWS = "EDK Search Web Services";
		public static final String SCI = "EDK SCI Web Services";
		public static final String PRC_PORTAL = "EDK Portal API";
		public static final String PRC_SEARCH = "EDK Search API";
		public static final String PRC_COLLAB = "EDK Collaboration API";
		public static final String PRC_CONTENT = "EDK Content API";
		
		// Prevent instantiation of Components class
		private Components() {}
	}

	/**
	 * INITIALIZATION CASES and SYNCHRONIZATION DESIGN
	 * 
	 * We have two initialization cases: - initialized from config file - initialized programmatically using an EDK-facing factory method
	 * 
	 * Programmatic exposed ("public") factory methods are: - Initialize(String loggingApplicationName, boolean logToNetwork, String location) -
	 * GetComponent(String applicationName, String location) - GetLogger(String applicationName, Class loggingClass) - GetLogger(String
	 * applicationName, String location) - GetLoggerPublicAPI(String applicationName, Class loggingClass) -
	 * GetLoggerPublicAPI(String applicationName, String location)
	 * 
	 * Settings are initialized only once, either from config when the first logger is requested or via Initialize(...). Any later attempt to
	 * initialize with different settings via Initialize(...) fails with an XPIllegalStateException.
	 */

	private static void InitializeFromConfig(String edkLoggingComponentName, String loggingClassOrLocation) {
		synchronized (OpenLogHelper.class) {
			// Callers test _hasBeenInitialized without the lock, so it is checked again here under
			// the lock before anything is read.
			if (_hasBeenInitialized) return;

			ConfigurationHelper config = new ConfigurationHelper();
			String appName = config.GetStringValue("ptedk.LoggingApplicationName");
			boolean logToNetwork = config.IsTrue("ptedk.LogToNetwork");
			// The verbose flag is stored even when the name check below returns early.
			// Programmatic initialization therefore also takes this flag from config.
			_isVerboseLogging = config.IsTrue("ptedk.VerboseLogging");
			// A missing or empty configured name leaves logging uninitialized, so the next call
			// reads the config again.
			if ((appName == null) || (appName.equals(""))) return;

			try {
				boolean trueIsInitFromConfig = true;
				InitializeOpenLog(appName, logToNetwork, edkLoggingComponentName, loggingClassOrLocation, trueIsInitFromConfig);
				_initializedFromConfig = true;
			} catch (XPException xpe) {
				// XPException subtypes pass through unchanged so callers can catch
				// XPIllegalArgumentException for a bad name. Any other failure is wrapped.
				throw xpe;
			} catch (Exception e) {
				throw XPException.GetInstance("Unexpected Failure initializing logging channel: " + e.getMessage(), e); // failures we haven't
																														// anticipated.
			}
		}
	}

	private static String ShortNameFor(Class logClass) {
		String shortClassLocationName = logClass.getName();
		int lastPeriod = XPStringUtility.LastIndexOf(shortClassLocationName, '.');
		// Keeps the text after the last dot, e.g. "com.a.Bar" becomes "Bar". A name with no dot is
		// returned as it is.
		if (lastPeriod > 0) shortClassLocationName = XPStringUtility.Substring(shortClassLocationName, lastPeriod + 1);
		return shortClassLocationName;
	}

	/***********************************************************************************************
	 * BEGIN INTERNAL EDK API
	 *********************************************************************************************/
	public static IOKLogger GetLogger(String componentName, Class loggingClass) {
		String shortName = ShortNameFor(loggingClass);
		return GetLogger(componentName, shortName);
	}

	public static IOKLogger GetLogger(String componentName, String loggingLocation) {
		// Unlocked fast path; InitializeFromConfig repeats the check under the lock.
		if (!_hasBeenInitialized) InitializeFromConfig(componentName, loggingLocation);
		return edkLogService.GetLogger(edkLogService.GetComponent(componentName), loggingLocation);
	}

	/**
	 * Until logging is initialized, the value is read from the config file
	 */
	public static boolean IsVerboseLogging() {
		// Before initialization the config is read again on every call.
		if (!_hasBeenInitialized) return new ConfigurationHelper().IsTrue("ptedk.VerboseLogging");
		return _isVerboseLogging;
	}

	/**
	 * BEGIN OPENLOG-BACKED PUBLIC EDK API
	 **/
	/**
	 * Initializes OpenLog logging with a given set of configuration settings if that channel has not already been initialized (with another value)
	 * If configuration attempts to reconfigure the log settings that have previously been set for a particular pre-existing channel, an exception
	 * is thrown.
	 * 
	 * @param loggingApplicationName
	 *            the logging application name
	 * @param logToNetwork
	 *            whether to log to the network rather than the local machine only
	 * @param location
	 *            the logging location
	 **/
	public static void Initialize(String loggingApplicationName, boolean logToNetwork, String location) throws XPIllegalStateException,
			XPIllegalArgumentException {
		synchronized (OpenLogHelper.class) {
			// if we are not yet initialized from config, try to initialize from config first.
			// If attempting to set the configuration to the same settings previously configured, also allow.
			InitializeFromConfigIgnoreBadName(location);

			if (IsInitialized()) {
				// Identical settings return quietly; any difference throws
				// XPIllegalStateException.
				AssertNewConfigMatchesOld(loggingApplicationName, logToNetwork);
				return;
			}
			// we now know we haven't been initialized from config, so go initialize ourselves!
			if (!IsInitialized()) {
				boolean falseIsInitFromAPI = false;
				InitializeOpenLog(loggingApplicationName, logToNetwork, Components.EDK_LOGGING, location, falseIsInitFromAPI);
			}
		}
	}

	private static void AssertNewConfigMatchesOld(String newName, boolean newLogToNetwork) {
		boolean nameMismatch = false;
		boolean netMismatch = false;
		XPStringBuilder msgBuf;
		synchronized (OpenLogHelper.class) {
			nameMismatch = !_loggingApplicationName.equals(newName);
			netMismatch = _isLoggingToNetwork != newLogToNetwork;
		}
		// The exception message lists every field that differs and says whether the settings came
		// from config or from the API.
		if (!nameMismatch && !netMismatch) return;
		// name and/or network were mismatched, so build a nice exception
		msgBuf = new XPStringBuilder();
		if (nameMismatch) {
			msgBuf.Append("Logging application name may not be changed after it is set. \n");
			msgBuf.Append("Previous name set to \"");
			msgBuf.Append(_loggingApplicationName);
			msgBuf.Append("\", new name \"");
			msgBuf.Append(newName);
			msgBuf.Append("\". \n");
		}
		if (netMismatch) {
			msgBuf.Append("Logging to network or local machine may not be changed after it is set. \n");
			msgBuf.Append("Previous logging to network set to \"");
			msgBuf.Append(_isLoggingToNetwork);
			msgBuf.Append("\", new value \"");
			msgBuf.Append(newLogToNetwork);
			msgBuf.Append("\". \n");
		}
		msgBuf.Append("Cannot override log settings already ");
		if (_initializedFromConfig) {
			msgBuf.Append("configured from ");
			msgBuf.Append((XPSystem.IsRunningInDotNet()) ? "Web.config" : "web.xml");
		} else msgBuf.Append("set via LogFactory");
		throw new XPIllegalStateException(msgBuf.ToString());
	}

	private static void InitializeOpenLog(String loggingApplicationName, boolean logToNetwork, String componentName, String location,
			boolean initFromConfig) {
		// Reconfigure takes the inverse flag: true means local machine only.
		boolean restrictToLocalMachine = !logToNetwork;
		try {
			synchronized (OpenLogHelper.class) {
				// If Reconfigure throws, none of the fields below are set, so the helper stays
				// uninitialized.
				edkLogService.Reconfigure(loggingApplicationName, restrictToLocalMachine);
				_loggingApplicationName = loggingApplicationName;
				_hasBeenInitialized = true;
				_isLoggingToNetwork = logToNetwork;
				_initializedFromConfig = initFromConfig;
			}
		} catch (OKLogInvalidNameException invalidName) {
			throw new XPIllegalArgumentException(invalidName.GetMessage(), invalidName);
		} catch (OKLogBadParameterException badParam) {
			throw new XPIllegalArgumentException(badParam.GetMessage(), badParam);
		}

		// Runs after the lock is released. By this point GetLogger returns a logger from the
		// reconfigured service.
		IOKLogger logger = edkLogService.GetLogger(edkLogService.GetComponent(Components.EDK_LOGGING), location);

		XPVersion version = XPVersion.getEDKVersion();
		logger.Info("EDK version {0} initiating logging on behalf of {1}: {2}.", version.toString(), componentName, location);
		// _hasBeenInitialized is already true here, so this returns the flag that
		// InitializeFromConfig stored from config.
		if (IsVerboseLogging()) {
			logger.Warn("Caution: Verbose logging of internal EDK classes enabled in configuration.  "
					+ "Sensitive request parameters will be logged in cleartext.");
			_isVerboseLogging = true;
		} else {
			logger.Info("Verbose logging of internal EDK classes is off.  It may be enabled by setting ptedk.VerboseLogging=\"true\" .");
		}

	}

	private static boolean IsInitialized() {
		return _hasBeenInitialized;
	}

	private static boolean IsLoggingToNetwork() {
		return _isLoggingToNetwork;
	}

	private static String GetApplicationName() {
		return _loggingApplicationName;
	}

	/**
	 * Restores the state held before any initialization, including the disabled service, so the
	 * next call reads the config again.
	 */
	public static void ClearLoggingConfigurationForUnitTests() {
		synchronized (OpenLogHelper.class) {
			_hasBeenInitialized = false;
			_initializedFromConfig = false;
			_isVerboseLogging = false;
			_isLoggingToNetwork = false;
			_loggingApplicationName = "";
			edkLogService = OKLogFactory.getDisabledInstance();
		}
	}

	/***********************************************************************************************
	 * BEGIN OPENLOG-BACKED PUBLIC EDK API
	 **/
	public static IOKLogComponent GetComponent(String componentName, String location) {
		// Each public entry point first tries to initialize from config. An invalid configured
		// name is ignored.
		InitializeFromConfigIgnoreBadName(location);
		return edkLogService.GetComponent(componentName);
	}

	public static boolean IsInitialized(String location) {
		InitializeFromConfigIgnoreBadName(location);
		return IsInitialized();
	}

	public static boolean IsLoggingToNetwork(String location) {
		InitializeFromConfigIgnoreBadName(location);
		return IsLoggingToNetwork();
	}

	public static String GetApplicationName(String location) {
		InitializeFromConfigIgnoreBadName(location);
		return GetApplicationName();
	}

	public static IOKLogger GetLoggerPublicAPI(String componentName, Class loggingClass) {
		return GetLoggerPublicAPI(componentName, ShortNameFor(loggingClass));
	}

	public static IOKLogger GetLoggerPublicAPI(String componentName, String loggingLocation) {
		InitializeFromConfigIgnoreBadName(loggingLocation);
		return GetLogger(componentName, loggingLocation);
	}

	private static void InitializeFromConfigIgnoreBadName(String loggingLocation) {
		try {
			// Always uses the EDK component name, so the startup message is logged under
			// EDK_LOGGING whatever the caller asked for.
			InitializeFromConfig(Components.EDK_LOGGING, loggingLocation);
		} catch (XPIllegalArgumentException xpe) {
			// an invalid configured name leaves logging uninitialized
		}
	}
}
