package com.lansadex.openfoundation.platform;

import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * Platform utilities for vendor type definitions.
 */
public class XPVendor
{
	/** Integer ID of this version type */
	public int m_id = 0;
	
	/** Actual string name */
	public static String m_realName;
	
	/** Short string representation */
	public String m_name = "";
	
	/** Unknown version type */
	public static final XPVendor UNKNOWN = new XPVendor( 0, "(unknown)" );
	
	/** Microsoft .NET */
	public static final XPVendor MICROSOFT = new XPVendor( 1, ".NET" );

	/** Sun Java */
	public static final XPVendor SUN = new XPVendor( 2, "sunJRE" );
	
	/** IBM JRVM */
	public static final XPVendor IBM = new XPVendor( 3, "ibmJRE" );
	
	/** BEA Java */
	public static final XPVendor BEA = new XPVendor( 4, "beaJRE" );
	
	/** List of known platforms. */
	public static XPVendor[] platformList = { 		MICROSOFT,
		                                      		SUN,
		                                      		IBM,
		                                      		BEA,
		                                      		UNKNOWN };
	
	/** Protected constructor; does nothing. */
	protected XPVendor()
	{
    }
	
	/** 
	 * Hidden constructor
	 * 
	 * @param id Primary id of this vendor (used for equality)
	 * @param name short name of this vendor
	 */
	private XPVendor( int id, String name )
	{
		m_id = id;
		m_name = name;
	}
	
	/**
	 * Return the known vendor with the given Integer id value
	 * 
	 * @param id The integer id value to look for
	 * @return One of the known default vendors, or null if none matches
	 */
	public static XPVendor GetVendor( int id )
	{
		for ( int loop = 0; loop < platformList.length; loop++ )
		{
			if ( platformList[ loop ].m_id == id )
				return platformList[ loop ];
		}

		return null;
	}
	
	/**
	 * Return the short name value of this vendor 
	 * 
	 * @return short string name of this vendor
	 */
	public String GetName()
	{
		return m_name;
	}
	
	/**
	 * Check equality to another XPVendor
	 * 
	 * @param vendor to compare with
	 * @return boolean on equality
	 */
	public boolean equals( XPVendor vendor )
	{
		return m_id == vendor.m_id;
	}
	
	/**
	 * To String of this vendor
	 * 
	 * @return short string description of this vendor
	 */
	public String toString()
	{
		return m_name;
	}
	
	/**
	 * Read the java.vendor property and determine the matching vendor
	 * 
	 * @return VendorName
	 */
	public static XPVendor GetVendor()
	{
		m_realName = System.getProperty( "java.vendor" );
		return computeVendor( XPStringUtility.ToLowerCase( m_realName ) );
	}
	
	/**
	 * Check string for known platform elements.
	 * Looks for &quot;ibm&quot;, &quot;bea&quot; or &quot;sun&quot;.
	 * 
	 * @param vendor lower-cased vendor string from the java.vendor system property
	 * @return matching known vendor value
	 */
	protected static XPVendor computeVendor( String vendor ) 
    {
        if ( vendor == null ) 
            return UNKNOWN;
        
        if ( vendor.indexOf("ibm") > -1 ) 
            return IBM;
        
        if ( vendor.indexOf("bea") > -1 )
            return BEA;
    
        if ( vendor.indexOf("sun") > -1 ) 
            return SUN;
    
        return UNKNOWN;
    }
    
 	/**
 	 * Return full vendor name
 	 * 
 	 * @return FullName
 	 */
    public static String GetFullName() 
    {
    	GetVendor(); // make sure the vendor name was read
        return m_realName;
    }
    
}
