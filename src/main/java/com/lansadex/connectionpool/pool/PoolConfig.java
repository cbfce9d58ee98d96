/*
 * Holds the settings for one pool, each starting from a default, and is identified by its id
 * alone. A config can be made with a generated id, with a given id, or from a Hashtable whose
 * com.lansadex.connectionpool keys are read through ConfigHelper, and it is then adjusted through
 * setters. The numeric setters reject negatives, and the isolation setter accepts only the five
 * JDBC levels. Minimum and maximum connections are checked against each other only in normalize.
 * Logger and log writer are transient and survive serialization only when Serializable.
 */
package com.lansadex.connectionpool.pool;

import com.lansadex.connectionpool.config.ConfigHelper;
import com.lansadex.connectionpool.logging.LogWriter;
import com.lansadex.connectionpool.logging.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.sql.DataSource;

/**
 * Cloneable backs copy(), and Serializable is served by writeObject and readObject below.
 */
public class PoolConfig implements Cloneable, Serializable
{
  /**
   * Timeout and expiration defaults are in seconds, matching the parameter names of their setters.
   */
  public static final int DEFAULT_CONNECT_TIMEOUT = 20;
  public static final int DEFAULT_MINIMUM_CONNECTIONS = 4;
  public static final int DEFAULT_MAXIMUM_CONNECTIONS = 40;
  public static final int DEFAULT_MAXIMUM_POOLED_STATEMENTS = 100;
  public static final int DEFAULT_FRESHNESS_EXPIRATION = 600;
  public static final int DEFAULT_LIVENESS_EXPIRATION = 600;

  private static final long serialVersionUID = 7658753927435531952L;
  /**
   * Written just after the default fields to mark the layout of the logger and log writer that
   * follow. readObject reads this value and discards it.
   */
  private static final int CUSTOM_SERIALIZATION_VERSION = 1;

  /**
   * This is the only field used by equals and hashCode, so two configs with different settings can
   * still be equal.
   */
  private final String id;
  private boolean autoStart           = true;
  private DataSource dataSource       = null;
  private int connectTimeout          = DEFAULT_CONNECT_TIMEOUT;
  /**
   * Transient because a Logger or PrintWriter need not be serializable. writeObject stores each
   * one only when it is.
   */
  private transient Logger logger     = null;
  private transient PrintWriter logWriter = null;
  private boolean singleThreadedConnections = true;
  /**
   * 0 equals Connection.TRANSACTION_NONE, one of the five levels setTransactionIsolation accepts.
   */
  private int transactionIsolation    = 0;
  private boolean autoCommit          = true;
  private boolean connectionPooling   = true;
  private int minimumConnections      = DEFAULT_MINIMUM_CONNECTIONS;
  private int maximumConnections      = DEFAULT_MAXIMUM_CONNECTIONS;
  private int maximumPooledStatements = DEFAULT_MAXIMUM_POOLED_STATEMENTS;
  private boolean callableStatementPooling = false;
  private int freshnessExpiration     = DEFAULT_FRESHNESS_EXPIRATION;
  private int livenessExpiration      = DEFAULT_LIVENESS_EXPIRATION;
  private String validationQuery      = "";
  private boolean requireRollback     = true;
  private boolean discardFailedConnections = true;
  private boolean traceConnectionLeaks = false;
  private boolean traceConnectionsInUse= false;
  private boolean registerMBean       = true;
  private String mbeanName            = null;

  public PoolConfig()
  {
    id                  = ConfigHelper.generateId();
  }

  public PoolConfig(String id)
  {
    this.id       = id;
  }

