package com.lansadex.openlog;

import com.lansadex.openkernel.log.IOKLogComponent;

/**
 * A named log component.
 */
public class OpenLogComponent implements IOKLogComponent
{
	private final String m_strName;

	public OpenLogComponent(String strName)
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
