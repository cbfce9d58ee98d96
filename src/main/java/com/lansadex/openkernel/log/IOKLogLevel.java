package com.lansadex.openkernel.log;

/**
 * A log level. The levels are the constants of OKLogLevels and are compared by reference.
 */
public interface IOKLogLevel
{
	/**
	 * The level's name, as it travels in log messages and as the receivers' filters name it
	 * ("Debug", "Info", "Warning", "Error", "Fatal", "Action", "Performance", "Function").
	 */
	public String GetName();
}
