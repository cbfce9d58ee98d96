/*
 * Marker subtype of IXPBaseProperty, adding no methods; DoublePropertyWrapper adapts it.
 */
package com.lansadex.remote.prc.content.property;

public interface IXPDoubleProperty extends IXPBaseProperty
{
	
}