  /**
   * Field initializers run before this body, so each lookup is handed the field's default as its
   * fallback. Numeric values go through their setters, so a negative one throws SQLException and
   * no config is built; for example, MinConnections of -1 fails with "Invalid minimum connections:
   * -1". Boolean and string values are assigned directly.
   */
  public PoolConfig(Hashtable config) throws SQLException
  {
    this.id                   = ConfigHelper.getId(config, "com.lansadex.connectionpool.ID");
    // DataSource and Logger are taken as objects and cast directly. A missing key leaves null, and
    // a value of another type fails with ClassCastException.
    this.dataSource           = (DataSource)   config.get("com.lansadex.connectionpool.DataSource");

    this.autoStart            = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.AutoStart", autoStart);
    this.connectionPooling    = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.ConnectionPooling", connectionPooling);
    // The LoginTimeout key feeds connectTimeout. Other keys also differ from their field names,
    // such as RegisterPoolManagerMBean for registerMBean.
    setConnectTimeout(        ConfigHelper.getInt(config, "com.lansadex.connectionpool.LoginTimeout", connectTimeout));
    this.logger               = (Logger)       config.get("com.lansadex.connectionpool.Logger");

    this.singleThreadedConnections = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.SingleThreadedConnections", singleThreadedConnections);
    this.transactionIsolation = ConfigHelper.getTransactionIsolation(config, "com.lansadex.connectionpool.TransactionIsolation", transactionIsolation);
    this.autoCommit           = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.AutoCommit", autoCommit);

    // Minimum and maximum are read independently. MinConnections 10 with MaxConnections 5 is
    // accepted here and is only clamped by normalize.
    setMinimumConnections(ConfigHelper.getInt(config, "com.lansadex.connectionpool.MinConnections", minimumConnections));
    setMaximumConnections(ConfigHelper.getInt(config, "com.lansadex.connectionpool.MaxConnections", maximumConnections));

    setMaximumPooledStatements(ConfigHelper.getInt(config, "com.lansadex.connectionpool.MaxPooledStatements", maximumPooledStatements));
    this.callableStatementPooling = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.CallableStatementPooling", callableStatementPooling);
    setFreshnessExpiration(ConfigHelper.getInt(config, "com.lansadex.connectionpool.FreshnessExpiration", freshnessExpiration));
    setLivenessExpiration(ConfigHelper.getInt(config, "com.lansadex.connectionpool.LivenessExpiration", livenessExpiration));
    this.validationQuery      = ConfigHelper.getString(config, "com.lansadex.connectionpool.ValidationQuery", validationQuery);

    this.requireRollback      = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.RequireRollback", requireRollback);
    this.discardFailedConnections = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.DiscardFailedConnections", discardFailedConnections);
    this.traceConnectionLeaks = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.TraceConnectionLeaks", traceConnectionLeaks);
    this.traceConnectionsInUse= ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.TraceConnectionsInUse", traceConnectionsInUse);
    this.registerMBean        = ConfigHelper.getBoolean(config, "com.lansadex.connectionpool.RegisterPoolManagerMBean", registerMBean);
    this.mbeanName            = ConfigHelper.getString(config, "com.lansadex.connectionpool.PoolManagerMBeanName", mbeanName);

  }

  public String getId()
  {
    return id;
  }

  public boolean isAutoStart()
  {
    return autoStart;
  }

  public void setAutoStart(boolean enable) throws SQLException
  {
    autoStart = enable;
  }

  public DataSource getDataSource()
  {
    return dataSource;
  }

  public void setDataSource(DataSource source) throws SQLException
  {
    dataSource = source;
  }

  public int getConnectTimeout()
  {
    return connectTimeout;
  }

  public void setConnectTimeout(int seconds) throws SQLException
  {
    if (seconds < 0)
    {
      throw new SQLException("Invalid connect timeout: " + seconds);
    }
    connectTimeout = seconds;
  }

  public Logger getLogger()
  {
    return logger;
  }

  public void setLogger(Logger logger) throws SQLException
  {
    this.logger = logger;
    // Clearing the writer, including one set through setLogWriter, makes the next getLogWriter
    // build a fresh one over the new logger.
    this.logWriter = null;
  }

  /**
   * An explicit or cached writer is returned first. Otherwise a PrintWriter over a LogWriter is
   * built and cached, but only while the logger has tracing on. A null result is not cached, so a
   * later call checks the logger again. A writer built while tracing was on stays in use even
   * after tracing is turned off.
   */
  public PrintWriter getLogWriter()
  {
    if (logWriter != null)
    {
      return logWriter;
    }
    else if ((logger != null) && logger.isTraceEnabled())
    {
      return logWriter = new PrintWriter(new LogWriter(logger));
    }
    return null;
  }

  public void setLogWriter(PrintWriter logWriter)
  {
    this.logWriter = logWriter;
  }

  public boolean getSingleThreadedConnections()
  {
    return singleThreadedConnections;
  }

  public void setSingleThreadedConnections(boolean enable)
  {
    singleThreadedConnections = enable;
  }

  public int getTransactionIsolation()
  {
    return transactionIsolation;
  }

  public void setTransactionIsolation(int level) throws SQLException
  {
    // Only the five JDBC constants pass. A level of 3, for example, matches none of them and
    // throws with the value in the message.
    if ((level == Connection.TRANSACTION_NONE) ||
        (level == Connection.TRANSACTION_READ_COMMITTED) ||
        (level == Connection.TRANSACTION_READ_UNCOMMITTED) ||
        (level == Connection.TRANSACTION_REPEATABLE_READ) ||
        (level == Connection.TRANSACTION_SERIALIZABLE))
    {
      this.transactionIsolation = level;
    }
    else
    {
      throw new SQLException("Invalid transaction isolation level: " + level);
    }
  }

  public boolean getAutoCommit()
  {
    return autoCommit;
  }

  public void setAutoCommit(boolean enable) throws SQLException
  {
    autoCommit = enable;
  }

  public boolean getConnectionPooling()
  {
    return connectionPooling;
  }

  public void setConnectionPooling(boolean enable) throws SQLException
  {
    connectionPooling = enable;
  }

  public int getMinimumConnections()
  {
    return minimumConnections;
  }

  public void setMinimumConnections(int count) throws SQLException
  {
    // Zero is accepted and only negatives are rejected, as with the other count and seconds
    // setters.
    if (count < 0)
    {
      throw new SQLException("Invalid minimum connections: " + count);
    }
    minimumConnections = count;
  }

