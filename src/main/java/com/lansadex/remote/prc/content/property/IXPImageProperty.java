/*
 * Marker subtype of IXPBaseProperty, adding no methods; ImagePropertyWrapper adapts it.
 */
package com.lansadex.remote.prc.content.property;

public interface IXPImageProperty extends IXPBaseProperty
{
	
}
