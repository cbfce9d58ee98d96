/*
 * Reads typed settings from a Hashtable of configuration, where a missing or blank value falls
 * back to a default, and converts driver properties to and from delimited name=value strings,
 * including forms with the password left out. It also maps transaction isolation names to JDBC
 * levels and back through two static tables filled once. It checks a user and password against
 * default credentials, registers MBeans on a background thread, and resolves a logger for any
 * object, falling back to NullLogger.
 */
package com.lansadex.connectionpool.config;

import com.lansadex.connectionpool.logging.Logger;
import com.lansadex.connectionpool.logging.LoggerSource;
import com.lansadex.connectionpool.logging.NullLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

/**
 * Configuration property helper.
 */
public final class ConfigHelper {

	/**
	 * Takes the value's toString(), so non-String values are accepted; then a missing key or a
	 * value that trims to nothing yields defStr.
	 */
	public static String getString(Hashtable config, String key, String defStr) {
		Object value = config.get(key);
		return value == null ? defStr : getString(value.toString(), defStr);
	}

	/**
	 * Trims first, so "  abc " gives "abc" while "   " or null gives def.
	 */
	public static String getString(String t, String def) {
		if (t != null)
			t = t.trim();
		return t == null || t.length() == 0 ? def : t;
	}

	public static boolean getBoolean(Hashtable config, String key,
			boolean defBool) throws SQLException {
		// Lowercasing accepts "TRUE" or "False", but any other text such as "yes" throws; a
		// missing key turns the default into "true" or "false" first.
		String t = getString(config, key, String.valueOf(defBool)).toLowerCase();
		if (t.equals("true"))
			return true;
		if (t.equals("false"))
			return false;
		throw new SQLException("Invalid boolean value: key=" + key + " value="
				+ t);
	}

	public static int getInt(Hashtable config, String key, int defInt)
			throws SQLException {
		String t = getString(config, key, Integer.toString(defInt));
		// Any parse failure, such as "1.5" or "abc", is rethrown as SQLException naming the key
		// and value.
		try {
			return Integer.parseInt(t);
		} catch (Throwable x) {
			throw new SQLException("Invalid integer value: key=" + key
					+ " value=" + t);
		}
	}

	/**
	 * Holds three lowercase spellings for each JDBC level, all filled by the static block below.
	 */
	private static final Map isolationLevels = new HashMap();
	/**
	 * Reverse table from level to its short name only.
	 */
	private static final Map isolationNames = new HashMap();
	static {
		String[] shortNames = { "none", "uncommitted", "committed", "repeatable",
				"serializable" };
		String[] constantNames = { "TRANSACTION_NONE", "TRANSACTION_READ_UNCOMMITTED",
				"TRANSACTION_READ_COMMITTED", "TRANSACTION_REPEATABLE_READ",
				"TRANSACTION_SERIALIZABLE" };
		int[] levels = { Connection.TRANSACTION_NONE,
				Connection.TRANSACTION_READ_UNCOMMITTED,
				Connection.TRANSACTION_READ_COMMITTED,
				Connection.TRANSACTION_REPEATABLE_READ,
				Connection.TRANSACTION_SERIALIZABLE
		};
		// Example: for Connection.TRANSACTION_SERIALIZABLE, the keys "serializable",
		// "transaction_serializable" and its decimal string all map to the same Integer.
		for (int i = 0; i < levels.length; i++) {
			Integer iso = new Integer(levels[i]);
			isolationLevels.put(shortNames[i], iso);
			isolationLevels.put(constantNames[i].toLowerCase(), iso);
			isolationLevels.put(iso.toString(), iso);
			isolationNames.put(iso, shortNames[i]);
		}
	}

	public static int getTransactionIsolation(Hashtable config, String key,
			int def) throws SQLException {
		// Lowercasing lets "TRANSACTION_READ_COMMITTED" match, and a missing or blank value
		// returns def without a lookup.
		String t = getString(config, key, "").toLowerCase();
		return t.equals("") ? def : getTransactionIsolation(t);
	}

	public static int getTransactionIsolation(String t) throws SQLException {
		// The lookup is exact, so callers must pass lowercase, trimmed text.
		Integer i = (Integer) isolationLevels.get(t);
		if (i == null)
			throw new SQLException("Invalid transaction isolation level: " + t);
		return i.intValue();
	}

	public static String getTransactionIsolation(int level) {
		// Returns the short name, e.g. Connection.TRANSACTION_READ_COMMITTED gives "committed",
		// and throws for any other int.
		String t = (String) isolationNames.get(new Integer(level));
		if (t == null)
			throw new IllegalArgumentException(
					"Invalid transaction isolation level: " + level);
		return t;
	}

	public static String getPropertiesString(Hashtable config, String key,
			String defStr, String delimiters) throws SQLException {
		Object o = config.get(key);
		if (o == null)
			return defStr;
		// A Properties value is flattened into a delimited string, and any other object goes
		// through its trimmed toString().
		if (o instanceof Properties)
			return getPropertiesString((Properties) o, defStr, delimiters);
		return getString(o.toString(), defStr);
	}

