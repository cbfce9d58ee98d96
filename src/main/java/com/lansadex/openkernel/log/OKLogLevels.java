package com.lansadex.openkernel.log;

/**
 * The log levels. Each constant is the one object of its level, so levels compare with ==.
 */
public final class OKLogLevels
{
	public static final IOKLogLevel DEBUG = new Level("Debug");
	public static final IOKLogLevel INFO = new Level("Info");
	public static final IOKLogLevel WARN = new Level("Warning");
	public static final IOKLogLevel ERROR = new Level("Error");
	public static final IOKLogLevel FATAL = new Level("Fatal");
	public static final IOKLogLevel ACTION = new Level("Action");
	public static final IOKLogLevel PERFORMANCE = new Level("Performance");
	public static final IOKLogLevel FUNCTION = new Level("Function");

	private static final IOKLogLevel[] LEVELS = new IOKLogLevel[] {DEBUG, INFO, WARN, ERROR, FATAL, ACTION, PERFORMANCE, FUNCTION};

	private OKLogLevels()
	{
	}

	/**
	 * All levels, in the order Debug, Info, Warning, Error, Fatal, Action, Performance, Function.
	 * Each call returns a new array.
	 */
	public static IOKLogLevel[] GetLevels()
	{
		return (IOKLogLevel[]) LEVELS.clone();
	}

	/**
	 * The level of the given name, ignoring case; null when no level has that name.
	 */
	public static IOKLogLevel GetLevel(String strName)
	{
		for (int i = 0; i < LEVELS.length; i++)
		{
			if (LEVELS[i].GetName().equalsIgnoreCase(strName))
				return LEVELS[i];
		}
		return null;
	}

	private static final class Level implements IOKLogLevel
	{
		private final String m_strName;

		private Level(String strName)
		{
			m_strName = strName;
		}

		public String GetName()
		{
			return m_strName;
		}

		public String toString()
		{
			return m_strName;
		}
	}
}
