package com.lansadex.remote.prc.content.property;

/** Integer property.
 *
*/
public interface IIntegerProperty extends IBaseProperty
{
	
}
