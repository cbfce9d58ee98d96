/*
 * Marker subtype of IXPBaseProperty; IXPPropertyManager.createItemCollectionProperty returns this
 * type.
 */
package com.lansadex.remote.prc.content.property;

public interface IXPItemCollectionProperty extends IXPBaseProperty
{
	
}
