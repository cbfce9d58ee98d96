package com.lansadex.remote.prc.content.property;

/** Double property.
 * 
*/
public interface IDoubleProperty extends IBaseProperty
{
	
}
