/*
 * Defines the community properties as constants wrapping their underlying counterparts, with the
 * private constructor adding each one to a static registry array.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPCommunityProperty;

public class CommunityProperty extends ObjectProperty {
	private CommunityProperty(XPCommunityProperty prop)
	{
		super(prop);
		properties[classCount] = this;
		classCount++;
	}

	/**
	 * Sized for exactly the six constants below and declared before them, so that the array and
	 * the counter exist when the constructors run.
	 */
	private static CommunityProperty[] properties = new CommunityProperty[6];
	private static int classCount = 0;

	public static final CommunityProperty OwnerInfo = new CommunityProperty(XPCommunityProperty.OwnerInfo);
	public static final CommunityProperty MandatoryTabOrder = new CommunityProperty(XPCommunityProperty.MandatoryTabOrder);
	public static final CommunityProperty CommunityTemplateID = new CommunityProperty(XPCommunityProperty.CommunityTemplateID);
	public static final CommunityProperty SiteMapRootID = new CommunityProperty(XPCommunityProperty.SiteMapRootID);
	public static final CommunityProperty HeaderID = new CommunityProperty(XPCommunityProperty.HeaderID);
	public static final CommunityProperty FooterID = new CommunityProperty(XPCommunityProperty.FooterID);
}
