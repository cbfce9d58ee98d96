package com.lansadex.remote.prc.content.property;

/** Item Collection Interface.
 * 
*/
public interface IItemCollectionProperty extends IBaseProperty
{
	
}
