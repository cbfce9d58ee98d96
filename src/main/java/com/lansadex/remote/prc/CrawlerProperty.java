/*
 * Defines the crawler property constants that wrap their underlying properties; each construction
 * fills the next slot of a static array sized for exactly these two.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPCrawlerProperty;

public class CrawlerProperty extends ObjectProperty {
	private CrawlerProperty(XPCrawlerProperty prop)
	{
		super(prop);
		properties[classCount] = this;
		classCount++;
	}

	private static CrawlerProperty[] properties = new CrawlerProperty[2];
	private static int classCount = 0;

	public static final CrawlerProperty ImageUUID = new CrawlerProperty(XPCrawlerProperty.ImageUUID);
	public static final CrawlerProperty DataSourceID = new CrawlerProperty(XPCrawlerProperty.DataSourceID);
}
