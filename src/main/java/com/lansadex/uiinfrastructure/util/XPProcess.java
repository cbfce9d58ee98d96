package com.lansadex.uiinfrastructure.util;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Figures of the running process.
 */
public class XPProcess
{
	private static final XPProcess s_current = new XPProcess();

	/** Where the kernel reports the figures of this process (Linux and other /proc systems). */
	private static final String PROC_STATUS = "/proc/self/status";

	private XPProcess()
	{
	}

	public static XPProcess GetCurrentProcess()
	{
		return s_current;
	}

	/**
	 * @return the size of the process's virtual memory in bytes; 0 where the system does not
	 *         report it
	 */
	public long GetVirtualMemoryBytes()
	{
		try (BufferedReader reader = new BufferedReader(new FileReader(PROC_STATUS)))
		{
			// the line reads "VmSize:   123456 kB"
			for (String strLine = reader.readLine(); null != strLine; strLine = reader.readLine())
			{
				if (strLine.startsWith("VmSize:"))
				{
					String[] parts = strLine.substring("VmSize:".length()).trim().split("\\s+");
					return Long.parseLong(parts[0]) * 1024;
				}
			}
		}
		catch (Exception e)
		{
			// no /proc here: the size is unavailable
		}
		return 0;
	}
}
