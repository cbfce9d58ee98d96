package com.lansadex.openfoundation.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The running program's console, clock and platform.
 */
public class XPSystem
{
	/** Standard output. */
	public static final ConsoleWriter Out = new ConsoleWriter();

	/** Standard input. */
	public static final ConsoleReader In = new ConsoleReader();

	private XPSystem()
	{
	}

	public static long GetCurrentTimeMilliSec()
	{
		return System.currentTimeMillis();
	}

	/**
	 * @return false: this is the Java platform
	 */
	public static boolean IsRunningInDotNet()
	{
		return false;
	}

	/**
	 * @return the Java runtime's version, e.g. "17.0.15"
	 */
	public static String GetDevKitVersion()
	{
		return System.getProperty("java.version");
	}

	/**
	 * Writes text to System.out.
	 */
	public static class ConsoleWriter
	{
		private ConsoleWriter()
		{
		}

		public void Write(String s)
		{
			System.out.print(s);
			System.out.flush();
		}

		public void WriteLine(String s)
		{
			System.out.println(s);
		}
	}

	/**
	 * Reads lines from System.in.
	 */
	public static class ConsoleReader
	{
		private BufferedReader m_reader;

		private ConsoleReader()
		{
		}

		/**
		 * @return the next line without its line end, or null at the end of the input
		 */
		public synchronized String ReadLine()
		{
			try
			{
				if (m_reader == null)
					m_reader = new BufferedReader(new InputStreamReader(System.in));
				return m_reader.readLine();
			}
			catch (IOException e)
			{
				throw XPException.GetInstance(e);
			}
		}
	}
}
