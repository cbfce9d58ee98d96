/*
 * Defines the community-page property constant, which wraps its underlying property and is
 * recorded in a static array whose size of one must match the number of constants.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPCommunityPageProperty;

public class CommunityPageProperty extends ObjectProperty {
	private CommunityPageProperty(XPCommunityPageProperty prop)
	{
		super(prop);
		properties[classCount] = this;
		classCount++;
	}

	private static CommunityPageProperty[] properties = new CommunityPageProperty[1];
	private static int classCount = 0;

	public static final CommunityPageProperty PageID = new CommunityPageProperty(XPCommunityPageProperty.PageID);
}
