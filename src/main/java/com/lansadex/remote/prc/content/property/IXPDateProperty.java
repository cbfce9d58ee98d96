/*
 * Marker subtype of IXPBaseProperty, adding no methods; DatePropertyWrapper adapts it.
 */
package com.lansadex.remote.prc.content.property;

public interface IXPDateProperty extends IXPBaseProperty
{
	
}
