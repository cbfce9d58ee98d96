package com.lansadex.tags.constants;

/**
 * An enumeration of all possible access styles to be requested by the Environment
 */
public class AccessStyles
{
    /**
	 * 508 compatible access style identifier.  Must be unique with respect to
   * other access style identifiers.
	 */
	private static final int nSection508 = 1;

	/**
	 * Low bandwidth access style identifier.  Must be unique with respect to
   * other access style identifiers.
	 */
	private static final int nLowBandwidth = 2;
	/**
	 * Standard access style identifier.  Must be unique with respect to
   * other access style identifiers.
	 */
	private static final int nStandard = 3;

	/**
	 * 508 compatible content is to be returned. 
	 */
	public static final AccessStyles SECTION_508 = new AccessStyles(nSection508, "SECTION_508");

	/**
	 * Low bandwidth content is to be returned. 
	 */
	public static final AccessStyles LOW_BANDWIDTH = new AccessStyles(nLowBandwidth, "LOW_BANDWIDTH");

	/**
	 * Standard content is to be returned. 
	 */
	public static final AccessStyles STANDARD = new AccessStyles(nStandard, "STANDARD");

  /**
	 * The access style identifier for this access style object.
	 */
	private int m_nAccessID;
  
  /**
	 * The name of this object.
	 */
	private String m_strName;

	/**
	 * Default (private) constructor for an access style.
   *
   * @param _nAccessID The access style identifier for this object.
   * @param _strName The name of this object.
	 */
	private AccessStyles(int _nAccessID, String _strName) {
  	// Unique identifiers matter because GetAccessStyle maps an identifier back to its instance
  	// through the switch below.
  	m_nAccessID = _nAccessID;
    m_strName = _strName;
	}

  /**
   * Retrieve the access style based on its identifier.
   *
   * @param nAccessStyle The access style identifier to match with.
   *
   * @return The access style object that matches the access style identifier.
   */
  public static AccessStyles GetAccessStyle(int nAccessStyle) {
		// Unknown identifiers, including 0 and negatives, fall back to STANDARD, so this never
		// returns null. Use IsValidAccessID to tell a real STANDARD from a fallback.
		switch (nAccessStyle) {
			case nSection508:
				return AccessStyles.SECTION_508;

			case nLowBandwidth:
				return AccessStyles.LOW_BANDWIDTH;

      case nStandard:
				return AccessStyles.STANDARD;

			default:
				return AccessStyles.STANDARD;
		}
	}

  /**
   * Retrieves this access style's identifier.
   */
  public int GetAccessID() {
    return m_nAccessID;
  }

	/**
	 * To String method for the object.
	 *
	 */
	public String ToString() {
	    // This is named ToString, not toString, so it does not override Object.toString. String
	    // concatenation will not print this name.
	    return m_strName;
	}
  
  /**
   * Returns whether the access ID is valid or not.
   * @param _nAccessID The access ID to check.
   * @return <code>true</code> if the access ID is valid, <code>false</code> otherwise.
   */
  public static boolean IsValidAccessID ( int _nAccessID )
  {
    boolean bIsValid = true;
    
    // This assumes the identifiers are consecutive, from nSection508 (lowest) to nStandard
    // (highest). A new style outside that range needs this bound changed.
    if ( _nAccessID < nSection508 || _nAccessID > nStandard )
    {
      bIsValid = false;
    }
    
    return bIsValid;
  }
  
  /**
   * Returns the default access style ID.
   */
  public static int GetDefaultAccessID ()
  {
    return nStandard;
  }
}
