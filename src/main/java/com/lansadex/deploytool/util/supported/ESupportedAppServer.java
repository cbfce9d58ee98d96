package com.lansadex.deploytool.util.supported;

/**
 * A fixed set of app servers. Each ties a lookup name to the class names of its IAppServer and
 * IAppServerInfo implementations. The protected constructor limits instances to these constants
 * and to subclasses.
 */
public class ESupportedAppServer {

    /** Name of the app server */
    protected String m_strName = null;
    
    /** Use this to load the IAppServer class */
    protected String m_strIAppServerClass = null;

    /** Use this to load the IAppServerInfo class */
    protected String m_strIAppServerInfoClass = null;
        
    /** Mock object implementation */
    public static final ESupportedAppServer ZMOCKOBJECT = new ESupportedAppServer(
              "MOCKOBJECT",
              "com.lansadex.deploytool.test.mockobjects.AppServerMock",
              "com.lansadex.deploytool.test.mockobjects.AppServerInfoMock");
            
    /** Tomcat 4.1 implementation */
    public static final ESupportedAppServer TOMCAT41 = new ESupportedAppServer(
              "TOMCAT4.1", 
              "com.lansadex.deploytool.tomcat.Tomcat41",
              "com.lansadex.deploytool.tomcat.Tomcat41Info");
            
    /** Weblogic 8.1 implementation */
    public static final ESupportedAppServer WEBLOGIC81 = new ESupportedAppServer(
              "BEA8",
              "com.lansadex.deploytool.weblogic.Weblogic81",
              "com.lansadex.deploytool.weblogic.Weblogic81Info");
            
    /** Websphere 5.1 implementation */
    public static final ESupportedAppServer WEBSPHERE5 = new ESupportedAppServer(
              "WEBSPHERE5",
              "com.lansadex.deploytool.websphere.Websphere51",
              "com.lansadex.deploytool.websphere.Websphere51Info");
            
    /** Websphere 6.0.1 implementation */
    public static final ESupportedAppServer WEBSPHERE601 = new ESupportedAppServer(
              "WEBSPHERE601", 
              "com.lansadex.deploytool.websphere.Websphere601",
              "com.lansadex.deploytool.websphere.Websphere601Info");
    
	/**
	 * Get an array of supported app servers
     * 
	 * @return An array of ESupportedAppServer objects of supported app servers
	 */
	public static ESupportedAppServer [] getSupportedAppServers() {
		// ZMOCKOBJECT is not in this list, so findSupportedAppServer never returns it. A new array
		// is built on each call, and its order is the search order.
		return new ESupportedAppServer [] {
			TOMCAT41,
			WEBLOGIC81,
			WEBSPHERE5,
			WEBSPHERE601
		};
	}
	
	/**
	 * Find an app server by name, such as "TOMCAT4.1" (case-insensitive), or
     * null if none was found.
     * 
	 * @param strAppServer
	 * @return ESupportedAppServer for the fully-qualified IAppServer
	 * and IAppServerInfo implementation classes, or null, if none could be
     * found.
	 */
	public static ESupportedAppServer findSupportedAppServer(
		String strAppServer) {
		ESupportedAppServer [] esAppServers = getSupportedAppServers();
		for (int nIndex = 0; nIndex < esAppServers.length; nIndex++) {
			ESupportedAppServer esasCurrent = esAppServers[nIndex];
			// The match is case-insensitive on getName, so "tomcat4.1" finds TOMCAT41, while
			// WEBLOGIC81 is found only by "BEA8". A null strAppServer makes compareToIgnoreCase
			// throw NullPointerException.
			if (0 == esasCurrent.getName().compareToIgnoreCase(strAppServer)) {
				return esasCurrent;
			}
		}
		return null;
	}

	/**
	 * Constructor
     * 
	 * @param strName String applypring name of the app server
	 * @param strIAppServerClass
	 * @param strIAppServerInfoClass
	 */
	protected ESupportedAppServer(String strName, 
        String strIAppServerClass, String strIAppServerInfoClass) {
		m_strName = strName;
		m_strIAppServerClass = strIAppServerClass;
		m_strIAppServerInfoClass = strIAppServerInfoClass;
	}
	
	/**
	 * Get the user-friendly name of the object, which is just the fully-
     * qualified IAppServer implementation class, as set by the 
     * constructor.
     * 
	 * @return Name of this supported app server.
	 */
	public String toString() {
		// This returns the IAppServer class name, not getName, so printing this object shows the
		// class name.
		return m_strIAppServerClass;
	}
	
	/**
	 * Check if two objects of this class are equal, using the override to the
     * standard equals() method.
     * 
	 * @return True if the theyare equal, False if they are not.
	 */
	public boolean equals(Object obj) {
		try {
			ESupportedAppServer asIn = (ESupportedAppServer) obj;
			String strIn = asIn.toString();
			return strIn == null ? m_strIAppServerClass == null
				: strIn.equals(m_strIAppServerClass);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Hash code consistent with equals(), based on the IAppServer class name.
     * 
	 * @return Hash code of the IAppServer class name, or 0 if it is null.
	 */
	public int hashCode() {
		return m_strIAppServerClass == null ? 0 : m_strIAppServerClass.hashCode();
	}

	/**
	 * Get the fully-qualified class name for the IAppServer class.
     * 
	 * @return Name of IAppServer class.
	 */
	public String getIAppServerClass() {
		return m_strIAppServerClass;
	}

	/**
	 * Get the fully-qualified class name for the IAppServerInfo class.
     * 
	 * @return Name of IAppServerInfo class.
	 */
	public String getIAppServerInfoClass() {
		return m_strIAppServerInfoClass;
	}

	/**
	 * Friendly name of the app server
     * 
	 * @return A string of a user-friendly name for the app server,
     * such as 'TOMCAT4.1'
	 */
	public String getName() {
		return m_strName;
	}
}
