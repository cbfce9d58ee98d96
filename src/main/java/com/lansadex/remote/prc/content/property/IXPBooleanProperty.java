/*
 * Marker subtype of IXPBaseProperty, adding no methods; BooleanPropertyWrapper adapts it.
 */
package com.lansadex.remote.prc.content.property;

public interface IXPBooleanProperty extends IXPBaseProperty
{
	
}
