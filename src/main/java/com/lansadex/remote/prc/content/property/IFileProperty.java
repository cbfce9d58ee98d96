package com.lansadex.remote.prc.content.property;

/** File property.
 * 
*/
public interface IFileProperty extends IBaseProperty
{
	
}
