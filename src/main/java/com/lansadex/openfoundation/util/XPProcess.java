package com.lansadex.openfoundation.util;

import java.io.IOException;

/**
 * A started operating-system process.
 */
public class XPProcess
{
	private final Process m_process;

	private XPProcess(Process process)
	{
		m_process = process;
	}

	/**
	 * Starts a command line; the words are split at white space (no shell, no quoting).
	 * 
	 * @throws XPException when the program cannot be started
	 */
	public static XPProcess Start(String commandLine)
	{
		try
		{
			return new XPProcess(new ProcessBuilder(commandLine.trim().split("\\s+")).inheritIO().start());
		}
		catch (IOException e)
		{
			throw XPException.GetInstance("Could not start: " + commandLine, e);
		}
	}

	/**
	 * Waits until the process has ended.
	 */
	public void WaitForExit()
	{
		try
		{
			m_process.waitFor();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			throw new XPThreadInterruptedException("Interrupted while waiting for the process", e);
		}
	}
}
