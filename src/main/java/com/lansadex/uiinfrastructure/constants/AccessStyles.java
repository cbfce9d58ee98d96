/*
 * Three shared AccessStyles instances stand for the accessibility modes, each keyed by a private
 * int ID from 1 to 3. GetAccessStyle turns a stored ID back into its instance, IsValidAccessID
 * checks an ID's range, and ToString gives the constant's name.
 */
package com.lansadex.uiinfrastructure.constants;

/**
 * This class defines the constants to be used by the Framework stack for
 * determining the appropriate server-side and client-side techniques to be
 * employed for achieving accessibility
 * 
 */
public class AccessStyles {
	private static final int nSection508 = 1;
	private static final int nLowBandwidth = 2;
	private static final int nStandard = 3;
	
	public static final AccessStyles STANDARD = new AccessStyles(nStandard);
	public static final AccessStyles SECTION_508 = new AccessStyles(nSection508);
	public static final AccessStyles LOW_BANDWIDTH = new AccessStyles(nLowBandwidth);
	
	private int m_nAccessID;
   
	private AccessStyles(int _nAccessID)
	{
		m_nAccessID = _nAccessID;
	}
	
    /**
     * An unknown ID, such as 0 or 7, falls back to STANDARD, so this never returns null.
     */
    public static AccessStyles GetAccessStyle(int nAccessStyle) {
    	switch(nAccessStyle){
    	case nSection508:
    		return SECTION_508;
    	case nLowBandwidth:
    		return LOW_BANDWIDTH;
    	case nStandard:	
    		return STANDARD;
    	default:
    		return STANDARD;
    	}
	}
    
	public int GetAccessID()
	{
		return m_nAccessID;
	}
	
	public String ToString()
	{
		// The default branch is never reached, because the private constructor is only called with
		// the three known IDs.
		switch(m_nAccessID){
		case nSection508:
			return "SECTION_508";
		case nLowBandwidth:
			return "LOW_BANDWIDTH";
		case nStandard:	
			return "STANDARD";
		default:
			return null;
		}
	}
	
	public static boolean IsValidAccessID(int _nAccessID)
	{
		boolean bIsValid = true;
		// This check assumes the IDs are contiguous from nSection508 (1) to nStandard (3).
		if (_nAccessID < nSection508 || _nAccessID > nStandard)	
			bIsValid = false;

		return bIsValid;
	}

	public static int GetDefaultAccessID() {
		return nStandard;
	}
}
