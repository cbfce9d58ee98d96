package com.lansadex.uiinfrastructure.util;

import com.lansadex.openfoundation.util.XPSystem;

/**
 * The platform the UI runs on: a runtime (Java or .NET) on an operating system. ALL, JAVA and
 * DOTNET name groups of platforms, as startup messages use them; getCurPlatform gives one of
 * the concrete platforms. Platforms are compared by identity.
 */
public final class Platform
{
	public static final Platform ALL = new Platform("All", true, true, null);
	public static final Platform JAVA = new Platform("Java", true, false, null);
	public static final Platform DOTNET = new Platform(".NET", false, true, null);

	public static final Platform WIN32_JAVA = new Platform("Windows (Java)", true, false, "windows");
	public static final Platform WIN32_DOTNET = new Platform("Windows (.NET)", false, true, "windows");
	private static final Platform LINUX_JAVA = new Platform("Linux (Java)", true, false, "linux");
	private static final Platform SOLARIS_JAVA = new Platform("Solaris (Java)", true, false, "sunos");
	private static final Platform AIX_JAVA = new Platform("AIX (Java)", true, false, "aix");
	private static final Platform HPUX_JAVA = new Platform("HP-UX (Java)", true, false, "hp-ux");
	private static final Platform OTHER_JAVA = new Platform("Java on " + System.getProperty("os.name"), true, false, "");

	/** The platforms the UI supports. */
	private static final Platform[] SUPPORTED = { WIN32_JAVA, WIN32_DOTNET, LINUX_JAVA, SOLARIS_JAVA, AIX_JAVA, HPUX_JAVA };

	private static Platform s_current;

	private final String m_strName;
	private final boolean m_bJava;
	private final boolean m_bDotnet;
	/** lower-case start of the os.name property, null for the groups */
	private final String m_strOSPrefix;

	private Platform(String _strName, boolean _bJava, boolean _bDotnet, String _strOSPrefix)
	{
		m_strName = _strName;
		m_bJava = _bJava;
		m_bDotnet = _bDotnet;
		m_strOSPrefix = _strOSPrefix;
	}

	/**
	 * @return the concrete platform of this process, from the runtime and the os.name property
	 */
	public static synchronized Platform getCurPlatform()
	{
		if (null == s_current)
		{
			String strOS = System.getProperty("os.name", "").toLowerCase();
			boolean bDotnet = XPSystem.IsRunningInDotNet();
			s_current = OTHER_JAVA;
			for (int i = 0; i < SUPPORTED.length; i++)
			{
				if (SUPPORTED[i].m_bDotnet == bDotnet && strOS.startsWith(SUPPORTED[i].m_strOSPrefix))
				{
					s_current = SUPPORTED[i];
					break;
				}
			}
		}
		return s_current;
	}

	public String getName()
	{
		return m_strName;
	}

	public boolean isJava()
	{
		return m_bJava;
	}

	public boolean isDotnet()
	{
		return m_bDotnet;
	}

	public boolean isLinux()
	{
		return this == LINUX_JAVA;
	}

	public boolean isSolaris()
	{
		return this == SOLARIS_JAVA;
	}

	public boolean isAIX()
	{
		return this == AIX_JAVA;
	}

	public boolean isHPUX()
	{
		return this == HPUX_JAVA;
	}

	/**
	 * @return true for a Java platform or a group that takes in the Java platforms
	 */
	public static boolean isPlatformAnyJava(Platform _platform)
	{
		return null != _platform && _platform.m_bJava;
	}

	/**
	 * @return true for a .NET platform or a group that takes in the .NET platforms
	 */
	public static boolean isPlatformAnyDotnet(Platform _platform)
	{
		return null != _platform && _platform.m_bDotnet;
	}

	/**
	 * @return true when this platform is one the UI supports
	 */
	public boolean isCurrentPlatformSupported()
	{
		for (int i = 0; i < SUPPORTED.length; i++)
		{
			if (SUPPORTED[i] == this)
				return true;
		}
		return false;
	}

	public String toString()
	{
		return m_strName;
	}
}
