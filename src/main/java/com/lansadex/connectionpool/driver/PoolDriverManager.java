package com.lansadex.connectionpool.driver;

import com.lansadex.connectionpool.config.ConfigHelper;
import com.lansadex.connectionpool.logging.Logger;
import com.lansadex.connectionpool.logging.LoggerSource;

import java.io.ObjectStreamException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.sql.DataSource;
import java.sql.SQLFeatureNotSupportedException;

/**
 * The PoolDriverManager manages a driver connecting to a single database.
 * Most typically, this driver is used to establish a data source for
 * connection pools. It has a dual facet:
 * <ul>
 * <li>It behaves like a data source, and in particular, it is a serializable
 * javax.sql.DataSource.
 * <li>It is the administration interface.
 * </ul>
 *
 * The driver used by the PoolDriverManager depends on its state:
 * <ul>
 * <li>When the PoolDriverManager is stopped, there is no driver. This way,
 * one can set-up the PoolDriverManager without having to worry if the
 * driver is valid.
 * <li>When the PoolDriverManager is started, the StandardPoolDriver is
 * used. This driver just delegates to the standard JDBC driver class.
 * This is the "pure JDBC" solution. It uses an instance of the
 * PoolDriverConfig to create and initialize an instance of the
 * JDBC driver.
 * <li>The current implementation wraps the StandardPoolDriver in a
 * DataDirectPoolDriver if the driver class name starts with
 * "com.lansadex.jdbc".
 * </ul>
 *
 * One can switch from one state to the other by calling start and stop.
 * One can also "reset" a started driver for the current configuration
 * with a simple call to restart. When a driver instance is restarted,
 * its old instance, if any, is discarded.
 */
