/*
 * Marker subtype of IXPBaseProperty; IXPPropertyManager.createTextBlockProperty returns this type.
 */
package com.lansadex.remote.prc.content.property;

public interface IXPTextBlockProperty extends IXPBaseProperty
{
	
}
