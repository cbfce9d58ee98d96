/*
 * Marker subtype of IXPBaseProperty; IXPPropertyManager.createTextLineProperty returns this type.
 */
package com.lansadex.remote.prc.content.property;

public interface IXPTextLineProperty extends IXPBaseProperty
{
	
}
