package com.lansadex.remote.prc.content.property;

/** Image property.
 * 
*/
public interface IImageProperty extends IBaseProperty
{
	
}