public final class PoolDriverManager implements PoolDriverManagerMBean
    ,DataSource, LoggerSource, Serializable {

    /**
     * Compared by reference, not by contents, so it marks "use the default login" and no string a
     * caller passes can be taken for it.
     */
    private static final String NOUSER = new String();

    /**
     * Transient fields are not serialized; readResolve rebuilds initialConfig and the started
     * state, and the driver comes back only if start succeeds.
     */
    private transient PoolDriver driver = null;
    private transient PoolDriverConfig initialConfig;
    private PoolDriverConfig config;
    private final String name;
    private transient boolean started = false;
    private transient boolean destroyed = false;

    /**
     * Creates a new PoolDriverManager from the specified configuration
     * id and register it. The newly created PoolDriverManager still
     * needs to be "started."
     * The factory only keeps a weak reference to this manager.
     * @param id the configuration id
     * @exception SQLException if there was a configuration error
     * @exception IllegalStateException if an instance with this id
     * already exists
     */
    public PoolDriverManager(String id) throws SQLException {
        // Builds and freezes the configuration first; registration then throws
        // IllegalStateException if a live, undestroyed manager already holds this id.
        this(new PoolDriverConfig(id));
        PoolDriverManagerFactory.registerInstance(this);
    }

    /**
     * Creates a new PoolDriverManager from the specified configuration
     * <code>config</code>. The newly created PoolDriverManager still
     * needs to be "started."
     * Any changes to the configuration object made after the call to
     * this constructor will not affect the newly created instance.
     * @param config the configuration
     * @exception SQLException if there was a configuration error
     */
    PoolDriverManager(PoolDriverConfig config) throws SQLException {
        // Works on a copy, so later changes to the caller's object never reach this manager; the
        // parameter is reassigned so the lines below read the copy.
        this.config = config = config.copy(); // freeze passed configuration
        String name = config.getMBeanName();
        if (name == null) {
            // Default name built from the id, e.g. id "main" gives
            // "connectionpool.lansadex.com:component=PoolDriverManager,id=main".
            name = "connectionpool.lansadex.com:component="
                + "PoolDriverManager"
                + ",id=" + config.getId();
        }
        this.name = name;
        initialize();
    }

    /**
     * Deserialization returns the live manager already registered for this id. Only when there is
     * none does this copy become that manager, re-initialized, registered and started. The factory
     * lock keeps two deserializations from both registering.
     */
    private Object readResolve() throws ObjectStreamException {
        String id = config.getId();
        synchronized (PoolDriverManagerFactory.getLock()) {
            PoolDriverManager instance = PoolDriverManagerFactory.getInstance(id);
            if (instance == null) {
                try {
                    initialize();
                    PoolDriverManagerFactory.registerInstance(this); // also scrubs
                    try {
                        // A failed start is swallowed; the manager stays registered but stopped,
                        // so getConnection later throws "stopped".
                        start();
                    }
                    catch (Throwable x) {
                        // could not start
                        // this is not a fatal error
                        // eventually, the user code will bomb
                        // e.g. attempt to connect after destroy
                    }
                } catch (Throwable t) {
                    // should never happen
                    // this is unrecoverable
                    throw new RuntimeException(t.toString());
                }
                instance = this;
            }
            return instance;
        }
    }

    private void initialize() throws SQLException {
        // Snapshot used by restoreInitialConfiguration. After deserialization it is the
        // configuration as serialized.
        initialConfig = config.copy();
        if (config.getRegisterMBean()) {
            ConfigHelper.registerMBean(this, name);
        }
    }

    synchronized public String getId() {
        return config.getId();
    }

    /**
     * Returns the MBean object name.
     */
    public String getMBeanName() {
        return name;
    }

    synchronized public String getDriverClassName() {
        return config.getDriverClassName();
    }

    synchronized public void setDriverClassName(String driver) throws SQLException {
        config.setDriverClassName(driver);
    }

    synchronized public String getDriverInfo() {
        try {
            // The password property is stripped before the info is exposed; any failure yields an
            // empty string rather than an exception.
            return ConfigHelper.removePasswordProperty(config.getDriverInfo()
                ,config.getDriverInfoDelimiters());
        }
        catch (Throwable x) {
            return ""; // this property is not indispensable
        }
    }

    synchronized public void setDriverInfo(String properties) throws SQLException {
        config.setDriverInfo(properties);
    }

    synchronized public String getDriverInfoDelimiters() {
        return config.getDriverInfoDelimiters();
    }

    synchronized public void setDriverInfoDelimiters(String delimiters) throws SQLException {
        config.setDriverInfoDelimiters(delimiters);
    }

    synchronized public String getDatabaseURL() {
        return config.getDatabaseURL();
    }

    synchronized public void setDatabaseURL(String url) throws SQLException {
        config.setDatabaseURL(url);
    }

    synchronized public String getDatabaseUser() {
        return config.getDatabaseUser();
    }

    synchronized public void setDatabaseUser(String user) throws SQLException {
        config.setDatabaseUser(user);
    }

    synchronized public void setUserPassword(String password) throws SQLException {
        config.setUserPassword(password);
    }

    synchronized public int getConnectTimeout() {
        return config.getConnectTimeout();
    }

    synchronized public void setConnectTimeout(int seconds) throws SQLException {
        config.setConnectTimeout(seconds);
    }

    synchronized public Logger getLogger() {
        return config.getLogger();
    }

    synchronized public void setLogger(Logger logger) throws SQLException {
        config.setLogger(logger);
    }

    // CONFIGURATION <=========== CONFIGURATION

    /**
     * Restores the initial configuration options of this object
     * as they were at the time of its creation.
     * Does not affect started state.
     */
    synchronized public void restoreInitialConfiguration() {
        // Copied again so later setters never alter the snapshot. The running driver is not
        // rebuilt; the restored values take effect on the next start or restart.
        config = initialConfig.copy();
    }

    synchronized public boolean isStarted() {
        return started;
    }

    /**
     * The driver is built from the current configuration here, so setter changes take effect only
     * on start or restart.
     */
    synchronized public void start() throws SQLException {
        if (started) {
            throw new SQLException("Connection pool driver manager is already started");
        }
        if (destroyed) {
            throw new SQLException("Connection pool driver manager was destroyed");
        }

        // If building the new driver throws, the finally block puts the previous driver back, and
        // started stays unchanged because it is set only after success.
        PoolDriver saved = driver;
        try {
            config.normalize();
            PoolDriver d = new StandardPoolDriver(config);
            String name = config.getDriverClassName();
            // Driver classes under this prefix get the DataDirectPoolDriver wrapper around the
            // standard driver.
            if (name.startsWith("com.lansadex.jdbc"))
                d = new DataDirectPoolDriver(d);
            driver = d;
            saved = null;
            // assertion(!started)
        } finally {
            if (saved != null) // start failed!
                driver = saved;
        }
        started = true;
    }

    synchronized public void restart() throws SQLException {
        if (destroyed) {
            throw new SQLException("Connection pool driver manager was destroyed");
        }

        // started is cleared so start does not reject the call; on failure the old flag comes back
        // and start has already restored the old driver, leaving the previous instance in use.
        // Restarting a stopped manager simply starts it.
        boolean saved = started;
        started = false;
        try {
            start(); // throw away old instance, re-initialize
        }
        finally {
            if (!started) // stop or start failed!
                started = saved; // just leave old instance "in place"
        }
    }

    synchronized public void stop() {
        // Only drops the reference; connections already handed out are not closed here.
        driver = null;
        started = false;
    }

    /**
     * Destroy is permanent: start and restart reject it afterwards, and the factory treats a
     * destroyed manager as absent.
     */
    synchronized public void destroy() {
        stop();
        destroyed = true;
    }

    synchronized public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Makes sure it is possible to obtain a connection for the
     * default user and password.
     */
    public void testConnection() throws SQLException {
	testConnection(NOUSER,null);
    }

    /**
     * Makes sure it is possible to obtain a connection for the
     * specified <code>user</code> and <code>password</code>.
     */
    public void testConnection(String user, String password) throws SQLException {
        getTestConnection(user,password).close();
    }

    private static void testConnection(PoolDriver driver,String user,String password)
        throws SQLException
    {
	if (user == NOUSER) // just use the default user/password
	  driver.getConnection().close();
	else
	  driver.getConnection(user,password).close();
    }

    /**
     * Gets the driver name and version as reported by its meta-data.
     */
    public String getDriverVersion() throws SQLException {
	return getDriverVersion(NOUSER,null);
    }

    /**
     * Gets the driver name and version as reported by its meta-data.
     */
    public String getDriverVersion(String user,String password) throws SQLException {
        Connection con = getTestConnection(user,password);
        try {
            DatabaseMetaData meta = con.getMetaData();
            return new StringBuffer().append(meta.getDriverName())
                .append(", ").append(meta.getDriverVersion()).toString();
        } finally {
            con.close();
        }
    }

    /**
     * Gets the database product name and version as reported by its meta-data.
     */
    public String getDatabaseVersion() throws SQLException {
	return getDatabaseVersion(NOUSER,null);
    }

    /**
     * Gets the database product name and version as reported by its meta-data.
     */
    public String getDatabaseVersion(String user,String password) throws SQLException {
        Connection con = getTestConnection(user,password);
        try {
          DatabaseMetaData meta = con.getMetaData();
          return new StringBuffer().append(meta.getDatabaseProductName())
              .append(", ").append(meta.getDatabaseProductVersion()).toString();
        }
        finally {
            con.close();
        }
    }

    /**
     * When started, the driver is read under the lock but the connection is opened outside it, so
     * a slow connect does not block other synchronized methods.
     */
    private Connection getTestConnection(String user,String password) throws SQLException {
	PoolDriver driver = null;
	synchronized (this) {
	    if (started) // then driver is guaranteed to be usable
		driver = this.driver;
	    else // must start to test
	    {
  		// When stopped, the manager is started just for this call and stopped again in finally.
  		// The returned connection stays open and the caller must close it. If start throws, stop
  		// is not reached and the manager stays stopped.
  		start();
  		driver = this.driver;
  		try {
		  if (user == NOUSER) // just use the default user/password
		      return driver.getConnection();
		  return driver.getConnection(user,password);
		}
		finally {
		  stop();
		}
	    }
	}
	// assertion(started && driver != null) // no synch is needed
	if (user == NOUSER) // just use the default user/password
	  return driver.getConnection();
	return driver.getConnection(user,password);
    }

    synchronized public int getLoginTimeout() throws SQLException {
        // While started, the value comes from the driver; otherwise it comes from the
        // configuration.
        if (started)
            return driver.getLoginTimeout();
        return config.getConnectTimeout();
    }

    synchronized public void setLoginTimeout(int seconds) throws SQLException {
        // The configuration is always updated so the value survives a restart.
        config.setConnectTimeout(seconds);
        if (started)
            driver.setLoginTimeout(seconds);
    }

    synchronized public PrintWriter getLogWriter() throws SQLException {
        if (started)
            return driver.getLogWriter();
        return config.getLogWriter();
    }

    synchronized public void setLogWriter(PrintWriter out) throws SQLException {
        config.setLogWriter(out);
        if (started)
            driver.setLogWriter(out);
    }

    synchronized public Boolean isDefaultLogin(String user,String password)
        throws SQLException
    {
        if (started)
            return driver.isDefaultLogin(user,password);
        return config.isDefaultLogin(user,password);
    }

    public Connection getConnection() throws SQLException {
        // Only fetching the driver is synchronized; the connect itself runs without holding this
        // manager's lock.
        return getStartedDriver().getConnection();
    }

    public Connection getConnection(String user, String password) throws SQLException {
        return getStartedDriver().getConnection(user,password);
    }

    synchronized private PoolDriver getDriver() {
        return driver;
    }

    synchronized private PoolDriver getStartedDriver() throws SQLException {
        if (!started)
            throw new SQLException("Connection pool driver manager is stopped");
        return driver;
    }

    // BASIC OBJECT METHODS <========== BASIC OBJECT METHODS

    synchronized public boolean equals(Object o) {
        // Identity is the configuration id, the same key the factory uses.
        return o instanceof PoolDriverManager
            && ((PoolDriverManager)o).config.getId().equals(config.getId());
    }

    synchronized public int hashCode() {
        return config.getId().hashCode();
    }

    public String toString() {
        // Prints "null" when stopped. For a StandardPoolDriver this opens a database connection.
        return String.valueOf(getDriver());
    }

    // JDBC 4.1: handed on to the started driver

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        try {
            return getStartedDriver().getParentLogger();
        }
        catch (SQLFeatureNotSupportedException x) {
            throw x;
        }
        catch (SQLException x) {
            throw new SQLFeatureNotSupportedException(x.getMessage(), x);
        }
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this))
            return iface.cast(this);
        return getStartedDriver().unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this) || getStartedDriver().isWrapperFor(iface);
    }
}
