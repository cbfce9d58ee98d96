/*
 * Defines the data-source property constants, each wrapping its underlying property. The
 * constructor stores each one in the next slot of a static array, so the capacity of three must
 * grow with any new constant.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPDataSourceProperty;

public class DataSourceProperty extends ObjectProperty {
	private DataSourceProperty(XPDataSourceProperty prop)
	{
		super(prop);
		properties[classCount] = this;
		classCount++;
	}

	private static DataSourceProperty[] properties = new DataSourceProperty[3];
	private static int classCount = 0;

	public static final DataSourceProperty ImageUUID = new DataSourceProperty(XPDataSourceProperty.ImageUUID);
	public static final DataSourceProperty ProviderClassID = new DataSourceProperty(XPDataSourceProperty.ProviderClassID);
	public static final DataSourceProperty WebServiceID = new DataSourceProperty(XPDataSourceProperty.WebServiceID);
}
