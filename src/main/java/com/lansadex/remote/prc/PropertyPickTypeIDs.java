package com.lansadex.remote.prc;

/**
 * Property choice types, as determined by the property's PickType property.
 */
public class PropertyPickTypeIDs{
    /**
     * PickType is none (no choice list specified).
     */
    public final static int None = 0;
    /**
     * PickType is a <strong>managed</strong> choice list.
     */
	public final static int ManagedList = 1;
    /**
     * PickType is an <strong>unmanaged</strong> choice list.
     */
	public final static int UnmanagedList = 2;
    /**
     * PickType is a hierarchical list.
     */
	public final static int Tree = 3;
    /**
     * PickType is invalid.
     */
	public final static int Invalid = 4;
	/**
	 * Private, so the class only holds the int constants above and is never instantiated.
	 */
	private PropertyPickTypeIDs(){
	}
}
