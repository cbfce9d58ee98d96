package com.lansadex.remote.prc.content.property;

/** Item Reference property.
 * 
*/
public interface IItemReferenceProperty extends IBaseProperty
{
	
}
