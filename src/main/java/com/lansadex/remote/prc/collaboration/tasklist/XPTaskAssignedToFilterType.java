/*
 * A fixed set of two task assigned-to filter values, each pairing a display name with an integer
 * code. Building a constant registers it in a static array that parse searches by code, and a
 * static table links each value to a native counterpart supplied through mapXPToNative.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPTaskAssignedToFilterType {

	private static XPTaskAssignedToFilterType[] properties = new XPTaskAssignedToFilterType[2];
	private static int classCount = 0;
	private static XPHashtable xp2nativeMap = new XPHashtable();

	private String name;
	private int code;

	private XPTaskAssignedToFilterType(String name, int code)
	{
		this.name = name;
		this.code = code;
		properties[classCount] = this;
		classCount++;
	}

    public static XPTaskAssignedToFilterType parse(int propID){
        for (int i=0; i<properties.length; i++){
            
            // Returns null when no code matches; for example, parse(1) finds neither 0 nor 2.
            if(properties[i].code == propID){
                   return properties[i];
            }
        }
        
        return null;
    }
 
    public static void mapXPToNative(XPTaskAssignedToFilterType xpEnum, Object nativeEnum){
       xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

    public Object getNativeObject(){ 
       return xp2nativeMap.GetElement(this);
    }

	public String toString(){ 
		return this.name; 
	}
	
	public int intValue()
	{
		return this.code;
	}

	/**
	 * These are declared after the static array and counter, so those fields are initialized
	 * first. Each constructor call fills the next slot, so a third constant would overflow the
	 * two-slot array.
	 */
	public static XPTaskAssignedToFilterType ALL                    =  new XPTaskAssignedToFilterType("ALL", 0);
	public static XPTaskAssignedToFilterType UNASSIGNED             =  new XPTaskAssignedToFilterType("UNASSIGNED", 2);
}
