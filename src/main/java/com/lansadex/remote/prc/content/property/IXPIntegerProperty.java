/*
 * Marker subtype of IXPBaseProperty, adding no methods; IntegerPropertyWrapper adapts it.
 */
package com.lansadex.remote.prc.content.property;

public interface IXPIntegerProperty extends IXPBaseProperty
{
	
}
