package com.lansadex.remote.prc.content.property;

/** Date property.
 * 
*/
public interface IDateProperty extends IBaseProperty
{
	
}
