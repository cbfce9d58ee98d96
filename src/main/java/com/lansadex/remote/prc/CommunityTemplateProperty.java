/*
 * Defines the two community-template property constants, header and footer IDs. Each wraps its
 * underlying property and is stored by the constructor in a two-slot static array declared before
 * the constants.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPCommunityTemplateProperty;

public class CommunityTemplateProperty extends ObjectProperty {
	private CommunityTemplateProperty(XPCommunityTemplateProperty prop)
	{
		super(prop);
		properties[classCount] = this;
		classCount++;
	}

	private static CommunityTemplateProperty[] properties = new CommunityTemplateProperty[2];
	private static int classCount = 0;

	public static final CommunityTemplateProperty HeaderID = new CommunityTemplateProperty(XPCommunityTemplateProperty.HeaderID);
	public static final CommunityTemplateProperty FooterID = new CommunityTemplateProperty(XPCommunityTemplateProperty.FooterID);
}
