package com.lansadex.remote.prc.content.property;

/** Boolean property.
 * 
*/
public interface IBooleanProperty extends IBaseProperty
{
	
}
