package com.lansadex.deploytool.util.props;

/**
 * Information about a property, such as its name, description and
 * default value.
 */
public class EPropInfo {

	/* protected strings - get set directly by constructor */
	protected String m_strArgName = "";
	protected String m_strArgDesc = "";
	protected String m_strArgDefaultValue = "";

	public static final EPropInfo ADMIN_HOSTNAME =
		new EPropInfo("dt.hostname",
					  "The host of the appserver's admin interface.",
					  "localhost");

	/**
	 * A null default means getDefaultProperties leaves this name out, so it has no fallback value.
	 */
	public static final EPropInfo ADMIN_USERNAME =
		new EPropInfo("dt.adminusername",
					  "The username of the admin user.", null);
					  
	public static final EPropInfo ADMIN_PASSWORD =
    	new EPropInfo("dt.adminpassword",
    	              "The password of the admin user.", null);

	/**
	 * Get all property informations.
	 * 
	 * @return array of all EPropInfo object
	 */
	public static EPropInfo [] enumPropInfo () {
		// A new array is built on each call, so a caller can change it without touching the
		// constants.
		return new EPropInfo [] {
			ADMIN_HOSTNAME,
			ADMIN_USERNAME,
			ADMIN_PASSWORD
		};
	}
	
	/**
	 * Constructor
	 *
	 * @param strArgName Name of the argument
	 * @param strArgDesc Description of the argument
	 * @param strArgDefault Default value of the argument, which is used,
	 * when none is supplied by any method
	 */
	protected EPropInfo(String strArgName, String strArgDesc,
		String strArgDefault) {
		m_strArgName = strArgName;
		m_strArgDesc = strArgDesc;
		m_strArgDefaultValue = strArgDefault;
	}

	/**
	 * Get the default property value listed in the program.
	 * 
	 * @return Default property value listed in the program.
	 */
	public String getDefaultValue() {
		return m_strArgDefaultValue;
	}
	
	/**
	 * Get the description of this property.
     * 
	 * @return Description of this property
	 */
	public String getDesc() {
		return m_strArgDesc;
	}
	
	/**
	 * Get the name of the property.
	 * 
	 * @return Name of the property
	 */
	public String getName() {
		return m_strArgName;
	}

	/**
	 * Get this object as a user-friendly string. This is the name of the
     * property.
     * 
	 * @return The name of the property
	 */
	public String toString() {
		return getName();
	}

	/**
	 * Override of the standard equals method - compares name values.
     * 
     * @param obj Object to check
	 * @return True if they are equal, False if they are not
	 */
	public boolean equals(Object obj) {
		try {
			EPropInfo epiIn = (EPropInfo) obj;
			return (null == epiIn.toString()) ? (null == m_strArgName)
				: epiIn.toString().equals(m_strArgName);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Hash code consistent with equals - based on the name value.
	 *
	 * @return Hash code of the name
	 */
	public int hashCode() {
		return (null == m_strArgName) ? 0 : m_strArgName.hashCode();
	}

	/**
	 * Use this to append two arrays.
	 * 
	 * @param arepiFirst One array.
     * @param arepiSecond Another array to join to the first.
     * @return The new combined array.
	 */
	protected static EPropInfo[] appendArrays(
		EPropInfo[] arepiFirst,
		EPropInfo[] arepiSecond) {
		// A null array counts as length 0, so two nulls give an empty array. For lengths 2 and 3,
		// the result has 5 entries, with the second array at indexes 2 to 4.
		int nFirstLength = (null == arepiFirst) ? 0 : arepiFirst.length;
		int nSecondLength = (null == arepiSecond) ? 0 : arepiSecond.length;
		EPropInfo[] arepiOut =
			new EPropInfo[nFirstLength + nSecondLength];
		for (int nIndex = 0; nIndex < nFirstLength + nSecondLength;
			nIndex++) {
			if (nIndex < nFirstLength) {
				arepiOut[nIndex] = arepiFirst[nIndex];
			} else {
				arepiOut[nIndex] = arepiSecond[nIndex - nFirstLength];
			}
		}
		return arepiOut;
	}
}
