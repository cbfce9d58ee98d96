/*
 * Identifies the operating system the tool runs on. A fixed set of Platform constants is built
 * once. GetCurrentPlatform matches the lower-cased os.name property against known substrings in a
 * set order and returns the first match, or null. The class also exposes JVM and OS system
 * properties read once at class load, and answers whether a platform counts as Unix or Windows.
 */
package com.lansadex.deploytool.util.platform;

import java.util.Locale;

public class Platform {
	//Public data members
	public final static Platform WINDOWS  = new Platform("WINDOWS");
	public final static Platform SOLARIS  = new Platform("SOLARIS");
	public final static Platform LINUX    = new Platform("LINUX");
	public final static Platform HPUX     = new Platform("HPUX");
	public final static Platform AIX      = new Platform("AIX");
	public final static Platform IRIX     = new Platform("IRIX");
	public final static Platform MAC      = new Platform("MAC");
	public final static Platform NETWARE  = new Platform("NETWARE");
	public final static Platform OS2      = new Platform("OS2");
	public final static Platform FREEBSD  = new Platform("FREEBSD");
	public final static Platform DEC      = new Platform("DIGITALUNIX");
	public final static Platform OPENVMS  = new Platform("OPENVMS");
	
	/**
	 * Lower-cased with Locale.US so the substring checks below do not depend on the default
	 * locale.
	 */
	public final static String OS_NAME  	  	  = System.getProperty("os.name").toLowerCase(Locale.US);
	public final static String OS_ARCH  	  	  = System.getProperty("os.arch").toLowerCase(Locale.US);
	public final static String OS_VERSION 	  	  = System.getProperty("os.version").toLowerCase(Locale.US);
	public final static String JAVA_VENDOR    	  = System.getProperty("java.vendor").toLowerCase(Locale.US);
	public final static String JAVA_CLASS_VERSION = System.getProperty("java.class.version").toLowerCase(Locale.US);
	public final static String JAVA_VERSION       = System.getProperty("java.version").toLowerCase(Locale.US);
	public final static String FILE_SEP			  = System.getProperty("file.separator");
	public final static String PATH_SEP           = System.getProperty("path.separator");
	public final static String LINE_SEP			  = System.getProperty("line.separator");
	
	//Protected data members
	protected String m_strOS = null;
		
	//constructors
	private Platform(String strOS)
	{
		// The constructor is private, so the constants above are the only instances.
		m_strOS = strOS;
	}
	
	// Public methods
	public boolean equals(Object obj) 
	{
		try
		{
			Platform ptsmeIn = (Platform) obj;
			// Compares the stored name strings by reference. A null or non-Platform argument fails
			// the call or the cast and returns false.
			return ptsmeIn.toString() == m_strOS;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	public String toString() 
	{
		return m_strOS;
	}
	
	public boolean isUnix() 
	{
		// Names ending in X count, covering LINUX, HPUX, AIX, IRIX and DEC (named DIGITALUNIX),
		// plus SOLARIS by name. WINDOWS, MAC, NETWARE, OS2, FREEBSD and OPENVMS do not count.
		return m_strOS.endsWith("X") || (m_strOS.indexOf("SOLARIS") > -1);
	}

	public boolean isWindows() 
	{
		// An identity check is enough because the constants are the only instances.
		return (this == WINDOWS);
	}
	
	// Static methods
	public static Platform GetCurrentPlatform()
	{
		Platform pReturn = null;
		
		// Checks run top to bottom and the first hit wins, e.g. "mac os x" matches "mac" and
		// yields MAC.
		if(OS_NAME.indexOf("windows") > -1)
		{
			pReturn = WINDOWS;
		}
		else if(OS_NAME.indexOf("os/2") > -1)
		{
			// An os.name containing "os/2" also maps to WINDOWS, so this method never returns the
			// OS2 constant.
			pReturn = WINDOWS;
		}
		else if(OS_NAME.indexOf("netware") > -1)
		{
			pReturn = NETWARE;
		}
		else if(OS_NAME.indexOf("mac") > -1)
		{
			pReturn = MAC;
		}
		else if ( (OS_NAME.indexOf("solaris") > -1)
		            /* Not Solaris if the Java version string carries this marker. */
		          && (JAVA_VERSION.indexOf("hsu:11/21/21-22:43") < 0 ) )
		{
			pReturn = SOLARIS;
		}
		else if(OS_NAME.indexOf("sunos") > -1)
		{
			// Also reached when os.name contains "solaris" but the Java version carries the marker
			// above, provided os.name contains "sunos".
			pReturn = SOLARIS;
		}
		else if(OS_NAME.indexOf("linux") > -1)
		{
			pReturn = LINUX;
		}
		else if(OS_NAME.indexOf("hp-ux") > -1)
		{
			pReturn = HPUX;
		}
		else if(OS_NAME.indexOf("aix") > -1)
		{
			pReturn = AIX;
		}
		else if(OS_NAME.indexOf("freebsd") > -1)
		{
			pReturn = FREEBSD;
		}
		else if(OS_NAME.indexOf("irix") > -1)
		{
			pReturn = IRIX;
		}
		else if(OS_NAME.indexOf("digital") > -1)
		{
			pReturn = DEC;
		}
		else if(OS_NAME.indexOf("openvms") > -1)
		{
			pReturn = OPENVMS;
		}
		
		// null when no substring matched, so callers must handle an unknown platform.
		return pReturn;
	}
}
