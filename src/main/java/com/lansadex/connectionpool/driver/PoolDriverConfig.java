package com.lansadex.connectionpool.driver;

import com.lansadex.connectionpool.config.ConfigHelper;
import com.lansadex.connectionpool.logging.LogWriter;
import com.lansadex.connectionpool.logging.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The configuration used by PoolDriver instances.
 */
public class PoolDriverConfig
		implements Cloneable, java.io.Serializable
{

	public static final String DEFAULT_DRIVER_INFO_DELIMITERS = ",";

	public static final int DEFAULT_CONNECT_TIMEOUT = 20;

	private static final long serialVersionUID = 2423738856709281310L;

	private static final int CUSTOM_SERIALIZATION_VERSION = 1;

	/**
	 * Identity of the configuration: equals and hashCode use only this field.
	 */
	private final String id;
	private boolean autoStart = true;
	private String driverClassName = "";
	private String driverInfo = "";
	private String driverInfoDelimiters = DEFAULT_DRIVER_INFO_DELIMITERS;
	private String databaseUrl = "";
	private String databaseUser = "";
	private String userPassword = "";
	private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
	/**
	 * Marked transient, yet writeObject still writes it when the object is Serializable.
	 */
	private transient Logger logger = null;
	private transient PrintWriter logWriter = null;
	private boolean registerMBean = true;
	private String mbeanName = null;

	public PoolDriverConfig() {
		id = ConfigHelper.generateId();
	}

	public PoolDriverConfig(String id) {
		this.id = id;
	}

	/**
	 * Reads each setting from its com.lansadex.connectionpool.* key and keeps the field default
	 * when a key is missing or blank.
	 */
	public PoolDriverConfig(Hashtable config) throws SQLException {
		id = ConfigHelper.getId(config, "com.lansadex.connectionpool.ID");
		autoStart = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.AutoStart", autoStart);
		driverClassName = ConfigHelper.getString(config, "com.lansadex.connectionpool.Driver", driverClassName);
		// Delimiters must be read before DriverInfo, because a Properties value for DriverInfo is
		// joined with them.
		driverInfoDelimiters = ConfigHelper.getString(config, "com.lansadex.connectionpool.DriverInfoDelimiters",
				driverInfoDelimiters);
		driverInfo = ConfigHelper.getPropertiesString(config, "com.lansadex.connectionpool.DriverInfo", driverInfo,
				driverInfoDelimiters);
		databaseUrl = ConfigHelper.getString(config, "com.lansadex.connectionpool.URL", databaseUrl);
		databaseUser = ConfigHelper.getString(config, "com.lansadex.connectionpool.User", databaseUser);
		userPassword = ConfigHelper.getString(config, "com.lansadex.connectionpool.Password", userPassword);
		// Goes through the setter so that a negative timeout is rejected here too.
		setConnectTimeout(ConfigHelper.getInt(config, "com.lansadex.connectionpool.LoginTimeout", connectTimeout));
		// Not trimmed or defaulted: the raw value is cast, so it must be a Logger or absent.
		logger = (Logger) config.get("com.lansadex.connectionpool.DataSourceLogger");
		registerMBean = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.RegisterPoolDriverManagerMBean",
				registerMBean);
		mbeanName = ConfigHelper.getString(config, "com.lansadex.connectionpool.PoolDriverManagerMBeanName", mbeanName);
	}

	/**
	 * Returns the unique ID of this configuration.
	 * @return the unique ID of this configuration
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the flag that if enabled then the pool is started when connections
	 * are requested, if disabled then connections are not served until the pool is
	 * started by other means.
	 * @return the auto-start flag
	 */
	public boolean isAutoStart() {
		return autoStart;
	}

	/**
	 * Sets the flag that if enabled then the pool is started when connections are
	 * requested, if disabled then connections are not served until the pool is
	 * started by other means.
	 * @param enable the auto-start flag
	 */
	public void setAutoStart(boolean enable) throws SQLException {
		autoStart = enable;
	}

	/**
	 * Returns the name of the java.sql.Driver class to use, or the empty string if
	 * the driver is derived from getDatabaseURL().
	 * @return the driver class name, possibly the empty string
	 */
	public String getDriverClassName() {
		return driverClassName;
	}

	/**
	 * Returns an instance of the java.sql.Driver class to use, loaded from the
	 * driver class name, or the driver derived from getDatabaseURL().
	 * @return the driver
	 */
	public Driver getDriverInstance() throws SQLException {
		// An explicit class name wins, and a fresh driver instance is created on every call.
		// Otherwise DriverManager picks a registered driver that accepts the URL.
		if (driverClassName.length() > 0) {
			try {
				return(Driver) Class.forName(driverClassName).newInstance();
			} catch (Throwable x) {
				// Only the cause's toString() is kept in the message.
				throw new SQLException("Error loading driver: " + driverClassName
						+ ": " + x.toString());
			}
		} else {
			Driver driver = DriverManager.getDriver(databaseUrl);
			if (driver == null)
				throw new SQLException("Driver not found: " + databaseUrl);
			return driver;
		}
	}

	/**
	 * Sets the name of the java.sql.Driver class to use, or the empty string if
	 * the driver is derived from getDatabaseURL().
	 * @param driver the driver class name, possibly null or empty
	 */
	public void setDriverClassName(String driver) throws SQLException {
		driverClassName = ConfigHelper.getString(driver, "");
	}

	/**
	 * Returns the driver-specific properties as name=value pairs separated
	 * by the delimiters.
	 * @return the driver-specific properties, possibly the empty string
	 * @see #getDriverInfoProperties()
	 */
	public String getDriverInfo() {
		return driverInfo;
	}

	/**
	 * Sets the driver-specific properties, stored as name=value pairs separated
	 * by the delimiters.
	 * @param properties the driver-specific properties, possibly null or empty
	 * @see #getDriverInfoDelimiters()
	 * @see #getDriverInfoProperties()
	 */
	public void setDriverInfo(Properties properties) throws SQLException {
		driverInfo =
				ConfigHelper.getPropertiesString(properties, "", driverInfoDelimiters);
	}

	/**
	 * Sets the driver-specific properties as name=value pairs separated by
	 * the delimiters.
	 * @param properties the driver-specific properties, possibly null or empty
	 * @see #getDriverInfoDelimiters()
	 * @see #getDriverInfoProperties()
	 */
	public void setDriverInfo(String properties) throws SQLException {
		driverInfo = ConfigHelper.getString(properties, "");
	}

	/**
	 * Returns the delimiters used to separate properties in DriverInfo.
	 * @return the delimiters used to separate properties in DriverInfo
	 * @see #getDriverInfo()
	 */
	public String getDriverInfoDelimiters() {
		return driverInfoDelimiters;
	}

	/**
	 * Sets the delimiters used to separate properties in DriverInfo.
	 * @param delimiters the delimiters used to separate properties in DriverInfo,
	 * possibly null or empty
	 * @see #setDriverInfo(Properties)
	 * @see #setDriverInfo(String)
	 */
	public void setDriverInfoDelimiters(String delimiters) throws SQLException {
		driverInfoDelimiters =
				ConfigHelper.getString(delimiters, DEFAULT_DRIVER_INFO_DELIMITERS);
	}

	/**
	 * Parses DriverInfo into Properties. databaseUser and userPassword are added only when
	 * DriverInfo has no non-blank "user", and they then replace any "password" entry. Example:
	 * DriverInfo "ssl=true" with databaseUser "app" gives ssl=true, user=app and password set to
	 * userPassword.
	 */
	public Properties getDriverInfoProperties() throws SQLException {
		Properties p = ConfigHelper.parseProperties(driverInfo, driverInfoDelimiters);
		String user = ConfigHelper.getString(p, "user", null);
		if (databaseUser.length() > 0 && user == null) {
			p.setProperty("user", databaseUser);
			p.setProperty("password", userPassword);
		}
		return p;
	}

	/**
	 * Returns the JDBC connection URL for creating database connections.
	 * @return the JDBC connection URL
	 */
	public String getDatabaseURL() {
		return databaseUrl;
	}

	/**
	 * Sets the JDBC connection URL for creating database connections.
	 * @param url the JDBC connection URL, possibly null or empty
	 */
	public void setDatabaseURL(String url) throws SQLException {
		databaseUrl = ConfigHelper.getString(url, "");
	}

	/**
	 * Returns the JDBC user name for creating database connections.
	 * @return the JDBC user
	 */
	public String getDatabaseUser() {
		return databaseUser;
	}

	/**
	 * Sets the JDBC user name for creating database connections, possibly null or
	 * the empty string.
	 * @param user the JDBC user, possibly null or the empty string
	 */
	public void setDatabaseUser(String user) throws SQLException {
		databaseUser = ConfigHelper.getString(user, "");
	}

	/**
	 * Returns the JDBC user's password for creating database connections.
	 * @return the JDBC user's password
	 */
	public String getUserPassword() {
		return userPassword;
	}

	/**
	 * Sets the JDBC user's password for creating database connections, or the empty
	 * string if the password is not needed.
	 * @param password the JDBC user's password, possibly null or the empty string
	 */
	public void setUserPassword(String password) throws SQLException {
		userPassword = ConfigHelper.getString(password, "");
	}

	/**
	 * Compares against the credentials resolved by getDriverInfoProperties(), so a "user" in
	 * DriverInfo takes precedence over databaseUser.
	 */
	public Boolean isDefaultLogin(String user, String password)
			throws SQLException {
		Properties p = getDriverInfoProperties();
		return ConfigHelper.isDefaultLogin(p, user, password);
	}

	/**
	 * Returns the number of seconds to wait for connections to the database to be
	 * established.
	 * @return the login timeout in seconds
	 */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * Sets the number of seconds to wait for connections to the database to be
	 * established.
	 * @param seconds the login timeout in seconds
	 */
	public void setConnectTimeout(int seconds) throws SQLException {
		// Zero is accepted; only negative values are rejected.
		if (seconds < 0)
			throw new SQLException("Invalid connect timeout: " + seconds);
		connectTimeout = seconds;
	}

	/**
	 * Returns the logger for this instance.
	 * @return the logger
	 */
	public Logger getLogger() {
		return logger;
	}

	/**
	 * Sets the logger for this instance and clears any print writer set via
	 * setLogWriter(PrintWriter).
	 * @param logger the logger
	 */
	public void setLogger(Logger logger) throws SQLException {
		this.logger = logger;
		logWriter = null;
	}

	/**
	 * Returns the print writer used for logging, or a writer to the logger if the
	 * logger is set and the trace level is enabled, otherwise null.
	 * @return the print writer used for logging
	 */
	public PrintWriter getLogWriter() {
		// A writer built over the logger is cached in logWriter and reused until setLogger clears
		// it.
		if (logWriter != null) {
			return logWriter;
		} else if (logger != null && logger.isTraceEnabled()) {
			return logWriter = new PrintWriter( new LogWriter(logger));
		} else {
			return null;
		}
	}

	/**
	 * Sets the print writer to use for logging.
	 * @param logWriter the print writer to use for logging
	 */
	public void setLogWriter(PrintWriter logWriter) {
		this.logWriter = logWriter;
	}

	public boolean getRegisterMBean() {
		return registerMBean;
	}

	public void setRegisterMBean(boolean registerMBean) throws SQLException {
		this.registerMBean = registerMBean;
	}

	public String getMBeanName() {
		return mbeanName;
	}

	public void setMBeanName(String mbeanName) throws SQLException {
		this.mbeanName = mbeanName;
	}

	/**
	 * A URL is required. Without a user, the password is cleared.
	 */
	public void normalize() throws SQLException {
		if (databaseUrl.length() == 0)
			throw new SQLException("Missing database URL");
		if (databaseUser.length() == 0)
			userPassword = "";
	}

	/**
	 * The clone keeps the same id, so the copy equals the original. The logger and logWriter
	 * references are shared, not copied.
	 */
	public PoolDriverConfig copy() {
		try {
			return(PoolDriverConfig) clone();
		} catch (CloneNotSupportedException x) {
			return null;
		}
	}

	/**
	 * Equality uses id alone: two configs with the same id but different settings are equal.
	 */
	public boolean equals(Object o) {
		return o instanceof PoolDriverConfig && ((PoolDriverConfig) o).id.equals(id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return getClass().getName() + "{id=" + id +"}";
	}

	/**
	 * The version int and the two objects must be read in the same order they are written here. A
	 * logger or writer that is not Serializable is written as null, so it comes back as null after
	 * deserialization.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeInt(CUSTOM_SERIALIZATION_VERSION);
		out.writeObject(logger instanceof Serializable ? logger
				: null);
		out.writeObject(logWriter instanceof Serializable ? logWriter
				: null);
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException
	{
		in.defaultReadObject();
		// The version is read only to stay aligned with writeObject; its value is not checked.
		in.readInt();
		logger = (Logger) in.readObject();
		logWriter = (PrintWriter) in.readObject();
	}

}