	public static String getPropertiesString(Properties p, String defStr,
			String delimiters) throws SQLException {
		if (p == null || p.isEmpty())
			return defStr;
		if (delimiters.length() == 0)
			throw new SQLException("delimiters.length() == 0");
		// Only the first delimiter joins entries, so with ",;" the result is "a=1,b=2", in the
		// Properties iteration order; a null value is written as an empty string.
		char delim = delimiters.charAt(0);
		StringBuffer sb = new StringBuffer(256);
		for (Iterator i = p.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			if (sb.length() > 0)
				sb.append(delim);

			Object key = e.getKey();
			if (key == null)
				throw new SQLException("Property key is null: properties=" + p);

			Object value = e.getValue();
			if (value == null)
				value = "";

			sb.append(key.toString());
			sb.append('=');
			sb.append(value.toString());
		}
		return sb.toString();
	}

	public static String removePasswordProperty(String str, String delimiters)
			throws SQLException {
		// The string is parsed and rebuilt, so only the "password" key is dropped, but the
		// remaining entries may come back in a different order.
		Properties p = parseProperties(str, delimiters);
		p.remove("password");
		return getPropertiesString(p, "", delimiters);
	}

	public static Properties parseProperties(String t, String delimiters)
			throws SQLException {
		Properties p = new Properties();
		if (t.length() == 0)
			return p;

		try {
			// Collect the tokens:
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(bout);
			// Each token is written on its own line so that Properties.load parses every pair,
			// e.g. "a=1,b=2" with "," yields a=1 and b=2, and its usual rules apply, such as
			// skipping a token that starts with '#'.
			for (StringTokenizer st = new StringTokenizer(t, delimiters); st
					.hasMoreTokens();)
				pw.println(st.nextToken());

			// Convert to properties:
			pw.flush();
			// The bytes are read only after the flush above, because PrintWriter buffers what is
			// written to it.
			InputStream bin = new ByteArrayInputStream(bout.toByteArray());
			p.load(bin);
			return p;
		} catch (Throwable x) {
			throw new SQLException("Error parsing properties: " + t + ": " + x);
		}
	}

	public static String toString(Properties info) {
		StringBuffer buff = new StringBuffer(128);
		// propertyNames() includes default properties, and only the exact key "password" is
		// skipped, so "Password" would still be printed.
		for (Enumeration eNum = info.propertyNames(); eNum.hasMoreElements();) {
			String key = (String) eNum.nextElement();
			if (key != null && key.equals("password"))
				continue;
			String value = info.getProperty(key);
			if (buff.length() > 0)
				buff.append(", ");
			buff.append(key).append('=').append(value);
		}
		return buff.toString();
	}

	public static void registerMBean(final Object mbean, final String name) {
		// Registration runs on a new thread, so the caller never blocks; a failure is logged
		// through the MBean's own logger, and a failure while logging is ignored.
		new Thread(new Runnable() {
			public void run() {
				try {
					new Registrar().register(mbean, name);
				} catch (Throwable x) {
					try {
						getLogger(mbean).error(
								"Unable to register MBean: name=" + name, x);
					} catch (Throwable x2) {
						// ignore
					}
				}
			}
		}).start();
	}

	private static final class Registrar {

		void register(Object mbean, String name) throws Exception {
			Logger logger = getLogger(mbean);
			// A null agent id returns every MBean server found, and only the first is used.
			List servers = MBeanServerFactory.findMBeanServer(null);
			if (servers.size() > 0) {
				MBeanServer server = (MBeanServer) servers.get(0);
				server.registerMBean(mbean, new ObjectName(name));
				logger.info("Registered MBean: name=" + name + ", server="
						+ server);
			} else {
				logger.warn("No MBean server is available to registered MBean: name="
						+ name);
			}
		}

	}

	public static String getId(Hashtable config, String key) throws SQLException {
		String t = getString(config, key, null);
		// A missing or blank key produces a freshly generated id.
		return t == null ? generateId() : t;
	}

	public static String generateId() {
		return UUID.generate();
	}

	public static Boolean isDefaultLogin(Properties info, String user,
			String password) {
		String defaultUser = info.getProperty("user");
		String defaultPassword = info.getProperty("password");
		return isDefaultLogin(defaultUser, defaultPassword, user, password);
	}

	public static Boolean isDefaultLogin(String defaultUser,
			String defaultPassword, String user, String password) {
		// Returns null when there is no default user, whatever password is given; otherwise both
		// values are compared with null-safe equality, so a null default password matches only a
		// null password.
		if (defaultUser == null)
			return null;
		return equal(user, defaultUser) && equal(password, defaultPassword) ? Boolean.TRUE
				: Boolean.FALSE;
	}

	private static boolean equal(String t1, String t2) {
		return t1 == null ? t2 == null : t1.equals(t2);
	}

	public static Logger getLogger(Object obj) {
		Logger logger = null;
		if (obj instanceof LoggerSource)
			logger = ((LoggerSource) obj).getLogger();
		// Callers never receive null, because a missing or null logger becomes
		// NullLogger.SINGLETON.
		if (logger == null)
			logger = NullLogger.SINGLETON;
		return logger;
	}

}