  public int getMaximumConnections()
  {
    return maximumConnections;
  }

  public void setMaximumConnections(int count) throws SQLException
  {
    if (count < 0)
    {
      throw new SQLException("Invalid maximum connections: " + count);
    }
    maximumConnections = count;
  }

  public int getMaximumPooledStatements()
  {
    return maximumPooledStatements;
  }

  public void setMaximumPooledStatements(int count) throws SQLException
  {
    if (count < 0)
    {
      throw new SQLException("Invalid maximum pooled statements: " + count);
    }
    maximumPooledStatements = count;
  }

  public boolean getCallableStatementPooling()
  {
    return callableStatementPooling;
  }

  public void setCallableStatementPooling(boolean enable) throws SQLException
  {
    callableStatementPooling = enable;
  }

  public int getFreshnessExpiration()
  {
    return freshnessExpiration;
  }

  public void setFreshnessExpiration(int seconds) throws SQLException
  {
    if (seconds < 0)
    {
      throw new SQLException("Invalid freshness expiration: " + seconds);
    }
    freshnessExpiration = seconds;
  }

  public int getLivenessExpiration()
  {
    return livenessExpiration;
  }

  public void setLivenessExpiration(int seconds) throws SQLException
  {
    if (seconds < 0)
    {
      throw new SQLException("Invalid liveness expiration: " + seconds);
    }
    livenessExpiration = seconds;
  }

  public String getValidationQuery()
  {
    return validationQuery;
  }

  public void setValidationQuery(String query) throws SQLException
  {
    validationQuery = ConfigHelper.getString(query, "");
  }

  public boolean getRequireRollback()
  {
    return requireRollback;
  }

  public void setRequireRollback(boolean enable) throws SQLException
  {
    requireRollback = enable;
  }

  public boolean getDiscardFailedConnections()
  {
    return discardFailedConnections;
  }

  public void setDiscardFailedConnections(boolean enable) throws SQLException
  {
    discardFailedConnections = enable;
  }

  public boolean getTraceConnectionLeaks()
  {
    return traceConnectionLeaks;
  }

  public void setTraceConnectionLeaks(boolean enable) throws SQLException
  {
    traceConnectionLeaks = enable;
  }

  public boolean getTraceConnectionsInUse()
  {
    return traceConnectionsInUse;
  }

  public void setTraceConnectionsInUse(boolean enable) throws SQLException
  {
    traceConnectionsInUse = enable;
  }

  public boolean getRegisterMBean()
  {
    return registerMBean;
  }

  public void setRegisterMBean(boolean registerMBean) throws SQLException
  {
    this.registerMBean = registerMBean;
  }

  public String getMBeanName()
  {
    return mbeanName;
  }

  public void setMBeanName(String mbeanName) throws SQLException
  {
    this.mbeanName = mbeanName;
  }

  /**
   * Lowers the minimum to the maximum and never raises the maximum: min 10 with max 5 becomes min
   * 5 with max 5. Nothing in this class calls it, so min and max stay as set until it is run.
   */
  public void normalize() throws SQLException
  {
    //Make sure minConnections never exceeds maxConnections
    minimumConnections = Math.min(minimumConnections, maximumConnections);
  }

  public PoolConfig copy()
  {
    // Object.clone copies fields shallowly. The copy keeps the same id, so it is equal to this
    // config, and it shares the same DataSource, Logger and PrintWriter objects. The null branch
    // is not reached, because the class implements Cloneable.
    try
    {
      return (PoolConfig) clone();
    }
    catch(CloneNotSupportedException x)
    {
      return null;
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof PoolConfig) && (((PoolConfig) o).id.equals(id));
  }

  public int hashCode()
  {
    return id.hashCode();
  }

  public String toString()
  {
    return getClass().getName() + "{id=" + id + "}";
  }

  private void writeObject(ObjectOutputStream stream) throws IOException
  {
    // The write order is default fields, version int, logger, then log writer. readObject reads
    // them in this same order, so the two methods must change together. dataSource is not
    // transient, so a non-serializable DataSource makes this throw NotSerializableException. A
    // logger or writer that is not Serializable is written as null; a plain PrintWriter is not
    // Serializable, so that slot is usually null.
    stream.defaultWriteObject();
    stream.writeInt(CUSTOM_SERIALIZATION_VERSION);
    if (logger instanceof Serializable)
    {
      stream.writeObject(logger);
    }
    else
    {
      stream.writeObject(null);
    }
    if (logWriter instanceof Serializable)
    {
      stream.writeObject(logWriter);
    }
    else
    {
      stream.writeObject(null);
    }
  }

  private void readObject(ObjectInputStream stream) throws IOException,
      ClassNotFoundException
  {
    stream.defaultReadObject();
    // The version number is read to keep the stream aligned and is otherwise ignored. A logger or
    // writer that was written as null comes back null.
    stream.readInt();
    logger      = (Logger)      stream.readObject();
    logWriter   = (PrintWriter) stream.readObject();
  }
}
