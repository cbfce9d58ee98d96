/*
 * Enumeration-style document filter types, each with a display name and an integer code. Each
 * constructor call registers the new instance in a three-slot table that parse scans by code:
 * parse(2) returns LAST_CHECKED_IN_BY_CURRENT_USER, and an unknown code returns null.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPDocumentFilterType  
{
	/**
	 * Must stay declared above the constants, because static initialisers run in source order and
	 * the constructor writes into this array. Its size must equal the number of constants.
	 */
	private static XPDocumentFilterType[] properties = new XPDocumentFilterType[3];
	private static int classCount = 0;
	private String name;
	private int code;

	private XPDocumentFilterType(String name, int code)
	{
		this.name = name;
		this.code = code;
		properties[classCount] = this;
		classCount++;
	}

	public static XPDocumentFilterType parse(int propID)
	{
		for (int i=0; i < properties.length; i++)
		{
			if (properties[i].code == propID)return properties[i];
		}	

		return null;
	}
	private static XPHashtable xp2nativeMap = new XPHashtable();

	public static void mapXPToNative(XPDocumentFilterType xpEnum, Object nativeEnum)
	{
		xp2nativeMap.PutElement(xpEnum, nativeEnum);		
	}
	public Object getNativeObject()
	{
		return xp2nativeMap.GetElement(this);		
	}

	
	public String toString()
	{
		return this.name;
	}
	
	public int intValue()
	{
		return code;
	}
	
	public static XPDocumentFilterType ALL = new XPDocumentFilterType("ALL",0);		
	public static XPDocumentFilterType CHECKED_OUT_BY_CURRENT_USER = new XPDocumentFilterType("CHECKED_OUT_BY_CURRENT_USER",1);
	public static XPDocumentFilterType LAST_CHECKED_IN_BY_CURRENT_USER = new XPDocumentFilterType("LAST_CHECKED_IN_BY_CURRENT_USER",2);
	}
