/*
 * Marker subtype of IXPBaseProperty, adding no methods; FilePropertyWrapper adapts it.
 */
package com.lansadex.remote.prc.content.property;

public interface IXPFileProperty extends IXPBaseProperty
{
	
}
