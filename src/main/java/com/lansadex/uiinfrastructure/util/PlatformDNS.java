package com.lansadex.uiinfrastructure.util;

import java.net.InetAddress;

/**
 * The address of this machine as the name service gives it.
 */
public class PlatformDNS
{
	private InetAddress m_localAddress;

	/**
	 * Looks up the local host.
	 * @return false when the name service cannot resolve it
	 */
	public boolean init()
	{
		try
		{
			m_localAddress = InetAddress.getLocalHost();
			return true;
		}
		catch (Exception e)
		{
			m_localAddress = null;
			return false;
		}
	}

	/**
	 * @return the local IP address in text form, as "10.0.0.5"; null before a successful init
	 */
	public String getLocalIPAddrAsString()
	{
		return (null == m_localAddress) ? null : m_localAddress.getHostAddress();
	}
}
