/*
 * Marker subtype of IXPBaseProperty; IXPPropertyManager.createItemReferenceProperty returns this
 * type.
 */
package com.lansadex.remote.prc.content.property;

public interface IXPItemReferenceProperty extends IXPBaseProperty
{
	
}
